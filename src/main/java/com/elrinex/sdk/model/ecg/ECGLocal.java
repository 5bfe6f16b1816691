/*
 * Adds accessors to ECGResultClassify that expose its counters and beat lists, plus two derived
 * views: a map from rhythm code to the inherited beat list for that rhythm, and a 39-byte code
 * array for storage. The map is built anew on every call, so its values are the inherited list
 * objects themselves. reset relies on this: it clears those lists and zeroes ST_HEART before
 * handing the new beats to the inherited statistic2.
 */
package com.elrinex.sdk.model.ecg;

import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stored beats of a recording (its .dat and .ini files) with the statistics over them.
 */
public class ECGLocal extends ECGResultClassify {
    /** Length of the disease list stored with a result. */
    private static final int DISEASE_SIZE = 39;

    public ECGLocal(String path) {
        this(path, 0, 0);
    }

    public ECGLocal(String path, int mode, long startTime) {
        super(path, mode, startTime);
    }

    public ECGStroageResult[] getResults() {
        // When no beats are set an empty array is returned, so callers never get null.
        return result == null ? new ECGStroageResult[0] : result;
    }

    /**
     * Takes the given beats in place of the stored ones and counts again.
     */
    public void reset(ECGStroageResult[] results) {
        // The lists here are the inherited fields themselves, so clearing them empties the
        // parent's state in place. A null field gets a fresh empty list instead, and clearing that
        // one changes nothing in the parent.
        for (List<Integer> list : lists().values()) {
            list.clear();
        }
        ST_HEART = 0;
        result = results;
        statistic2(results);
    }

    /**
     * Length of the recording in ms.
     */
    public int getIntervalTime() {
        return getEcgLength();
    }

    public int getBeatCount() {
        return beat_count;
    }

    public int getAver_hr() {
        return mean_hr;
    }

    public int getMax_hr() {
        return max_hr;
    }

    public int getMin_hr() {
        return min_hr;
    }

    public long getMaxHrPeak() {
        return max_hr_time;
    }

    public long getMinHrPeak() {
        return min_hr_time;
    }

    public int getSPCount() {
        return single_SP.size();
    }

    public int getPVCCount() {
        return single_pvc.size();
    }

    /**
     * The beats where each kind of rhythm was found, by rhythm code.
     */
    public Map<Short, List<Integer>> getMap() {
        return lists();
    }

    /**
     * The codes of the rhythms found, one a byte and zero-filled to 39 bytes.
     */
    public byte[] getECGResult() {
        byte[] codes = new byte[DISEASE_SIZE];
        int index = 0;
        for (Map.Entry<Short, List<Integer>> entry : lists().entrySet()) {
            if (!entry.getValue().isEmpty() && index < DISEASE_SIZE) {
                // The keys are shorts no larger than 24, so the byte cast keeps them exact. They
                // come out in the insertion order of lists(); for example, if only AT and
                // single_pvc have beats, the array starts 3, 13, then zeros.
                codes[index++] = (byte) (short) entry.getKey();
            }
        }
        // ST_HEART takes the slot after the last code only when it is non-zero. There are at most
        // 15 keys, so index never passes 15 and room always remains.
        if (ST_HEART != 0 && index < DISEASE_SIZE) {
            codes[index] = (byte) ST_HEART;
        }
        return codes;
    }

    private Map<Short, List<Integer>> lists() {
        // LinkedHashMap keeps the order of the puts, and that order is the order of the codes in
        // getECGResult.
        Map<Short, List<Integer>> map = new LinkedHashMap<>();
        put(map, 2, ST);
        put(map, 3, AT);
        put(map, 6, SS);
        put(map, 7, AHS);
        put(map, 8, single_SP);
        put(map, 9, leak_beat);
        put(map, 10, non_beat);
        put(map, 13, single_pvc);
        put(map, 14, pair_pvc_count);
        put(map, 15, BIGEMINY);
        put(map, 16, TRIGEMINY);
        put(map, 20, R_On_T_PVC);
        put(map, 22, AV);
        put(map, 23, AF);
        put(map, 24, VR);
        return map;
    }

    private static void put(Map<Short, List<Integer>> map, int code, List<Integer> list) {
        // Every code always gets an entry, so callers can loop over all of them. An empty list
        // made here is not linked to the parent.
        map.put((short) code, list == null ? new ArrayList<Integer>() : list);
    }
}
