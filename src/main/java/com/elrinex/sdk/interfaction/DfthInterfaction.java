/*
 * Wraps another InteractionListener and forwards file-user lookups by user GUID to it. When no
 * listener was passed in, it falls back to the base class lookup instead.
 */
package com.elrinex.sdk.interfaction;

import com.elrinex.sdk.listener.InteractionListener;
import com.elrinex.sdk.user.FileUser;

public class DfthInterfaction extends InteractionListener {

    private InteractionListener mListener;

    public DfthInterfaction(InteractionListener listener) {
        mListener = listener;
    }

    @Override
    public FileUser getCurrentFileUser(String userGuid) {
        if (mListener == null) {
            return super.getCurrentFileUser(userGuid);
        }
        return mListener.getCurrentFileUser(userGuid);
    }
}
