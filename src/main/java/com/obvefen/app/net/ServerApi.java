/*
 * Declares the server endpoints as Retrofit calls, each answering with a ReqResponse wrapper
 * around its payload type.
 */
package com.obvefen.app.net;

import com.marvin.entity.ReqResponse;
import com.obvefen.app.entity.ActiveEntity;
import com.obvefen.app.entity.AppVersion;
import com.obvefen.app.entity.EntFirmware;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The product server's calls.
 */
public interface ServerApi {

    /**
     * The GET calls send vci as a URL query parameter, while the form POSTs send url-encoded body
     * fields.
     */
    @GET("firmware/latest")
    Call<ReqResponse<EntFirmware>> reqNetFirmware(@Query("vci") String vci);

    @FormUrlEncoded
    @POST("device/info")
    Call<ReqResponse<ActiveEntity>> reqDeviceInfo(@Field("key") String key, @Field("vci") String vci);

    @GET("app/latest")
    Call<ReqResponse<AppVersion>> reqAppVersion(@Query("vci") String vci);

    @FormUrlEncoded
    @POST("device/location")
    Call<ReqResponse<Object>> reqLocationUpdate(@Field("vci") String vci, @Field("ip") String ip,
                                                @Field("latitude") String latitude, @Field("longitude") String longitude);

    @Multipart
    @POST("log/upload")
    Call<ReqResponse<Object>> reqUploadLogFile(@Part MultipartBody.Part file);
}
