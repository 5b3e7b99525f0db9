/*
 * flatMap step of the pay chain: it turns MetroCodeParams into the postMetroCode call, using the
 * link and body that the params build.
 */
package lorlelin;

import com.zentevio.qdmetro.qrcode.entity.MetroCodeParams;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class PayRequestMapper implements Function<MetroCodeParams, ObservableSource<NetResponse>> {
    public final MetroCodeRepository repository;

    public PayRequestMapper(MetroCodeRepository repository) {
        this.repository = repository;
    }

    @Override
    public ObservableSource<NetResponse> apply(MetroCodeParams params) {
        return repository.getApi().postMetroCode(params.getRequestLink(), params.getRequestBody());
    }
}
