/*
 * Runs makeRequest off the main thread through AsyncTask and captures its value or any exception
 * in a RequestResult. It then hands that result to the callback on the main thread. execute must
 * receive the Uri first and the data second.
 */
package ru.zenbetor.baselib.model.network;

import android.net.Uri;
import android.os.AsyncTask;

public abstract class RequestTask<D, R> extends AsyncTask<Object, Void, RequestResult<R>> {
    private final RequestCallback<R> callback;

    public RequestTask(RequestCallback<R> callback) {
        this.callback = callback;
    }

    protected abstract R makeRequest(Uri url, D data);

    @Override
    @SuppressWarnings("unchecked")
    protected RequestResult<R> doInBackground(Object... params) {
        RequestResult<R> result = new RequestResult<>();
        try {
            // A missing or non-Uri first argument throws inside the try and comes back in error.
            result.response = makeRequest((Uri) params[0], (D) params[1]);
        } catch (Exception e) {
            result.error = e;
        }
        return result;
    }

    @Override
    protected void onPostExecute(RequestResult<R> result) {
        callback.onResult(result);
    }
}
