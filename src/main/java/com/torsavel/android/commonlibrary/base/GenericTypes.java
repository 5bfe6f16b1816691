package com.torsavel.android.commonlibrary.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds the class a subclass gives for a type parameter of one of its base classes.
 */
final class GenericTypes {

    private GenericTypes() {
    }

    /**
     * @return the class bound to base's type parameter at index, or null when the subclass leaves
     * it open (raw use)
     */
    static Class<?> argument(Class<?> subclass, Class<?> base, int index) {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> type = subclass;
        while (type != null && type != base) {
            Type superType = type.getGenericSuperclass();
            Class<?> superClass = type.getSuperclass();
            if (superType instanceof ParameterizedType && superClass != null) {
                Type[] arguments = ((ParameterizedType) superType).getActualTypeArguments();
                TypeVariable<?>[] variables = superClass.getTypeParameters();
                for (int i = 0; i < variables.length; i++) {
                    Type argument = arguments[i];
                    bound.put(variables[i], argument instanceof TypeVariable && bound.containsKey(argument)
                            ? bound.get(argument) : argument);
                }
            }
            type = superClass;
        }
        if (type == null) {
            return null;
        }
        Type result = bound.get(base.getTypeParameters()[index]);
        if (result instanceof Class) {
            return (Class<?>) result;
        }
        if (result instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) result).getRawType();
        }
        return null;
    }
}
