/*
 * Retrofit contract for streamed file downloads; the path is inserted without escaping, and the
 * domain arrives as a request header.
 */
package org.dormeza.wzmetro.ckfw.network.fileNet;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

/**
 * 文件下载服务接口
 */
public interface FileService {

    @GET("{path}")
    @Streaming
    Observable<ResponseBody> downloadFile(@Header("domain") String domain, @Path(value = "path", encoded = true) String path);

}
