/*
 * Holds process-wide values for the app: a base server URL with a preset default and a set of
 * company session strings, each read and replaced through a plain getter and setter. When
 * registered as the application class, Android keeps one instance per process, so every screen
 * reading it sees the same values until the process ends. Nothing is synchronized or saved to
 * storage.
 */
package com.alvaza.rta;

import android.app.Application;

public class GlobalClass extends Application {
	 /**
	  * Preset so getAppurl returns a value before any setter runs; setAppurl replaces it for the
	  * rest of the process.
	  */
	 String Appurl = "http://203.0.113.10/";
	 /**
	  * These stay null until their setters are called, so readers must handle null. Being
	  * package-private, they can also be read or written directly from within this package.
	  */
	 String CompanyBSE, CompanyLoginID,
	 	CompanyLoginType, CompanyDatabase_Name,
	 	CompanyCompanyCode, CompanyAccountNo, CompanyCompanyName,
	 	CompanyRoles, CompanyNSE;

	/****************************** App Url ******************************/
	public String getAppurl() {
		return Appurl;
	}

	public void setAppurl(String appurl) {
		this.Appurl = appurl;
	}
	
	/**************************** Company Details ***************************************/
	
	public String getCompanyBSE() {
		return CompanyBSE;
	}

	public void setCompanyBSE(String companyBSE) {
		this.CompanyBSE = companyBSE;
	}

	public String getCompanyLoginID() {
		return CompanyLoginID;
	}

	public void setCompanyLoginID(String companyLoginID) {
		this.CompanyLoginID = companyLoginID;
	}

	

	public String getCompanyLoginType() {
		return CompanyLoginType;
	}

	public void setCompanyLoginType(String companyLoginType) {
		this.CompanyLoginType = companyLoginType;
	}

	public String getCompanyDatabase_Name() {
		return CompanyDatabase_Name;
	}

	public void setCompanyDatabase_Name(String companyDatabase_Name) {
		this.CompanyDatabase_Name = companyDatabase_Name;
	}

	public String getCompanyCompanyCode() {
		return CompanyCompanyCode;
	}

	public void setCompanyCompanyCode(String companyCompanyCode) {
		this.CompanyCompanyCode = companyCompanyCode;
	}
	
	public String getCompanyAccountNo() {
		return CompanyAccountNo;
	}

	public void setCompanyAccountNo(String companyAccountNo) {
		this.CompanyAccountNo = companyAccountNo;
	}

	public String getCompanyCompanyName() {
		return CompanyCompanyName;
	}

	public void setCompanyCompanyName(String companyCompanyName) {
		this.CompanyCompanyName = companyCompanyName;
	}

	public String getCompanyRoles() {
		return CompanyRoles;
	}

	public void setCompanyRoles(String companyRoles) {
		this.CompanyRoles = companyRoles;
	}

	public String getCompanyNSE() {
		return CompanyNSE;
	}

	public void setCompanyNSE(String companyNSE) {
		this.CompanyNSE = companyNSE;
	}

}
