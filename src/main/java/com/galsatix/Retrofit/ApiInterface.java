/*
 * Declares the app's remote HTTP calls as a Retrofit interface. Each method returns an unexecuted
 * Call that the caller runs with execute or enqueue. Three methods post a JSON body built from a
 * string-keyed map to a named page and decode the reply into Medium, FeedBack or LRDetail.
 * fileUpload sends text fields and any number of file parts in one multipart request.
 */
package com.galsatix.Retrofit;

import com.galsatix.PojoClass.FeedBack;
import com.galsatix.PojoClass.LRDetail;
import com.galsatix.PojoClass.Medium;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiInterface {

    @Headers("Content-Type: application/json")
    @POST("GetDivMedium.aspx")
    Call<Medium> getMedium(@Body Map<String, Object> requestBodyMap);

    @Headers("Content-Type: application/json")
    @POST("Feedback.aspx")
    Call<FeedBack> sendFeedback(@Body Map<String, Object> requestBodyMap);

    @Headers("Content-Type: application/json")
    @POST("ViewLRDetails.aspx")
    Call<LRDetail> getLrDetail(@Body Map<String, Object> requestBodyMap);

    @Multipart
    @POST("FileUpload")
    Call<ResponseBody> fileUpload(
            @Part("req") RequestBody req,
            @Part("un") RequestBody un,
            @Part("mobno") RequestBody mobno,
            @Part("mobimei") RequestBody mobimei,
            @Part("clientid") RequestBody clientid,
            @Part("image_for") RequestBody image_for,
            @Part List<MultipartBody.Part> images);
}
