/*
 * Shows a contact screen whose text items start a phone call or an email compose screen when
 * tapped, and greets the user by company name. onCreateView inflates the layout and wires each
 * tappable item to makeCall or sendEmail with a fixed target. It then opens LoginDataBaseAdapter
 * to read the stored company user row. When a row exists, the company code, database name and
 * company name come from it; otherwise they come from the application-wide GlobalClass. The
 * adapter is opened and closed within the same call, so no database handle outlives view creation.
 */
package com.alvaza.rta;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public class FragmentContactUs extends Fragment {
	View rootView;

	/**
	 * Each item bound below either dials one fixed number or opens email to one fixed address.
	 */
	CustomText cntctusadd2, cntctusadd21, cntctusadd3,cntctusadd4, cntctusadd10, cntctusadd11, cntctusadd12, cntctusadd6, cntctusadd8, cntctusadd7;
	TextView comp_name;
	/**
	 * Filled in onCreateView from the stored row or from GlobalClass; empty strings until then.
	 */
	String compcode="", database="";
	String AppParentUrl;
	GlobalClass globalVariable;
	LoginDataBaseAdapter loginDataBaseAdapter;

    String CompanyBSE ="";
    String CompanyLoginID ="";
    String CompanyLoginType ="";
    String CompanyDatabase_Name ="";
    String CompanyCompanyCode ="";
    String CompanyAccountNo ="";
    String CompanyCompanyName ="";
    String CompanyRoles ="";
    String CompanyNSE ="";

    
	@Override
  	public View onCreateView(LayoutInflater inflater, ViewGroup container,
  			Bundle savedInstanceState) {
  		rootView = inflater.inflate(R.layout.fragment_contactus, container, false);
  		comp_name = (TextView)rootView.findViewById(R.id.tv_title);  
		  
		  
		  
		cntctusadd2 =(CustomText)rootView.findViewById(R.id.cntctusadd2);
		cntctusadd21 =(CustomText)rootView.findViewById(R.id.cntctusadd21);
		// Each listener captures only a literal target, so a given item always calls the same
		// number or address.
		cntctusadd21.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				makeCall("tel:+910000000001");
				
			}
		});
		
		cntctusadd2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				makeCall("tel:+910000000002");
			}
		});


		cntctusadd3 =(CustomText)rootView.findViewById(R.id.cntctusadd3);
		cntctusadd3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				makeCall("tel:+910000000003");
				
			}
		});
		
		cntctusadd4 =(CustomText)rootView.findViewById(R.id.cntctusadd4);
		cntctusadd4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				sendEmail("contact1@samplefirm.example");
			}
		});
		
		cntctusadd10 =(CustomText)rootView.findViewById(R.id.cntctusadd10);
		cntctusadd10.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				makeCall("tel:+910000000004");
			
				
			}
		});
		
		cntctusadd11 =(CustomText)rootView.findViewById(R.id.cntctusadd11);
		cntctusadd11.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				makeCall("tel:+910000000005");	
				
			}
		});
		
		
		cntctusadd12 =(CustomText)rootView.findViewById(R.id.cntctusadd12);
		cntctusadd12.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendEmail("contact2@samplefirm.example");
				
			}
		});

  		// The application object must be a GlobalClass, or this cast throws ClassCastException.
  		globalVariable = (GlobalClass) getActivity().getApplicationContext();
		AppParentUrl = globalVariable.getAppurl();



		loginDataBaseAdapter = new LoginDataBaseAdapter(rootView.getContext());
		loginDataBaseAdapter = loginDataBaseAdapter.open();
		// The row is read without moving the cursor, so this relies on getCompanyUserEntry
		// returning a cursor already positioned on its row whenever the count is above zero.
		Cursor cursor =loginDataBaseAdapter.getCompanyUserEntry();
		int RowCount = cursor.getCount();

		// A stored row takes priority over GlobalClass; for example, a stored company name "X"
		// gives the title "Welcome,X", with no space after the comma.
		if (RowCount > 0) {

			CompanyBSE = cursor.getString(cursor.getColumnIndex("CompanyBSE"));
			CompanyLoginID = cursor.getString(cursor.getColumnIndex("CompanyLoginID"));
			CompanyLoginType = cursor.getString(cursor.getColumnIndex("CompanyLoginType"));
			CompanyDatabase_Name = cursor.getString(cursor.getColumnIndex("CompanyDatabase_Name"));
			CompanyCompanyCode = cursor.getString(cursor.getColumnIndex("CompanyCompanyCode"));
			CompanyAccountNo = cursor.getString(cursor.getColumnIndex("CompanyAccountNo"));
			CompanyCompanyName = cursor.getString(cursor.getColumnIndex("CompanyCompanyName"));
			CompanyRoles = cursor.getString(cursor.getColumnIndex("CompanyRoles"));
			CompanyNSE = cursor.getString(cursor.getColumnIndex("CompanyNSE"));

			compcode = CompanyCompanyCode;
			database= CompanyDatabase_Name;
			comp_name.setText("Welcome," + CompanyCompanyName);


		}
		else {

			// No stored row: the values already held in memory by GlobalClass are used instead.
			compcode = globalVariable.getCompanyCompanyCode();
			database = globalVariable.getCompanyDatabase_Name();
			comp_name.setText("Welcome," + globalVariable.getCompanyCompanyName());


		}
		// Both are closed before returning, so the open database handle does not outlive this
		// call.
		cursor.close();
		loginDataBaseAdapter.close();
		return rootView;
  	}
	
	
	/**
	 * ACTION_CALL asks the system to place the call directly rather than only opening the dialer;
	 * if no activity handles it, a short toast is shown instead of a crash.
	 */
	protected void makeCall(String uriString) {
		Log.i("Make call", "");
		   
		   Intent phoneIntent = new Intent(Intent.ACTION_CALL);
		   phoneIntent.setData(Uri.parse(uriString));
		 
		   try {
		      startActivity(phoneIntent);	
		  
		      Log.i("Finished making a call...", "");
		   } catch (ActivityNotFoundException ex) {
		      Toast.makeText(getActivity(), 
		      "Call faild, please try again later.",Toast.LENGTH_SHORT).show();
		   }
		}
	

/**
 * Builds a plain-text send intent for the given address with a fixed CC, subject and body, and
 * shows it through a chooser so the user picks the mail app.
 */
protected void sendEmail(String uriString) {
	Log.i("Send email", "");
	   
	   // EXTRA_EMAIL and EXTRA_CC take String arrays, so each single address is wrapped in one.
	   String[] TO = {uriString};
	   String[] CC = {"copy.tester@samplefirm.example"};
	   Intent emailIntent = new Intent(Intent.ACTION_SEND);

	   emailIntent.setData(Uri.parse("mailto:"));
	   emailIntent.setType("text/plain");
	   
	   
	   emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
	   emailIntent.putExtra(Intent.EXTRA_CC, CC);
	  
	   emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Your subject As Test");
	   emailIntent.putExtra(Intent.EXTRA_TEXT, "Email message goes here..Testing on both samplefirm and gmail Id.");

	   try {
		   // If nothing can handle the chooser, ActivityNotFoundException leads to the no-client
		   // toast.
		   startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	      Log.i("Finished sending email...", "");
	   } catch (ActivityNotFoundException ex) {
		      Toast.makeText(getActivity(), "There is no email client installed.",Toast.LENGTH_SHORT).show();
	      
	   }
	}


}
