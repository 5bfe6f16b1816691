/*
 * Stores each configuration part the server sends as raw JSON text in private SharedPreferences
 * under its datasCode, with one shared save time. read() turns a default DfthConfig into a JSON
 * tree, overlays each saved part onto the member of the same name, and converts the tree back.
 * updateConfig refuses text that is not a JSON object, so read() normally finds only objects.
 */
package com.elrinex.sdk.config;

import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the server's app configuration. Each entry names the part it sets (datasCode: "ecgConfig"
 * or "deviceConfig") and carries that part as JSON (datas); it is laid over the defaults field by
 * field, so a field the server leaves out keeps its default.
 */
public class DfthConfigReadAndSave {
    private static final String PREFERENCES = "dfth_sdk_config";
    /**
     * Shared by both parts: saving either one marks the whole configuration fresh.
     */
    private static final String UPDATE_TIME = "update_time";
    /** A fetched configuration is kept for a day before it is asked for again. */
    private static final long VALID_TIME = 24 * 60 * 60 * 1000L;

    private static SharedPreferences preferences() {
        return SdkApp.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Example: a save 25 hours ago gives a difference above VALID_TIME, so false. With no save at
     * all the stored 0 makes the difference huge, also false. Without a context nothing can be
     * read, so it reports stale.
     */
    public static boolean isUpdated() {
        if (SdkApp.getContext() == null) return false;
        long time = preferences().getLong(UPDATE_TIME, 0L);
        return System.currentTimeMillis() - time < VALID_TIME;
    }

    public static void updateConfig(String datas, String datasCode, long saveTime) {
        if (datas == null || datasCode == null) return;
        try {
            // checks that the text is a JSON object before keeping it
            new JsonParser().parse(datas).getAsJsonObject();
        } catch (Exception e) {
            Logger.e("config %s is not readable: %s", datasCode, e.getMessage());
            return;
        }
        preferences().edit()
                .putString(datasCode, datas)
                .putLong(UPDATE_TIME, System.currentTimeMillis())
                .apply();
        // Runs after the edit, and apply updates the in-memory preferences at once, so a read()
        // that follows already sees the new part.
        DfthConfig.reset();
    }

    static DfthConfig read() {
        Gson gson = new Gson();
        JsonObject config = gson.toJsonTree(new DfthConfig()).getAsJsonObject();
        if (SdkApp.getContext() != null) {
            for (String code : new String[]{"ecgConfig", "deviceConfig"}) {
                String saved = preferences().getString(code, null);
                // A saved part whose name is not a member of the default tree is skipped and never
                // reaches the result.
                if (saved == null || !config.has(code)) continue;
                try {
                    merge(config.getAsJsonObject(code), new JsonParser().parse(saved).getAsJsonObject());
                } catch (Exception e) {
                    // A part that fails to parse is logged and skipped, and that member keeps its
                    // defaults.
                    Logger.e("config %s is not readable: %s", code, e.getMessage());
                }
            }
        }
        return gson.fromJson(config, DfthConfig.class);
    }

    /**
     * Objects present on both sides are merged key by key; anything else, arrays included,
     * replaces the target value whole. Example: target {"a":{"x":1,"y":2}} with source
     * {"a":{"x":5}} becomes {"a":{"x":5,"y":2}}.
     */
    private static void merge(JsonObject target, JsonObject source) {
        for (java.util.Map.Entry<String, JsonElement> entry : source.entrySet()) {
            JsonElement current = target.get(entry.getKey());
            if (current != null && current.isJsonObject() && entry.getValue().isJsonObject()) {
                merge(current.getAsJsonObject(), entry.getValue().getAsJsonObject());
            } else {
                target.add(entry.getKey(), entry.getValue());
            }
        }
    }
}
