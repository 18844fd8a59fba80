/*
 * Receives one RequestTask outcome, delivered on the main thread.
 */
package ru.zenbetor.baselib.model.network;

public interface RequestCallback<T> {
    void onResult(RequestResult<T> result);
}
