/*
 * Serves as a launch screen with two image choices. The first opens the logon screen in
 * shareholder mode. The second routes a company user by the login row stored on the device. If
 * that row's status is not "true", a background SOAP request fetches the user's security details
 * and records the outcome in activity fields; the UI step then marks the local row active and
 * opens the home screen, reports an error, or opens the security-question screen. A pinch gesture
 * anywhere on the activity rescales the first image through one shared Matrix.
 */
package com.alvaza.rta;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MainActivity extends Activity {

	CircularImageView imageView1;
	CircularImageView imageView2;
	LoginDataBaseAdapter loginDataBaseAdapter;
	/**
	 * Filled from the stored COMPANYUSER row on each click of the second image; CompanyLoginID is
	 * later sent as the SOAP "userid" and passed on in intents.
	 */
	String CompanyBSE = "";
	String CompanyLoginID = "";
	String CompanyLoginType = "";
	String CompanyDatabase_Name = "";
	String CompanyCompanyCode = "";
	String CompanyAccountNo = "";
	String CompanyCompanyName = "";
	String CompanyRoles = "";
	String CompanyNSE = "";
	String CompanyStatus = "";
	
	/**
	 * Joined directly with the relative service path in the task, so this base has to carry its
	 * own trailing separator.
	 */
	String AppParentUrl;
	GlobalClass globalVariable;
	private ScaleGestureDetector scaleGestureDetector;
	/**
	 * One Matrix reused for every scale step; setScale replaces its contents rather than
	 * multiplying onto them.
	 */
	private Matrix matrix = new Matrix();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		/******************************************************************/
		//Get Global Url from GlobalClass of Application
		globalVariable = (GlobalClass) getApplicationContext();
		AppParentUrl = globalVariable.getAppurl();
		
		scaleGestureDetector = new ScaleGestureDetector(this,
				new ScaleListener());

		imageView1 = (CircularImageView) findViewById(R.id.imageView1);
		imageView1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), RTALogOn.class);
				i.putExtra("val", "shareholder");
				startActivity(i);

			}
		});

		imageView2 = (CircularImageView) findViewById(R.id.imageView2);
		imageView2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// A new adapter is made on each click and kept in the field, and the task's UI
				// step later reopens this same adapter to update the status.
				loginDataBaseAdapter = new LoginDataBaseAdapter(
						MainActivity.this);
				loginDataBaseAdapter.open();
				// Query Table COMPANYUSER and get details of logged in user
				Cursor Cu = loginDataBaseAdapter.getCompanyUserEntry();
				loginDataBaseAdapter.close();
				// A count of zero means no stored company login, which leads to the logon screen
				// below.
				int RowCount = Cu.getCount();

				// User is Already logged in
				if (RowCount > 0) {
					CompanyBSE = Cu.getString(Cu.getColumnIndex("CompanyBSE"));
					CompanyLoginID = Cu.getString(Cu
							.getColumnIndex("CompanyLoginID"));
					CompanyLoginType = Cu.getString(Cu
							.getColumnIndex("CompanyLoginType"));

					CompanyDatabase_Name = Cu.getString(Cu
							.getColumnIndex("CompanyDatabase_Name"));
					CompanyCompanyCode = Cu.getString(Cu
							.getColumnIndex("CompanyCompanyCode"));
					CompanyAccountNo = Cu.getString(Cu
							.getColumnIndex("CompanyAccountNo"));
					CompanyCompanyName = Cu.getString(Cu
							.getColumnIndex("CompanyCompanyName"));
					CompanyRoles = Cu.getString(Cu.getColumnIndex("CompanyRoles"));
					CompanyNSE = Cu.getString(Cu.getColumnIndex("CompanyNSE"));
					CompanyStatus = Cu.getString(Cu.getColumnIndex("Status"));

					// Only the exact string "true" skips the server check; any other stored status
					// goes through the security-details request.
					if (CompanyStatus.equals("true")) {
						// if login record exists so show Home activity
						Intent i = new Intent(getApplicationContext(),
								HomeActivity.class);
						i.putExtra("val", "company");
						i.putExtra("CompanyLoginID", CompanyLoginID);
						startActivity(i);

					} else {
						// if connected to internet do this
						if (isNetworkConnected() == true) {
							// A fresh task object is created on each click, since an AsyncTask
							// instance can be executed only once.
							new CheckForSecurityQuestion().execute();
						} else {
							Toast.makeText(getApplicationContext(),
									"Internet Unreachable", Toast.LENGTH_LONG)
									.show();
						}

					}

				} else {
					// if login record doesnt exists so show Login activity
					Intent i = new Intent(getApplicationContext(),
							RTALogOn.class);
					i.putExtra("val", "company");
					startActivity(i);
				}
				Cu.close();

			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Let the ScaleGestureDetector inspect all events.
		scaleGestureDetector.onTouchEvent(ev);
		// Returning true consumes every touch so the detector keeps receiving the whole gesture.
		return true;
	}

	private class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Clamps the per-step factor to 0.1–5.0, e.g. 7.2 becomes 5.0 and 0.05 becomes 0.1;
			// because setScale replaces the matrix, the image shows only the latest step's factor,
			// not a running product.
			float scaleFactor = Math.max(.1f,
					Math.min(detector.getScaleFactor(), 5.0f));
			matrix.setScale(scaleFactor, scaleFactor);
			imageView1.setImageMatrix(matrix);
			return true;
		}
	}

	// Progress Dialog
	private ProgressDialog pDialog2;

	// SECURITY QUESTION PROCESS
	class CheckForSecurityQuestion extends AsyncTask<String, String, String> {

		private String SOAP_ACTION = "http://tempuri.org/Get_securityDetails";
		private String NAMESPACE = "http://tempuri.org/";
		private String METHOD_NAME = "Get_securityDetails";
		private String URL = "rtawebservice/rta.asmx?op=Get_securityDetails";
		
		// Before starting background thread Show Progress Dialog
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Kept in the outer field so the UI-step helper can dismiss it when the result has
			// been handled.
			pDialog2 = new ProgressDialog(MainActivity.this);
			pDialog2.setMessage("Please wait...");
			pDialog2.setIndeterminate(false);
			pDialog2.setCancelable(false);
			pDialog2.show();
		}

		/**
		 * Fetches the security details of the company user
		 * */
		protected String doInBackground(String... args) {

			try {
				// Create request
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			
				PropertyInfo piuserid = new PropertyInfo();
				piuserid.setType(String.class);
				piuserid.setName("userid");
				piuserid.setValue(CompanyLoginID);
				request.addProperty(piuserid);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				// Makes ksoap2 serialize the envelope in the form .NET web services expect.
				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);
				System.out.println("envelope: " + envelope);
				// Relaxes StrictMode thread checks for the thread running this code.
				if (Build.VERSION.SDK_INT > 7) // check for android
															// mobile platform
				{
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}
				// Make connection type
				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						AppParentUrl+URL);

				System.out.println("hii0");

				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("hii1");
				// The reply is expected as a primitive holding JSON array text; a different reply
				// type fails the cast and ends in the catch as "error".
				SoapPrimitive responsenew = (SoapPrimitive) envelope
						.getResponse();
				System.out.println("Line No. 331: " + responsenew);
				if (responsenew != null) {
					String responsenewJSON1 = responsenew.toString();
					JSONArray jarray1 = new JSONArray(responsenewJSON1);
					System.out.println("Line No. 331: " + jarray1);
					// Each element overwrites the shared fields, so the last element decides the
					// outcome, e.g. an "Error" object followed by an ID object leaves "true".
					for (int i = 0; i < jarray1.length(); i++) {
						JSONObject obj1 = jarray1.getJSONObject(i);
						if (obj1.has("Error")) {
							messageCheck = obj1.getString("Error");
							responseFromSecurityTableCheck = "false";
						} else {
							strID = obj1.getString("ID");
							strSquestion = obj1.getString("Squestion");
							strUserid = obj1.getString("Userid");
							strEmail = obj1.getString("Email");
							strSanswer = obj1.getString("Sanswer");
							responseFromSecurityTableCheck = "true";
						}
					}
				} else
					messageCheck = "";

			} catch (Exception Ex) {
				System.out.println("Errorrr!!" + Ex.toString());
				// Any failure, including network, cast or JSON parsing, is reduced to the single
				// "error" outcome.
				responseFromSecurityTableCheck = "error";
			}
			// The return value is unused; results reach the UI step only through the activity
			// fields.
			return null;
		}

		/**
		 * Runs on the UI thread after doInBackground and calls the inner helper below, which reads
		 * the fields the background step set.
		 */
		protected void onPostExecute(final String file_url) {
			// updating UI
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(getApplicationContext(),
							"Security Check before", Toast.LENGTH_SHORT).show();
				}
			});

		}

		// Shadows Activity.runOnUiThread; the passed runnable is not run
		private void runOnUiThread(Runnable runnable) {
			// On a null reply the outcome keeps whatever an earlier run left, which is "" on the
			// first run and so falls to the security-question branch.
			if (responseFromSecurityTableCheck.equals("true")) {

				loginDataBaseAdapter.open();
				// The stored row is keyed by the Userid returned from the server, not by
				// CompanyLoginID.
				loginDataBaseAdapter.updateStatusEntry(strUserid, "true");
				loginDataBaseAdapter.close();
				Toast.makeText(MainActivity.this, "Successfully updated account." , Toast.LENGTH_SHORT).show();
				Intent i = new Intent(getApplicationContext(),
						HomeActivity.class);
				startActivity(i);
			} else if (responseFromSecurityTableCheck.equals("error")) {
				Toast.makeText(MainActivity.this, "Request cannot be processed. Try Again!!", Toast.LENGTH_SHORT).show();
			} else {

				// if no security details exist so show Security activity
				Intent i = new Intent(getApplicationContext(),
						SecurityQuestion.class);
				i.putExtra("val", "company");
				i.putExtra("CompanyLoginID", CompanyLoginID);
				startActivity(i);

			}

			// Reached after every branch, so the dialog opened in onPreExecute is always closed.
			pDialog2.dismiss();
		}
	}

	/**
	 * Written by the background step and read by the UI step; they are not reset between runs.
	 */
	String responseFromSecurityTableCheck = "";
	String messageCheck = "";
	String strID = "";
	String strSquestion = "";
	String strUserid = "";
	String strEmail = "";
	String strSanswer = "";
	// CHECK FOR INTERNT CONNECTION
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// A null result means no active network; otherwise the method reports true without
		// checking any further connection state.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			// There are no active networks.
			return false;
		} else
			return true;
	}
}
