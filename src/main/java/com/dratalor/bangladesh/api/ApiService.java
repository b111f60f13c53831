/*
 * The Retrofit interface for the backend and the IP lookup; each method returns a Call that does
 * nothing until it is executed or enqueued. Relative paths resolve against the base URL of
 * whichever Retrofit instance created the service. Every backend method sends the API key in an
 * "Api-Key" header, and the GET ones also send a User-Agent header built by the caller. The list
 * endpoints share ListResponse, which ApiUtils.load unwraps, while search and config have their
 * own response shapes.
 */
package com.dratalor.bangladesh.api;

import com.dratalor.bangladesh.api.model.entity.IpInfo;
import com.dratalor.bangladesh.api.model.response.ConfigResponse;
import com.dratalor.bangladesh.api.model.response.InsertUserResponse;
import com.dratalor.bangladesh.api.model.response.ListResponse;
import com.dratalor.bangladesh.api.model.response.SearchResponse;
import com.dratalor.bangladesh.guide.entity.model.CategoryData;
import com.dratalor.bangladesh.guide.entity.model.Channel;
import com.dratalor.bangladesh.guide.entity.model.Programme;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    // on the IP client: the caller's own address
    @GET("json")
    Call<IpInfo> getIpInfo();

    @FormUrlEncoded
    @POST("user")
    Call<InsertUserResponse> insertUser(@Header("Api-Key") String apiKey,
                                        @Field("city") String city,
                                        @Field("country_code") String countryCode,
                                        @Field("region_code") String regionCode,
                                        @Field("email") String email,
                                        @Field("user_agent") String userAgent,
                                        @Field("device_id") String deviceId,
                                        @Field("status") String status,
                                        @Field("token") String token,
                                        @Field("country") String country,
                                        @Field("region_name") String regionName);

    @GET("config")
    Call<ConfigResponse> getConfig(@Header("Api-Key") String apiKey, @Header("User-Agent") String userAgent);

    /**
     * Retrofit URL-encodes the query and appends it as the q parameter; a null query leaves the
     * parameter out.
     */
    @GET("search")
    Call<SearchResponse> search(@Header("Api-Key") String apiKey, @Header("User-Agent") String userAgent, @Query("q") String query);

    @GET("categories")
    Call<ListResponse<CategoryData>> getCategories(@Header("Api-Key") String apiKey, @Header("User-Agent") String userAgent);

    @GET("onair")
    Call<ListResponse<Programme>> getOnAir(@Header("Api-Key") String apiKey, @Header("User-Agent") String userAgent);

    /**
     * Takes the category title, which the channel pages read from AppData.categories.
     */
    @GET("channels")
    Call<ListResponse<Channel>> getChannels(@Header("Api-Key") String apiKey, @Header("User-Agent") String userAgent, @Query("category") String category);

    /**
     * Takes a channel's nameId, which ProgrammeListActivity passes from its extra, not the
     * channel's id.
     */
    @GET("programmes")
    Call<ListResponse<Programme>> getProgrammes(@Header("Api-Key") String apiKey, @Header("User-Agent") String userAgent, @Query("channel") String channelNameId);
}
