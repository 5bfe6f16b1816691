/*
 * Holds two shared Gson instances that write Double values through BigDecimal.valueOf; one of them
 * also has HTML escaping turned off. toJson always writes with the unescaped instance. The
 * fromJson overloads read with the other one, but only after JsonTypeValidator.checkType has
 * accepted the target class, and they turn malformed JSON into null.
 */
package app.device.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.math.BigDecimal;

public class GsonUtils2 {
    public static Gson GSON;
    public static Gson GSON_NO_ESCAPE;
    static {
        GSON = new GsonBuilder()
                .registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
                    @Override
                    public JsonElement serialize(Double src, Type typeOfSrc,
                                                 JsonSerializationContext context) {

                        JsonPrimitive jp;
                        /**
                         * 用BigDecimal.valueOf按double的字符串形式转换，避免输出展开的精度
                         */
                        BigDecimal value = BigDecimal.valueOf(src);
                        jp = new JsonPrimitive(value);
                        return jp;
                    }
                })
                .create();
        GSON_NO_ESCAPE = new  GsonBuilder()
                .registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
                    @Override
                    public JsonElement serialize(Double src, Type typeOfSrc,
                                                 JsonSerializationContext context) {

                        JsonPrimitive jp;
                        /**
                         * 用BigDecimal.valueOf按double的字符串形式转换，避免输出展开的精度
                         */
                        BigDecimal value = BigDecimal.valueOf(src);
                        jp = new JsonPrimitive(value);
                        return jp;
                    }
                })
                .disableHtmlEscaping().create();
        new JsonParser();
    }


    public static String toJson(Object obj) {
        return GSON_NO_ESCAPE.toJson(obj);
    }

    /**
     * 进行反序列化之前，先进行类型检测
     *
     * @param json
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> T fromJson(final String json, final Class<T> clazz) {
        // checkType throws a RuntimeException for a disallowed class before any parsing, and it is
        // not caught here. So a bad target type reaches the caller, while bad JSON only gives
        // null. The reflective walk is repeated on every call.
        JsonTypeValidator.checkType(clazz);
        try {
            T ret = GSON.fromJson(json, clazz);
            return ret;
        }catch (JsonSyntaxException e){
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJson(final JsonElement json, final Class<T> clazz) {
        // Follows the same order as the String overload: type check first, then parse, with
        // JsonSyntaxException mapped to null.
        JsonTypeValidator.checkType(clazz);
        try {
            T ret = GSON.fromJson(json, clazz);
            return ret;
        }catch (JsonSyntaxException e){
            e.printStackTrace();
            return null;
        }
    }
}
