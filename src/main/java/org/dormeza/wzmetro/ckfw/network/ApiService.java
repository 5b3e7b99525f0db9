/*
 * Retrofit contract for the home recommendation endpoint: a GET with a type query, returning
 * banner models wrapped in ResultModel.
 */
package org.dormeza.wzmetro.ckfw.network;

import com.android.http.model.ResultModel;

import io.reactivex.Observable;

import java.util.List;

import org.dormeza.wzmetro.ckfw.bean.BannerModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 公共服务
 */
public interface ApiService {
    @GET("/wzmtr/api/home/recommend")
    Observable<ResultModel<List<BannerModel>>> queryRecommendItems(@Query("type") String type);

}
