package ch.jalsarix.android.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit client and the ApiInterface made from it. The base URL is the system property
 * "api.path" when set, else ApiConstants.API_PATH. Callbacks run on the main thread, because they
 * update views.
 */
public class ApiService {

    public static Retrofit retrofit;
    public static ApiInterface apiInterface;

    private static final ApiService instance = new ApiService();

    static {
        build();
    }

    public static ApiService getInstance() {
        return instance;
    }

    /**
     * Builds a new client and replaces both statics. Callers read them anew on every request.
     */
    public void reset() {
        build();
    }

    private static void build() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(ApiConstants.API_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(ApiConstants.API_READ_TIMEOUT, TimeUnit.SECONDS)
                .build();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.path", ApiConstants.API_PATH))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
        apiInterface = retrofit.create(ApiInterface.class);
    }
}
