/*
 * One timeout in seconds applied to connect, read and write; ApiFactory prefers it over
 * ExtendedTimeoutConfig.
 */
package lorlelin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)   //只可用以修饰类型
public  @interface TimeoutConfig {
    /*required*/ int timeout();
}
