/*
 * Holds the RxJava pieces that normalise network results. responseTransformer returns a new
 * ResponseTransformer, which applies ErrorMapper to upstream errors and ResponseValidator to each
 * response.
 */
package lorlelin;

import android.text.TextUtils;

import com.zentevio.qdmetro.qrcode.network.exception.NetException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class Transformers {

    public static ObservableTransformer<NetResponse, NetResponse> responseTransformer() {
        return new ResponseTransformer();
    }

    /**
     * 异常转换器：将所有异常（网络 / 解析等）统一转为 NetException
     */
    static class ErrorMapper implements Function<Throwable, ObservableSource<? extends NetResponse>> {
        @Override
        public ObservableSource<? extends NetResponse> apply(Throwable throwable) {
            // Returns an error observable instead of throwing, so onErrorResumeNext ends the
            // stream with the mapped NetException.
            return Observable.error(NetExceptionMapper.toNetException(throwable));
        }
    }

    /**
     * 响应校验器：确保响应实体不为 null 且 code 不为空
     */
    static class ResponseValidator implements Function<NetResponse, ObservableSource<NetResponse>> {
        @Override
        public ObservableSource<NetResponse> apply(NetResponse response) {
            // Null and empty-code responses both use code 1002, the same code NetExceptionMapper
            // gives network failures.
            if (null == response) {
                return Observable.error(new NetException("1002", "response == null"));
            } else if (TextUtils.isEmpty(response.getCode())) {
                return Observable.error(new NetException("1002", "response:code == null"));
            } else {
                return Observable.just(response);
            }

        }

    }
}
