/*
 * Stores and reads media resource records, keeping each record's JSON text keyed by its unique
 * resId. Every method fetches the shared database from AppDatabaseHelper.getDBInstance with the
 * application context, so this singleton holds no state and the context given to the constructor
 * is not kept. Writes go through insertRes, which updates the row when the resId is present and
 * inserts one otherwise; setData wraps one or many such writes in a single transaction. Readers
 * turn the stored JSON back into audio or video objects with GsonUtils and return null when no row
 * or no valid JSON is found.
 */
package cn.quateza.patient.sport.utils.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.quateza.patient.sport.entity.res.MediaResDomain;
import cn.quateza.patient.sport.entity.res.ResAudioDomain;
import cn.quateza.patient.sport.entity.res.ResVideoDomain;

import com.torsavel.android.commonlibrary.base.BaseApplication;
import com.torsavel.android.utilslibrary.GsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaResDBDAO {
    private static final String TAG = "MediaResDBDAO";

    private static MediaResDBDAO instance;

    public MediaResDBDAO(Context context) {
    }

    public static synchronized MediaResDBDAO getInstance(Context context) {
        if (instance == null) {
            instance = new MediaResDBDAO(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A null domain returns -1 without touching the database.
     */
    public long insertRes(MediaResDomain domain){
        if (domain == null){
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("resId", domain.id);
        values.put("resType", domain.resType);
        values.put("businessType", domain.businessType);
        values.put("json_str", domain.json);
        values.put("extInfo", domain.extInfo);
        values.put("lastModifiedTime",domain.lastModifiedTime);

        // Check-then-write keeps resId unique: insert returns the new row id, or -1 if SQLite
        // rejects the row, while update returns the number of rows changed.
        if (!isExistRes(domain.id)){
            return AppDatabaseHelper.getDBInstance(BaseApplication.getAppContext()).insert(AppDatabaseHelper.MEDIA_RES_TABLE_NAME, null, values);

        }
        return AppDatabaseHelper.getDBInstance(BaseApplication.getAppContext()).update(AppDatabaseHelper.MEDIA_RES_TABLE_NAME, values,"resId = ?", new String[]{domain.id});
    }

    public ResAudioDomain getAudioRes(String resId){
        // Only the first matching row is read, and only if its resType is "audio"; a video
        // resource with this id gives null.
        Cursor cursor = AppDatabaseHelper.getDBInstance(BaseApplication.getAppContext()).query(AppDatabaseHelper.MEDIA_RES_TABLE_NAME, new String[]{"resId", "json_str"}, "resId = ? and resType = ?", new String[]{resId,"audio"}, null, null, null);
        ResAudioDomain json = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Column 1 is json_str, following the projection above.
                String str = cursor.getString(1);
                if (str != null){
                    try {
                        // A parse failure is swallowed and leaves json null, so callers cannot
                        // tell bad JSON from a missing row.
                        json = GsonUtils.toDomain(str,ResAudioDomain.class);
                    } catch (Exception e) {
                    }
                }
            }
            cursor.close();
        }
        return json;
    }

    public ResVideoDomain getVideoRes(String resId){
        // Same lookup as getAudioRes, but the row must have resType "video".
        Cursor cursor = AppDatabaseHelper.getDBInstance(BaseApplication.getAppContext()).query(AppDatabaseHelper.MEDIA_RES_TABLE_NAME, new String[]{"resId", "json_str"}, "resId = ? and resType = ?", new String[]{resId,"video"}, null, null, null);
        ResVideoDomain json = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String str = cursor.getString(1);
                if (str != null){
                    try {
                        json = GsonUtils.toDomain(str,ResVideoDomain.class);
                    } catch (Exception e) {
                    }
                }
            }
            cursor.close();
        }
        return json;
    }

    public ResAudioDomain getAudioResWithBussinessType(String bussinessType) {
        // There is no resType filter here: the first row with this businessType is parsed as audio
        // whatever its type, and the query sets no order.
        Cursor cursor = AppDatabaseHelper.getDBInstance(BaseApplication.getAppContext()).query(AppDatabaseHelper.MEDIA_RES_TABLE_NAME, new String[]{"resId", "json_str"}, "businessType = ?", new String[]{bussinessType}, null, null, null);
        ResAudioDomain json = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String str = cursor.getString(1);
                if (str != null){
                    try {
                        json = GsonUtils.toDomain(str,ResAudioDomain.class);
                    } catch (Exception e) {
                    }
                }
            }
            cursor.close();
        }
        return json;
    }

    public Map<String,MediaResDomain> getMediaMap() {
        Map<String,MediaResDomain> map = new HashMap<>();
        // Reads every row; the map key is resId, and each value has only json and lastModifiedTime
        // filled in by this method.
        Cursor cursor = AppDatabaseHelper.getDBInstance(BaseApplication.getAppContext()).query(AppDatabaseHelper.MEDIA_RES_TABLE_NAME, new String[]{"resId", "json_str","lastModifiedTime"}, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MediaResDomain domain = new MediaResDomain();
                domain.json = cursor.getString(1);
                domain.lastModifiedTime = cursor.getLong(2);
                map.put( cursor.getString(0),domain);
            }
            cursor.close();
        }
        return map;
    }




    public long setData(MediaResDomain domain){
        if (domain == null) {
            return -1;
        }
        long count = 0;
        // Running inside a transaction makes insertRes's existence check and write commit
        // together; if insertRes throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the write back.
        AppDatabaseHelper.getDBInstance(BaseApplication.getAppContext()).beginTransaction();
        try {
            count += insertRes(domain);
            AppDatabaseHelper.getDBInstance(BaseApplication.getAppContext()).setTransactionSuccessful();
        } finally {
            AppDatabaseHelper.getDBInstance(BaseApplication.getAppContext()).endTransaction();
        }
        return count;
    }

    /**
     * A null list returns -1; an empty list commits nothing and returns 0.
     */
    public long setData(List<MediaResDomain> list) {
        if (list == null) {
            return -1;
        }
        long count = 0;
        AppDatabaseHelper.getDBInstance(BaseApplication.getAppContext()).beginTransaction();
        try {
            for (MediaResDomain domain : list) {
                // Each result of insertRes is added as it comes: a row id after an insert, a
                // changed-row count after an update, or -1 for a null element.
                count += insertRes(domain);
            }
            // Success is marked only after the loop, so one exception rolls back every write in
            // the batch.
            AppDatabaseHelper.getDBInstance(BaseApplication.getAppContext()).setTransactionSuccessful();
        } finally {
            AppDatabaseHelper.getDBInstance(BaseApplication.getAppContext()).endTransaction();
        }
        return count;
    }

    public boolean isExistRes(String resId) {
        String oid = null;
        Cursor cursor = AppDatabaseHelper.getDBInstance(BaseApplication.getAppContext()).query(AppDatabaseHelper.MEDIA_RES_TABLE_NAME, new String[]{"resId"}, "resId = ?", new String[]{resId}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                oid = cursor.getString(0);
            }
            cursor.close();
        }
        // Only whether a row was found matters; the value read is just the stored resId.
        return oid != null;
    }

    public long delRes(String id) {
        // Returns the number of rows deleted, 0 when no row has this resId.
        return AppDatabaseHelper.getDBInstance(BaseApplication.getAppContext()).delete(AppDatabaseHelper.MEDIA_RES_TABLE_NAME, "resId=?" ,new String[]{id});
    }

}
