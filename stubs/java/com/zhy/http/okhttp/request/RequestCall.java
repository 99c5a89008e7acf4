// Stand-in for the okhttp3 wrapper library's request call (not served by any registry): written from the app's calls.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request; execute sends it on OkHttp's own threads and hands the result to the callback
 * on the main thread.
 */
public class RequestCall {
    private final Request request;
    /**
     * This stub always passes id 0 to onResponse and onError. The library instead passes the id
     * that was set on the request builder.
     */
    private final int id = 0;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * This stub sends the request and delivers only onResponse or onError. The library's execute
     * also calls the callback's onBefore before sending and its onAfter once the result is
     * delivered.
     */
    public void execute(final StringCallback callback) {
        Call call = OkHttpUtils.getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendError(call, new IOException("request failed, response code: " + response.code()), callback);
                        return;
                    }
                    final String body = response.body() != null ? response.body().string() : "";
                    if (callback != null) {
                        OkHttpUtils.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(body, id);
                            }
                        });
                    }
                } catch (IOException e) {
                    sendError(call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void sendError(final Call call, final Exception e, final StringCallback callback) {
        if (callback == null) {
            return;
        }
        OkHttpUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
