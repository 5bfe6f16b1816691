/*
 * Debug helper that builds a blood-pressure plan, fills it with random readings, and moves those
 * readings into the SDK database or into a JSON file and back. createBpPlan must run first,
 * because it stores the plan in mBpPlan, and createBpResults reads that plan's start time and
 * per-reading offsets. A generated list can then go to saveBpResults (one database write per
 * result) or to saveBpResultsToLocal, and readBpResults restores whatever the latter wrote at the
 * same fixed file path.
 */
package com.elrinex.sdk.debug;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.FileUtils;
import com.elrinex.sdk.Others.Utils.IOUtils;
import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.database.DfthLocalDatabase;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.bp.BpResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 血压计划调试
 */
public class BpPlanSimulate {

    /**
     * Set only by createBpPlan and read by createBpResults; the activity checks it for null before
     * generating results.
     */
    BpPlan mBpPlan;

    /**
     * Fetched when the object is constructed, so the SDK manager must already supply a database at
     * that point.
     */
    private final DfthLocalDatabase mDatabase = DfthSDKManager.getManager().getDatabase();

    /**
     * mBpPlan is replaced before the database write, so it holds the new plan even when
     * updateBPPlan reports false.
     */
    public boolean createBpPlan(long startTime, int dayInterval, int nightInterval, String userId) {
        mBpPlan = new BpPlan();
        mBpPlan.setDayInterval(dayInterval);
        mBpPlan.setNightInterval(nightInterval);
        mBpPlan.setUserId(userId);
        mBpPlan.setStartTime(startTime, true);
        mBpPlan.getTotalCount();
        mBpPlan.setStatus(BpPlan.STATE_FINISHED);
        return mDatabase.updateBPPlan(mBpPlan);
    }

    /**
     * Creates size readings with systolic 115–124, diastolic 75–84 and pulse 58–61. Each measure
     * time is the plan start in seconds times 1000 plus the i-th plan offset in minutes converted
     * to milliseconds: a start of 1000 s and an offset of 30 give 1,000,000 + 1,800,000 =
     * 2,800,000 ms. size must not exceed the length of getSpaceTime(), or the indexing throws.
     */
    public List<BpResult> createBpResults(int size, String userId) {
        List<BpResult> bpResults = new ArrayList<>();
        Random random = new Random();
        for (int i = 0; i < size; i++) {
            BpResult result = new BpResult();
            result.setType(1L);
            result.setUserId(userId);
            result.setSbp(115 + (random.nextInt(10)));
            result.setDbp(75 + (random.nextInt(10)));
            result.setPulseRate(58 + (random.nextInt(4)));
            String timeString = TimeUtils.getTimeStr(mBpPlan.getStartTime() * 1000L, "yyyy-MM-dd HH:mm:ss");
            result.setMeasureTime(mBpPlan.getStartTime() * 1000L + mBpPlan.getSpaceTime()[i] * 60 * 1000);
            bpResults.add(result);
        }
        return bpResults;
    }

    public void saveBpResults(List<BpResult> bpResults) {
        for (BpResult result : bpResults) {
            mDatabase.updateBPResult(result);
        }
    }

    /**
     * Overwrites the debug file with the whole list as one JSON string; returns false only when
     * opening or writing throws IOException.
     */
    public boolean saveBpResultsToLocal(List<BpResult> bpResults) {
        String json = new Gson().toJson(bpResults);
        File mFile = new File(FileUtils.DEBUG_BP + File.separator + "bp.debug_bp");
        FileUtils.checkFile(mFile);
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(mFile));
            writer.write(json);
        } catch (IOException e) {
            return false;
        } finally {
            IOUtils.closeSlient(writer);
        }
        return true;
    }

    /**
     * Returns null when the file is absent or when reading or parsing throws. Joining lines
     * without separators is harmless for JSON, where raw line breaks can only sit between tokens.
     */
    public List<BpResult> readBpResults() {
        File mFile = new File(FileUtils.DEBUG_BP + File.separator + "bp.debug_bp");
        if (!mFile.exists())
            return null;

        BufferedReader reader = null;
        try {
            StringBuilder sb = new StringBuilder();
            reader = new BufferedReader(new FileReader(mFile));
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return createResults(sb.toString());
        } catch (Exception e) {
            return null;
        } finally {
            IOUtils.closeSlient(reader);
        }
    }

    /**
     * The anonymous TypeToken subclass keeps the generic type List<BpResult>, so Gson builds
     * BpResult elements rather than generic maps.
     */
    private List<BpResult> createResults(String json) {
        Type type = new TypeToken<List<BpResult>>() {

        }.getType();
        return new Gson().fromJson(json, type);
    }
}
