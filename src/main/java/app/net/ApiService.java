package app.net;

import http.b_2;
import g7.a_2;
import g7.f_2;
import g7.o_2;
import g7.w_2;
import g7.x_2;

import okhttp3.ResponseBody;

public interface ApiService {
    @f_2
    b_2<ResponseBody> fetchJson(@x_2 String fullUrl);

    @o_2
    b_2<ResponseBody> postJson(@a_2 Object body, @x_2 String full_url);

    @f_2
    @w_2
    b_2<ResponseBody> fetchWithHeaders(@x_2 String fullUrl);
}
