/*
 * Fragment that reads the stored company login entry, or falls back to values held by the
 * application object, and then opens a bar chart in a separate activity. The chart has three
 * series with fixed values, and every series has the same values. The renderer is built by
 * getTruitonBarRenderer, then adjusted by myChartSettings, and handed to ChartFactory with the
 * dataset from getTruitonBarDataset. Series renderers are matched to series by their order.
 */
package com.alvaza.rta;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentMyChartNew extends Fragment {

	View rootView;
	private ProgressDialog pDialog;

	String data = "";
	// Creating JSON Parser object
	JSONParser jsonParser = new JSONParser();

	TextView label;

	JSONArray upcomingArray = null;
	JSONObject upcomingObject = null;

	String strStatus = "";

	String strURL = "http://www.service-host.example/webservice/med.php";

	GlobalClass globalVariable;

	String responseFinal;
	CustomText tvbottom1;

	private static final int SERIES_NR = 2;

	String CompanyBSE = "";
	String CompanyLoginID = "";
	String CompanyLoginType = "";
	String CompanyDatabase_Name = "";
	String CompanyCompanyCode = "";
	String CompanyAccountNo = "";
	String CompanyCompanyName = "";
	String CompanyRoles = "";
	String CompanyNSE = "";
	LoginDataBaseAdapter loginDataBaseAdapter;
	/**
	 * Company code and database name chosen in onCreateView, taken either from the local table or
	 * from globalVariable.
	 */
	String compcode = "", database = "";
	String AppParentUrl;

	TableRow tr;
	TableLayout tl;
	Typeface font, font1;
	ProgressBar progressBar1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_mychartnew, container,
				false);
		// The cast only works when the application class is GlobalClass; any other application
		// class throws ClassCastException.
		globalVariable = (GlobalClass) getActivity().getApplicationContext();
		AppParentUrl = globalVariable.getAppurl();
		loginDataBaseAdapter = new LoginDataBaseAdapter(rootView.getContext());
		// open() returns the adapter that is used from here on, so the field is reassigned to that
		// result.
		loginDataBaseAdapter = loginDataBaseAdapter.open();
		Cursor cursor = loginDataBaseAdapter.getCompanyUserEntry();
		int RowCount = cursor.getCount();

		// Only the row the cursor currently points at is read. With zero rows, compcode and
		// database come from the values already held in globalVariable.
		if (RowCount > 0) {

			CompanyBSE = cursor
					.getString(cursor.getColumnIndex("CompanyBSE"));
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
			database = CompanyDatabase_Name;

		} else {
			compcode = globalVariable.getCompanyCompanyCode();
			database = globalVariable.getCompanyDatabase_Name();
		}
		// Cursor and database are closed once the values are copied into fields, before any chart
		// work starts.
		cursor.close();
		loginDataBaseAdapter.close();

		// Three series renderers (CYAN, RED, GRAY) are paired by index with the three dataset
		// series (NSDL, CDSL, PHYSICAL). AChartEngine expects the two counts to be equal.
		XYMultipleSeriesRenderer renderer = getTruitonBarRenderer();

		myChartSettings(renderer);
		Intent intent = ChartFactory.getBarChartIntent(rootView.getContext(),
				getTruitonBarDataset(), renderer, BarChart.Type.DEFAULT);

		// The chart opens as its own activity on top of the host. This fragment still returns its
		// inflated layout.
		startActivity(intent);

		return rootView;
	}

	/**
	 * Returns true whenever any active network info exists, without checking whether that network
	 * is actually connected.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			// There are no active networks.
			return false;
		} else
			return true;
	}

	// Three series that all hold the same fixed sample values
	private XYMultipleSeriesDataset getTruitonBarDataset() {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

		Random r = new Random();

		ArrayList<String> legendTitles = new ArrayList<String>();
		legendTitles.add(0, "NSDL");
		legendTitles.add(1, "CDSL");
		legendTitles.add(2, "PHYSICAL");

		// For each of the three titles, the inner loop adds 10000 at k=0, 8000 at k=1 and 300 at
		// k=2. So each series holds 10000, 8000, 300.
		for (int i = 0; i < 3; i++) {

			CategorySeries series = new CategorySeries(legendTitles.get(i));
			for (int k = 0; k <3; k++) {
				
				if (k==0) {
					double value = 10000;
					series.add(value);
				}
				if (k==1) {
					double value = 8000;
					series.add(value);
				}
				if (k==2) {
					double value = 300;
					series.add(value);
				}
				
			}
			// toXYSeries places the category values at x = 1, 2, 3. These are the same positions
			// that myChartSettings labels NSDL, CDSL and PHYSICAL.
			dataset.addSeries(series.toXYSeries());

		}
		
		return dataset;

	}

	// ---------------------CHART RENDERER FUNCTION---------------------------
	public XYMultipleSeriesRenderer getTruitonBarRenderer() {

		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();

		renderer.setAxisTitleTextSize(16);
		renderer.setChartTitleTextSize(20);
		renderer.setLabelsTextSize(15);
		renderer.setLegendTextSize(15);

		// AChartEngine reads margins as top, left, bottom, right. Here that is 30, 40, 15 and 0
		// pixels.
		int[] margins = new int[] { 30, 40, 15, 0 };
		renderer.setMargins(margins);

		SimpleSeriesRenderer r = new SimpleSeriesRenderer();
		r.setColor(Color.CYAN);

		renderer.addSeriesRenderer(r);

		SimpleSeriesRenderer r2 = new SimpleSeriesRenderer();
		r2.setColor(Color.RED);
		renderer.addSeriesRenderer(r2);

		SimpleSeriesRenderer r3 = new SimpleSeriesRenderer();
		r3.setColor(Color.GRAY);
		renderer.addSeriesRenderer(r3);

		return renderer;
	}

	private void myChartSettings(XYMultipleSeriesRenderer renderer) {
		
		renderer.setChartTitle("NSE");
		// The x range of 0.5 to 10.5 leaves room for ten slots, while only slots 1 to 3 hold bars.
		// This keeps the bars narrow and on the left.
		renderer.setXAxisMin(0.5);
		renderer.setXAxisMax(10.5);
		renderer.setYAxisMin(0);
		// The y maximum of 10500 sits just above the largest value, 10000, so the tallest bar fits
		// with a small gap above it.
		renderer.setYAxisMax(10500);

		renderer.addXTextLabel(1, "NSDL");
		renderer.addXTextLabel(2, "CDSL");
		renderer.addXTextLabel(3, "PHYSICAL");

		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setBarSpacing(3.5f);
		renderer.setXTitle("CATEGORY");
		renderer.setYTitle("COUNT");
		renderer.setShowGrid(true);
		renderer.setGridColor(Color.GRAY);
		// Asks for three x labels, matching the three text labels added above.
		renderer.setXLabels(3);

	}
}
