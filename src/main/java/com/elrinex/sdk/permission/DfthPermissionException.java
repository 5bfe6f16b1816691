/*
 * Unchecked exception that names the missing permission and exposes it through getPermission.
 */
package com.elrinex.sdk.permission;

/**
 * A permission the SDK needs is missing; unchecked, so the authorisation gate can also guard
 * getters that declare nothing.
 */
public class DfthPermissionException extends RuntimeException {
    private final String mPermission;

    public DfthPermissionException(String permission) {
        // The message embeds the permission name, so a log shows which one was missing.
        super("permission required: " + permission);
        mPermission = permission;
    }

    public String getPermission() {
        return mPermission;
    }
}
