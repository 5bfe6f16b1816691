/*
 * Base SQLiteOpenHelper that forwards the framework's onCreate and onUpgrade callbacks to
 * _onCreate and _onUpgrade, so each subclass supplies only its own table creation and migration
 * steps.
 */
package cn.quateza.patient.sport.utils.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 基础SQLHelper，各个module继承自己的
 */
public abstract class DatabaseHelper extends SQLiteOpenHelper {
	
	public DatabaseHelper(Context context, String name, int version) {
		// No cursor factory is given, so queries return the default SQLite cursors.
		super(context, name, null, version);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		_onCreate(db);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {	
		_onUpgrade(db, oldVersion, newVersion);
	}
	
	/**
	 * 交替onCreate,实现不同的创建表的操作
	 * @param db
	 */
	public abstract void _onCreate(SQLiteDatabase db);
	
	/**
	 * 交替onUpdate,实现不同的更新表的操作
	 * @param db,oldVersion,newVersion
	 */
	public abstract void _onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion);

}
