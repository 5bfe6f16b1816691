/*
 * Adapts raw HttpHelper results to typed callbacks. Each result or error body is parsed with Gson
 * into the type the subclass binds for T and stored in objResult. Only after that does the
 * matching user callback run, so getObjResult is already filled inside onSuccess and onError.
 */
package com.torsavel.android.httplibrary.proxy;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Parses the answer into T, the type argument of the subclass (the whole envelope, for example
 * ResponseJson&lt;UserEntity&gt;). Only HTTP 200 goes to onSuccess; any other status goes to
 * onError, with the body parsed into getObjResult() when there is one. onHideLoad comes first,
 * before either.
 */
public abstract class HttpCallBack<T> implements ICallBack {

    private static final int HTTP_OK = 200;
    /**
     * The status given to onError when no answer came at all.
     */
    public static final int HTTP_NO_RESPONSE = -1;

    private static final Gson GSON = new Gson();

    private Object objResult;

    public void onSuccess(T result) {
    }

    public void onError(int httpStatus, String message) {
    }

    protected void onHideLoad() {
    }

    @Override
    public String setTag() {
        // HttpHelper groups requests by String.valueOf of this tag. Every callback that keeps the
        // null default therefore lands in group "null", and cancel(null) cancels them all.
        return null;
    }

    /**
     * Whether the error message is kept from the user.
     */
    public boolean isHideToast() {
        return false;
    }

    /**
     * The body of the last answer, parsed into T (also on an error status); null without one.
     */
    public Object getObjResult() {
        return objResult;
    }

    @Override
    public final void doOnNext(String result) {
        objResult = parse(result);
        onHideLoad();
        if (objResult != null) {
            // An answer with status 200 but a body of "  ", "null" or malformed JSON reaches
            // onError with status 200, not onSuccess; statuses such as 201 never reach this
            // method.
            onSuccess((T) objResult);
        } else {
            onError(HTTP_OK, "empty or unreadable answer");
        }
    }

    @Override
    public final void doOnError(int httpStatus, String message, String body) {
        objResult = parse(body);
        onHideLoad();
        onError(httpStatus, message);
    }

    private Object parse(String body) {
        if (body == null || body.trim().isEmpty()) {
            return null;
        }
        Type type = resultType();
        // With a String type argument the callback gets the body text as it is, without JSON
        // parsing.
        if (type == String.class) {
            return body;
        }
        try {
            return GSON.fromJson(body, type);
        } catch (JsonParseException | IllegalStateException | ClassCastException e) {
            return null;
        }
    }

    /**
     * T as the subclasses bind it, for example ResponseJson&lt;X&gt; under an anonymous class of
     * CommonHttpCallBack&lt;ResponseJson&lt;X&gt;&gt;. Raw use gives Object.
     */
    Type resultType() {
        // Guava's TypeToken resolves T against the runtime class, so a class extending
        // HttpCallBack<UserEntity> yields UserEntity. A raw subclass leaves a TypeVariable, and
        // Gson then builds plain maps and lists.
        Type type = TypeToken.of(getClass()).resolveType(HttpCallBack.class.getTypeParameters()[0]).getType();
        return type instanceof TypeVariable ? Object.class : type;
    }
}
