/*
 * Stores and reads JSON payloads in one table through AppDatabaseHelper.getDBInstance, using two
 * key schemes. The first setData, hasData, getViewData and getProcessData work on userId, mainId,
 * stageId, viewId and dataType. The BaseDataDomain overloads and getData work on mainId and
 * dataType alone. Each write first checks whether a matching row exists, then updates that row or
 * inserts a new one. Every read and write except the deletes uses the context held in a static
 * field, so an instance must be built (usually through getInstance) before they are called.
 */
package cn.quateza.patient.sport.utils.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import cn.quateza.patient.sport.entity.AssessmentDataDetailDomain;
import cn.quateza.patient.sport.entity.BaseDataDomain;

import com.torsavel.android.commonlibrary.base.BaseApplication;

import java.util.List;

/**
 * Data Access Objects
 */
public class SensorDataDBDAO {


    /**
     * Shared by every instance and replaced on each construction; all queries except the two
     * deletes pass it to getDBInstance.
     */
    private static Context context;
    private static SensorDataDBDAO instance;
    
    /**
     * Public, so callers can bypass getInstance; each new instance still overwrites the static
     * context seen by all instances.
     */
    public SensorDataDBDAO(Context context){
    	SensorDataDBDAO.context = context.getApplicationContext();
    }
    
    /**
     * Creates the instance on first call only; the context argument of later calls is ignored.
     */
    public static synchronized SensorDataDBDAO getInstance(Context context){
    	if(instance == null){
    		instance = new SensorDataDBDAO(context.getApplicationContext());
    	}
    	return instance;
    }
    
    /**
     * Upsert keyed on all five columns; returns -1 for a null domain, otherwise whatever the
     * update or insert call returns.
     */
    public long setData(String userId, AssessmentDataDetailDomain domain){
    	if(domain == null){
    		return -1;
    	}
    	
    	 // Null ids are written back into the caller's domain as "" so the stored row and the
    	 // hasData lookup use the same value; e.g. a null stageId is saved as "" and later found
    	 // by hasData(..., null, ...).
    	 if(domain.mainId==null){
    		 domain.mainId = "";
    	}
    	if(domain.stageId==null){
   		 domain.stageId = "";
    	}
    	if(domain.viewId==null){
    		domain.viewId = "";
    	}
    	 ContentValues values = new ContentValues();
         values.put("userId", userId);
         values.put("mainId", domain.mainId);
         values.put("stageId", domain.stageId);
         values.put("viewId", domain.viewId);
         // dataType and questionnaireId are not normalised, and data_json needs a non-null
         // dataValue.
         values.put("dataType", domain.dataType);
         values.put("questionnaireId", domain.questionnaireId);
         values.put("data_json", domain.dataValue.toString());

       
        
        
        // The update uses the same five-column clause as hasData, so it changes exactly the rows
        // that check found.
        if(hasData(userId,domain.mainId,domain.stageId,domain.viewId,domain.dataType)){//存在数据就更新
        	return AppDatabaseHelper.getDBInstance(context).update(AppDatabaseHelper.DATA_TABLE,
        			values, "userId=? and mainId=? and stageId=? and viewId=? and dataType=?"
        			, new String[]{userId,domain.mainId,domain.stageId,domain.viewId,domain.dataType});
        }else{//不存在就插入
        	return AppDatabaseHelper.getDBInstance(context).insert(AppDatabaseHelper.DATA_TABLE, null, values);
        }
    }
    
    
    /**
     * True only when a row matches all five keys; null ids are matched as empty strings, as
     * setData stores them.
     */
    public boolean hasData(String userId, String mainId, String stageId, String viewId, String dataType){
    	 if(mainId==null){
    		mainId = "";
    	 }
    	 if(stageId==null){
    		 stageId = "";
 	    }
    	 if(viewId==null){
    		viewId = "";
    	 }
    	 boolean hasData = false;
    	 
    	 Cursor cursor = AppDatabaseHelper.getDBInstance(context).query(AppDatabaseHelper.DATA_TABLE,
 				new String[]{"mainId"},
 				"userId=? and mainId=? and stageId=? and viewId=? and dataType=?"
 						, new String[]{userId,mainId, stageId, viewId, dataType}, null, null, null);
 		 // Only the first returned row is inspected, and its mainId must equal the requested one
 		 // (already implied by the WHERE clause).
 		 boolean containMainId = false;
 		 if (cursor != null) {
 	           if (cursor.moveToFirst()) {
 				String column =  cursor.getString(0);
 				if(mainId.equals(column)){
 	        		containMainId = true;
 	        	}
 	            }
 	           // The cursor is closed whether or not a row was found.
 	           cursor.close();
 	        }
 		 
 		 if(containMainId){
	 		 hasData = true;
	 	 }
    	 return hasData;
    }
    
    /**
     * Returns data_json from the first row matching all five keys, or null when there is none;
     * null ids are matched as "" just as setData stores them.
     */
    public String getViewData(String userId, String mainId, String stageId, String viewId, String dataType){
    	
    	String data = null;
    	
        if(mainId==null){
   		 mainId = "";
        }
       if(stageId==null){
      		stageId = "";
       }
       if(viewId==null){
      		viewId = "";
       }
    
    		 Cursor cursor = AppDatabaseHelper.getDBInstance(context).query(AppDatabaseHelper.DATA_TABLE,
    				new String[]{"data_json"},
    				"userId=? and mainId=? and stageId=? and viewId=? and dataType=?"
    						, new String[]{userId,mainId, stageId, viewId, dataType}, null, null, null);
    		 if (cursor != null) {
              if (cursor.moveToFirst()) {
				data =  cursor.getString(0);
	            }
	           cursor.close();
	        }
    	 
    	return data;
    }
    /**
     * Filters on userId, mainId and dataType only, so a row with any stageId and viewId can match;
     * the first row's data_json is returned, or null.
     */
    public String getProcessData(String userId,String mainId, String dataType) {
        String dataJson = null;

        if (mainId == null) {
            mainId = "";
        }

        Cursor cursor = AppDatabaseHelper.getDBInstance(context)
                .query(AppDatabaseHelper.DATA_TABLE,
                        new String[]{"data_json"},
                        "userId=? and mainId=? and dataType=? "
                        , new String[]{userId,mainId, dataType}, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                dataJson = cursor.getString(0);
            }
            cursor.close();
        }
        return dataJson;
    }
    public static final String DATA_HEARTRATE = "heartRate";
    public static final String DATA_OPERATION_INFO = "operation_info";
    public static final String DATA_GPS = "gps";
    public static final String DATA_SPORT_DISTANCE = "sport_distance";
    public static final String DATA_CALORIE = "calorie";
    public static final String DATA_AUTOMATIC_TIMING = "automaticTiming";
    public static final String DATA_EFFECTTIME = "effectTime";
    public static final String DATA_TOTALTIME = "totalTime";
    public static final String DATA_QUESTIONNAIRE = "questionnaire";
    public static final String DATA_START_TIME = "startTime";
    /**
     * Value getData returns when no row exists; setData(BaseDataDomain) uses it to choose between
     * inserting and updating.
     */
    public static final String NO_VALUE = "noValue";

    /**
     * Upsert keyed on sportId (stored as mainId) and type; userId and beginTime are stored but are
     * not part of the key.
     */
    public long setData(BaseDataDomain data) {
        if (data == null) {
            return -1;
        }

        ContentValues values = new ContentValues();
        values.put("dataType", data.type);
        values.put("userId", data.userId);
        values.put("data_json", data.value);
        values.put("beginTime", data.beginTime);
        values.put("mainId", data.sportId);


        // E.g. sportId "s1", type 3: getData queries mainId='s1' and dataType='3'; with no row it
        // inserts, otherwise every row with that mainId and dataType is updated, whatever its
        // userId.
        if (NO_VALUE.equals(getData(data.sportId, data.type))) {
            return AppDatabaseHelper.getDBInstance(context)
                    .insert(AppDatabaseHelper.DATA_TABLE, null, values);
        } else {
            return AppDatabaseHelper.getDBInstance(context)
                    .update(AppDatabaseHelper.DATA_TABLE, values,
                            "mainId = ? and dataType=?",
                            new String[]{data.sportId, data.type + ""});
        }
    }


    /**
     * 批量插入数据
     */
    public long setData(List<BaseDataDomain> list) {
        if (list == null) {
            return -1;
        }

        // Holds the running sum; e.g. two inserts returning 5 and 6 yield 11.
        long[] code ={0};
        AppDatabaseHelper.getDBInstance(context).beginTransaction();
        try {
            for (BaseDataDomain data:list
                 ) {
                code[0] = code[0]+setData(data);
            }
            // Reached only if the loop finishes; an exception skips it, and endTransaction still
            // runs in the finally block.
            AppDatabaseHelper.getDBInstance(context).setTransactionSuccessful();

        } finally {
            AppDatabaseHelper.getDBInstance(context).endTransaction();
        }
        return code[0];
    }

    /**
     * Returns the first data_json for mainId and dataType across all users, or NO_VALUE when no
     * row matches or the cursor is null.
     */
    public String getData(String mainId, int dataType) {
        String dataJson = NO_VALUE;

        Cursor cursor = AppDatabaseHelper.getDBInstance(context)
                .query(AppDatabaseHelper.DATA_TABLE,
                        new String[]{"data_json"},
                        "mainId = ? and dataType=?"
                        , new String[]{mainId ,dataType+""}, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                dataJson = cursor.getString(0);
            }
            cursor.close();
        }
        return dataJson;
    }

    /**
     * Removes every row of the table; uses BaseApplication's application context rather than the
     * stored one.
     */
    public void deleteSensorData() {
        AppDatabaseHelper.getDBInstance(BaseApplication.getAppContext()).delete(AppDatabaseHelper.DATA_TABLE, null, null);
    }

    /**
     * Removes rows for one mainId across all users and data types.
     */
    public void deleteSensorData(String mainId) {
        AppDatabaseHelper.getDBInstance(BaseApplication.getAppContext()).delete(AppDatabaseHelper.DATA_TABLE, "mainId =?", new String[]{mainId});
    }

}
