/*
 * Logs a user on as a shareholder or a company, picked by the "val" extra of the starting intent.
 * A shareholder goes straight to HomeActivity with no checks. A company user's name and password
 * are checked for blanks, then sent to a SOAP UserLogin call on a background task. That task
 * copies the JSON reply into the Company fields and into the application-wide GlobalClass. Back on
 * the UI thread, an empty LoginID means failure; otherwise the record may be saved locally, and
 * the securitycheck value picks HomeActivity or SecurityQuestion.
 */
package com.alvaza.rta;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class RTALogOn extends Activity {
	CircularImageView imageView1;
	Button btnsubmit;
	Button btnForgotPassword;
	EditText editText1, editText2;
	/**
	 * Set once from the intent in onCreate and read again by the submit handler; any value other
	 * than "shareholder" or "company" finishes the activity in both places.
	 */
	String val = "";
	/**
	 * Sent as the "type" SOAP parameter; only "C" ever reaches the call, because the "S" branch
	 * never starts the task.
	 */
	String typ = "";
	private static String URLPath;
	String AppParentUrl;
	private static String SOAP_ACTION = "http://tempuri.org/UserLogin";
	private static String NAMESPACE = "http://tempuri.org/";
	private static String METHOD_NAME = "UserLogin";
	/**
	 * Relative path: doInBackground joins it directly after AppParentUrl with no separator added,
	 * so the base URL must supply any slash itself.
	 */
	private static String URL = "rtawebservice/rta.asmx?op=UserLogin";
	private SoapObject result = null;
	private SoapPrimitive responsenew = null;
	JSONObject obj1;
	String _respcode_userid = "";
	LoginDataBaseAdapter loginDataBaseAdapter;
	private ProgressDialog pDialog;
	CheckBox checkBox1;
	/**
	 * Message toasted on failure: onPreExecute resets it to "Login Failed." and only an exception
	 * in doInBackground replaces it.
	 */
	String strStatus;
	String username, password;
	GlobalClass globalVariable;
	/**
	 * All start as empty strings; CompanyLoginID still being empty after the task is how
	 * onPostExecute decides the login failed.
	 */
	String CompanyBSE = "", CompanyLoginID = "", CompanyLoginType = "",
			CompanyDatabase_Name = "", CompanyCompanyCode = "",
			CompanyAccountNo = "", CompanyCompanyName = "", CompanyRoles = "",
			CompanyNSE = "", CompanyStatus = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rta_logon_activity);
		
		// The cast needs the app's Application class to be GlobalClass; its stored URL becomes the
		// base of the SOAP endpoint.
		globalVariable = (GlobalClass) getApplicationContext();
		AppParentUrl = globalVariable.getAppurl();
		loginDataBaseAdapter = new LoginDataBaseAdapter(this);
		// Keeps the instance returned by open(), which onPostExecute later uses to save the
		// company record.
		loginDataBaseAdapter = loginDataBaseAdapter.open();
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.ll_middle);

		// Tapping the middle area hides the soft keyboard; returning false leaves the touch for
		// other handlers.
		mainLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent ev) {
				hideKeyboard(view);
				return false;
			}
		});
		Intent intent = getIntent();
		checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
		val = intent.getStringExtra("val");
		editText1 = (EditText) findViewById(R.id.editText1);
		editText2 = (EditText) findViewById(R.id.editText2);
		imageView1 = (CircularImageView) findViewById(R.id.imageView1);
		if (val.equals("shareholder")) {
			imageView1.setImageDrawable(getResources().getDrawable(
					R.drawable.shareholder));
		} else if (val.equals("company")) {
			imageView1.setImageDrawable(getResources().getDrawable(
					R.drawable.compny_img));
		} else {
			finish();
		}
		btnForgotPassword = (Button) findViewById(R.id.btnForgotPassword);
		btnForgotPassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						ForgotPassword.class);
				startActivity(i);
			}
		});

		btnsubmit = (Button) findViewById(R.id.btnsubmit);
		btnsubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Copied into fields at click time because the background task reads them from
				// there rather than from its arguments.
				username = editText1.getText().toString();
				password = editText2.getText().toString();
				if (val.equals("shareholder")) {
					typ = "S";
					Toast.makeText(getApplicationContext(), val,
							Toast.LENGTH_LONG).show();
					Intent it = new Intent(RTALogOn.this, HomeActivity.class);
					startActivity(it);
				} else if (val.equals("company")) {
					typ = "C";
					// The both-empty case is tested first so it gets its own message; for example,
					// an empty username with password "x" falls to the next branch and shows
					// "Please Enter your username".
					if (username.equals("") && password.equals("")) {
						Toast.makeText(getApplicationContext(),
								"Please Enter your username and password",
								Toast.LENGTH_LONG).show();
						editText1.setFocusable(true);
					} else if (username.equals("")) {
						Toast.makeText(getApplicationContext(),
								"Please Enter your username", Toast.LENGTH_LONG)
								.show();
						editText1.setFocusable(true);
					} else if (password.equals("")) {
						Toast.makeText(getApplicationContext(),
								"Please Enter your password", Toast.LENGTH_LONG)
								.show();
						editText2.setFocusable(true);
					} else {
						// Only checks that some active network exists, not that the web service
						// answers; an unreachable server shows up later as an exception in the
						// task.
						if (isNetworkConnected()) {
							new LoadLoginCompany().execute();
						} else {
							Toast.makeText(getApplicationContext(),
									"Internet Unreachable", Toast.LENGTH_LONG)
									.show();
						}
					}
				} else {
					finish();
				}
			}
		});

	}

	protected void hideKeyboard(View view) {
		InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		in.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Returns true whenever getActiveNetworkInfo gives any object, without asking whether that
	 * network is actually connected.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			return false;
		} else
			return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Takes no arguments and returns null; all inputs and results pass through the activity's
	 * fields, which onPostExecute reads.
	 */
	class LoadLoginCompany extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Reset on each attempt so a message from an earlier failed exception does not carry
			// over.
			strStatus = "Login Failed.";
			pDialog = new ProgressDialog(RTALogOn.this);
			pDialog.setMessage("Loading ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			try {
				// Parameters are added as userid, pass and type, all as strings, under the tempuri
				// namespace.
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				PropertyInfo piuserid = new PropertyInfo();
				piuserid.setType(String.class);
				piuserid.setName("userid");
				piuserid.setValue(username);
				request.addProperty(piuserid);
				PropertyInfo pipassword = new PropertyInfo();
				pipassword.setType(String.class);
				pipassword.setName("pass");
				pipassword.setValue(password);
				request.addProperty(pipassword);
				PropertyInfo pitype = new PropertyInfo();
				pitype.setType(String.class);
				pitype.setName("type");
				pitype.setValue(typ);
				request.addProperty(pitype);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// Tells ksoap2 to serialise in the style .NET ASMX services expect.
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

				// A reply that is not a plain primitive makes this cast throw, which the catch
				// turns into the "Request cannot be processed" message.
				responsenew = (SoapPrimitive) envelope.getResponse();

				System.out.println("Line No. 331: " + responsenew);			

				if (responsenew != null) {
					String responsenewJSON1 = responsenew.toString();

					// Each array element overwrites the same fields, so with several records the
					// last one wins. An empty array leaves CompanyLoginID empty and yields "Login
					// Failed.". A missing key makes getString throw into the catch.
					JSONArray jarray1 = new JSONArray(responsenewJSON1);
					System.out.println("Line No. 331: " + jarray1);
					for (int i = 0; i < jarray1.length(); i++) {
						obj1 = jarray1.getJSONObject(i);
						CompanyBSE = obj1.getString("BSE");
						CompanyLoginID = obj1.getString("LoginID");
						CompanyLoginType = obj1.getString("LoginType");
						CompanyDatabase_Name = obj1.getString("Database_Name");
						CompanyCompanyCode=obj1.getString("CompanyCode");
						CompanyAccountNo = obj1.getString("AccountNo");
						CompanyCompanyName = obj1.getString("CompanyName");
						CompanyRoles = obj1.getString("Roles");
						CompanyNSE = obj1.getString("NSE");
						// The securitycheck value is not pushed to GlobalClass; it only steers
						// navigation and the local save.
						CompanyStatus = obj1.getString("securitycheck");
						globalVariable.setCompanyBSE(CompanyBSE);
						globalVariable.setCompanyLoginID(CompanyLoginID);
						globalVariable.setCompanyLoginType(CompanyLoginType);
						globalVariable.setCompanyDatabase_Name(CompanyDatabase_Name);
						globalVariable.setCompanyCompanyCode(CompanyCompanyCode);
						globalVariable.setCompanyAccountNo(CompanyAccountNo);
						globalVariable.setCompanyCompanyName(CompanyCompanyName);
						globalVariable.setCompanyRoles(CompanyRoles);
						globalVariable.setCompanyNSE(CompanyNSE);
					}

				} else {
					System.out.println("Errorrr!!");
				}
			} catch (Exception Ex) {
				System.out.println("Errorrr!!" + Ex.toString());
				// CompanyLoginID normally stays empty here, so onPostExecute toasts this message
				// instead of navigating.
				strStatus = "Request cannot be processed. Try Again!!";
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// onPostExecute already runs on the UI thread, so this Runnable runs at once; the
			// dialog is dismissed before either outcome.
			RTALogOn.this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					pDialog.dismiss();
					if (CompanyLoginID.equals("")) {

						Toast.makeText(RTALogOn.this, strStatus,
								Toast.LENGTH_SHORT).show();
					} else {
						// When ticked, the record is saved with the username and null as the
						// second argument before navigating; otherwise the same navigation follows
						// with nothing stored.
						if (checkBox1.isChecked()) {
							loginDataBaseAdapter.insertCompanyUserEntry(
									username, null, CompanyStatus,
									CompanyBSE, CompanyLoginID,
									CompanyLoginType, CompanyDatabase_Name,
									CompanyCompanyCode, CompanyAccountNo,
									CompanyCompanyName, CompanyRoles,
									CompanyNSE);
							// Only the exact string "true" opens HomeActivity with the
							// CompanyLoginID extra; any other value, such as "false", opens
							// SecurityQuestion with no extra. Both paths clear the fields and
							// finish this screen.
							if (CompanyStatus.equals("true")) {
								Intent i = new Intent(getApplicationContext(),
										HomeActivity.class);
								i.putExtra("CompanyLoginID", CompanyLoginID);
								editText1.setText("");
								editText2.setText("");
								startActivity(i);
								Toast.makeText(RTALogOn.this,
										"Login successfully", Toast.LENGTH_SHORT)
										.show();
								finish();
							} else {
								Intent i = new Intent(getApplicationContext(),
										SecurityQuestion.class);
								editText1.setText("");
								editText2.setText("");
								startActivity(i);
								Toast.makeText(RTALogOn.this,
										"Login successfully", Toast.LENGTH_SHORT)
										.show();
								finish();
							}
						} else {
							// Same split as the saving branch above, without writing to the local
							// database.
							if (CompanyStatus.equals("true")) {
								Intent i = new Intent(getApplicationContext(),
										HomeActivity.class);
								i.putExtra("CompanyLoginID", CompanyLoginID);
								editText1.setText("");
								editText2.setText("");
								startActivity(i);
								Toast.makeText(RTALogOn.this,
										"Login successfully", Toast.LENGTH_SHORT)
										.show();
								finish();
							} else {
								Intent i = new Intent(getApplicationContext(),
										SecurityQuestion.class);
								editText1.setText("");
								editText2.setText("");
								startActivity(i);
								Toast.makeText(RTALogOn.this,
										"Login successfully", Toast.LENGTH_SHORT)
										.show();
								finish();
							}
						}
					}

				}
			});
		}
	}
}
