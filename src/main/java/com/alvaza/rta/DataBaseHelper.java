package com.alvaza.rta;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {

	public DataBaseHelper(Context context, String name, CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	// Creates the tables of the app's local database
	@Override
	public void onCreate(SQLiteDatabase _db) {
		_db.execSQL(RTADataBaseAdapter.DATABASE_CREATE_RTA);
		_db.execSQL(RTADataBaseAdapter.DATABASE_CREATE);
		_db.execSQL(RTADataBaseAdapter.DATABASE_CREATEP);
	}

	// There is only version 1 of the database
	@Override
	public void onUpgrade(SQLiteDatabase _db, int _oldVersion, int _newVersion) {
	}
}
