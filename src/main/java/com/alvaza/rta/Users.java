/*
 * Holds one record's values as a mutable bean. Every field is a String except the int entity_id,
 * and each getter returns exactly what its setter last stored, with no parsing or validation.
 */
package com.alvaza.rta;

public class Users {
/**
 * These fields have package access, so code in this package can bypass the accessors, and any
 * String never set stays null.
 */
String Company,Holder,Holding,Comp_Database,NSDLLastTrnDate,CDSLLastTrnDate,Discription,Medicine,qty,price,value_id;
/**
 * Stays 0 until setEntity_id is called, so a zero id can't be told apart from an unset one.
 */
int entity_id;


	
	/**
	 * Price and qty are kept as text, so callers must parse them before doing arithmetic.
	 */
	public String getPrice() {
	return price;
}
public void setPrice(String price) {
	this.price = price;
}

	public String getDiscription() {
	return Discription;
}
public void setDiscription(String discription) {
	Discription = discription;
}

	
	public String getQty() {
	
	return qty;
}
public void setQty(String qty) {
	this.qty = qty;
}

	public String getMedicine() {
	return Medicine;
}
public void setMedicine(String medicine) {
	Medicine = medicine;
}

	public String getValue_id() {
	return value_id;
}
public void setValue_id(String value_id) {
	this.value_id = value_id;
}
	public int getEntity_id() {
		return entity_id;
	}
	public void setEntity_id(int entity_id) {
		this.entity_id = entity_id;
	}
	
	
	public String getCompany() {
		return Company;
	}
	public void setCompany(String company) {
		this.Company = company;
	}
	public String getHolder() {
		return Holder;
	}
	public void setHolder(String holder) {
		this.Holder = holder;
	}
	public String getHolding() {
		return Holding;
	}
	public void setHolding(String holding) {
		this.Holding = holding;
	}
	public String getComp_Database() {
		return Comp_Database;
	}
	public void setComp_Database(String comp_Database) {
		this.Comp_Database = comp_Database;
	}
	
	
	public String getNSDLLastTrnDate() {
		return NSDLLastTrnDate;
	}
	public void setNSDLLastTrnDate(String nSDLLastTrnDate) {
		this.NSDLLastTrnDate = nSDLLastTrnDate;
	}
	public String getCDSLLastTrnDate() {
		return CDSLLastTrnDate;
	}
	public void setCDSLLastTrnDate(String cDSLLastTrnDate) {
		this.CDSLLastTrnDate = cDSLLastTrnDate;
	}

	
}
