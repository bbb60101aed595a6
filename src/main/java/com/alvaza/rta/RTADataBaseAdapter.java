/*
 * Wraps one SQLite database holding business logins, their products and company users, and offers
 * insert, update, delete and lookup calls over it. The constructor only builds the helper. open()
 * must run before any other call, because every method works through the static db handle that
 * open() sets and close() closes. Since db is static, all adapter instances share whichever
 * database was opened last. Lookup methods hand back live cursors that the caller must close,
 * except getSingleEntry, which closes its own.
 */
package com.alvaza.rta;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class RTADataBaseAdapter
{
	public static final int NAME_COLUMN = 1;
	// SQL Statement to create a new database.
	static final String DATABASE_CREATE = "create table LOGIN"+ "( " +"businessId integer primary key autoincrement,"+ "businessName  varchar2,password varchar2, lOgo varchar2, email varchar2, address varchar2, city varchar2, contact varchar2, isActive varchar2" + "); ";
	/**
	 * businessId links each product to a LOGIN row by value only; the schema declares no foreign
	 * key.
	 */
	static final String DATABASE_CREATEP = "create table PRODUCT"+ "( " +"productId integer primary key autoincrement,"+ " businessId integer ,"+"productName varchar2,productPrice varchar2,manufacturingDate varchar2, expiryDate varchar2, description varchar2" + "); ";

	/**
	 * Every column except the key is text, which matches the twelve String arguments of
	 * insertCompanyUserEntry.
	 */
	static final String DATABASE_CREATE_RTA = "create table COMPANYUSER"+ "( " +"companyuserId integer primary key autoincrement,"+ " username varchar2 ,"+"password varchar2, Status varchar2, CompanyBSE varchar2,CompanyLoginID varchar2, CompanyLoginType varchar2,CompanyDatabase_Name varchar2, CompanyCompanyCode varchar2, CompanyAccountNo varchar2,CompanyCompanyName varchar2, CompanyRoles varchar2, CompanyNSE varchar2" + "); ";
	
	// Variable to hold the database instance
	public static SQLiteDatabase db;
	// Database open/upgrade helper
	private DataBaseHelper dbHelper;	
	private final Context context;	
	/**
	 * Passed to the helper together with DATABASE_NAME in the constructor.
	 */
	static final int DATABASE_VERSION = 1;
	static final String DATABASE_NAME = "RTA1.db";

	public RTADataBaseAdapter(Context _context) 
	{
		context = _context;
		// The database is not obtained here; open() requests it.
		dbHelper = new DataBaseHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	public RTADataBaseAdapter open() throws SQLException 
	{
		// Overwrites the shared static handle, so opening through any instance changes it for
		// every instance. Returning this allows new RTADataBaseAdapter(ctx).open() in one
		// expression.
		db = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() 
	{
		// Closes the shared handle, which also ends access for every other adapter instance that
		// uses it.
		db.close();
	}

	public SQLiteDatabase getDatabaseInstance()
	{
		return db;
	}
	
	public void insertCompanyUserEntry(String username, String password,String Status,String CompanyBSE,String CompanyLoginID,String CompanyLoginType,String CompanyDatabase_Name,String CompanyCompanyCode,String CompanyAccountNo,String CompanyCompanyName,String CompanyRoles,String CompanyNSE)
	{		
		// The twelve values fill every column except companyuserId, which autoincrement assigns.
		ContentValues newValues = new ContentValues();
		// Assign values for each Column.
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

		// Insert the row.
		db.insert("COMPANYUSER", null, newValues);
	}
	
	public Cursor getCompanyUserEntry()
	{
		// Cursor to point to each row
      Cursor cursor= db.query("COMPANYUSER", null, null, null, null, null, null);
      // An empty result is returned unmoved, before the first row. Otherwise the cursor is placed
      // on the first row so callers can read it at once. The caller owns the cursor and must close
      // it.
      if (cursor.getCount()<1){}
        else
        {
            cursor.moveToFirst();
            
         }
      return cursor;
	}
	
	public void insertEntry(String businessName, String  password,String lOgo, String email, String address, String city, String contact, String isActive)
	{		
		// Some key names differ in case from the LOGIN schema, such as BusinessName, logo and
		// Email. SQLite matches column names case-insensitively, so they land in businessName,
		// lOgo and email.
		ContentValues newValues = new ContentValues();
		// Assign values for each Column.
		newValues.put("BusinessName", businessName);
		newValues.put("password", password);
		newValues.put("logo", lOgo);
		newValues.put("Email", email);
		newValues.put("Address", address);
		newValues.put("City", city);
		newValues.put("Contact", contact);
		newValues.put("isactive", isActive);

		// Insert the row.
		db.insert("LOGIN", null, newValues);
	}
	public void insertProductEntry(String BusinessId, String productName, String productPrice,String manufacturingDate, String expiryDate, String description)
	{		
		// BusinessId arrives as text but goes into an integer column; SQLite's integer affinity
		// stores a numeric string such as "7" as the integer 7.
		ContentValues newPValues = new ContentValues();
		// Assign values for each Column.
		newPValues.put("BusinessId", BusinessId);
		newPValues.put("ProductName", productName);
		newPValues.put("ProductPrice", productPrice);
		newPValues.put("ManufacturingDate", manufacturingDate);
		newPValues.put("ExpiryDate", expiryDate);
		newPValues.put("Description", description);
		

		// Insert the row.
		db.insert("PRODUCT", null, newPValues);
	}
	

	public int deleteEntry(String businessId)
	{
		// Matches LOGIN rows by key, so at most one row is removed, and the count returned is 0
		// when the id is absent. Products carrying that businessId are not touched.
		String where="BusinessId=?";
		int numberOFEntriesDeleted= db.delete("LOGIN", where, new String[]{businessId}) ;
		return numberOFEntriesDeleted;
	}	
	

		public String getSingleEntry(String businessName)
	{
		Cursor cursor=db.query("LOGIN", null, " BusinessName=?", new String[]{businessName}, null, null, null);
			// Returns the stored password for the named business, or the text NOT EXIST when no
			// row matches. If several rows share the name, only the first row's password is read.
			if(cursor.getCount()<1) // UserName Not Exist
			{
				cursor.close();
				return "NOT EXIST";
			}
			cursor.moveToFirst();
			String password= cursor.getString(cursor.getColumnIndex("password"));
			cursor.close();
			return password;				
	}
		
		public void updateEntry(String businessName, String lOgo, String email, String address, String city, String contact, String isActive,String  businessId)
	{
		// Define the updated row content.
		ContentValues updatedValues = new ContentValues();
		// Assign values for each Column.
		updatedValues.put("BusinessName", businessName);
		updatedValues.put("logo", lOgo);
		updatedValues.put("Email", email);
		updatedValues.put("Address", address);
		updatedValues.put("City", city);
		updatedValues.put("Contact", contact);
		updatedValues.put("isactive", isActive);
		

		// The password column is left out of updatedValues, so this update never changes it. The
		// row is chosen by businessId, which is passed as text.
		String where="businessId = ?";
		db.update("LOGIN",updatedValues, where, new String[]{businessId});					
	}
		public Cursor getEntry(String businessName)
	{
		// Cursor to point to each row
      Cursor cursor= db.query("LOGIN", null, " BusinessName=?", new String[]{businessName}, null, null, null);
      // Same positioning rule as getCompanyUserEntry; the cursor stays open for the caller.
      if (cursor.getCount()<1){}
        else
        {
            cursor.moveToFirst();
            
        }
      return cursor;
	}
		
		public Cursor getProductEntry(String businessId)
	     {
		         // Cursor to point to each row
	             Cursor cursor= db.query("PRODUCT", null, "businessId=?", new String[]{businessId}, null, null, null);
	                // Returns every product of one business, with the first row current when any
	                // exist.
	                if (cursor.getCount()<1)
	                  {
	    	
	                  }
	               else
	                 {
	                   cursor.moveToFirst();
	                   
	                  }
	      return cursor;
	     }
		
		public Cursor getProductEntryByName(String product)
		{
			// Cursor to point to each row
	      Cursor cursor= db.query("PRODUCT", null, "productName=?", new String[]{product}, null, null, null);
	        // Names must match exactly. Several products sharing a name all come back, with the
	        // first one current.
	        if (cursor.getCount()<1)
	        {
	    	   
	        }
	        else
	        {
	            cursor.moveToFirst();
	            
	        }
	      return cursor;
		}

		public void updateProductEntry(String productName, String productPrice, String manufacturingDate, String expiryDate, String description, String productId)
		{
			// Define the updated row content.
			ContentValues updatedPValues = new ContentValues();
			// Assign values for each Column.
			updatedPValues.put("productName", productName);
			updatedPValues.put("productPrice", productPrice);
			updatedPValues.put("manufacturingDate", manufacturingDate);
			updatedPValues.put("expiryDate", expiryDate);
			updatedPValues.put("description", description);
			
			// businessId is not among the updated values, so a product cannot be moved to another
			// business here. No rows change when productId is absent.
			String where="productId = ?";
			db.update("PRODUCT",updatedPValues, where, new String[]{productId});					
		}

	

}
