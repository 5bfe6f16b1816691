/*
 * A process-wide set of MAC addresses, reached through a lazily created singleton.
 */
package ble.change;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The classic Bluetooth devices the SDK keeps connected; a connect task tries only these.
 */
public class ConnectStateMonitor {
    private static ConnectStateMonitor instance;

    /**
     * The synchronized set lets monitor, release and isMonitored run on different threads; adding
     * a MAC twice keeps one entry, and releasing an absent one does nothing.
     */
    private final Set<String> macs = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Synchronized so that two threads calling at the same moment cannot each create an instance.
     */
    public static synchronized ConnectStateMonitor getInstance() {
        if (instance == null) {
            instance = new ConnectStateMonitor();
        }
        return instance;
    }

    public void monitor(String mac) {
        macs.add(mac);
    }

    public void release(String mac) {
        macs.remove(mac);
    }

    public boolean isMonitored(String mac) {
        return macs.contains(mac);
    }
}
