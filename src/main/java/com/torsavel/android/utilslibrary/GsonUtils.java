/*
 * Thin wrappers around Gson that convert between JSON text and Java objects, lists and maps, plus
 * a character-based JSON indenter. Each call builds its own Gson instance, so calls share no
 * state. The Class-based toMap builds its Map<String, T> type through the type helper, while
 * toList, the Type-based toMap and fromJson expect the caller to pass a complete generic Type.
 */
package com.torsavel.android.utilslibrary;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/* Gson工具类 */

public class GsonUtils {
    /**
     * 将Json字符串转换成Java对象。
     *
     * @param domain 给定的Json类
     * @return Object Java类实体
     */
    public static <T> T toDomain(String content, Class<T> domain) {
        // Pretty printing only affects output, so it changes nothing when parsing. JSON that does
        // not fit domain makes Gson throw JsonSyntaxException.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.fromJson(content, domain);
    }

    /**
     * 将一个Java对象转换成Json字符串。
     *
     * @param object Json对象
     * @return String 返回的Json字符串
     */
    public static <T> String toJson(T object) {
        // Uses a default Gson, so the output is compact and null fields are left out.
        return new Gson().toJson(object);
    }

    /**
     * 将Json格式字符串转换成 List
     *
     * @param content json字符串
     * @param type    转换的类型
     * @return List<T> 泛型集合
     */
    public static <T> List<T> toList(String content, @SuppressWarnings("rawtypes") Type type) {
        // type must describe the whole list, e.g. new TypeToken<List<Foo>>(){}.getType(); passing
        // Foo.class alone would not produce a List.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.fromJson(content, type);
    }

    /**
     * 将Json格式字符串转换成 HashMap。
     *
     * @param content json字符串
     * @param type    转换的类型
     */
    @SuppressWarnings("unchecked")
    public static <T> Map<String, T> toMap(String content, Type type) {
        // type must describe the whole map, e.g. new TypeToken<Map<String, Foo>>(){}.getType().
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.fromJson(content, type);
    }

    /**
     * 将Json字符串转换Map
     *
     * @param content json字符串
     * @param clazz   class 类
     */
    @SuppressWarnings("unchecked")
    public static <T> Map<String, T> toMap(String content, Class<T> clazz) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        // T is erased at runtime, so the Map type is built from clazz and values are converted to
        // clazz.
        Type type = type(Map.class, String.class, clazz);
        return gson.fromJson(content, type);
    }

    /**
     * Builds a ParameterizedType with no owner. For example, raw Map with args String and Foo
     * stands for Map<String, Foo>, which lets Gson pick the adapter for the value type.
     */
    protected static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {
            public Type getRawType() {
                return raw;
            }

            public Type[] getActualTypeArguments() {
                return args;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }


    /**
     * 将JSON包中的各个字段转换成对应的实体类，返回给定的实体类
     */
    public static <T> T fromJson(String content, Type type) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.fromJson(content, type);
    }

    /**
     * 格式化 json 格式数据
     *
     * @param jsonStr 原始数据
     * @return JSON数据
     */
    public static String formatJson(String jsonStr) {
        // Null or empty input returns an empty string.
        if (null == jsonStr || "".equals(jsonStr)) return "";
        StringBuffer sb = new StringBuffer();
        char last = '\0';
        char current = '\0';
        int indent = 0;
        // Works one character at a time without tracking quotes. An opening brace or bracket
        // starts a new line one tab deeper, and a closing one goes on its own line one tab
        // shallower. A comma breaks the line unless it follows a backslash. For {"a":1,"b":[2]}
        // the lines are {, then tab "a":1, then tab "b":[, then two tabs 2, then tab ], then }.
        for (int i = 0; i < jsonStr.length(); i++) {
            last = current;
            current = jsonStr.charAt(i);
            switch (current) {
                case '{':
                case '[':
                    sb.append(current);
                    sb.append('\n');
                    indent++;
                    addIndentBlank(sb, indent);
                    break;
                case '}':
                case ']':
                    sb.append('\n');
                    indent--;
                    addIndentBlank(sb, indent);
                    sb.append(current);
                    break;
                case ',':
                    sb.append(current);
                    if (last != '\\') {
                        sb.append('\n');
                        addIndentBlank(sb, indent);
                    }
                    break;
                default:
                    sb.append(current);
            }
        }

        return sb.toString();
    }

    /**
     * 添加缩进(tab)
     *
     * @param sb
     * @param indent
     */
    private static void addIndentBlank(StringBuffer sb, int indent) {
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }

}
