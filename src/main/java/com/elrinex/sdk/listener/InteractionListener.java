/*
 * Base listener whose default lookup passes the GUID straight to FileUser.getFileUser.
 */
package com.elrinex.sdk.listener;

import com.elrinex.sdk.user.FileUser;

public abstract class InteractionListener {
    public FileUser getCurrentFileUser(String userGuid) {
        return FileUser.getFileUser(userGuid);
    }
}
