/*
 * Collects a security question, answer and e-mail address, sends them to a SOAP web service, and
 * marks the local user record as secured when the service reports success. onCreate reads the user
 * id from the local database, falling back to the login id held by GlobalClass when no row exists.
 * It then fills the question spinner and wires the Skip and Save buttons. Save validates the input
 * and checks for a network before starting SaveSecurityQuestion, which reads the activity fields
 * set by the Save handler and posts them in the background. The task leaves the service's reply in
 * messageCheck, and onPostExecute uses it to decide whether to update the database and open
 * HomeActivity.
 */
package com.alvaza.rta;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Patterns;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SecurityQuestion extends Activity {


	Button btnSave, btnSkip;
	EditText editText1, editText2;
	Spinner sp1;
	LoginDataBaseAdapter loginDataBaseAdapter;
	String strStatus;
	private static String SOAP_ACTION = "http://tempuri.org/insert_securitycheck";
	private static String NAMESPACE = "http://tempuri.org/";
	private static String METHOD_NAME = "insert_securitycheck";
	/**
	 * Relative path only; it is appended to AppParentUrl, the base read from GlobalClass in
	 * onCreate, to form the endpoint address.
	 */
	private static String URL = "rtawebservice/rta.asmx?op=insert_securitycheck";

	GlobalClass globalVariable;
	private SoapObject result = null;
	private SoapPrimitive responsenew = null;
	private static String URLPath;
	private ProgressDialog pDialog;

	String _respcode_userid = "";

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
	 * Set by the background task to the last "message" value in the service's JSON reply, or to
	 * empty when there is no reply or an error; read afterwards on the UI thread.
	 */
	String messageCheck = "";

	/**
	 * Starts as the placeholder text, which is also the spinner's first entry, so Save rejects the
	 * form until a real question has been chosen.
	 */
	String selected_sp1 = "Select security question";
	String yourAnswer = "";
	String yourEmailId = "";

	String selectedQuestions = "";

	JSONObject obj1;

	String AppParentUrl = "";

	/**
	 * User id sent to the service and later used to update the local status; it comes from the
	 * stored company row if there is one, otherwise from GlobalClass.
	 */
	String savedUserid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_question);

		globalVariable = (GlobalClass) getApplicationContext();

		AppParentUrl = globalVariable.getAppurl();

		loginDataBaseAdapter = new LoginDataBaseAdapter(this);
		// Keeps the adapter that open() returns; it stays open for the activity's lifetime because
		// the success path writes through it, and onDestroy closes it.
		loginDataBaseAdapter = loginDataBaseAdapter.open();

		Cursor cursor = loginDataBaseAdapter.getCompanyUserEntry();
		int RowCount = cursor.getCount();

		// Only a non-empty result fills the company fields; otherwise they keep their empty
		// defaults and just the user id is taken from GlobalClass.
		if (RowCount > 0) {

			CompanyBSE = cursor.getString(cursor
					.getColumnIndex("CompanyBSE"));
			CompanyLoginID = cursor.getString(cursor
					.getColumnIndex("CompanyLoginID"));
			CompanyLoginType = cursor.getString(cursor
					.getColumnIndex("CompanyLoginType"));
			CompanyDatabase_Name = cursor
					.getString(cursor
							.getColumnIndex("CompanyDatabase_Name"));
			CompanyCompanyCode = cursor.getString(cursor
					.getColumnIndex("CompanyCompanyCode"));
			CompanyAccountNo = cursor.getString(cursor
					.getColumnIndex("CompanyAccountNo"));
			CompanyCompanyName = cursor.getString(cursor
					.getColumnIndex("CompanyCompanyName"));
			CompanyRoles = cursor.getString(cursor
					.getColumnIndex("CompanyRoles"));
			CompanyNSE = cursor.getString(cursor
					.getColumnIndex("CompanyNSE"));
			CompanyStatus = cursor.getString(cursor
					.getColumnIndex("Status"));

			savedUserid = CompanyLoginID;

		} else {

			savedUserid = globalVariable.getCompanyLoginID();

		}
		cursor.close();

		this.sp1 = (Spinner) findViewById(R.id.sp1);
		this.editText1 = (EditText) findViewById(R.id.editText1);
		this.editText2 = (EditText) findViewById(R.id.editText2);

		List<String> spinner1Item = new ArrayList<String>();
		// This placeholder must match the initial value of selected_sp1 and the string tested in
		// the Save handler, or an unselected question would pass validation.
		spinner1Item.add("Select security question");
		spinner1Item.add("Your first company name?");
		spinner1Item.add("Where did You born?");
		spinner1Item.add("Your first Mobile Number?");
		spinner1Item.add("Your first school name?");

		ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, spinner1Item);
		dataAdapter1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp1.setAdapter(dataAdapter1);

		sp1.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {

				// Stores the displayed text, which is sent as the question itself, so rewording an
				// entry changes what the service receives.
				selected_sp1 = sp1.getItemAtPosition(arg2).toString();

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		btnSkip = (Button) findViewById(R.id.btnSkip);
		btnSkip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Leaves without saving; finish() removes this screen so Back does not return to
				// it.
				Intent i = new Intent(getApplicationContext(),
						HomeActivity.class);
				startActivity(i);
				finish();
			}
		});

		btnSave = (Button) findViewById(R.id.btnSave);
		btnSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				yourAnswer = editText1.getText().toString().trim();

				yourEmailId = editText2.getText().toString().trim();

				// All three values are copied into fields before execute(), because doInBackground
				// reads these fields rather than the views.
				selectedQuestions = selected_sp1;

				// Checks run in order and stop at the first failure: question, answer present,
				// e-mail present, e-mail format, and only then the network. Example: with a
				// question chosen, answer "x" and e-mail "a@b", the format check fails because the
				// pattern needs a dotted domain, so the toast shows and editText2 takes focus.
				if (selectedQuestions.equals("Select security question")) {
					Toast.makeText(getApplicationContext(),
							"Please Select security question",
							Toast.LENGTH_SHORT).show();
				} else if (yourAnswer.equals("")) {
					Toast.makeText(getApplicationContext(),
							"Please enter your answer", Toast.LENGTH_SHORT)
							.show();
					editText1.requestFocus();
				} else if (yourEmailId.equals("")) {
					Toast.makeText(getApplicationContext(),
							"Please enter your Email ID", Toast.LENGTH_SHORT)
							.show();
					editText2.requestFocus();
				} else if (!isValidEmail(yourEmailId)) {
					Toast.makeText(getApplicationContext(),
							"Please enter valid Email ID", Toast.LENGTH_SHORT)
							.show();
					editText2.requestFocus();
				} else {

					if (isNetworkConnected()) {
						new SaveSecurityQuestion().execute();
					} else {
						Toast.makeText(getApplicationContext(),
								"Internet Unreachable",
								Toast.LENGTH_LONG).show();
					}

				}

			}
		});

	}

	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();

		// True whenever the system reports any active network; a null result is the only case
		// treated as offline.
		return (ni != null);
	}

	public static final boolean isValidEmail(CharSequence target) {
		// Null yields false; otherwise the whole text must match Android's e-mail address pattern,
		// so any extra character around a valid address fails.
		return (target == null) ? false : Patterns.EMAIL_ADDRESS
				.matcher(target).matches();
	}

	/**
	 * Sends the chosen security question, answer and e-mail to the web service.
	 */
	class SaveSecurityQuestion extends AsyncTask<String, String, String> {
		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(SecurityQuestion.this);

			pDialog.setMessage("Loading ...");
			pDialog.setIndeterminate(false);
			// Not cancelable, so the user cannot dismiss it; it stays on screen until
			// onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				// Adds four string properties, named userid, squestion, sanswer and email, which
				// are the parameter names sent with the request.
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

				PropertyInfo piuserid = new PropertyInfo();
				piuserid.setType(String.class);
				piuserid.setName("userid");
				piuserid.setValue(savedUserid);
				request.addProperty(piuserid);

				PropertyInfo pisquestion = new PropertyInfo();
				pisquestion.setType(String.class);
				pisquestion.setName("squestion");
				pisquestion.setValue(selectedQuestions);
				request.addProperty(pisquestion);

				PropertyInfo pisanswer = new PropertyInfo();
				pisanswer.setType(String.class);
				pisanswer.setName("sanswer");
				pisanswer.setValue(yourAnswer);
				request.addProperty(pisanswer);

				PropertyInfo piemail = new PropertyInfo();
				piemail.setType(String.class);
				piemail.setName("email");
				piemail.setValue(yourEmailId);
				request.addProperty(piemail);

				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				// Formats the envelope for a .NET-style service, matching the .asmx endpoint in
				// URL.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				System.out.println("envelope: " + envelope);

				if (Build.VERSION.SDK_INT > 7) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}

				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						AppParentUrl + URL);

				System.out.println("hii0");

				androidHttpTransport.call(SOAP_ACTION, envelope);

				System.out.println("hii1");

				// The cast expects a primitive string result; any other response type throws and
				// is caught below, which leaves messageCheck empty.
				responsenew = (SoapPrimitive) envelope.getResponse();
				System.out.println("Line No. 331: " + responsenew);

				if (responsenew != null) {
					String responsenewJSON1 = responsenew.toString();

					// The reply is parsed as a JSON array of objects that each hold "message", and
					// only the last element's message is kept, so
					// [{"message":"A"},{"message":"B"}] leaves "B". An empty array leaves
					// messageCheck unchanged.
					JSONArray jarray1 = new JSONArray(responsenewJSON1);

					System.out.println("Line No. 331: " + jarray1);

					for (int i = 0; i < jarray1.length(); i++) {
						obj1 = jarray1.getJSONObject(i);

						messageCheck = obj1.getString("message");

					}

				} else {
					messageCheck = "";
				}

			} catch (Exception Ex) {
				// Any failure while building, sending or parsing ends here; clearing messageCheck
				// makes the UI show the generic retry message.
				messageCheck = "";
				System.out.println("Errorrr!!" + Ex.toString());
			}

			// The result value is unused; the outcome reaches onPostExecute through messageCheck
			// instead.
			return null;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// dismiss the dialog and report the service's answer
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					// The dialog is dismissed first so that it does not stay on screen on either
					// outcome.
					pDialog.dismiss();

					// Success is recognized only by this exact text; any other message, an empty
					// string or an earlier error shows the retry toast and keeps the user's input
					// on this screen.
					if (messageCheck.equals("Inserted Succesfully !!")) {

                        // Sets this user's local status to "true" before moving to HomeActivity.
                        loginDataBaseAdapter.updateStatusEntry(savedUserid,"true");

						Toast.makeText(SecurityQuestion.this,
								"Congrats!! You have successfully secured your account.",
								Toast.LENGTH_SHORT).show();
						Intent i = new Intent(getApplicationContext(),
								HomeActivity.class);
						startActivity(i);
						finish();

					}

					else {
						Toast.makeText(SecurityQuestion.this,
								"Request cannot be processed. Try Again:-)",
								Toast.LENGTH_SHORT).show();
					}
				}
			});

		}

	}

	protected void onDestroy() {
		super.onDestroy();

		// Closes the adapter opened in onCreate.
		loginDataBaseAdapter.close();

	}

}
