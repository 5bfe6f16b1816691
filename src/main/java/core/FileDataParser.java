/*
 * Maps the keys of the auth file's JSON object onto a FileData, turning the models array into a
 * list of ModelsBean.
 */
package core;

import android.text.TextUtils;

import com.qn.device.bean.FileData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the plain JSON content of an unpacked auth file. Returns null when there is no content
 * or it is not the expected JSON.
 */
public class FileDataParser {
    public static FileData parse(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(content);
            FileData data = new FileData();
            // app_id is required: getString throws when it is missing, and the catch turns that
            // into a null result. The other top-level keys are optional and default to an empty
            // string or 0.
            data.setAppId(object.getString("app_id"));
            data.setPackageNameArray(object.optString("package_name_array"));
            data.setServerType(object.optInt("server_type"));
            data.setUpdateTimeStamp(object.optLong("update_time_stamp"));
            data.setFmf(object.optInt("fmf"));
            // Only the value 1 turns these flags on; a missing key or any other number gives
            // false.
            data.setResEncrypt(object.optInt("res_encrypt") == 1);
            data.setPhysique(object.optInt("physique") == 1);
            List<FileData.ModelsBean> models = new ArrayList<>();
            JSONArray array = object.optJSONArray("models");
            // A missing models array gives an empty list. An item that is not an object, or that
            // lacks internal_model, makes the whole parse return null.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                FileData.ModelsBean bean = new FileData.ModelsBean();
                bean.setInternalModel(item.getString("internal_model"));
                bean.setModel(item.optString("model"));
                models.add(bean);
            }
            data.setModels(models);
            return data;
        } catch (Exception e) {
            return null;
        }
    }
}
