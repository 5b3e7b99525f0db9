/*
 * flatMap step of the upload chain: it turns GattUploadParams into the postGattUpload call, taking
 * the link and body from the params.
 */
package lorlelin;

import com.zentevio.qdmetro.qrcode.entity.GattUploadParams;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class UploadRequestMapper implements Function<GattUploadParams, ObservableSource<NetResponse>> {
    public final MetroCodeRepository repository;

    public UploadRequestMapper(MetroCodeRepository repository) {
        this.repository = repository;
    }

    @Override
    public ObservableSource<NetResponse> apply(GattUploadParams params) {
        return repository.getApi().postGattUpload(params.getRequestLink(), params.getRequestBody());
    }
}
