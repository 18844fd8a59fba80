/*
 * Sends one POST with the given content type and returns the whole reply body. Every failure
 * becomes an unchecked exception, so callers such as RequestTask's catch-all receive it without
 * declaring checked exceptions.
 */
package ru.zenbetor.baselib.model.network;

import android.net.Uri;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

import ru.zenbetor.baselib.model.exception.NetworkException;

public class HttpTransport {
    public byte[] post(Uri url, byte[] body, String contentType) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", contentType);
            connection.setDoOutput(true);
            connection.getOutputStream().write(body);
            int status = connection.getResponseCode();
            // Any status other than 200 fails, including other 2xx codes: a 204 reply throws
            // NetworkException with code 204.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new NetworkException(status);
            }
            return connection.getInputStream().readAllBytes();
        } catch (IOException e) {
            // Wrapping keeps post's signature free of checked IOException.
            throw new UncheckedIOException(e);
        }
    }
}
