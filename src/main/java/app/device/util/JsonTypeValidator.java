/*
 * Walks a type by reflection before Gson deserializes into it, and throws a RuntimeException
 * naming the offending class and field when something is not allowed. Leaf types pass through
 * isSerializable, raw containers are refused through isCollection, and generic types are split up
 * by checkParameterizedType. Any other class must implement JsonInterface, and then its fields and
 * superclasses are checked in turn. A set of visited types, created fresh for each checkType call,
 * stops cycles and repeated work.
 */
package app.device.util;

import android.os.Build;
import android.os.Parcelable;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import androidx.collection.SparseArrayCompat;

import com.google.gson.JsonElement;
import com.dortano.multicriteriasdk.utils.JsonInterface;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 运行时 Gson序列化 类型判断工具，认定规范：<br>
 * <p>1、String 类型</p>
 * <p>2、Collection类型，只存储原始类型、String、实现了Serializable、或实现了JsonInterface和Parcelable的类</p>
 * <p>3、接口类，实现了JsonInterface和Parcelable，或者实现了Serializable的接口类</p>
 */
public class JsonTypeValidator {

    public static void checkType(Type clazz) {
        // The root's owner is its own name, with an empty field name and modifier 0, so the root
        // type is never skipped as transient or static.
        checkTypeRecursive(clazz, clazz.toString(), "", 0, new HashSet<Type>());
    }

    public static boolean isSerializable(Type t) {

        if (!(t instanceof Class)) {
            return false;
        }

        Class clazz = (Class) t;

        // Primitives pass at once, so int fields and int[] arrays need no further work.
        if (clazz.isPrimitive()) {
            return true;
        }

        if (clazz == String.class
                || SparseBooleanArray.class.isAssignableFrom(clazz)
                || SparseIntArray.class.isAssignableFrom(clazz)
                || isSparseLongArraySupported(clazz)
                || JsonElement.class.isAssignableFrom(clazz)) {
            return true;
        }


        // Boxed numbers and other Serializable or Parcelable classes pass here. A Serializable
        // container such as ArrayList returns false instead, so checkTypeRecursive can reject it
        // as a raw collection.
        if (Serializable.class.isAssignableFrom(clazz)
                || Parcelable.class.isAssignableFrom(clazz)
                ) {
            return !isCollection(clazz);
        }

        return false;
    }

    public static boolean isCollection(Type t) {


        if (!(t instanceof Class)) {
            return false;
        }
        Class clazz = (Class) t;
        // Subtypes count too, so HashMap, ArrayList and any SparseArray subclass are all treated
        // as containers.
        if (Collection.class.isAssignableFrom(clazz)
                || Map.class.isAssignableFrom(clazz)
                || SparseArray.class.isAssignableFrom(clazz)
                || SparseArrayCompat.class.isAssignableFrom(clazz)) {
            return true;
        }
        return false;
    }

    //递归检测参数类型，主要检测属性
    public static void checkTypeRecursive(Type t, String ownerClass, String ownerField, int modifier, Set<Type> checkedTypes) {

        //忽略transient或static属性
        if (Modifier.isTransient(modifier) || Modifier.isStatic(modifier)) {
            return;
        }

        //类型不属于Class，要么是ParameterizedType、WildcardType或GenericArrayType，单独处理，进行递归检测
        if (!(t instanceof Class)) {
            if (t instanceof ParameterizedType) {
                checkParameterizedType((ParameterizedType) t, ownerClass, ownerField, checkedTypes);
            } else if (t instanceof WildcardType) {
                Type[] upperTypes = ((WildcardType) t).getUpperBounds();
                // Only the first upper bound is checked. ? extends Foo checks Foo, while a bare ?
                // or ? super Foo has Object as its bound, which is then rejected for not
                // implementing JsonInterface.
                checkTypeRecursive(upperTypes[0], ownerClass, ownerField, 0, checkedTypes);
            } else if (t instanceof GenericArrayType) {
                Type componentType = ((GenericArrayType) t).getGenericComponentType();
                checkTypeRecursive(componentType, ownerClass, ownerField, 0, checkedTypes);
            } else {
                // Type variables such as T land here, so a generic field must have concrete type
                // arguments by the time it is checked.
                throw new RuntimeException(
                        String.format("%s （类：%s，属性：%s） 没有实现 JsonInterface!", t, ownerClass, ownerField));
            }
            return;
        }

        //属于数组，递归检测其被组合类型（元素类型）是否合法
        Class clazz = (Class) t;
        if (clazz.isArray()) {
            // The element type of Foo[] is checked with the same owner class and field for error
            // messages.
            checkTypeRecursive(clazz.getComponentType(), ownerClass, ownerField, 0, checkedTypes);
            return;
        }

        //一般类型，String，实现Serializable或Parcelable
        if (isSerializable(clazz)) {
            return;
        }

        //其他Collection类，必须参数化，不能为type类!
        if (isCollection(clazz)) {
            // A field declared as plain List or Map arrives here as a Class and is rejected;
            // List<Foo> arrives as a ParameterizedType instead.
            throw new RuntimeException(
                    String.format("%s （类：%s，属性：%s） 必须参数化，不能为原始类型!", clazz, ownerClass, ownerField));
        }

        //都不属于，默认需要实现JsonInterface接口
        if (JsonInterface.class.isAssignableFrom(clazz)) {
            // Marking the class before visiting its fields stops self-reference, e.g. a Node field
            // inside Node is skipped.
            checkedTypes.add(t);
            for (Field field : clazz.getDeclaredFields()) {
                if (!checkedTypes.contains(field.getGenericType())) {
                    // The owner becomes this class, so an error names the field together with its
                    // declaring class.
                    checkTypeRecursive(field.getGenericType(), t.toString(), field.getName()
                            , field.getModifiers(), checkedTypes);
                }
            }

            //递归父类
            Class parentClass = clazz.getSuperclass();
            // Superclass fields are checked as well, under the original owner names, and the walk
            // stops at Object.
            if (parentClass != Object.class) {
                if (!checkedTypes.contains(parentClass)) {
                    checkTypeRecursive(parentClass, ownerClass, ownerField, 0, checkedTypes);
                }
            }
        } else {
            throw new RuntimeException(
                    String.format("%s （类：%s，属性：%s） 没有实现 JsonInterface!", clazz, ownerClass, ownerField));
        }
    }

    public static void checkParameterizedType(ParameterizedType pt, String ownerClass, String ownerField
            , Set<Type> checkedTypes) {


        Type rawType = pt.getRawType();
        // For List<Foo> or Map<String,Foo> the container is skipped and only the arguments are
        // checked. For Wrapper<Foo>, the Wrapper class itself must also pass.
        if (!isCollection(rawType)) {
            if (!checkedTypes.contains(rawType)) {
                checkTypeRecursive(rawType, ownerClass, ownerField, 0, checkedTypes);
            }
        }// Collection首先无需检测
        for (Type arg : pt.getActualTypeArguments()) {
            if (!checkedTypes.contains(arg)) {
                // Nested arguments such as List<List<Foo>> are handled by recursing here directly.
                if (arg instanceof ParameterizedType) {
                    checkParameterizedType((ParameterizedType) arg, ownerClass, ownerField, checkedTypes);
                } else {
                    checkTypeRecursive(arg, ownerClass, ownerField, 0, checkedTypes);
                }
            }// 禁止重复检测
        }
    }

    /**
     * {@link android.os.Build.VERSION#SDK_INT} 低于18（4.3）时，禁止使用{@link SparseLongArray}，不支持！<br>
     *
     * @param clazz
     * @return 是否支持{@link SparseLongArray}
     */
    public static boolean isSparseLongArraySupported(Class<?> clazz) {
        // Returns before SparseLongArray.class is touched, because that class exists only from API
        // level 18; on older devices the type is simply not accepted by this check.
        if (Build.VERSION.SDK_INT < 18) {
            return false;
        }
        return SparseLongArray.class.isAssignableFrom(clazz);
    }
}
