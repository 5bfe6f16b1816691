/*
 * Collects released objects in a list of at most mMaxSize for reuse; subclasses supply
 * createBaseObject for new ones.
 */
package com.elrinex.sdk.base;

import java.util.LinkedList;

/**
 * Keeps up to a given number of released objects for reuse.
 */
public abstract class ObjectPool<T> {
    private final int mMaxSize;
    private final LinkedList<T> mObjects = new LinkedList<>();

    public ObjectPool(int maxSize) {
        mMaxSize = maxSize;
    }

    protected abstract T createBaseObject();

    public synchronized void releaseObject(T object) {
        // Null, duplicates by equals and objects past the cap are dropped; with maxSize 0 nothing
        // is ever kept.
        if (object != null && mObjects.size() < mMaxSize && !mObjects.contains(object)) {
            mObjects.add(object);
        }
    }
}
