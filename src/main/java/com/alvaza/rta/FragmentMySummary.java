/*
 * Looks up a share holder through three SOAP calls to a web service and shows the holder's details
 * and certificates. onCreateView takes the company code and database from a stored login row, or
 * from GlobalClass when there is no such row. It then wires a spinner that picks the search field,
 * and an autocomplete box whose typing starts LoadRTASearchResult. Picking a suggestion finds the
 * matching JSON row, copies it into the resp fields and starts HolderDetails, which fills the
 * summary table and enables the certificate button only for flag "P". That button starts
 * CertificateDetail, which lists the account's certificates in a dialog. The tasks share the
 * fragment's fields: each writes its results in doInBackground and reads them back on the UI
 * thread in onPostExecute.
 */
package com.alvaza.rta;

import android.app.AlertDialog;
import android.app.ListFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Builds its own layout in onCreateView and shows results in its own views and dialogs.
 */
public class FragmentMySummary  extends ListFragment{


    /**
     * SOAP action, namespace and operation for the name search. The relative URL is appended to
     * AppParentUrl when LoadRTASearchResult builds its transport.
     */
    private static String SOAP_ACTION="http://tempuri.org/getname_new";
    private static String NAMESPACE="http://tempuri.org/";
    private static String METHOD_NAME="getname_new";
    private static String URL="rtawebservice/rta.asmx?op=getname_new";
    /**
     * Raw reply of the last name search. Its string form is parsed as a JSON array into jarray1.
     */
    private SoapPrimitive responsenew =null;

    /**
     * The company code and database name resolved in onCreateView; database is sent with every
     * request.
     */
    String _respcode_userid="";
    String responsenewJSON1="";
    String compcode="";
    String database="";

    /**
     * Suggestion strings shown by the autocomplete box. The list is rebuilt from jarray1 after
     * every search and cleared when the search field changes or a suggestion is picked.
     */
    private List<String> nameList;
    GlobalClass globalVariable;
    LoginDataBaseAdapter loginDataBaseAdapter;


    /**
     * SOAP action, namespace, operation and relative URL for the holder detail request made by
     * HolderDetails.
     */
    private static String SOAP_ACTION1="http://tempuri.org/getnamedetail_new";
    private static String NAMESPACE1="http://tempuri.org/";
    private static String METHOD_NAME1="getnamedetail_new";
    private static String URL1="rtawebservice/rta.asmx?op=getnamedetail_new";
    /**
     * Columns of the stored company row, filled in onCreateView when that row exists.
     */
    String CompanyBSE="",CompanyLoginID="",CompanyLoginType="",CompanyDatabase_Name="",CompanyCompanyCode="",CompanyAccountNo="";
    String CompanyCompanyName="",CompanyRoles="",CompanyNSE="";
    /**
     * Base address of the service, read from GlobalClass. Each task prefixes its relative URL with
     * it.
     */
    String AppParentUrl;
    Button btnId1;
    TextView comp_name;
    ProgressBar progressBar1;
    Spinner spinner;
    AutoCompleteTextView tv_actv;
    ArrayAdapter<String> adapterNew;
    /**
     * Search field chosen in the spinner, kept as the item's text. The one exception is the
     * account entry, which is stored as "Account No". That string is also the FieldName sent to
     * the service and the value the later branches compare against.
     */
    String selected_value;
    /**
     * Trimmed text of the autocomplete box at the moment a search starts, sent as the Value
     * parameter.
     */
    String searchValue;
    /**
     * Fields of the suggestion the user picked. respAccountNo is the account sent to the detail
     * and certificate requests. Each field is also compared with the typed text, so text equal to
     * the current record's value does not start a new search.
     */
    String respAccountNo="";
    String respClientId="";
    String respFolioNo="";
    String respHolderName="";
    String resppanno="";
    /**
     * Rows returned by the last name search. They are kept so the suggestion click handler can
     * find the full row behind the text picked.
     */
    JSONArray jarray1;
    JSONObject obj1;


    private List<String> searchByList;
    private SoapPrimitive responsenew1 =null;

    String _respcode_userid1="";
    /**
     * JSON text of the last detail reply. It is set to empty on an exception, and the UI step
     * treats empty as a failed request.
     */
    String responsenewJSON2="";

    TextView tvResponse;
    /**
     * Values from the detail reply that are shown in the summary table. HoldingFlag decides
     * whether the certificate button is active.
     */
    String HoldAccountNO="";
    String HoldFolioNO="";
    String HoldHolderName="";
    String HoldFatherhusband="";
    String HoldAddress="";
    String HoldingShare="";
    String HoldCertificateNO="";
    String HoldingFlag="";

    /**
     * Value cells of the summary table, filled in HolderDetails in the order account, folio, name,
     * father or husband, address, holding.
     */
    CustomText textView3,textView5,textView7,textView9,textView11,textView13;
    LinearLayout ll_btn_certificate;
    LinearLayout lltable,llListView,llListViewCertificate;
    View rootView;

    //For Certificate Details
    private static String SOAP_ACTIONCERTIFICATE="http://tempuri.org/getcertificatedetail";
    private static String NAMESPACECERTIFICATE="http://tempuri.org/";
    private static String METHOD_NAMECERTIFICATE="getcertificatedetail";
    private static String URLCERTIFICATE="rtawebservice/rta.asmx?op=getcertificatedetail";
    /**
     * Raw reply of the certificate request.
     */
    private SoapPrimitive responsenewCertificate =null;
    /**
     * Database and account copied when the certificate button is pressed. CertificateDetail reads
     * these copies in the background, not the live fields.
     */
    String databaseforCertificate="";
    String accnoforCertificate="";
    /**
     * JSON text of the certificate reply. It is empty after an exception and holds the reply
     * otherwise, for example "[]". This lets the UI step tell a failed request from an empty
     * result.
     */
    String responsenewJSON3="";
    String CertificateNoCrtfcte="";
    String FolioNoCrtfcte="";
    String DistinctFromCrtfcte="";
    String DistinctToCrtfcte="";
    String NoOfShareCrtfcte="";
    String STATUSCrtfcte="";
    /**
     * Rows for the certificate dialog: one map per certificate, keyed by the names the
     * SimpleAdapter binds.
     */
    ArrayList<HashMap<String, String>> CertificateList;
    JSONArray jarrayCertificate;
    JSONObject objCertificate;
    /**
     * Set to "true" once at least one certificate row has been parsed, and reset to empty before
     * each request.
     */
    String dataReceived="";
    String SummarydetailCalled="";
    JSONObject obj2;
    JSONArray jarray2;


    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public FragmentMySummary(){

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mysummary, container, false);
        comp_name = (TextView) rootView.findViewById(R.id.tv_title);
        lltable = (LinearLayout) rootView.findViewById(R.id.lltable);
        textView3 = (CustomText) rootView.findViewById(R.id.textView3);
        textView5 = (CustomText) rootView.findViewById(R.id.textView5);
        textView7 = (CustomText) rootView.findViewById(R.id.textView7);
        textView9 = (CustomText) rootView.findViewById(R.id.textView9);
        textView11 = (CustomText) rootView.findViewById(R.id.textView11);
        textView13 = (CustomText) rootView.findViewById(R.id.textView13);
        ll_btn_certificate = (LinearLayout) rootView.findViewById(R.id.ll_btn_certificate);
        tv_actv = (AutoCompleteTextView) rootView.findViewById(R.id.tv_actv);
        nameList = new ArrayList<String>();
        tvResponse = (TextView) rootView.findViewById(R.id.tvResponse);
        btnId1 = (Button) rootView.findViewById(R.id.btnId1);
        //For Global Variable
        globalVariable = (GlobalClass)getActivity().getApplicationContext();
        AppParentUrl=globalVariable.getAppurl();

        // The adapter is opened, queried once and closed again below. The cursor is closed before
        // the adapter.
        loginDataBaseAdapter=new LoginDataBaseAdapter(rootView.getContext());
        loginDataBaseAdapter=loginDataBaseAdapter.open();
        Cursor cursor=loginDataBaseAdapter.getCompanyUserEntry();

        int RowCount=cursor.getCount();
        // With a stored company row, its code, database and name are used. With none, the values
        // held by GlobalClass are used instead.
        if (RowCount>0){

            CompanyBSE=cursor.getString(cursor.getColumnIndex("CompanyBSE"));
            CompanyLoginID=cursor.getString(cursor.getColumnIndex("CompanyLoginID"));
            CompanyLoginType=cursor.getString(cursor.getColumnIndex("CompanyLoginType"));
            CompanyDatabase_Name=cursor.getString(cursor.getColumnIndex("CompanyDatabase_Name"));
            CompanyCompanyCode=cursor.getString(cursor.getColumnIndex("CompanyCompanyCode"));
            CompanyAccountNo=cursor.getString(cursor.getColumnIndex("CompanyAccountNo"));
            CompanyCompanyName=cursor.getString(cursor.getColumnIndex("CompanyCompanyName"));
            CompanyRoles=cursor.getString(cursor.getColumnIndex("CompanyRoles"));
            CompanyNSE=cursor.getString(cursor.getColumnIndex("CompanyNSE"));
            compcode=CompanyCompanyCode;
            database=CompanyDatabase_Name;
            comp_name.setText("Welcome,"+CompanyCompanyName);
        }else{
            compcode=globalVariable.getCompanyCompanyCode();
            database=globalVariable.getCompanyDatabase_Name();
            comp_name.setText("Welcome,"+globalVariable.getCompanyCompanyName());
        }
        cursor.close();
        loginDataBaseAdapter.close();



        spinner = (Spinner) rootView.findViewById(R.id.spinner);
        searchByList = new ArrayList<String>();

        // Index 0 is a prompt, not a search field. These strings are compared verbatim in the
        // listeners and tasks, so renaming one means changing those comparisons as well.
        searchByList.add("Search by");
        searchByList.add("Account No/dpid/clientid");
        searchByList.add("Folio Number");
        searchByList.add("Name");
        searchByList.add("Pan No");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(rootView.getContext(), R.layout.simple_spinner_dropdown_item, searchByList);
        adapter.setDropDownViewResource(R.layout.simple_spinner_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selected_value = spinner.getItemAtPosition(position).toString();
                progressBar1.setVisibility(View.GONE);
                lltable.setVisibility(View.VISIBLE);
                ll_btn_certificate.setVisibility(View.VISIBLE);
                // Clearing the text fires the text watcher with an empty box. That takes its
                // short-text branch, so the table and certificate panel just made visible are
                // hidden again.
                tv_actv.setText("");
                nameList.clear();
                if (selected_value.equals("Search by"))
                {

                    Toast.makeText(getActivity(), "Please Select search by to continue.", Toast.LENGTH_LONG).show();
                }
                else if(selected_value.equals("Account No/dpid/clientid"))
                {
                    // The service and the later branches use "Account No" as the field name, so
                    // the long label is replaced here.
                    selected_value="Account No";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        tv_actv.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Searches start from two characters. With zero or one character, the progress
                // bar, table and certificate panel are hidden.
                if (tv_actv.getText().length() > 1) {

                    if (isNetworkConnected()) {
                        searchValue = tv_actv.getText().toString().trim();
                        // With the prompt still selected, no request is sent and the user is asked
                        // to pick a field first.
                        if (selected_value.equals("Search by")) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

                            // set title
                            alertDialogBuilder.setTitle("Alert Message");

                            // set dialog message
                            alertDialogBuilder
                                    .setMessage("Please Select search by to continue.")

                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    })
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .show();

                        } else {

                            try {
                                // Account searches also wait for at least eight characters. For
                                // example, "1234567" (seven) sends nothing, while "12345678"
                                // starts a search.
                                if (selected_value.equals("Account No")) {

                                    // The search is also skipped when the text equals the account
                                    // of the record already picked.
                                    if (tv_actv.getText().length() > 7 && !searchValue.equals(respAccountNo)) {
                                        new LoadRTASearchResult().execute();

                                    }

                                } else if (selected_value.equals("Folio Number")) {

                                    // Same rule as for accounts, compared with the picked folio,
                                    // but with no minimum beyond the general two characters.
                                    if (!searchValue.equals(respFolioNo)) {
                                        new LoadRTASearchResult().execute();

                                    }
                                } else if (selected_value.equals("Name")) {
                                    if (!searchValue.equals(respHolderName)) {
                                        new LoadRTASearchResult().execute();
                                    }
                                } else if (selected_value.equals("Pan No")) {
                                    if (!searchValue.equals(resppanno)) {
                                        new LoadRTASearchResult().execute();
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception while starting a task is printed and otherwise
                                // ignored.
                                System.out.print(e);
                            }
                        }
                    } else {
                        Toast.makeText(rootView.getContext(), "Internet Unreachable", Toast.LENGTH_LONG).show();

                    }

                } else {
                    progressBar1.setVisibility(View.GONE);
                    lltable.setVisibility(View.GONE);
                    ll_btn_certificate.setVisibility(View.GONE);
                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,

                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        // Assigned after the listeners are registered. The listeners read it only when they fire
        // later on selection or text events.
        progressBar1 = (ProgressBar) rootView.findViewById(R.id.progressBar1);

        btnId1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the current database and picked account so that the certificate request
                // uses the record last resolved by HolderDetails' caller.
                databaseforCertificate=database;
                accnoforCertificate=respAccountNo;

                if (isNetworkConnected()) {
                    new CertificateDetail().execute();
                } else {
                    Toast.makeText(rootView.getContext(), "Internet Unreachable", Toast.LENGTH_LONG).show();
                }
            }
        });

        return  rootView;
    }

    /**
     * Treats the device as online whenever the system reports an active network. It does not check
     * whether that network is actually connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return true;
    }






    /**
     * Fetches the certificate list for accnoforCertificate and shows it in a dialog.
     * doInBackground only fills fields, and the UI step builds the dialog from them.
     */
    class CertificateDetail extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress bar stays visible until the UI step hides it.
            progressBar1.setVisibility(View.VISIBLE);
            // Reset so that a success from a previous request is not reused when this one yields
            // no rows.
            dataReceived = "";
        }


        protected String doInBackground(String... args) {


            try {

                //Call to server Code Goes below this
                SoapObject request = new SoapObject(NAMESPACECERTIFICATE, METHOD_NAMECERTIFICATE);

                // Parameters are added in order: database, then accno. The database parameter's
                // name carries a tab character, as in the other two tasks.
                PropertyInfo pidbname = new PropertyInfo();
                pidbname.setType(String.class);
                pidbname.setName("database" + "\t");
                pidbname.setValue(databaseforCertificate);

                request.addProperty(pidbname);

                PropertyInfo piaccno = new PropertyInfo();
                piaccno.setType(String.class);
                piaccno.setName("accno");
                piaccno.setValue(accnoforCertificate);
                request.addProperty(piaccno);


                // SOAP 1.1 envelope with dotNet set, which makes ksoap2 write parameters in the
                // form an ASMX service reads.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                System.out.println("envelope: " + envelope);

                // On API levels above 7, a permit-all StrictMode thread policy is set on the
                // thread running this code before the network call.
                if (Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                            .permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                HttpTransportSE androidHttpTransport = new HttpTransportSE(AppParentUrl+URLCERTIFICATE);
                System.out.println("hii0");
                androidHttpTransport.call(SOAP_ACTIONCERTIFICATE, envelope);
                System.out.println("hii1");
                // The reply is read as one primitive that holds a JSON array as a string.
                responsenewCertificate = (SoapPrimitive) envelope.getResponse();


                System.out.println("Line No. 331: " + responsenewCertificate);

                responsenewJSON3 = responsenewCertificate.toString();

                if (responsenewCertificate != null) {


                    jarrayCertificate = new JSONArray(responsenewJSON3);

                    System.out.println("Line No. 331: " + jarrayCertificate);

                    // A fresh list per request, so rows from an earlier account never mix into
                    // this one.
                    CertificateList = new ArrayList<HashMap<String, String>>();
                    CertificateList.clear();

                    for (int i = 0; i < jarrayCertificate.length(); i++) {

                        JSONObject c = jarrayCertificate.getJSONObject(i);
                        // Storing each json item in variable
                        dataReceived = "true";
                        CertificateNoCrtfcte = c.getString("CertificateNo");
                        FolioNoCrtfcte = c.getString("FolioNo");
                        DistinctFromCrtfcte = c.getString("DistinctFrom");
                        DistinctToCrtfcte = c.getString("DistinctTo");
                        NoOfShareCrtfcte = c.getString("NoOfShare");
                        STATUSCrtfcte = c.getString("STATUS");



                        HashMap<String, String> map = new HashMap<String, String>();

                        map.put("CertificateNoCrtfcte", CertificateNoCrtfcte);
                        map.put("FolioNoCrtfcte", FolioNoCrtfcte);
                        map.put("DistinctFromCrtfcte", DistinctFromCrtfcte);
                        map.put("DistinctToCrtfcte", DistinctToCrtfcte);
                        map.put("NoOfShareCrtfcte", NoOfShareCrtfcte);
                        map.put("STATUSCrtfcte", STATUSCrtfcte);

                        CertificateList.add(map);
                        System.out.println("Status");

                    }
                } else {

                    System.out.println("Errorrr!!");


                }

            } catch (Exception Ex) {
                // Marks the request as failed for the UI step, which then shows the retry message.
                responsenewJSON3 = "";
                System.out.println("Errorrr!!" + Ex.toString());

            }

            return null;

        }


        /**
         * Runs on the UI thread. The work is done in the private runOnUiThread below, which
         * ignores the empty Runnable it receives.
         */
        protected void onPostExecute(String file_url) {
            runOnUiThread(new Runnable() {
                public void run() {
                }
            });
        }

        /**
         * Returns early if the fragment is no longer attached to an activity. There are three
         * outcomes. If rows were parsed, the dialog is shown. If responsenewJSON3 is empty (an
         * exception), a retry message is shown. Any other reply, such as "[]", shows "No Record
         * Found".
         */
        private void runOnUiThread(Runnable runnable) {
            if (getActivity() == null) return;
            progressBar1.setVisibility(View.GONE);

            if (dataReceived.equals("true")) {
                LayoutInflater inflater2 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                View customTitleView = inflater2.inflate(R.layout.dialog_shop, null);

                AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity())
                        .setCustomTitle(customTitleView);
                builderSingle.setIcon(R.drawable.logo_rta);

                // Binds each map key to the view id at the same position, for example
                // "NoOfShareCrtfcte" to tvNoOfShareValue. The two arrays must keep the same order
                // and length.
                ListAdapter adapter = new SimpleAdapter(getActivity(), CertificateList,
                        R.layout.certificate_list_item,
                        new String[]{"CertificateNoCrtfcte", "FolioNoCrtfcte",
                                "DistinctFromCrtfcte", "DistinctToCrtfcte", "NoOfShareCrtfcte", "STATUSCrtfcte"},
                        new int[]{R.id.tvCertificateNoValue, R.id.tvFolioNoValue,
                                R.id.tvDistinctFromValue, R.id.tvDistinctToValue, R.id.tvNoOfShareValue, R.id.tvSTATUSValue});

                // The only button is cancel, which just dismisses the dialog.
                builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                // Setting the adapter turns the dialog into a list of certificates. Tapping a row
                // does nothing.
                builderSingle.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                AlertDialog dialog = builderSingle.show();


                // Looks up the platform's title divider by name at run time. If no such view is
                // found, the tint is skipped.
                int titleDividerId = getResources().getIdentifier("titleDivider", "id", "android");
                View titleDivider = dialog.findViewById(titleDividerId);
                if (titleDivider != null) {
                    titleDivider.setBackgroundColor(
                            getResources().getColor(android.R.color.holo_purple));
                }

            } else if (responsenewJSON3.equals("")) {
                Toast.makeText(getActivity(), "Request cannot be processed. Try Again!!", Toast.LENGTH_SHORT).show();
            } else {

                Toast.makeText(getActivity(), "No Record Found", Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * Fetches the full record for respAccountNo and fills the summary table. It is started from
     * the suggestion click handler after the resp fields are set.
     */
    class HolderDetails extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar1.setVisibility(View.VISIBLE);
        }


        protected String doInBackground(String... args) {


            try {

                //Call to server Code Goes below this
                SoapObject request = new SoapObject(NAMESPACE1, METHOD_NAME1);

                // Same parameter layout as the certificate request: database first, then the
                // picked account.
                PropertyInfo pidbname = new PropertyInfo();
                pidbname.setType(String.class);
                pidbname.setName("database" + "\t");
                pidbname.setValue(database);

                request.addProperty(pidbname);

                PropertyInfo piaccno = new PropertyInfo();
                piaccno.setType(String.class);
                piaccno.setName("accno");
                piaccno.setValue(respAccountNo);
                request.addProperty(piaccno);


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                System.out.println("envelope: " + envelope);

                if (Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                            .permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                // Transport for the detail operation, built from the service base address.
                HttpTransportSE androidHttpTransport = new HttpTransportSE(AppParentUrl+URL1);
                System.out.println("hii0");
                androidHttpTransport.call(SOAP_ACTION1, envelope);
                System.out.println("hii1");
                responsenew1 = (SoapPrimitive) envelope.getResponse();


                System.out.println("Line No. 331: " + responsenew1);

                // A null reply leaves responsenewJSON2 and the Hold fields as they were after the
                // previous request.
                if (responsenew1 != null) {

                    responsenewJSON2 = responsenew1.toString();

                    jarray2 = new JSONArray(responsenewJSON2);

                    System.out.println("Line No. 331: " + jarray2);








                    // Each row overwrites the same fields, so when the reply has several rows, the
                    // last one is shown.
                    for (int i = 0; i < jarray2.length(); i++) {

                        JSONObject c = jarray2.getJSONObject(i);
                        // Storing each json item in variable

                        HoldAccountNO = c.getString("AccountNo");
                        HoldFolioNO = c.getString("FolioNo");
                        HoldHolderName = c.getString("HolderName");
                        HoldFatherhusband = c.getString("Father_Husb");
                        // The three address lines are joined by single spaces, so "Line1",
                        // "Line2", "Line3" becomes "Line1 Line2 Line3". With all three empty, the
                        // result is two spaces; that is not empty, so it is shown instead of N/A.
                        HoldAddress = c.getString("Address1")+" "+c.getString("Address2")+" "+c.getString("Address3");
                        HoldingShare = c.getString("Holding");
                        HoldingFlag = c.getString("Flag");

                    }
                } else {

                    System.out.println("Errorrr!!");


                }

            } catch (Exception Ex) {
                // Signals a failed request to the UI step, which hides the panels.
                responsenewJSON2 = "";
                System.out.println("Errorrr!!" + Ex.toString());

            }

            return null;

        }


        /**
         * Runs on the UI thread. It hands off to the private runOnUiThread, whose body does all
         * the work.
         */
        protected void onPostExecute(String file_url) {
            runOnUiThread(new Runnable() {
                public void run() {
                }
            });
        }

        /**
         * Returns early when detached. An empty responsenewJSON2 means the request threw, so the
         * panels are hidden and a retry message is shown. Otherwise the dropdown is closed, the
         * certificate button is set from the flag and the table is filled.
         */
        private void runOnUiThread(Runnable runnable) {
            if (getActivity() == null) return;
            if (responsenewJSON2.equals("")) {
                progressBar1.setVisibility(View.GONE);
                lltable.setVisibility(View.GONE);
                ll_btn_certificate.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Request cannot be processed. Try Again!!", Toast.LENGTH_LONG).show();
                return;
            }

            // Both branches dismiss, so the suggestion list is always closed once the details
            // arrive.
            if (tv_actv.isPopupShowing())
                tv_actv.dismissDropDown();
            else
                tv_actv.dismissDropDown();

            // "P" is the only flag that enables the certificate button. Any other value, including
            // an empty one, greys the button out and makes it unclickable.
            if(HoldingFlag.equals("P"))
            {
                btnId1.setClickable(true);
                btnId1.setBackgroundColor(getResources().getColor(R.color.alvaza_blue));
            }else{
                btnId1.setClickable(false);
                btnId1.setBackgroundColor(getResources().getColor(R.color.alvaza_lightgray));
            }

            // The table and certificate panel are shown only on this success path.
            progressBar1.setVisibility(View.GONE);
            lltable.setVisibility(View.VISIBLE);
            ll_btn_certificate.setVisibility(View.VISIBLE);

            // Empty values are shown as "N/A". The same rule applies to each field below.
            if (!HoldAccountNO.equals(null) && !HoldAccountNO.equals("")) {

                textView3.setText(HoldAccountNO);
            } else {

                textView3.setText("N/A");
            }

            if (!HoldFolioNO.equals(null) && !HoldFolioNO.equals("")) {

                textView5.setText(HoldFolioNO);

            } else {

                textView5.setText("N/A");
            }

            if (!HoldHolderName.equals(null) && !HoldHolderName.equals("")) {

                textView7.setText(HoldHolderName);

            } else {

                textView7.setText("N/A");
            }

            if (!HoldFatherhusband.equals(null) && !HoldFatherhusband.equals("")) {

                textView9.setText(HoldFatherhusband);

            } else {

                textView9.setText("N/A");
            }

            if (!HoldAddress.equals(null) && !HoldAddress.equals("")) {

                textView11.setText(HoldAddress);

            } else {

                textView11.setText("N/A");
            }

            if (!HoldingShare.equals(null) && !HoldingShare.equals("")) {

                textView13.setText(HoldingShare);

            } else {

                textView13.setText("N/A");
            }

            //hide keyboard
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden so the filled table is not covered.
            imm.hideSoftInputFromWindow(tv_actv.getWindowToken(), 0);

        }
    }


    /**
     * Sends the chosen field and the typed text to the name search and turns the reply into
     * suggestions. A new task starts on each qualifying text change, so several can be in flight
     * and each one rewrites jarray1.
     */
    class LoadRTASearchResult extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown while the search runs and hidden first thing in the UI step.
            progressBar1.setVisibility(View.VISIBLE);
        }


        protected String doInBackground(String... args) {


            try {

                //Call to server Code Goes below this
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                PropertyInfo pidbname = new PropertyInfo();
                pidbname.setType(String.class);
                pidbname.setName("database" + "\t");
                pidbname.setValue(database);

                request.addProperty(pidbname);


                PropertyInfo piFieldName = new PropertyInfo();
                piFieldName.setType(String.class);
                piFieldName.setName("FieldName");
                // FieldName is selected_value as normalised by the spinner listener, for example
                // "Account No" rather than the spinner label.
                piFieldName.setValue(selected_value);
                request.addProperty(piFieldName);

                PropertyInfo piValue = new PropertyInfo();
                piValue.setType(String.class);
                piValue.setName("Value");
                // Value is the trimmed text captured when the watcher started this task.
                piValue.setValue(searchValue);
                request.addProperty(piValue);


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                System.out.println("envelope: " + envelope);

                if (Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                            .permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                HttpTransportSE androidHttpTransport = new HttpTransportSE(AppParentUrl+URL);
                System.out.println("hii0");
                androidHttpTransport.call(SOAP_ACTION, envelope);
                System.out.println("hii1");
                responsenew = (SoapPrimitive) envelope.getResponse();


                System.out.println("Line No. 331: " + responsenew);

                responsenewJSON1 = responsenew.toString();

                if (responsenew != null) {


                    // The parsed rows replace jarray1, which the UI step and the click handler
                    // both read.
                    jarray1 = new JSONArray(responsenewJSON1);

                    System.out.println("Line No. 331: " + jarray1);


                }else {

                    System.out.println("Errorrr!!");
                    // nameList is cleared here, and again at the start of the UI step.
                    nameList.clear();

                }

            } catch (Exception Ex) {
                responsenewJSON1 = "";
                // On any failure, the results become an empty array, so the UI step builds no
                // suggestions instead of reusing the previous rows.
                jarray1 = new JSONArray();
                System.out.println("Errorrr!!" + Ex.toString());

            }

            return null;

        }


        /**
         * Runs on the UI thread and passes control to the private runOnUiThread, which does the
         * work and ignores its Runnable.
         */
        protected void onPostExecute(String file_url) {
            runOnUiThread(new Runnable() {
                public void run() {
                }
            });
        }

        /**
         * Rebuilds nameList from jarray1, taking the column that matches the search field. It then
         * refreshes the dropdown and installs the handler that resolves a picked suggestion.
         */
        private void runOnUiThread(Runnable runnable) {
            progressBar1.setVisibility(View.GONE);

            try {
                nameList.clear();
                // Every row must have all five keys. getString throws on a missing one, which
                // lands in the outer catch and keeps the rows added so far.
                for (int i=0;i<jarray1.length();i++) {
                    JSONObject c = jarray1.getJSONObject(i);
                    String HolderName = c.getString("HolderName");
                    String panno = c.getString("panno");
                    String AccountNo = c.getString("AccountNo");
                    String FolioNo = c.getString("FolioNo");
                    String ClientId = c.getString("ClientId");

                    // Only the column for the current field is offered. For example, a Name search
                    // lists HolderName values even though every row carries all five.
                    if (selected_value.equals("Pan No")) {
                        nameList.add(panno);
                    } else if (selected_value.equals("Account No")) {
                        nameList.add(AccountNo);
                    } else if (selected_value.equals("Folio Number")) {
                        nameList.add(FolioNo);
                    } else if (selected_value.equals("Name")) {
                        nameList.add(HolderName);
                    }

                }
                // The adapter wraps nameList itself, so later clears of nameList change what it
                // shows. With no suggestions, the existing adapter is invalidated rather than
                // replaced.
                if (nameList.size() > 0) {
                    adapterNew = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, R.id.item, nameList);

                    tv_actv.setAdapter(adapterNew);

                    adapterNew.notifyDataSetChanged();


                } else if (adapterNew != null) {

                    adapterNew.notifyDataSetInvalidated();


                }

                // The dropdown is opened if it is closed, then closed again when the box holds
                // fewer than two characters. This covers the user deleting text while the request
                // was running.
                if (!tv_actv.isPopupShowing()) {
                    tv_actv.showDropDown();
                    if (tv_actv.getText().length() < 2) {
                        if (tv_actv.isPopupShowing())
                            tv_actv.dismissDropDown();
                        else
                            tv_actv.dismissDropDown();
                    }

                } else {

                    // Both inner branches dismiss, so a short box always ends with the dropdown
                    // closed.
                    if (tv_actv.getText().length() < 2) {
                        if (tv_actv.isPopupShowing())
                            tv_actv.dismissDropDown();
                        else
                            tv_actv.dismissDropDown();

                    }


                }

                // Installed anew after each search. A picked suggestion is matched against jarray1
                // by the column of the current search field; the matching row fills the resp
                // fields and HolderDetails is started.
                tv_actv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(tv_actv.getWindowToken(), 0);
                        // The picked text is compared with each row exactly, with no trimming or
                        // case folding.
                        String actv_selected_value = parent.getItemAtPosition(position).toString();
                        SummarydetailCalled="true";

                        if (selected_value.equals("Name")) {

                            try {
                                System.out.println("selected_value: " + actv_selected_value);
                                // Every row is checked. With duplicate values, the last match
                                // wins; with no match, the resp fields keep their earlier values
                                // and HolderDetails still runs.
                                for (int i = 0; i < jarray1.length(); i++) {
                                    JSONObject c = jarray1.getJSONObject(i);
                                    if(c.has("HolderName")) {


                                        String HolderNameNew = c.getString("HolderName");

                                        if (actv_selected_value.equals(HolderNameNew)) {
                                            respAccountNo = c.getString("AccountNo");
                                            respClientId = c.getString("ClientId");
                                            respFolioNo = c.getString("FolioNo");
                                            respHolderName = c.getString("HolderName");
                                            resppanno = c.getString("panno");


                                        }
                                    }

                                }

                                // Started only after the loop, so the task reads the resp fields
                                // that were just set.
                                new HolderDetails().execute();
                                // Cleared after the task starts. The adapter shares this list, so
                                // the suggestions empty out too.
                                nameList.clear();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        } else if (selected_value.equals("Folio Number")) {


                            try {
                                System.out.println("selected_value: " + actv_selected_value);
                                // Same lookup as the Name branch, matched on the folio column.
                                for (int i = 0; i < jarray1.length(); i++) {
                                    JSONObject c = jarray1.getJSONObject(i);
                                    if(c.has("FolioNo")) {

                                        String FolioNoNew = c.getString("FolioNo");

                                        if (actv_selected_value.equals(FolioNoNew)) {
                                            respAccountNo = c.getString("AccountNo");
                                            respClientId = c.getString("ClientId");
                                            respFolioNo = c.getString("FolioNo");
                                            respHolderName = c.getString("HolderName");
                                            resppanno = c.getString("panno");


                                        }
                                    }

                                }

                                new HolderDetails().execute();
                                nameList.clear();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (selected_value.equals("Account No")) {

                            try {
                                System.out.println("selected_value: " + actv_selected_value);
                                // Same lookup, matched on the account column.
                                for (int i = 0; i < jarray1.length(); i++) {
                                    JSONObject c = jarray1.getJSONObject(i);

                                    if(c.has("AccountNo")) {
                                        String AccountNoNew = c.getString("AccountNo");

                                        if (actv_selected_value.equals(AccountNoNew)) {
                                            respAccountNo = c.getString("AccountNo");
                                            respClientId = c.getString("ClientId");
                                            respFolioNo = c.getString("FolioNo");
                                            respHolderName = c.getString("HolderName");
                                            resppanno = c.getString("panno");


                                        }
                                    }

                                }


                                new HolderDetails().execute();
                                nameList.clear();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if (selected_value.equals("Pan No")) {

                            try {
                                System.out.println("selected_value: " + actv_selected_value);
                                // Same lookup, matched on the PAN column stored under the "panno"
                                // key.
                                for (int i = 0; i < jarray1.length(); i++) {
                                    JSONObject c = jarray1.getJSONObject(i);
                                    if(c.has("panno")) {
                                        String pannoNew = c.getString("panno");

                                        if (actv_selected_value.equals(pannoNew)) {
                                            respAccountNo = c.getString("AccountNo");
                                            respClientId = c.getString("ClientId");
                                            respFolioNo = c.getString("FolioNo");
                                            respHolderName = c.getString("HolderName");
                                            resppanno = c.getString("panno");


                                        }
                                    }

                                }

                                new HolderDetails().execute();
                                nameList.clear();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }


                    }
                });

            } catch (Exception ex) {
                // A failure while rebuilding suggestions is printed and not shown to the user.
                System.out.print("Exception: " + ex.toString());


                // Refreshes the existing adapter so that it reflects whatever part of nameList was
                // rebuilt before the failure.
                if (adapterNew != null) {
                    adapterNew.notifyDataSetChanged();
                }
            }
        }
    }


}
