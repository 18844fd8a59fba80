/*
 * Shares one Gson instance that turns objects into JSON text and JSON bytes back into objects.
 * Incoming bytes are decoded with the platform default charset.
 */
package ru.zenbetor.baselib.model.utils;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(byte[] json, Class<T> type) {
        return gson.fromJson(new String(json), type);
    }
}
