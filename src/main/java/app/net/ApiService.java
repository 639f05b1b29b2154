/*
 * Retrofit interface in which every method takes its target URL per call through @Url, so one
 * proxy serves every endpoint.
 */
package app.net;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

public interface ApiService {
    @GET
    Call<ResponseBody> fetchJson(@Url String fullUrl);

    @POST
    Call<ResponseBody> postJson(@Body Object body, @Url String fullUrl);

    @GET
    @Streaming
    Call<ResponseBody> fetchWithHeaders(@Url String fullUrl);
}
