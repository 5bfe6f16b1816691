/*
 * Creates threads for executor pools, naming each one with the given pool name, an @ sign and the
 * runnable's hash code.
 */
package com.elrinex.sdk.thread;

import java.util.concurrent.ThreadFactory;

public class DfthThreadFactory implements ThreadFactory {
    private String mPoolName;

    public DfthThreadFactory(String poolName) {
        mPoolName = poolName;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r);
        t.setName(mPoolName + "@" + r.hashCode());
        return t;
    }
}
