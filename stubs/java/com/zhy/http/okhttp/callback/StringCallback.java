// Stand-in for the okhttp3 wrapper library's string callback (not served by any registry): written from the app's calls.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/**
 * Receives a request's answer on the main thread: onResponse with the body of a 2xx answer,
 * onError when the request failed or the server answered with another status. id is the
 * request's id (0 unless set).
 */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
