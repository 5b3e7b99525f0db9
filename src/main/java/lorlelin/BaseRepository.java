/*
 * Base class for network repositories. It holds one shared CompositeDisposable that subclasses add
 * their subscriptions to, so a single dispose() call cancels all of them. Service creation and
 * response parsing are delegated to ApiFactory and ApiHelper.
 */
package lorlelin;

import com.zentevio.qdmetro.qrcode.entity.ApiResponse;
import com.zentevio.qdmetro.qrcode.network.exception.NetException;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import okhttp3.Interceptor;

public abstract class BaseRepository {
    public CompositeDisposable disposables = new CompositeDisposable();

    public <T> T createService(Class<T> serviceClass, Interceptor... interceptors) {
        return ApiFactory.createService(serviceClass, interceptors);
    }

    /**
     * Null or already-disposed entries are skipped, so callers can pass a field that was never
     * assigned.
     */
    public void disposeAll(Disposable... disposables) {
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed())
                disposable.dispose();
        }
    }

    public <T> ApiResponse<T> parseResponse(NetResponse response, Class<T> clazz) throws Exception {
        return ApiHelper.parseResponse(response, clazz);
    }

    public NetException toNetException(Throwable error) {
        // An error that is already a NetException passes through unchanged; anything else is
        // wrapped under code "1002" with its message kept.
        return error instanceof NetException ? (NetException) error : new NetException("1002", error.getMessage());
    }

    /**
     * Once the composite is disposed, RxJava disposes anything added to it later straight away, so
     * requests started after this call are cancelled at once.
     */
    public void dispose() {
        if (disposables != null)
            disposables.dispose();
    }
}
