/*
 * Mutable holder for one request's outcome: a response or the thrown exception.
 */
package ru.zenbetor.baselib.model.network;

public class RequestResult<T> {
    public T response;
    public Exception error;
}
