/*
 * Stores company user rows in a COMPANYUSER table and reads and writes LOGIN and PRODUCT rows in a
 * local SQLite file. A caller builds the adapter with a Context, calls open() to put a writable
 * database in the static db field, uses the insert, query, update and delete methods, then calls
 * close(). Because db is static, every adapter instance uses whichever database was opened last,
 * and close() closes it for all of them. Query methods return live cursors that the caller must
 * close.
 */
package com.alvaza.rta;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class LoginDataBaseAdapter {

	/**
	 * The schema gives companyuserId an autoincrementing integer key. Every other column is
	 * declared varchar2, which SQLite gives TEXT affinity because the type name contains "CHAR".
	 */
	static final String DATABASE_CREATE_RTA = "create table " + "COMPANYUSER"
			+ "( " + "companyuserId integer primary key autoincrement, "
			+ "username varchar2 ,password varchar2, "
			+ "Status varchar2, CompanyBSE varchar2,"
			+ "CompanyLoginID varchar2, CompanyLoginType varchar2,"
			+ "CompanyDatabase_Name varchar2, CompanyCompanyCode varchar2, "
			+ "CompanyAccountNo varchar2,CompanyCompanyName varchar2, "
			+                             "CompanyRoles varchar2, CompanyNSE varchar2); " ;

	   static final int DATABASE_VERSION = 1;
	static final String DATABASE_NAME = "RTA1.db";
	public static final int NAME_COLUMN = 1;

	// Variable to hold the database instance
	public static SQLiteDatabase db;
	// Context of the application using the database.
	private final Context context;
	// Database open/upgrade helper
	private DataBaseHelper dbHelper;

	/**
	 * Only builds the helper; no database file is opened or created until open() runs.
	 */
	public LoginDataBaseAdapter(Context _context) {
		context = _context;
		dbHelper = new DataBaseHelper(context, DATABASE_NAME, null,
				DATABASE_VERSION);
	}

	public LoginDataBaseAdapter open() throws SQLException {
		// Opens or creates RTA1.db through the helper and replaces the shared static handle.
		db = dbHelper.getWritableDatabase();
		// Returns this so a caller can chain the call, e.g. new LoginDataBaseAdapter(ctx).open().
		return this;
	}

	public void close() {
		// Closes the shared handle, so other instances that still hold references can no longer
		// use it.
		db.close();
	}

	public SQLiteDatabase getDatabaseInstance() {
		return db;
	}

	// Insert COMPANYUSER details
	public void insertCompanyUserEntry(String username, String password,
			String Status, String CompanyBSE, String CompanyLoginID,
			String CompanyLoginType, String CompanyDatabase_Name,
			String CompanyCompanyCode, String CompanyAccountNo,
			String CompanyCompanyName, String CompanyRoles, String CompanyNSE) {

		// Column keys must match the schema names. Each argument is stored as text, and null
		// values go in as SQL NULL.
		ContentValues newValues = new ContentValues();
		newValues.put("username", username);
		newValues.put("password", password);
		newValues.put("Status", Status);
		newValues.put("CompanyBSE", CompanyBSE);
		newValues.put("CompanyLoginID", CompanyLoginID);
		newValues.put("CompanyLoginType", CompanyLoginType);
		newValues.put("CompanyDatabase_Name", CompanyDatabase_Name);
		newValues.put("CompanyCompanyCode", CompanyCompanyCode);
		newValues.put("CompanyAccountNo", CompanyAccountNo);
		newValues.put("CompanyCompanyName", CompanyCompanyName);
		newValues.put("CompanyRoles", CompanyRoles);
		newValues.put("CompanyNSE", CompanyNSE);
		
		
		db.insert("COMPANYUSER", null, newValues);
		// Insert the row into your table
	}

	/**
	 * Selects every COMPANYUSER row with no filter. When at least one row exists, the cursor is
	 * already on the first row. On an empty table it stays before the first row.
	 */
	public Cursor getCompanyUserEntry() {
		Cursor cursor = db.query("COMPANYUSER", null, null, null, null,
				null, null);
		if (cursor.getCount() >= 1) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	// Remove all company user entries from db
	public void DeleteCompanyUserEntry(String CompanyLoginIDparam) {

		// Passing null as the where clause makes SQLite delete every row in the table.
		db.delete("COMPANYUSER", null, null);
	}

	public void updateStatusEntry(String CompanyLoginIDparam, String StatusParam) {
		ContentValues updatedValues = new ContentValues();

		updatedValues.put("Status", StatusParam);

		// The ? placeholder binds CompanyLoginIDparam as a value. Every matching row gets the new
		// Status, and no rows change if nothing matches.
		String where = "CompanyLoginID = ?";
		db.update("COMPANYUSER", updatedValues, where,
				new String[] { CompanyLoginIDparam });
	}

	/*******************************************************************************/
	// Insert Login details
	public void insertEntry(String businessName, String password, String lOgo,
			String email, String address, String city, String contact,
			String isActive) {

		ContentValues newValues = new ContentValues();
		newValues.put("BusinessName", businessName);
		newValues.put("password", password);
		newValues.put("logo", lOgo);
		newValues.put("Email", email);
		newValues.put("Address", address);
		newValues.put("City", city);
		newValues.put("Contact", contact);
		newValues.put("isactive", isActive);
		db.insert("LOGIN", null, newValues);
		// Insert the row into your table

	}

	// Insert Product
	public void insertProductEntry(String BusinessId, String productName,
			String productPrice, String manufacturingDate, String expiryDate,
			String description) {

		ContentValues newPValues = new ContentValues();
		newPValues.put("BusinessId", BusinessId);
		newPValues.put("ProductName", productName);
		newPValues.put("ProductPrice", productPrice);
		newPValues.put("ManufacturingDate", manufacturingDate);
		newPValues.put("ExpiryDate", expiryDate);
		newPValues.put("Description", description);
		db.insert("PRODUCT", null, newPValues);
		// Insert the row into your table

	}

	// Delete an Login entry
	public int deleteEntry(String businessId) {
		String where = "BusinessId=?";
		// Returns how many rows matched, e.g. 0 when no LOGIN row has that BusinessId.
		int numberOFEntriesDeleted = db.delete("LOGIN", where,
				new String[] { businessId });
		return numberOFEntriesDeleted;
	}

	// Retrieve Login Entry
	public String getSingleEntry(String businessName) {

		// Matches BusinessName exactly through a bound argument.
		Cursor cursor = db.query("LOGIN", null, " BusinessName=?",
				new String[] { businessName }, null, null, null);
		// An empty result returns the literal "NOT EXIST", so callers must tell that text apart
		// from a real password.
		if (cursor.getCount() < 1) // UserName Not Exist
		{
			cursor.close();
			return "NOT EXIST";
		}
		// If several rows share the name, only the first row's password is returned.
		cursor.moveToFirst();
		String password = cursor.getString(cursor.getColumnIndex("password"));
		// Closed on both paths because the result is copied into a String before returning.
		cursor.close();
		return password;
	}

	// Update Login Entry
	public void updateEntry(String businessName, String lOgo, String email,
			String address, String city, String contact, String isActive,
			String businessId) {

		ContentValues updatedValues = new ContentValues();
		updatedValues.put("BusinessName", businessName);
		updatedValues.put("logo", lOgo);
		updatedValues.put("Email", email);
		updatedValues.put("Address", address);
		updatedValues.put("City", city);
		updatedValues.put("Contact", contact);
		updatedValues.put("isactive", isActive);

		// SQLite matches column names case-insensitively, so businessId addresses the BusinessId
		// column written by insertEntry.
		String where = "businessId = ?";
		db.update("LOGIN", updatedValues, where, new String[] { businessId });
	}

	/**
	 * Unlike getSingleEntry, this returns the open cursor with every column. It is positioned on
	 * the first match if any, and the caller must close it.
	 */
	public Cursor getEntry(String businessName) {
		Cursor cursor = db.query("LOGIN", null, " BusinessName=?",
				new String[] { businessName }, null, null, null);
		if (cursor.getCount() >= 1) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	public Cursor getProductEntry(String businessId) {
		Cursor cursor = db.query("PRODUCT", null, "businessId=?",
				new String[] { businessId }, null, null, null);
		if (cursor.getCount() >= 1) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	// get product entry by name
	public Cursor getProductEntryByName(String product) {
		// Same pattern as getProductEntry but keyed on productName. An empty cursor is returned
		// unpositioned when nothing matches.
		Cursor cursor = db.query("PRODUCT", null, "productName=?",
				new String[] { product }, null, null, null);
		if (cursor.getCount() >= 1) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	// Update product Entry
	public void updateProductEntry(String productName, String productPrice,
			String manufacturingDate, String expiryDate, String description,
			String productId) {

		// Lower-case keys such as productPrice reach the same columns as insertProductEntry's
		// ProductPrice because SQLite ignores case in column names.
		ContentValues updatedPValues = new ContentValues();
		updatedPValues.put("productName", productName);
		updatedPValues.put("productPrice", productPrice);
		updatedPValues.put("manufacturingDate", manufacturingDate);
		updatedPValues.put("expiryDate", expiryDate);
		updatedPValues.put("description", description);
		String where = "productId = ?";
		// Updates every row whose productId equals the bound argument. BusinessId is never changed
		// here.
		db.update("PRODUCT", updatedPValues, where,
				new String[] { productId });
	}

}
