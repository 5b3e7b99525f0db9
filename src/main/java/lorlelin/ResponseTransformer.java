/*
 * Chains the two Transformers steps: upstream errors become a NetException first, then each
 * emitted response is checked, failing with a 1002 NetException when it is null or has no code.
 */
package lorlelin;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public final class ResponseTransformer implements ObservableTransformer<NetResponse, NetResponse> {
    @Override
    public ObservableSource<NetResponse> apply(Observable<NetResponse> upstream) {
        return upstream
                .onErrorResumeNext(new Transformers.ErrorMapper())
                .flatMap(new Transformers.ResponseValidator());
    }
}
