/*
 * Runs pay and upload requests as RxJava chains. The params object is mapped to an API call,
 * passed through two response transformers, and delivered to consumer classes that read this
 * repository's callback. Each kind of request keeps its own Disposable, so a new call cancels only
 * the previous call of the same kind. The shared composite lets dispose() cancel both kinds at
 * once.
 */
package lorlelin;

import com.zentevio.qdmetro.qrcode.entity.GattUploadParams;
import com.zentevio.qdmetro.qrcode.entity.MetroCodeParams;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class MetroCodeRepository extends BaseRepository {
    public MetroApi api;
    public MetroCodeCallback callback;
    public Disposable payDisposable;
    public Disposable uploadDisposable;

    public MetroCodeRepository() {
        api = createService(MetroApi.class);
    }

    public MetroCodeCallback getCallback() {
        return callback;
    }

    public void setCallback(MetroCodeCallback callback) {
        this.callback = callback;
    }

    public MetroApi getApi() {
        return api;
    }


    public void pay(boolean force, String payCode) {
        // Cancels any pay request still in flight, so only the latest one can report to the
        // callback.
        disposeAll(payDisposable);
        MetroCodeParams params = new MetroCodeParams();
        params.setForce(force);
        params.setPayCode(payCode);
        payDisposable = Observable.just(params)
                .flatMap(new PayRequestMapper(this))
                .compose(Transformers.<NetResponse>responseTransformer())
                .compose(ObservableUtils.<NetResponse>responseTransformer())
                .subscribe(new ResponseConsumer(this), new ErrorConsumer(this));
        disposables.add(payDisposable);
    }

    public void upload(String agmData, String ticketData) {
        disposeAll(uploadDisposable);
        GattUploadParams params = new GattUploadParams();
        params.setAgmData(agmData);
        params.setTicketData(ticketData);
        // Unlike pay, results go to UploadResponseConsumer and UploadErrorConsumer rather than to
        // ResponseConsumer and ErrorConsumer.
        uploadDisposable = Observable.just(params)
                .flatMap(new UploadRequestMapper(this))
                .compose(Transformers.<NetResponse>responseTransformer())
                .compose(ObservableUtils.<NetResponse>responseTransformer())
                .subscribe(new UploadResponseConsumer(this), new UploadErrorConsumer(this));
        disposables.add(uploadDisposable);
    }

}
