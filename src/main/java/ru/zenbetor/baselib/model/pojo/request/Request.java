/*
 * Base for request bodies; toString emits the subclass's fields as JSON, for example
 * {"message":"ping"}.
 */
package ru.zenbetor.baselib.model.pojo.request;

import ru.zenbetor.baselib.model.utils.GsonUtils;

public class Request {
    @Override
    public String toString() {
        return GsonUtils.toJson(this);
    }
}
