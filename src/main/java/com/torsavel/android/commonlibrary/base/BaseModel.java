/*
 * The tag is the class name plus the identity hash in hex, fixed when the model is made.
 */
package com.torsavel.android.commonlibrary.base;

/**
 * Sends a screen's requests; its tag names them, so they are cancelled when the screen's view
 * model is cleared.
 */
public class BaseModel {

    private final String tag = getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(this));

    public String getTag() {
        return tag;
    }
}
