package com.torsavel.android.commonlibrary.base;

import com.torsavel.android.commonlibrary.network.annotation.Network;
import com.torsavel.android.commonlibrary.network.type.NetType;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Looks for the @Subscribe and @Network methods a screen declares.
 */
final class Subscribers {

    private Subscribers() {
    }

    static boolean hasSubscribeMethods(Class<?> type, Class<?> stop) {
        for (Class<?> c = type; c != null && c != stop; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The public methods annotated @Network that take one NetType.
     */
    static List<Method> networkMethods(Class<?> type) {
        List<Method> methods = new ArrayList<>();
        for (Method method : type.getMethods()) {
            Class<?>[] parameters = method.getParameterTypes();
            if (method.isAnnotationPresent(Network.class) && parameters.length == 1 && parameters[0] == NetType.class) {
                methods.add(method);
            }
        }
        return methods;
    }
}
