/*
 * Builds the ServerApi proxy lazily, once per process, and returns the same instance afterwards;
 * synchronized keeps two threads from building two. Requests give up after 15 s to connect or 30 s
 * per read, replies are parsed by Gson, and asynchronous callbacks are posted to the main looper.
 */
package com.obvefen.app.net;

import android.os.Handler;
import android.os.Looper;

import com.obvefen.app.LinyingApplication;
import com.obvefen.app.R;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The server's Retrofit service; its address is the app's setting R.string.server_url.
 */
public class HttpMethods {
    private static ServerApi serverApi;

    public static synchronized ServerApi getGitHubService() {
        if (serverApi == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            // The main looper exists whatever thread makes the first call.
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            // Retrofit requires the base URL to end in a slash; relative paths such as
            // firmware/latest are resolved against it.
            serverApi = new Retrofit.Builder()
                    .baseUrl(LinyingApplication.instance().getString(R.string.server_url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks touch views: deliver them on the main thread.
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    })
                    .build()
                    .create(ServerApi.class);
        }
        return serverApi;
    }
}
