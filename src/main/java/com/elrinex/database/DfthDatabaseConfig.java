/*
 * The setters return this, so a config is built in one chain, as new
 * DfthDatabaseConfig().setDbName(...).setDbVersion(...).
 */
package com.elrinex.database;

/**
 * Name and version of the SDK's database.
 */
public class DfthDatabaseConfig {
    private String mDbName;
    private int mDbVersion;

    public DfthDatabaseConfig setDbName(String dbName) {
        mDbName = dbName;
        return this;
    }

    public DfthDatabaseConfig setDbVersion(int dbVersion) {
        mDbVersion = dbVersion;
        return this;
    }
}
