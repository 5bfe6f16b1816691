package com.dravanex.scale.measure.broadcast;

import java.util.HashMap;

/**
 * State shared by the broadcast decoders of one process.
 */
public class ScaleBroadcastServiceManager {
    /**
     * Serial of the last steady reading reported, by scale MAC, so a steady reading repeated in
     * many advertisements is reported once.
     */
    public static final HashMap<String, Integer> measureCountMap = new HashMap<>();
}
