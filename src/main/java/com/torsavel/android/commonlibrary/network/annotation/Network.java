package com.torsavel.android.commonlibrary.network.annotation;

import com.torsavel.android.commonlibrary.network.type.NetType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public method (NetType) of a BaseActivity that is called when the connection changes:
 * on every change with AUTO, otherwise only when the new connection is of that type.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Network {
    NetType netType() default NetType.AUTO;
}
