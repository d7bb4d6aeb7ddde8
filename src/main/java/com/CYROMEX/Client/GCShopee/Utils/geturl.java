package com.CYROMEX.Client.GCShopee.Utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.CYROMEX.Client.GCShopee.R;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts a form to the app's server (the url setting + endpoint) off the main thread and hands the
 * reply body to the callback on the main thread; after a network failure it hands over "".
 */
public class geturl {
    static final OkHttpClient client = new OkHttpClient();

    public void getdata(Context context, final MyAsyncTaskCallback callback, List<param> params, String endpoint) {
        FormBody.Builder form = new FormBody.Builder();
        for (param p : params) {
            form.add(p.name, p.value);
        }
        Request request = new Request.Builder().url(context.getString(R.string.url) + endpoint).post(form.build()).build();
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onAsyncTaskComplete(""));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body = "";
                try {
                    body = response.body().string();
                } catch (IOException e) {
                }
                final String result = body;
                main.post(() -> callback.onAsyncTaskComplete(result));
            }
        });
    }
}
