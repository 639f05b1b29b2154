/*
 * Owns the single Retrofit instance that every ApiClient call goes through. On first use it
 * decrypts the stored base URL with CipherHelper's device key. It then builds an OkHttpClient
 * whose interceptor refuses requests while offline and sets a User-Agent carrying the version code
 * and SDK level, and builds Retrofit with a Gson converter. The instance stays cached in a static
 * field until reset rebuilds it, so a changed stored URL takes effect only after reset.
 */
package app.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.core.AppSettings;
import app.core.AkaApplication;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RestClient {

    /**
     * 0 means the version code has not been read yet. If the package lookup fails, it stays 0 and
     * the lookup is retried on the next request.
     */
    private static int versionCode = 0;

    // holds the decrypted base URL of the API
    public static String baseUrl = "";
    private static Retrofit retrofit;

    private static int getVersionCode() {
        if (versionCode == 0)
            try {
                versionCode = AkaApplication.getApplicationLoader().getPackageManager()
                        .getPackageInfo(AkaApplication.getApplicationLoader().getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        return versionCode;
    }

    /**
     * Drops the cached instance and rebuilds it at once, reading and decrypting the stored URL
     * again.
     */
    public static void reset() {
        retrofit = null;
        getRetrofit();
    }

    public static Retrofit getRetrofit() {

        // Not synchronized; the first call builds the instance and later calls return it.
        if (retrofit == null) {

            try {
                // If decryption throws, baseUrl keeps its previous value, which is empty on the
                // first build. Retrofit's baseUrl rejects an empty string and also requires a
                // trailing slash, throwing IllegalArgumentException otherwise.
                baseUrl = CipherHelper.getInstance().decryptWithDeviceKey(AppSettings.getInstance().getSValue());
            } catch (Exception e) {
                e.printStackTrace();
            }

            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {

                            // Checked before the request proceeds, so offline requests fail at
                            // once with ApiException instead of a socket error.
                            if (!isNetworkConnected()) {
                                throw new ApiException();
                            }
                            Request original = chain.request();

                            // Request customization: add request headers
                            Request.Builder requestBuilder = original.newBuilder()
                                    .header("User-Agent", "exampleapp/" + getVersionCode() + " okhttp Android/" + Build.VERSION.SDK_INT)
                                    .method(original.method(), original.body());

                            // The header call replaces any existing User-Agent, for example
                            // "exampleapp/42 okhttp Android/33"; the method and body are copied
                            // unchanged.
                            Request request = requestBuilder.build();
                            return chain.proceed(request);
                        }
                    })
                    .build();

            // Build the API client on the decrypted base URL
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        }

        return retrofit;
    }

    /**
     * True only when an active network exists and reports itself connected; a null active network
     * counts as offline.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) AkaApplication.getApplicationLoader().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }
}
