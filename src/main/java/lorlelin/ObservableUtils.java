/*
 * Returns a new ResponseTransformer on each call, cast through a raw type so it fits any element
 * type.
 */
package lorlelin;

import io.reactivex.ObservableTransformer;

public class ObservableUtils {

    public static synchronized <T> ObservableTransformer<T, T> responseTransformer() {
        return (ObservableTransformer) new ResponseTransformer();
    }
}
