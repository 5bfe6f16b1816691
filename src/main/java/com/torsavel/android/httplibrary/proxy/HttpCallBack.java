package com.torsavel.android.httplibrary.proxy;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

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
     * Resolves T through the subclasses, for example CommonHttpCallBack&lt;T&gt; under an
     * anonymous class of CommonHttpCallBack&lt;ResponseJson&lt;X&gt;&gt;. Raw use gives Object.
     */
    Type resultType() {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> type = getClass();
        while (type != null && type != HttpCallBack.class) {
            Type superType = type.getGenericSuperclass();
            Class<?> superClass = type.getSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] arguments = ((ParameterizedType) superType).getActualTypeArguments();
                TypeVariable<?>[] variables = superClass.getTypeParameters();
                for (int i = 0; i < variables.length; i++) {
                    bound.put(variables[i], resolve(arguments[i], bound));
                }
            }
            type = superClass;
        }
        Type result = bound.get(HttpCallBack.class.getTypeParameters()[0]);
        return result == null || result instanceof TypeVariable ? Object.class : result;
    }

    private static Type resolve(Type type, Map<TypeVariable<?>, Type> bound) {
        if (type instanceof TypeVariable) {
            Type value = bound.get(type);
            return value != null ? value : type;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Type[] arguments = parameterized.getActualTypeArguments().clone();
            for (int i = 0; i < arguments.length; i++) {
                arguments[i] = resolve(arguments[i], bound);
            }
            return TypeToken.getParameterized(parameterized.getRawType(), arguments).getType();
        }
        if (type instanceof GenericArrayType) {
            return TypeToken.getArray(resolve(((GenericArrayType) type).getGenericComponentType(), bound)).getType();
        }
        return type;
    }
}
