/*
 * Shows an account's share certificates in a list by calling a SOAP web service and parsing the
 * JSON text it returns. onCreateView reads the database and account number from the fragment
 * arguments and the base URL from the application object, then starts CertificateDetail when a
 * network is active. Its doInBackground sends both values as request properties and turns each
 * JSON object into a map of six fields, storing the rows and status strings in fragment fields.
 * onPostExecute then reads those same fields on the UI thread to show the list, an error toast or
 * a "No Record Found" message.
 */
package com.alvaza.rta;

import android.app.FragmentManager;
import android.app.ListFragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CertificateFrag extends ListFragment{
    View rootView;

    /**
     * The SOAP action, namespace and method name together identify the getcertificatedetail
     * operation. The URL is relative and is appended directly to AppParentUrl when the transport
     * is built, so any separator between them must come from the base URL.
     */
    private static String SOAP_ACTIONCERTIFICATE = "http://tempuri.org/getcertificatedetail";	
    private static String NAMESPACECERTIFICATE = "http://tempuri.org/";
    private static String METHOD_NAMECERTIFICATE = "getcertificatedetail";
    private static String URLCERTIFICATE = "rtawebservice/rta.asmx?op=getcertificatedetail";

    private SoapPrimitive responsenewCertificate = null;

    LinearLayout llListViewCertificate, ll_btn_certificate, ll_btn_certificate2, llListView;
    Button btnId1, btnId2;
    JSONObject objCertificate;
    JSONArray jarrayCertificate;
    /**
     * Rows for the SimpleAdapter, one map per certificate, each holding the six keys named in the
     * adapter's from-array.
     */
    ArrayList<HashMap<String, String>> CertificateList;
    TextView tvResponse;
    String databaseforCertificate = "";
    String accnoforCertificate = "";
    /**
     * Holds the reply text. It is reset to empty when the call or parsing throws, and
     * runOnUiThread treats empty as a failed request.
     */
    String responsenewJSON3 = "";
    String AppParentUrl;

    //Variables for Certificate List - [Start]
    String CertificateNoCrtfcte = "";
    String FolioNoCrtfcte = "";
    String DistinctFromCrtfcte = "";
    String DistinctToCrtfcte = "";
    String NoOfShareCrtfcte = "";
    String STATUSCrtfcte = "";
    /**
     * Set to "true" once at least one certificate object has been read. It is never reset, and it
     * decides whether the list is shown.
     */
    String dataReceived = "";
    //Variables for Certificate List - [End]


    public CertificateFrag(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_certificate, container, false);

        // getArguments must be non-null. A key the caller did not set yields null here.
        databaseforCertificate = getArguments().getString("databaseforCertificate");
        accnoforCertificate = getArguments().getString("accnoforCertificate");
        // The application context must be a GlobalClass, otherwise this cast throws
        // ClassCastException.
        AppParentUrl = ((GlobalClass) getActivity().getApplicationContext()).getAppurl();

        llListView = (LinearLayout) rootView.findViewById(R.id.llListView);
        tvResponse = (TextView) rootView.findViewById(R.id.tvResponse);

        // Without an active network no request is started, and only the toast appears.
        if(isNetworkConnected()==true) {
            new CertificateDetail ().execute();
        }
        else{
            Toast.makeText(rootView.getContext() , "Internet Unreachable", Toast.LENGTH_LONG).show();

        }

        return rootView;


    }

    public void onBackPressed() {

        FragmentManager fm = getActivity().getFragmentManager();
        fm.popBackStack();

    }

    /**
     * Reports only whether Android has an active network, not whether the service can be reached.
     * getActiveNetworkInfo returns null when there is no default network.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return (ni != null);
    }

    class CertificateDetail  extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Fetches the certificate details and builds the list data
         **/
        protected String doInBackground(String... args) {

            try {
                SoapObject request = new SoapObject(NAMESPACECERTIFICATE,
                        METHOD_NAMECERTIFICATE);
                //Property which holds input parameters

                PropertyInfo pidbname = new PropertyInfo();

                //Set Name
                pidbname.setType(String.class);
                pidbname.setName("database\t");

                //Add the property to request object
                pidbname.setValue(databaseforCertificate);
                request.addProperty(pidbname);

                PropertyInfo piaccno = new PropertyInfo();

                //Set Name
                piaccno.setType(String.class);
                piaccno.setName("accno");

                //Add the property to request object
                piaccno.setValue(accnoforCertificate);
                request.addProperty(piaccno);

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
                HttpTransportSE androidHttpTransport = new HttpTransportSE(AppParentUrl + URLCERTIFICATE);

                System.out.println("hii0");

                androidHttpTransport.call(SOAP_ACTIONCERTIFICATE, envelope);

                System.out.println("hii1");

                // The cast expects the service to return a single simple value holding JSON text.
                // Any other reply type throws ClassCastException, which the catch below turns into
                // the error path.
                responsenewCertificate = (SoapPrimitive) envelope.getResponse();

                System.out.println("Line No. 331: " +  responsenewCertificate);

                responsenewJSON3 = responsenewCertificate.toString();

                if (responsenewCertificate!=null) {
                    // The reply must be a JSON array of objects. For example,
                    // [{"CertificateNo":"12","FolioNo":"F1",...}] yields one row. An empty array
                    // "[]" yields no rows and leaves dataReceived empty.
                    jarrayCertificate = new JSONArray(responsenewJSON3);
                    System.out.println("Line No. 331: " + jarrayCertificate);

                    CertificateList = new ArrayList<HashMap<String, String>>();

                    CertificateList.clear();

                    for (int i = 0; i < jarrayCertificate.length(); i++) {

                        JSONObject c = jarrayCertificate.getJSONObject(i);

                        dataReceived = "true";

                        // getString throws JSONException if any of these six keys is absent, which
                        // leaves the loop and reaches the catch.
                        CertificateNoCrtfcte = c.getString("CertificateNo");
                        FolioNoCrtfcte = c.getString("FolioNo");
                        DistinctFromCrtfcte = c.getString("DistinctFrom");
                        DistinctToCrtfcte = c.getString("DistinctTo");
                        NoOfShareCrtfcte = c.getString("NoOfShare");
                        STATUSCrtfcte = c.getString("STATUS");


                        // Each row needs its own map because SimpleAdapter keeps every map it is
                        // given. Reusing one map would make every row show the last certificate.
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
                }
                else{
                    System.out.println("Errorrr!!");
                }


            } catch (Exception Ex) {
                responsenewJSON3 = "";
                System.out.println("Errorrr!!" + Ex.toString());
            }
            return null;
        }

        /**
         * Runs on the UI thread after doInBackground. The Runnable passed here is empty, and all
         * display work is in the body of the local runOnUiThread method.
         */
        protected void onPostExecute(String file_url) {
            runOnUiThread(new Runnable() {
                public void run() {

                }

            });
        }

        // Shows the parsed list, an error when the request failed, or a "No Record Found" message when nothing was received
        private void runOnUiThread(Runnable runnable) {
            // The fragment may have been detached while the request ran. Without an activity there
            // is no context for the adapter or the toasts.
            if (getActivity() == null) return;

            // The branches are checked in order: rows received, then failed request, then a reply
            // with no rows. For example, the reply "[]" leaves dataReceived empty and
            // responsenewJSON3 non-empty, so the last branch shows No Record Found.
            if (dataReceived.equals("true")) {
                llListView.setVisibility(LinearLayout.VISIBLE);

                tvResponse.setVisibility(TextView.GONE);

                // The from-keys and to-ids are paired by position, so key n fills view n of
                // certificate_list_item. Both arrays must keep the same length and order.
                ListAdapter adapter = new SimpleAdapter(
                        getActivity(), CertificateList,
                        R.layout.certificate_list_item,
                        new String[]{"CertificateNoCrtfcte", "FolioNoCrtfcte", "DistinctFromCrtfcte", "DistinctToCrtfcte", "NoOfShareCrtfcte", "STATUSCrtfcte"},
                        new int[]{R.id.tvCertificateNoValue, R.id.tvFolioNoValue,
                                R.id.tvDistinctFromValue, R.id.tvDistinctToValue, R.id.tvNoOfShareValue, R.id.tvSTATUSValue});

                setListAdapter(adapter);
            }
            else if (responsenewJSON3.equals("")) {
                Toast.makeText(getActivity(), "Request cannot be processed. Try Again!!", Toast.LENGTH_SHORT).show();
            }
            else{
                Toast.makeText(getActivity(),
                        "No Record Found", Toast.LENGTH_SHORT).show();

                llListView.setVisibility(LinearLayout.GONE);

                tvResponse.setVisibility(TextView.VISIBLE);
                tvResponse.setText("No Record Found.");
            }
        }

    }
}
