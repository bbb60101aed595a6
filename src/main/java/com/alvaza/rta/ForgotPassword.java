/*
 * Lets a user request their password by entering a user name, choosing a security question from a
 * spinner and typing the answer. The click handler checks the three inputs in order and, when a
 * network is active, starts GetPassword. That task shows a blocking progress dialog and sends the
 * values as userid, squestion and sanswer to a SOAP service. It then parses the returned JSON
 * array into the emailCheck and messageCheck fields, which it shares with the activity.
 * onPostExecute dismisses the dialog and picks the toast from emailCheck alone.
 */
package com.alvaza.rta;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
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

public class ForgotPassword extends Activity {

    GlobalClass globalVariable;
    LoginDataBaseAdapter loginDataBaseAdapter;
    EditText editText1, editText2;
    Spinner sp1;
    Button btnGetPassword;
    String strStatus;

    private ProgressDialog pDialog;
    private static String URLPath = null;

    /**
     * The action, namespace and method name identify the passwordmail operation. URL is relative
     * and is joined to AppParentUrl in doInBackground, so any separator must come from the base
     * URL.
     */
    private static String SOAP_ACTION = "http://tempuri.org/passwordmail";
    private static String NAMESPACE = "http://tempuri.org/";
    private static String METHOD_NAME = "passwordmail";
    private static String URL = "rtawebservice/rta.asmx?op=passwordmail";


    private SoapObject result = null;
    private SoapPrimitive responsenew = null;
    //Json variables below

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
     * Holds the email or error text of the last reply object read. It is empty after a null reply
     * or a failure.
     */
    String messageCheck = "";
    /**
     * Holds "true" when the last reply object had an email key and "false" when it had an error
     * key instead. It stays empty when no object was read. Only "true" produces the success toast.
     */
    String emailCheck = "";

    String AppParentUrl = "";

    JSONObject obj1;

    /**
     * Starts as the placeholder item's text, so the form is rejected until the user picks a real
     * question.
     */
    String selected_sp1 = "Select security question";
    String username = "";
    String selected_question = "";
    String answer = "";


    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password);
        globalVariable = (GlobalClass) getApplicationContext();
        AppParentUrl = globalVariable.getAppurl();

        editText1 = (EditText) findViewById(R.id.editText1);
        editText2 = (EditText) findViewById(R.id.editText2);
        sp1 = (Spinner) findViewById(R.id.sp1);

        // The first item acts as the placeholder. Its text must match the string checked in the
        // click handler and the starting value of selected_sp1.
        List<String> spinner1Item = new ArrayList<String>();
        spinner1Item.add("Select security question");
        spinner1Item.add("Your first company name?");
        spinner1Item.add("Where did You born?");
        spinner1Item.add("Your first Mobile Number?");
        spinner1Item.add("Your first school name?");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, spinner1Item);
        // Drop down layout style - list view with radio button
        dataAdapter1
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        sp1.setAdapter(dataAdapter1);

        sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // Stores the item's text rather than its index, so the question wording itself is
                // what the service receives.
                selected_sp1 = sp1.getItemAtPosition(arg2).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        btnGetPassword = (Button) findViewById(R.id.btnGetPassword);

        btnGetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Inputs are trimmed, so a field holding only spaces counts as empty.
                username = editText1.getText().toString().trim();
                selected_question = selected_sp1;
                answer = editText2.getText().toString().trim();

                // Checks stop at the first problem: name, then question, then answer. Focus moves
                // to the offending text field when there is one.
                if (username.equals("")) {

                    Toast.makeText(getApplicationContext(),
                            "Please enter your user name", Toast.LENGTH_SHORT)
                            .show();

                    editText1.requestFocus();
                } else if (selected_question.equals("Select security question")) {

                    Toast.makeText(getApplicationContext(),
                            "Please Select security question",
                            Toast.LENGTH_SHORT).show();

                } else if (answer.equals("")) {

                    Toast.makeText(getApplicationContext(),
                            "Please enter your answer", Toast.LENGTH_SHORT)
                            .show();

                    editText2.requestFocus();
                } else {
                    // No request is sent without an active network, and the form keeps its values
                    // for another try.
                    if (isNetworkConnected() == true) {
                        new GetPassword().execute();
                    } else {
                        Toast.makeText(getApplicationContext(),
                                "Internet Unreachable", Toast.LENGTH_LONG)
                                .show();
                    }
                }
            }


        });

    }

    //Method to check network connection
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return (ni != null);
    }

    class GetPassword extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialogue
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reset before each run, so an earlier success cannot make a later failed request show
            // the success toast.
            emailCheck = "";
            pDialog = new ProgressDialog(ForgotPassword.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            // The dialog cannot be cancelled, so it stays until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }


        /**
         * Sends the password mail request
         **/
        @Override
        protected String doInBackground(String... params) {
            try {
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                //Property which holds input parameters
                PropertyInfo piuserid = new PropertyInfo();

                //Set Name
                piuserid.setType(String.class);
                piuserid.setName("userid");

                //Add the property to request object
                piuserid.setValue(username);
                request.addProperty(piuserid);

                //Property which holds input parameters
                PropertyInfo pisquestion = new PropertyInfo();

                //Set Name
                pisquestion.setType(String.class);
                pisquestion.setName("squestion");

                //Add the property to request object
                pisquestion.setValue(selected_question);
                request.addProperty(pisquestion);

                //Property which holds input parameters
                PropertyInfo pisanswer = new PropertyInfo();

                //Set Name
                pisanswer.setType(String.class);
                pisanswer.setName("sanswer");

                //Add the property to request object
                pisanswer.setValue(answer);
                request.addProperty(pisanswer);

                //Declare the version of the SOAP request
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // Makes ksoap2 serialize the request in the style that .NET web services use.
                envelope.dotNet = true;

                envelope.setOutputSoapObject(request);

                System.out.println("envelope: " + envelope);


                if (Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                HttpTransportSE androidHttpTransport = new HttpTransportSE(AppParentUrl + URL);

                System.out.println("hii0");

                androidHttpTransport.call(SOAP_ACTION, envelope);

                System.out.println("hii1");

                // The cast expects the service to return one simple value holding JSON text. Any
                // other reply type throws and reaches the catch.
                responsenew = (SoapPrimitive) envelope.getResponse();

                System.out.println("Line No. 331: " + responsenew);

                if (responsenew != null) {
                    String responsenewJSON1 = responsenew.toString();
                    JSONArray jarray1 = new JSONArray(responsenewJSON1);
                    System.out.println("Line No. 331: " + jarray1);

                    int lenJArray = jarray1.length();

                    // Each object overwrites messageCheck and emailCheck, so only the last one
                    // decides the outcome. For example, [{"error":"x"},{"email":"y"}] ends with
                    // emailCheck "true", and the reverse order ends with "false". An empty array
                    // leaves emailCheck empty.
                    for (int i = 0; i < lenJArray; i++) {
                        obj1 = jarray1.getJSONObject(i);

                        if (obj1.has("email")) {
                            messageCheck = obj1.getString("email");
                            emailCheck = "true";
                        }else{
                            // getString throws if the object has neither an email nor an error
                            // key, which sends control to the catch without changing emailCheck.
                            messageCheck = obj1.getString("error");

                            emailCheck = "false";

                        }
                    }
                }
                else{
                    messageCheck = "";
                }

            }catch(Exception Ex)
            {
                // Any failure ends here, including a reply that is not a JSON array. emailCheck
                // keeps its value, which is empty unless an earlier object already set it.
                messageCheck = "";
                System.out.println("Errorrr!!" + Ex.toString());
            }

            return null;
        }

        /**
         * Runs on the UI thread after doInBackground. The dialog is dismissed before the toast is
         * chosen.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ForgotPassword.this.runOnUiThread(new Runnable() {
                public void run() {
                    pDialog.dismiss();

                    // Any emailCheck other than "true", whether "false" or empty, produces the
                    // same retry toast.
                    if(emailCheck.equals("true")){
                        Toast.makeText(ForgotPassword.this,
                                "Your password will be received shortly at your registered Email Id. Thanku!!", Toast.LENGTH_LONG).show();
                    }else{

                        Toast.makeText(ForgotPassword.this,
                                "Request cannot be processed. Try Again!!", Toast.LENGTH_SHORT).show();

                    }

                }
            });
        }
    }

}
