package com.dortano.multicriteriasdk.utils;

/**
 * Marks a class whose fields may be read and written by Gson (see JsonTypeValidator).
 */
public interface JsonInterface {
}
