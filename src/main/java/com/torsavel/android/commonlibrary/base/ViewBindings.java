package com.torsavel.android.commonlibrary.base;

import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import butterknife.Unbinder;

/**
 * Binds a screen's views through the ButterKnife class generated for it
 * (&lt;class&gt;_ViewBinding, taking the target and the source view), or through the one of its
 * nearest superclass that has one.
 */
final class ViewBindings {

    private ViewBindings() {
    }

    static Unbinder bind(Object target, View source) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            String name = type.getName();
            if (name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")) {
                break;
            }
            Constructor<?> constructor;
            try {
                constructor = Class.forName(name + "_ViewBinding", true, type.getClassLoader())
                        .getConstructor(type, View.class);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                continue;
            }
            try {
                return (Unbinder) constructor.newInstance(target, source);
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("cannot bind " + name, e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new IllegalStateException("cannot bind " + name, cause);
            }
        }
        return Unbinder.EMPTY;
    }
}
