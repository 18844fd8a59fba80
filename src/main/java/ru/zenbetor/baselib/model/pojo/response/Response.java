/*
 * Base reply shape; Gson fills message from a JSON reply's "message" key.
 */
package ru.zenbetor.baselib.model.pojo.response;

public class Response {
    public String message;
}
