/*
 * A Builder collects the type element name, the general class, the class that contains it and the
 * value-to-subclass map; build creates a Gson with a deserializer for the container class.
 * fromJson runs that Gson, so wherever the container class appears, at top level or nested in
 * another object, it is first read by a plain Gson. Its fields of the general class are then
 * replaced with the chosen subclass. The builder's map is the same object the parser keeps, so
 * later registrations on that builder also reach parsers already built.
 */
package cn.quateza.patient.sport.goal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Parses JSON whose upper-level class holds a field of the general target class, choosing the
 * subclass of that field by the value of a type element beside it (e.g. "viewType": "VIDEO"
 * makes viewDetail a VideoDomain). A value without a registered class leaves the field null.
 */
public class MultiTypeJsonParser<T> {

    private final String typeElementName;
    private final Class<T> targetClass;
    private final Class<?> targetUpperLevelClass;
    private final Map<String, Class<? extends T>> typeElementValueClassMap;
    /**
     * Has no adapters: the deserializer uses it to read the container and the chosen subclass.
     * Using parseGson there would call the same deserializer again without end.
     */
    private final Gson plainGson = new Gson();
    private final Gson parseGson;

    private MultiTypeJsonParser(Builder<T> builder) {
        typeElementName = builder.typeElementName;
        targetClass = builder.targetClass;
        targetUpperLevelClass = builder.targetUpperLevelClass;
        typeElementValueClassMap = builder.typeElementValueClassMap;
        // registerTypeAdapter matches the exact container type, so subclasses of the container are
        // parsed without this step.
        parseGson = new GsonBuilder().registerTypeAdapter(targetUpperLevelClass,
                (JsonDeserializer<Object>) (json, typeOfT, context) -> parseUpperLevel(json)).create();
    }

    public <V> V fromJson(String json, Class<V> classOfV) {
        return parseGson.fromJson(json, classOfV);
    }

    private Object parseUpperLevel(JsonElement json) {
        // First pass: every field is read normally, including the general-class field, which the
        // loop below then overwrites.
        Object upper = plainGson.fromJson(json, targetUpperLevelClass);
        // A null result or a non-object element, such as an array, has no type element to read, so
        // the plain result is returned unchanged.
        if (upper == null || !json.isJsonObject()) {
            return upper;
        }
        JsonObject object = json.getAsJsonObject();
        JsonElement typeElement = object.get(typeElementName);
        // The type element must be a JSON primitive, and getAsString turns the number 2 into "2",
        // so registrations must use that string form. A missing, object or array element selects
        // no class.
        Class<? extends T> type = typeElement == null || !typeElement.isJsonPrimitive() ? null
                : typeElementValueClassMap.get(typeElement.getAsString());
        // Only fields declared on the container itself are scanned, not inherited ones. The type
        // must equal the general class exactly, so a field typed as a subclass or a List is left
        // as the plain pass read it.
        for (Field field : targetUpperLevelClass.getDeclaredFields()) {
            if (field.getType() != targetClass) {
                continue;
            }
            JsonElement value = object.get(field.getName());
            try {
                field.setAccessible(true);
                // Set to null when no class is registered for the value, the field is absent, or
                // it is JSON null; otherwise it is parsed as the chosen subclass.
                field.set(upper, type == null || value == null || value.isJsonNull() ? null : plainGson.fromJson(value, type));
            } catch (IllegalAccessException e) {
                // A reflection failure is reported as a Gson parse error, so it reaches fromJson's
                // caller like any malformed input.
                throw new JsonParseException(e);
            }
        }
        return upper;
    }

    public static class Builder<T> {
        private String typeElementName;
        private Class<T> targetClass;
        private Class<?> targetUpperLevelClass;
        private final Map<String, Class<? extends T>> typeElementValueClassMap = new HashMap<>();

        public Builder<T> registerTypeElementName(String typeElementName) {
            this.typeElementName = typeElementName;
            return this;
        }

        public Builder<T> registerTargetClass(Class<T> targetClass) {
            this.targetClass = targetClass;
            return this;
        }

        public Builder<T> registerTargetUpperLevelClass(Class<?> targetUpperLevelClass) {
            this.targetUpperLevelClass = targetUpperLevelClass;
            return this;
        }

        public Builder<T> registerTypeElementValueWithClassType(String typeElementValue, Class<? extends T> classType) {
            // A value registered twice keeps only the later class, because the map replaces the
            // earlier entry.
            typeElementValueClassMap.put(typeElementValue, classType);
            return this;
        }

        public MultiTypeJsonParser<T> build() {
            return new MultiTypeJsonParser<>(this);
        }
    }
}
