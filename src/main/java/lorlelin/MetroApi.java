/*
 * Retrofit service for the two POST calls; each takes a full request URL via @Url plus a body, and
 * emits one NetResponse.
 */
package lorlelin;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface MetroApi {

    @POST
    Observable<NetResponse> postGattUpload(@Url String link, @Body RequestBody body);

    @POST
    Observable<NetResponse> postMetroCode(@Url String link, @Body RequestBody body);

}
