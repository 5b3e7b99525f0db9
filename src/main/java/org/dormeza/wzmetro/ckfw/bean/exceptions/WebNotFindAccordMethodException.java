/*
 * Unchecked exception with a fixed message for a method that cannot be run.
 */
package org.dormeza.wzmetro.ckfw.bean.exceptions;

public class WebNotFindAccordMethodException extends RuntimeException {

    public WebNotFindAccordMethodException() {
        super("无法执行的方法");
    }
}
