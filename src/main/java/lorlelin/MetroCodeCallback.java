/*
 * Receives the outcome of a pay request: a parsed MetroCodeBean response on success, or a
 * NetException on failure.
 */
package lorlelin;

import com.zentevio.qdmetro.qrcode.entity.ApiResponse;
import com.zentevio.qdmetro.qrcode.entity.MetroCodeBean;
import com.zentevio.qdmetro.qrcode.network.exception.NetException;

public interface MetroCodeCallback extends BaseCallback {

    void onSuccess(ApiResponse<MetroCodeBean> response);

    void onFailure(NetException e);

}
