/*
 * Loads two holding-report pie charts from a SOAP web service and adds them to the fragment's
 * layout. onCreateView takes the company code and database name from the stored company user row,
 * or from GlobalClass when none is stored. If a network is reported, it starts GetChart1 and
 * GetChart2. Each task sends those two values to its own service method, parses the JSON reply
 * into three totals, and builds a series, renderer and layout params in fragment fields. Its
 * onPostExecute then draws the pie from those fields, or shows a toast when the renderer was never
 * built.
 */
package com.alvaza.rta;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class FragmentMyChart2 extends Fragment {
	View rootView;
	TextView label;
	Typeface font1, font;
	LoginDataBaseAdapter loginDataBaseAdapter;
	String responseFinal;
    CustomText tvbottom1;
	TableRow tr;
	TableLayout tl;
	String data = "";
    /**
     * Assigned only when parsing succeeds all the way to the renderer; each task's drawing step
     * treats null as failure.
     */
    DefaultRenderer renderer , renderer2;
	String CompanyBSE = "";
	String CompanyLoginID = "";
	String CompanyLoginType = "";
	String CompanyDatabase_Name = "";
	String CompanyCompanyCode = "";
	String CompanyAccountNo = "";
	String CompanyCompanyName = "";
	String CompanyRoles = "";
	String CompanyNSE = "";
	String compcode = "";
	String database = "";
	GlobalClass globalVariable;
	/**
	 * Series and layout params are written on the background thread and read on the main thread
	 * after the task ends.
	 */
	CategorySeries series , series2;
    RelativeLayout.LayoutParams paramchart , paramchart2;
	String AppParentUrl;
	ProgressBar progressBar1;
	/**
	 * Shown by GetChart1 before its request and dismissed by GetChart1's drawing step on both the
	 * success and failure paths.
	 */
	private ProgressDialog pDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_mychartnew, container,
				false);
		globalVariable = (GlobalClass) getActivity().getApplicationContext();
		AppParentUrl = globalVariable.getAppurl();
		loginDataBaseAdapter = new LoginDataBaseAdapter(rootView.getContext());
		loginDataBaseAdapter = loginDataBaseAdapter.open();
		Cursor cursor = loginDataBaseAdapter.getCompanyUserEntry();
		int RowCount = cursor.getCount();
		// The row is read without moving the cursor, so it must already be positioned on it. Of
		// the values read, only compcode and database are sent to the service.
		if (RowCount > 0) {
			CompanyBSE = cursor.getString(cursor.getColumnIndex("CompanyBSE"));
			CompanyLoginID = cursor.getString(cursor
					.getColumnIndex("CompanyLoginID"));
			CompanyLoginType = cursor.getString(cursor
					.getColumnIndex("CompanyLoginType"));
			CompanyDatabase_Name = cursor.getString(cursor
					.getColumnIndex("CompanyDatabase_Name"));
			CompanyCompanyCode = cursor.getString(cursor
					.getColumnIndex("CompanyCompanyCode"));
			CompanyAccountNo = cursor.getString(cursor
					.getColumnIndex("CompanyAccountNo"));
			CompanyCompanyName = cursor.getString(cursor
					.getColumnIndex("CompanyCompanyName"));
			CompanyRoles = cursor.getString(cursor
					.getColumnIndex("CompanyRoles"));
			CompanyNSE = cursor.getString(cursor.getColumnIndex("CompanyNSE"));
			compcode = CompanyCompanyCode;
			database= CompanyDatabase_Name;

		} else {


			compcode = globalVariable.getCompanyCompanyCode();
			database = globalVariable.getCompanyDatabase_Name();

		}
		cursor.close();
		loginDataBaseAdapter.close();

		// When offline, nothing is requested and both chart containers stay empty.
		if (isNetworkConnected()) {
			new GetChart1().execute();


			new GetChart2().execute();


		} else {
			Toast.makeText(getActivity(), "Internet Unreachable", Toast.LENGTH_LONG).show();



		}
		return rootView;
	}

	/**
	 * Returns false only when the system reports no active network at all.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			return false;
		}
		return true;
	}

	/**
	 * Fetches chart one through _Getchart1 and fills series, renderer and paramchart for the
	 * drawing step.
	 */
	class GetChart1 extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Created on the main thread and not cancelable, so the user waits until this task's
			// drawing step dismisses it.
			pDialog = new ProgressDialog(rootView.getContext());
			pDialog.setMessage("Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			try {

				// One slot per pie slice; a slot stays null unless the reply supplies it.
				Long[] totals = new Long[3];
				String SOAP_ACTION = "http://tempuri.org/_Getchart1";
				String NAMESPACE = "http://tempuri.org/";
				String METHOD_NAME = "_Getchart1";
				// AppParentUrl is prefixed as-is, so it must end with a slash to form a valid
				// endpoint path.
				String URL = AppParentUrl + "rtawebservice/rta.asmx";
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				PropertyInfo pidbname = new PropertyInfo();
				pidbname.setType(String.class);
				pidbname.setName("database");
				pidbname.setValue(database);
				request.addProperty(pidbname);

				PropertyInfo picompcode = new PropertyInfo();
				picompcode.setType(String.class);
				picompcode.setName("compcode");
				picompcode.setValue(compcode);
				request.addProperty(picompcode);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// dotNet formats the request the way a .NET ASMX service expects its named
				// parameters.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				System.out.println("envelope: " + envelope);
				// Sets a permit-all StrictMode policy on the current thread before the network
				// call.
				if (Build.VERSION.SDK_INT > 7) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}
				HttpTransportSE httpTransport = new HttpTransportSE(URL);

				httpTransport.call(SOAP_ACTION, envelope);

				// The reply must be a single string value holding a JSON array; any other reply
				// type makes this cast throw and lands in the catch.
				SoapPrimitive resultnew = (SoapPrimitive) envelope.getResponse();



				if (resultnew != null) {

					String strStatus = resultnew.toString();

					JSONArray jaarr = new JSONArray(strStatus);
					// Array position sets the slot: element 0 is NSDL, 1 is CDSL and 2 is
					// PHYSICAL. For example, Tot values "120", "30" and "0" give slices of 80%,
					// 20% and none. A fourth element overflows the array, and a non-numeric Tot
					// throws NumberFormatException; both end in the catch.
					for (int i = 0; i < jaarr.length(); i++) {
						JSONObject jobj = jaarr.getJSONObject(i);
						jobj.getString("Company");
						totals[i] = Long.parseLong(jobj.getString("Tot"));

					}
				} else {
					Log.d("Error", "Please Input Valid Username and Password");
				}
				// Fixed 900 by 900 pixel size for the chart view.
				paramchart = new RelativeLayout.LayoutParams(900, 900);
				paramchart.height = 900;
				paramchart.width = 900;

				// Adding a null slot unboxes null and throws NullPointerException, so a null reply
				// or one with fewer than three elements skips the renderer assignment below.
				series = new CategorySeries("pie");
				series.add("NSDL", totals[0]);
                series.add("CDSL", totals[1]);
                series.add("PHYSICAL", totals[2]);
				// The three series renderers are added in this order, so slice i takes color i:
				// NSDL the first, CDSL the second, PHYSICAL the third.
				int[] colors = new int[] {Color.parseColor("#012653"),Color.parseColor("#014c00"),Color.parseColor("#b15300") };
				renderer = new DefaultRenderer();
				for (int color : colors) {
					SimpleSeriesRenderer r = new SimpleSeriesRenderer();
					r.setColor(color);
					r.setDisplayBoundingPoints(true);
					renderer.setPanEnabled(false);
					r.setDisplayChartValuesDistance(5);
					r.setDisplayChartValues(true);
					r.setChartValuesTextSize(5);
					renderer.addSeriesRenderer(r);
				}
				renderer.setChartTitle("Holding Report");
				renderer.setChartTitleTextSize(20);
				renderer.setZoomButtonsVisible(false);
				renderer.setApplyBackgroundColor(true);
				renderer.setLabelsColor(Color.RED);
				renderer.setLabelsTextSize(18);
				renderer.setLegendTextSize(18);


			} catch (Exception ex) {
				// Any failure, from the network call to parsing, is only printed; the task still
				// returns null, and the drawing step decides what to show from renderer.
				System.out.println(ex.getMessage());

			}


			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			// The Runnable passed here has an empty body. The drawing is done by the body of this
			// class's own runOnUiThread, which runs on the main thread because onPostExecute does.
			runOnUiThread(new Runnable() {
				public void run() {

				}
			});
		}

		/**
		 * Adds a pie view built from series, renderer and paramchart to chartsRelativeLayout1, or
		 * shows a retry toast; it dismisses pDialog on both paths.
		 */
		private void runOnUiThread(Runnable runnable) {
			if (renderer == null) {
				Toast.makeText(getActivity(), "Request cannot be processed. Try Again!!", Toast.LENGTH_LONG).show();
				pDialog.dismiss();
				return;
			}

			// getPieChartView pairs each slice with the series renderer at the same index.
			GraphicalView mChartView = ChartFactory.getPieChartView(getActivity(), series, renderer);
			mChartView.setLayoutParams(paramchart);

			RelativeLayout mChart = (RelativeLayout) rootView.findViewById(R.id.chartsRelativeLayout1);

			// link the RelativeLayout with the chart just created
			mChart.addView(mChartView);
			pDialog.dismiss();
		}

		}

	/**
	 * Same request and chart building as GetChart1, but it calls _Getchart2, writes series2,
	 * renderer2 and paramchart2, and draws into chartsRelativeLayout2. It shows no dialog of its
	 * own.
	 */
	class GetChart2 extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {
			try {

				Long[] totals = new Long[3];
				String SOAP_ACTION = "http://tempuri.org/_Getchart2";
				String NAMESPACE = "http://tempuri.org/";
				String METHOD_NAME = "_Getchart2";
				String URL = AppParentUrl + "rtawebservice/rta.asmx";
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				PropertyInfo pidbname = new PropertyInfo();
				pidbname.setType(String.class);
				pidbname.setName("database");
				pidbname.setValue(database);
				request.addProperty(pidbname);

				PropertyInfo picompcode = new PropertyInfo();
				picompcode.setType(String.class);
				picompcode.setName("compcode");
				picompcode.setValue(compcode);
				request.addProperty(picompcode);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				System.out.println("envelope: " + envelope);
				if (Build.VERSION.SDK_INT > 7) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}
				HttpTransportSE httpTransport = new HttpTransportSE(URL);

				httpTransport.call(SOAP_ACTION, envelope);

				SoapPrimitive resultnew = (SoapPrimitive) envelope.getResponse();



				if (resultnew != null) {

					String strStatus = resultnew.toString();

					// Same slot mapping and failure cases as in GetChart1: more than three
					// elements or a bad Tot value abandons the chart.
					JSONArray jaarr = new JSONArray(strStatus);
					for (int i = 0; i < jaarr.length(); i++) {
						JSONObject jobj = jaarr.getJSONObject(i);
						jobj.getString("Company");
						totals[i] = Long.parseLong(jobj.getString("Tot"));

					}
				} else {
					Log.d("Error", "Please Input Valid Username and Password");
				}
				paramchart2 = new RelativeLayout.LayoutParams(900, 900);
				paramchart2.height = 900;
				paramchart2.width = 900;

				// A null slot throws here, before renderer2 is assigned.
				series2 = new CategorySeries("pie");
				series2.add("NSDL", totals[0]);
				series2.add("CDSL", totals[1]);
				series2.add("PHYSICAL", totals[2]);
				int[] colors = new int[] {Color.parseColor("#012653"),Color.parseColor("#014c00"),Color.parseColor("#b15300") };
				renderer2 = new DefaultRenderer();
				for (int color : colors) {
					SimpleSeriesRenderer r = new SimpleSeriesRenderer();
					r.setColor(color);
					r.setDisplayBoundingPoints(true);
					renderer2.setPanEnabled(false);
					r.setDisplayChartValuesDistance(5);
					r.setDisplayChartValues(true);
					r.setChartValuesTextSize(5);
					renderer2.addSeriesRenderer(r);
				}
				renderer2.setChartTitle("Holding Report");
				renderer2.setChartTitleTextSize(20);
				renderer2.setZoomButtonsVisible(false);
				renderer2.setApplyBackgroundColor(true);
                renderer2.setLabelsTextSize(18);
                renderer2.setLabelsColor(Color.RED);
				renderer2.setLegendTextSize(18);

			} catch (Exception ex) {
				System.out.println(ex.getMessage());

			}

			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			runOnUiThread(new Runnable() {
				public void run() {

				}
			});
		}

		/**
		 * Unlike GetChart1's version, neither path here touches pDialog.
		 */
		private void runOnUiThread(Runnable runnable) {
			// A null renderer2 means the background step threw before finishing, so a toast is
			// shown instead of the chart.
			if (renderer2 == null) {
				Toast.makeText(getActivity(), "Request cannot be processed. Try Again!!", Toast.LENGTH_LONG).show();
				return;
			}
			GraphicalView mChartView2 = ChartFactory.getPieChartView(getActivity(), series2, renderer2);
			mChartView2.setLayoutParams(paramchart2);

			// Each task adds its view to its own container, so the two charts never land in the
			// same layout.
			RelativeLayout mChart2 = (RelativeLayout) rootView.findViewById(R.id.chartsRelativeLayout2);

			// link the RelativeLayout with the chart just created
			mChart2.addView(mChartView2);
		}
	}
}
