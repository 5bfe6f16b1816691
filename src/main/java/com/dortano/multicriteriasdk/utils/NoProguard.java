package com.dortano.multicriteriasdk.utils;

/**
 * Marks a class whose names must survive shrinking, because its fields travel as JSON.
 */
public interface NoProguard {
}
