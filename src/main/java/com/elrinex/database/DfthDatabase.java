/*
 * Starts Sugar ORM for the SDK, then creates each SDK entity table by running the statement that
 * Sugar's SchemaGenerator builds for it. init must run before any SugarRecord use, and terminate
 * shuts Sugar down. Both are synchronized on the class, so they cannot overlap.
 */
package com.elrinex.database;

import android.content.Context;

import com.elrinex.sdk.config.RemoteTransDeviceConfig;
import com.elrinex.sdk.database.OauthInfo;
import com.elrinex.sdk.model.bo.BoResult;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.bp.BpResult;
import com.elrinex.sdk.model.ecg.ECGFileUpload;
import com.elrinex.sdk.model.ecg.ECGRawResult;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.ECGSlice;
import com.elrinex.sdk.model.glu.GluResult;
import com.elrinex.sdk.user.DfthUser;
import com.orm.SchemaGenerator;
import com.orm.SugarContext;
import com.orm.SugarRecord;

/**
 * Opens the SDK's tables on Sugar. The served Sugar takes the file's name and version from the
 * app's manifest (meta-data DATABASE and VERSION), so the config is only kept here; the SDK's
 * tables are made at once, whatever Sugar finds by scanning the app's classes.
 */
public class DfthDatabase {
    /**
     * Each class listed here has its table statement run on every init, apart from whatever
     * Sugar's own class scan does.
     */
    private static final Class<?>[] TABLES = {
            ECGResult.class, ECGRawResult.class, ECGSlice.class, ECGFileUpload.class,
            BpResult.class, BpPlan.class, GluResult.class, BoResult.class,
            DfthUser.class, OauthInfo.class, RemoteTransDeviceConfig.class
    };
    private static DfthDatabaseConfig sConfig;

    public static synchronized void init(Context context, DfthDatabaseConfig config) {
        sConfig = config;
        // SugarContext must be initialised before executeQuery, which runs against the database it
        // opens.
        SugarContext.init(context);
        TableSql sql = new TableSql(context);
        for (Class<?> table : TABLES) {
            SugarRecord.executeQuery(sql.createTableSQL(table));
        }
    }

    public static synchronized void terminate() {
        SugarContext.terminate();
    }

    /**
     * Overriding the protected createTableSQL in this package is what lets init call it. init sits
     * outside SchemaGenerator's package and class hierarchy.
     */
    private static final class TableSql extends SchemaGenerator {
        TableSql(Context context) {
            super(context);
        }

        @Override
        protected String createTableSQL(Class<?> table) {
            return super.createTableSQL(table);
        }
    }
}
