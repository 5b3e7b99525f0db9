/*
 * Dispatches a web page command by name to a method of the concrete handler, using reflection.
 * execute parses the data string as JSON, finds a method declared directly on the runtime class
 * (inherited methods are not searched) with parameters (JSONObject, SerializableMap), and invokes
 * it with the parsed object and params. The two helpers read fields from the parsed object in a
 * null-tolerant way.
 */
package org.dormeza.wzmetro.ckfw.presenter.web.handler;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.dormeza.wzmetro.ckfw.bean.common.SerializableMap;
import org.dormeza.wzmetro.ckfw.bean.exceptions.WebNotFindAccordMethodException;

/**
 * Runs the web page commands of one namespace: each command is a private method of the subclass
 * named like the command and taking (JSONObject data, SerializableMap params).
 */
public abstract class WebHandler {

    public void execute(String method, String data, SerializableMap<String, String> params) throws Exception {
        // Parsing comes first, so malformed data throws JSONException before any method is looked
        // up.
        JSONObject jsonObject = new JSONObject(data);
        Method target;
        try {
            target = getClass().getDeclaredMethod(method, JSONObject.class, SerializableMap.class);
        } catch (NoSuchMethodException e) {
            throw new WebNotFindAccordMethodException();
        }
        // Required so private command methods can be invoked.
        target.setAccessible(true);
        try {
            target.invoke(this, jsonObject, params);
        } catch (InvocationTargetException e) {
            // Rethrows the handler's own exception unwrapped; a cause that is an Error stays
            // wrapped in the InvocationTargetException.
            Throwable cause = e.getCause();
            throw cause instanceof Exception ? (Exception) cause : e;
        }
    }

    protected JSONObject getJSONObject(JSONObject jsonObject, String key) {
        return jsonObject == null ? null : jsonObject.optJSONObject(key);
    }

    protected String getJSONString(JSONObject jsonObject, String key) {
        // Returns null, not a default string, when the key is absent or the object is null.
        return jsonObject == null ? null : jsonObject.optString(key, null);
    }
}
