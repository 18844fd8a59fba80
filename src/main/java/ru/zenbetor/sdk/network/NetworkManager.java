/*
 * Sends each SDK request encrypted and returns the decrypted, JSON-parsed reply. sendRequest
 * builds an AsyncTask that turns the request into a string and encrypts its bytes with the
 * injected cipher. The injected transport posts them as an octet stream to a fixed URL, and the
 * reply is decrypted and parsed into a Response. A counter of unfinished requests backs
 * isRequestInFlight. Both injected fields must be set before sendRequest, since the task
 * dereferences them.
 */
package ru.zenbetor.sdk.network;

import android.app.Application;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import ru.zenbetor.baselib.model.exception.NetworkException;
import ru.zenbetor.baselib.model.network.HttpTransport;
import ru.zenbetor.baselib.model.network.RequestCallback;
import ru.zenbetor.baselib.model.network.RequestResult;
import ru.zenbetor.baselib.model.network.RequestTask;
import ru.zenbetor.baselib.model.pojo.request.Request;
import ru.zenbetor.baselib.model.pojo.response.Response;
import ru.zenbetor.baselib.model.utils.GsonUtils;
import ru.zenbetor.sdk.core.inject.Injected;

/**
 * Оболочка для сетевых запросов SDK
 */
public class NetworkManager {
    private Application app;

    public NetworkManager(Application app) {
        this.app = app;
    }

    @Injected
    private HttpTransport transport;

    @Injected
    private PayloadCipher cipher;

    /**
     * Only sendRequest raises this and only onPostExecute lowers it, so it counts requests that
     * are queued or still running.
     */
    private int requestsInFlight = 0;


    /**
     * Tasks run one at a time on the serial executor, so calls queue in order. The count rises
     * before the task is queued and falls in onPostExecute.
     */
    public void sendRequest(final Request request, RequestCallback<Response> responseHandler) {
        requestsInFlight++;
        new RequestTask<Request, Response>(responseHandler) {
            @Override
            protected Response makeRequest(Uri url, Request data) {
                return encryptAndSend(url, data);
            }

            protected Response encryptAndSend(Uri url, Request data) {
                byte[] encryptedPayload = cipher.encrypt(request.toString().getBytes());
                byte[] responsePayload = transport.post(url, encryptedPayload, "application/octet-stream");
                // The reply goes through the same cipher's decrypt before JSON parsing, so decrypt
                // must accept the transport's raw response bytes.
                return GsonUtils.fromJson(cipher.decrypt(responsePayload), Response.class);
            }

            @Override
            protected void onPostExecute(RequestResult<Response> result) {
                super.onPostExecute(result);
                if (result.error != null) {
                    // A NetworkException also carries a code, which is logged ahead of the generic
                    // message.
                    if (result.error instanceof NetworkException) {
                        Log.i("NetworkManager", "NetworkException code: " + ((NetworkException) result.error).getCode());
                    }
                    Log.i("NetworkManager", "Request exception message: " + result.error.getMessage());

                    result.error.printStackTrace();
                }
                // Falls on success and failure alike, after any error is logged.
                requestsInFlight--;
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, buildUrl(), request);
    }

    /**
     * Stays true until every sent request has reached onPostExecute, so it is still true while a
     * request waits in the serial queue.
     */
    public boolean isRequestInFlight() {
        return requestsInFlight > 0;
    }

    /**
     * Builds the same endpoint on every call: the base address plus three fixed path segments,
     * giving sdk-server.example/7/1513606559377/349.
     */
    private Uri buildUrl() {

        return Uri.parse("http://sdk-server.example/")
                .buildUpon()
                .appendPath("7")
                .appendPath("1513606559377")
                .appendPath("349")
                .build();
    }

}
