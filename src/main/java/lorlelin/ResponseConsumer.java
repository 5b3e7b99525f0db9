/*
 * Success handler for the pay stream: it parses the NetResponse into an ApiResponse of
 * MetroCodeBean and passes that to the repository's callback.
 */
package lorlelin;

import com.zentevio.qdmetro.qrcode.entity.ApiResponse;
import com.zentevio.qdmetro.qrcode.entity.MetroCodeBean;
import com.zentevio.qdmetro.qrcode.network.exception.NetException;

import io.reactivex.functions.Consumer;

public class ResponseConsumer implements Consumer<NetResponse> {
	public final MetroCodeRepository repository;

	public ResponseConsumer(MetroCodeRepository repository) {
		this.repository = repository;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void accept(NetResponse response) {
		try {
			ApiResponse<MetroCodeBean> apiResponse = repository.parseResponse(response, MetroCodeBean.class);
			if (repository.getCallback() != null)
				repository.getCallback().onSuccess(apiResponse);
		} catch (Exception e) {
			e.printStackTrace();
			if (repository.getCallback() != null) {
				// Parse errors and exceptions thrown inside onSuccess both end up here, and are
				// reported under code "1003" with the exception's toString text.
				NetException ex = new NetException("1003", e.toString());
				repository.getCallback().onFailure(ex);
			}
		}
	}
}
