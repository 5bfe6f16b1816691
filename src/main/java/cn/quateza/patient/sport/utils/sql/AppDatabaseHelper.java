/*
 * Defines the app's SQLite schema at version 4 and hands out one shared writable database.
 * getInstance lazily builds a single helper around the application context, and getDBInstance
 * opens its writable database once and caches it in the static dbInstance, which init can fill
 * early; MediaResDBDAO goes through getDBInstance for every query. New databases get all five
 * tables from _onCreate, while databases at older versions are patched in place by upgradeVersion.
 */
package cn.quateza.patient.sport.utils.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class AppDatabaseHelper extends DatabaseHelper {

	public static  final String DATABASE_NAME = "mets.db";
	/**
	 * Raising this number makes SQLiteOpenHelper pass the stored version to _onUpgrade on the next
	 * open.
	 */
	private static final int DATABASE_VERSION = 4;

	/**
	 * The CREATE strings below are built from these names when the class initialises, so
	 * reassigning a name later changes the queries that use it but not the schema that gets
	 * created.
	 */
	public static String ACCOUNT_TABLE_NAME = "account_table";
	public static String PUBLIC_ACTION_TABLE_NAME = "public_action_table";
	public static String USER_TABLE_NAME = "user_table";
	public static String DATA_TABLE = "sensordata";

	public static String MEDIA_RES_TABLE_NAME = "media_res_table";//媒体资源

	private static AppDatabaseHelper singleton;

	private AppDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, DATABASE_VERSION);// 创建数据库
	}

	/**
	 * The helper is built on the application context so the singleton does not keep an activity
	 * alive; synchronized stops two threads from building two helpers.
	 */
	public static synchronized DatabaseHelper getInstance(Context context) {
		if (singleton == null) {
			singleton = new AppDatabaseHelper(context
					.getApplicationContext());
		}
		return singleton;
	}

	protected static SQLiteDatabase dbInstance = null;

	public static void init(Context context){
		if (dbInstance == null){
			dbInstance =  getDBInstance(context);
		}
	}

	public static SQLiteDatabase getDBInstance(Context context) {
		if (dbInstance == null){
			// Opening the writable database is what runs _onCreate or _onUpgrade on first use.
			dbInstance = getInstance(context).getWritableDatabase();
		}
		return dbInstance;
	}


	private static final String CREATE_ACCOUNT_TABLE = "create table " + ACCOUNT_TABLE_NAME
			+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "token text, "
			+ "userId text,"
			+ "isLogin integer)";//是否已经登录

	/**
	 * rel is NOT NULL UNIQUE, so inserting a rel that is already stored is rejected by the
	 * constraint.
	 */
	public static final String CREATE_PUBLIC_ACTION_TABLE = "create table " + PUBLIC_ACTION_TABLE_NAME
			+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "rel text NOT NULL UNIQUE,"
			+ "href text, "//接口URL
			+ "_text text,"                                       //action对应文本
			+ "method text,"                                     //请求方式
			+ "params text )"                                     //请求参数
			;

	private static final String CREATE_USER_TABLE = "create table " + USER_TABLE_NAME
			+ " (_id text PRIMARY KEY, "
			+ "userId text, "
			+ "json_str text, "
			+ "extInfo text "
			+ ")";

	/**
	 * resId is unique; MediaResDBDAO.insertRes checks for an existing resId and updates that row
	 * instead of inserting a second one.
	 */
	private static final String CREATE_MEDIA_RES_TABLE = "create table " + MEDIA_RES_TABLE_NAME
			+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "resId text NOT NULL UNIQUE, "
			+ "resType text, "
			+ "businessType text, "
			+ "lastModifiedTime integer, "
			+ "json_str text, "
			+ "extInfo text "
			+ ")";

   private static final String CREATE_DATA_TABLE = "create table " + DATA_TABLE
		   + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
		   + "userId text, "//用户ID
		   + "mainId text, "//工作台ID
		   + "stageId text, "//阶段id
		   + "viewId text, "//视图ID
		   + "dataType text, "//数据类型（用于数据类型区别）
		   + "beginTime integer, "//开始时间
		   + "questionnaireId text, "//问卷ID
		   + "data_json text"//内容
		   + ")";

	@Override
	public void _onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_ACCOUNT_TABLE);
		// Seeds exactly one account row with only token set; its other columns start as NULL.
		db.execSQL("INSERT INTO " + ACCOUNT_TABLE_NAME + " (token) " + " VALUES ('');");
		db.execSQL(CREATE_PUBLIC_ACTION_TABLE);
		db.execSQL(CREATE_USER_TABLE);
		db.execSQL(CREATE_DATA_TABLE);
		db.execSQL(CREATE_MEDIA_RES_TABLE);

	}

	@Override
	public void _onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		upgradeVersion(db, oldVersion, newVersion);
	}


	private void upgradeVersion(SQLiteDatabase db, int oldVersion,
								int newVersion) {
		// Only the exact old version has a case, and each case ends with break, so later steps are
		// not chained; each case carries every step its version needs to reach the current schema.
		if (newVersion >= oldVersion) {
			switch (oldVersion) {
				case 2:
					// From version 2: adds extInfo and lastModifiedTime, then creates the data
					// table.
					db.execSQL("ALTER TABLE " + USER_TABLE_NAME + " ADD  extInfo text;");
					db.execSQL("ALTER TABLE " + MEDIA_RES_TABLE_NAME + " ADD  lastModifiedTime integer;");
					db.execSQL(CREATE_DATA_TABLE);
					break;
				case 3:
					// From version 3 the data table is dropped and recreated from
					// CREATE_DATA_TABLE, so its stored rows are lost.
					dropTable(db,DATA_TABLE);
					db.execSQL("ALTER TABLE " + MEDIA_RES_TABLE_NAME + " ADD  lastModifiedTime integer;");
					db.execSQL(CREATE_DATA_TABLE);
					break;
				// Any other stored version, such as 1, gets no schema change here.
				default:
					break;
			}
		}
	}


	private void dropTable(SQLiteDatabase db,String tbName) {
		// Without IF EXISTS this statement fails with an SQL error when the table does not exist.
		String sqlString = "DROP TABLE " + tbName;
		db.execSQL(sqlString);
	}

}
