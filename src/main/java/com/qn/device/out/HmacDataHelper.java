/*
 * Static helpers that turn an hmac string into device and resistance objects. Every parser goes
 * through unpack, so a failed unpack, or a JSON field that is missing or of the wrong type,
 * reaches the caller as a JSONException.
 */
package com.qn.device.out;

import android.util.Pair;

import com.dravanex.scale.model.EightResistanceData;
import com.yl.pack.YLPacker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the packed measurement ("hmac") a scale hands out for later recalculation. The content
 * is packed by YLPacker; a payload it can't unpack fails with a JSONException.
 */
public class HmacDataHelper {
    private static JSONObject unpack(String hmac) throws JSONException {
        String content = YLPacker.unpack(hmac);
        // A null from YLPacker is turned into a JSONException, so callers handle one exception
        // type for every kind of bad input.
        if (content == null) {
            throw new JSONException("hmac can't be unpacked");
        }
        return new JSONObject(content);
    }

    public static QNBleDevice parseDevice(String hmac) throws JSONException {
        JSONObject object = unpack(hmac);
        // model_id is required and throws when absent; mac is optional and becomes an empty string
        // when missing.
        return new QNBleDevice().init(object.getString("model_id"), object.optString("mac"));
    }

    /**
     * Method 1 for a weight-only scale, otherwise the device's algorithm (2 when it has none).
     */
    public static int getMeasureMethod(QNUser user, QNBleDevice device) {
        if (device.getType() == 1) {
            return 1;
        }
        return device.getDefaultAlgorithm() > 0 ? device.getDefaultAlgorithm() : 2;
    }

    /**
     * The eight-electrode readings of the current and, when given, the last hmac. Without a last
     * hmac the second reading is empty (weight 0).
     */
    public static Pair<EightResistanceData, EightResistanceData> parseEightResistances(String curHmac, String lastHmac) throws JSONException {
        EightResistanceData first = readEight(unpack(curHmac));
        // Null and empty are both treated as no last hmac, so in that case only curHmac has to
        // unpack.
        EightResistanceData second = lastHmac == null || lastHmac.isEmpty()
                ? new EightResistanceData(0, new int[10], 0) : readEight(unpack(lastHmac));
        return new Pair<>(first, second);
    }

    private static EightResistanceData readEight(JSONObject object) throws JSONException {
        JSONArray array = object.getJSONArray("resistances");
        int[] resistances = new int[10];
        for (int i = 0; i < resistances.length; i++) {
            // getInt throws when the array holds fewer than ten entries; entries past the tenth
            // are ignored.
            resistances[i] = array.getInt(i);
        }
        // weight is required and throws when absent; measure_time falls back to 0 when missing.
        return new EightResistanceData(object.getDouble("weight"), resistances, object.optLong("measure_time"));
    }
}
