/*
 * Shows the logged-in company's holder and holding summary as a three-column table. onCreateView
 * takes the company code and database from a locally stored company row, or from the
 * application-wide GlobalClass when there is no row, then starts MyDetailsNew if a network is
 * active. That task sends a SOAP request off the UI thread and keeps the returned JSON array text
 * in responseFinalNew. Back on the UI thread, parseJSON turns that text into Users objects, and
 * addData draws a header, one row per company and a totals row. The parsed list is kept in users
 * so onConfigurationChanged can clear and redraw the table.
 */
package com.alvaza.rta;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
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
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class FragmentMyDetails extends Fragment {
	/**
	 * SOAP action, namespace and method name that together address the remote _Getmysummery
	 * operation; they must match the service's own names or the call fails.
	 */
	private static String SOAP_ACTION = "http://tempuri.org/_Getmysummery";
	private static String NAMESPACE = "http://tempuri.org/";
	private static String METHOD_NAME = "_Getmysummery";
	/**
	 * Relative path only: doInBackground prefixes it with AppParentUrl from GlobalClass, so the
	 * host comes from application state rather than from this class.
	 */
	private static String URL = "rtawebservice/rta.asmx?op=_Getmysummery";
	/**
	 * Every cell's fixed size: width is a third of the display width and height is 60, recomputed
	 * in onCreateView and again in addHeader.
	 */
	int tableRowItemWidth, tableRowItemHeight;
	String data = "";
	TableRow tr;
	private SoapObject result = null;
	private SoapPrimitive responsenew = null;
	/**
	 * responseFinalNew holds the reserialized JSON array from the last successful call and stays
	 * null until one succeeds; the UI step uses that null to tell failure from success.
	 */
	String responseFinalNew, AppParentUrl;
	JSONObject obj1;
	JSONArray jarray1;
	String _respcode_userid = "";
	GlobalClass globalVariable;
	TextView label, asdate, comp_name;

	Typeface font, font1;
	private ProgressDialog pDialog;
	/**
	 * Running sums of the Holder and Holding columns, filled by addData and shown in its totals
	 * row.
	 */
	long holderst = 0, holdingt = 0;
	/**
	 * Last parsed result, kept so the table can be rebuilt without a new network call.
	 */
	ArrayList<Users> users;
	ProgressBar progressBar1;
	TableLayout tl;
	CustomText tvbottom1;
	View rootView;
	LoginDataBaseAdapter loginDataBaseAdapter;
	/**
	 * Values read from the stored company row; only compcode and database feed the request, and
	 * CompanyCompanyName feeds the greeting.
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
	String compcode = "";
	String database = "";
	Context context;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		// Both branches inflate the same layout, so tablet detection does not change the view
		// here.
		if (isTablet(getActivity().getApplicationContext())) {
			rootView = inflater.inflate(R.layout.fragment_mydetails, container,
					false);
		} else {
			rootView = inflater.inflate(R.layout.fragment_mydetails, container,
					false);
		}

		comp_name = (TextView) rootView.findViewById(R.id.tv_title);
		asdate = (TextView) rootView.findViewById(R.id.tv_asond);

		globalVariable = (GlobalClass) getActivity().getApplicationContext();
		AppParentUrl = globalVariable.getAppurl();

		loginDataBaseAdapter = new LoginDataBaseAdapter(rootView.getContext());
		// The adapter stays open for the fragment's lifetime and is closed in onDestroy.
		loginDataBaseAdapter = loginDataBaseAdapter.open();

		Cursor cursor = loginDataBaseAdapter.getCompanyUserEntry();

		Display display = getActivity().getWindowManager().getDefaultDisplay();
		// Splits the screen width evenly over the three columns, e.g. a 1080-pixel-wide display
		// gives 360-pixel cells.
		int stageWidth = display.getWidth() / 3;

		this.tableRowItemWidth = stageWidth;
		this.tableRowItemHeight = 60;

		int RowCount = cursor.getCount();
		// With a stored company row, its code, database and name drive the request and greeting;
		// with none, the same three values come from GlobalClass instead.
		if (RowCount > 0) {
			// Columns are read from the cursor's current position without moving it first, so this
			// relies on how getCompanyUserEntry positions the cursor.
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
			CompanyRoles = cursor.getString(cursor.getColumnIndex("CompanyRoles"));
			CompanyNSE = cursor.getString(cursor.getColumnIndex("CompanyNSE"));

			compcode = CompanyCompanyCode;
			database = CompanyDatabase_Name;
			comp_name.setText("Welcome," + CompanyCompanyName);
		} else {
			compcode = globalVariable.getCompanyCompanyCode();
			database = globalVariable.getCompanyDatabase_Name();
			comp_name.setText("Welcome," + globalVariable.getCompanyCompanyName());
		}
		// The cursor is closed once its values are copied into fields; later code uses only those
		// fields.
		cursor.close();

		tl = (TableLayout) rootView.findViewById(R.id.maintable);
		progressBar1 = (ProgressBar) rootView.findViewById(R.id.progressBar1);

		font = Typeface.createFromAsset(getResources().getAssets(),
				"Typedepot - CentraleSans-Light.otf");
		font1 = Typeface.createFromAsset(getResources().getAssets(),
				"Typedepot - CentraleSans-Bold.otf");

		// The fetch starts only when a network is active; otherwise a toast is shown and the table
		// stays empty.
		if (isNetworkConnected()) {
			new MyDetailsNew().execute();
		} else {
			Toast.makeText(getActivity(), "Internet Unreachable",
					Toast.LENGTH_LONG).show();
		}

		return rootView;
	}

	/**
	 * Masks the size bits out of screenLayout and treats LARGE and anything bigger (such as
	 * XLARGE) as a tablet; NORMAL and SMALL give false.
	 */
	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		loginDataBaseAdapter.close();
	}

	/**
	 * Only checks that some active network exists, not whether it is actually connected, so a
	 * request can still fail in the task.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			return false;
		} else
			return true;

	}

	/**
	 * Reads the six string fields from each element of a JSON array into a Users object. On a
	 * JSONException the users parsed so far are returned and the rest are skipped. An empty array
	 * gives an empty list and leaves the date label unchanged.
	 */
	public ArrayList<Users> parseJSON(String result) {
		ArrayList<Users> users = new ArrayList<Users>();
		try {
			JSONArray jArray = new JSONArray(result);
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject json_data = jArray.getJSONObject(i);
				Users user = new Users();
				user.setCompany(json_data.getString("Company"));
				user.setHolder(json_data.getString("Holder"));
				user.setHolding(json_data.getString("Holding"));
				user.setComp_Database(json_data.getString("Comp_Database"));
				user.setNSDLLastTrnDate(json_data.getString("NSDLLastTrnDate"));
				user.setCDSLLastTrnDate(json_data.getString("CDSLLastTrnDate"));
				users.add(user);
				// The label is overwritten for every element, so it ends up showing the date from
				// the last element: the NSDL date unless the getter returns null, then the CDSL
				// date.
				if (user.getNSDLLastTrnDate() != null) {
					asdate.setText("Bo Data As On Date : "
							+ user.getNSDLLastTrnDate());
				} else {

					asdate.setText("Bo Data As On Date : "
							+ user.getCDSLLastTrnDate());
				}

			}

		} catch (JSONException e) {
			Log.e("log_tag", "Error parsing data " + e.toString());
		}

		return users;
	}

	/**
	 * Both orientations do the same thing: drop all table rows and rebuild from the saved list, so
	 * the widths computed again in addHeader match the new screen width.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			tl.removeAllViewsInLayout();
			this.addData(this.users);
			Toast.makeText(getActivity(), "In landscape mode",
					Toast.LENGTH_SHORT).show();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			tl.removeAllViewsInLayout();
			this.addData(this.users);
			Toast.makeText(getActivity(), "In portrait mode",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds the header row (Company, Holders, Holding) in the light font on dark gray. It
	 * recomputes the column width from the current display, which is why a redraw after rotation
	 * picks up the new width. It must run before the data rows so it appears first in the table.
	 */
	void addHeader() {
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		int stageWidth = display.getWidth() / 3;

		this.tableRowItemWidth = stageWidth;
		this.tableRowItemHeight = 60;

		tr = new TableRow(rootView.getContext());

		label = new TextView(rootView.getContext());
		label.setText("Company");
		label.setTypeface(font);
		label.setTextSize(getResources().getDimension(R.dimen.textsizeh));
		label.setGravity(Gravity.CENTER);
		label.setPadding(5, 5, 5, 5);
		label.setTextColor(getResources().getColor(R.color.tableheader_orange));
		label.setBackgroundColor(Color.DKGRAY);
		// Each cell's TextView is wrapped in its own TableRow so a fixed width and height can be
		// set on it; only the first column gets a left margin of 5.
		TableRow Ll = new TableRow(rootView.getContext());
		TableRow.LayoutParams params = new TableRow.LayoutParams(
				tableRowItemWidth, tableRowItemHeight);
		params.setMargins(5, 2, 2, 2);
		Ll.addView(label, params);
		tr.addView(Ll);

		TextView place = new TextView(rootView.getContext());
		place.setText("Holders");
		place.setTypeface(font);
		place.setGravity(Gravity.CENTER);
		System.out.println("height: " + place.getHeight());
		place.setTextSize(getResources().getDimension(R.dimen.textsizeh));
		place.setTextColor(getResources().getColor(R.color.tableheader_orange));
		place.setBackgroundColor(Color.DKGRAY);
		place.setPadding(5, 5, 5, 5);
		TableRow Ll1 = new TableRow(rootView.getContext());
		TableRow.LayoutParams params1 = new TableRow.LayoutParams(
				tableRowItemWidth, tableRowItemHeight);
		params1.setMargins(0, 2, 2, 2);
		Ll1.addView(place, params1);
		tr.addView(Ll1);

		TextView place2 = new TextView(getActivity());
		place2.setText("Holding");
		place2.setTypeface(font);
		place2.setGravity(Gravity.CENTER);
		System.out.println("height: " + place2.getHeight());
		place2.setTextSize(getResources().getDimension(R.dimen.textsizeh));
		place2.setPadding(5, 5, 5, 5);
		place2.setTextColor(getResources()
				.getColor(R.color.tableheader_orange));
		place2.setBackgroundColor(Color.DKGRAY);
		TableRow Ll2 = new TableRow(getActivity());
		TableRow.LayoutParams params2 = new TableRow.LayoutParams(
				tableRowItemWidth, tableRowItemHeight);
		params2.setMargins(0, 2, 2, 2);
		Ll2.addView(place2, params2);
		tr.addView(Ll2);

		tl.addView(tr, new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Draws the header, then one row per user, then a totals row, appending to whatever is already
	 * in the table. Callers that redraw clear the table first, otherwise rows would be duplicated.
	 */
	public void addData(ArrayList<Users> users) {
		// totals are recomputed each time the table is rebuilt
		holderst = 0;
		holdingt = 0;
		addHeader();
		Iterator<Users> i = users.iterator();
		while (i.hasNext()) {
			Users p = i.next();
			tr = new TableRow(rootView.getContext());
			label = new TextView(rootView.getContext());
			label.setText(p.getCompany());
			label.setTypeface(font1);
			label.setTextSize(getResources().getDimension(R.dimen.textsize));
			// Uses the user's entity id as the view id; parseJSON never sets it, so it keeps
			// whatever default Users gives it.
			label.setId(p.getEntity_id());
			label.setGravity(Gravity.CENTER);
			label.setPadding(20, 20, 20, 20);
			label.setBackgroundColor(Color.WHITE);
			TableRow Ll = new TableRow(rootView.getContext());
			TableRow.LayoutParams params = new TableRow.LayoutParams(
					tableRowItemWidth, tableRowItemHeight);
			params.setMargins(5, 2, 2, 2);
			Ll.addView(label, params);
			tr.addView(Ll);

			TextView place = new TextView(rootView.getContext());
			place.setText(p.getHolder());
			place.setTypeface(font1);
			place.setGravity(Gravity.CENTER);
			place.setTextSize(getResources().getDimension(R.dimen.textsize));
			place.setPadding(20, 20, 20, 20);
			place.setBackgroundColor(Color.WHITE);
			TableRow Ll1 = new TableRow(rootView.getContext());
			TableRow.LayoutParams params1 = new TableRow.LayoutParams(
					tableRowItemWidth, tableRowItemHeight);
			params1.setMargins(0, 2, 2, 2);
			Ll1.addView(place, params1);
			tr.addView(Ll1);
			// Holder text must be a whole number: Long.parseLong throws NumberFormatException on
			// anything else, and this method does not catch it. For example, holders "12" and "8"
			// leave holderst at 20.
			holderst += Long.parseLong(p.getHolder());
			TextView place2 = new TextView(getActivity());
			place2.setText(p.getHolding());
			place2.setTypeface(font1);
			place2.setGravity(Gravity.CENTER);
			place2.setTextSize(getResources().getDimension(R.dimen.textsize));
			place2.setPadding(20, 20, 20, 20);
			place2.setBackgroundColor(Color.WHITE);
			TableRow Ll2 = new TableRow(rootView.getContext());
			TableRow.LayoutParams params2 = new TableRow.LayoutParams(
					tableRowItemWidth, tableRowItemHeight);
			params2.setMargins(0, 2, 2, 2);
			Ll2.addView(place2, params2);
			tr.addView(Ll2);
			// Same rule for Holding: two rows of "1500" and "250" give a total of 1750 in the last
			// row.
			holdingt += Long.parseLong(p.getHolding());

			tl.addView(tr, new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		}

		// The totals row uses the bold font like the data rows and shows the two sums as plain
		// decimal text; with an empty list both show 0.
		tr = new TableRow(rootView.getContext());
		label = new TextView(rootView.getContext());
		label.setText("Total");
		label.setTypeface(font1);
		label.setTextSize(getResources().getDimension(R.dimen.textsize));
		label.setGravity(Gravity.CENTER);
		label.setPadding(20, 20, 20, 20);
		label.setBackgroundColor(Color.WHITE);
		TableRow Ll = new TableRow(rootView.getContext());
		TableRow.LayoutParams params = new TableRow.LayoutParams(
				tableRowItemWidth, tableRowItemHeight);
		params.setMargins(5, 2, 2, 2);
		Ll.addView(label, params);
		tr.addView(Ll);

		TextView place = new TextView(rootView.getContext());
		place.setText(Long.toString(holderst));
		place.setTypeface(font1);
		place.setGravity(Gravity.CENTER);
		place.setTextSize(getResources().getDimension(R.dimen.textsize));
		place.setPadding(20, 20, 20, 20);
		place.setBackgroundColor(Color.WHITE);
		TableRow Ll1 = new TableRow(rootView.getContext());
		TableRow.LayoutParams params1 = new TableRow.LayoutParams(
				tableRowItemWidth, tableRowItemHeight);
		params1.setMargins(0, 2, 2, 2);
		Ll1.addView(place, params1);
		tr.addView(Ll1);

		TextView place2 = new TextView(getActivity());
		place2.setText(Long.toString(holdingt));
		place2.setTypeface(font1);
		place2.setGravity(Gravity.CENTER);
		place2.setTextSize(getResources().getDimension(R.dimen.textsize));
		place2.setPadding(20, 20, 20, 20);
		place2.setBackgroundColor(Color.WHITE);
		TableRow Ll2 = new TableRow(rootView.getContext());
		TableRow.LayoutParams params2 = new TableRow.LayoutParams(
				tableRowItemWidth, tableRowItemHeight);
		params2.setMargins(0, 2, 2, 2);
		Ll2.addView(place2, params2);
		tr.addView(Ll2);

		tl.addView(tr, new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

	}

	/**
	 * Runs the SOAP call in doInBackground and the table drawing on the UI thread afterwards; a
	 * modal, non-cancelable dialog blocks the screen for the whole time.
	 */
	class MyDetailsNew extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Bar Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(rootView.getContext());
			pDialog.setMessage("Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * Sends database and compcode as two string properties in a SOAP 1.1 envelope with .NET
		 * encoding, then expects a single primitive reply holding JSON array text. Any exception
		 * is only printed, which leaves responseFinalNew as it was. The return value is always
		 * null, so onPostExecute gets nothing from it.
		 */
		protected String doInBackground(String... args) {
			try {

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

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				System.out.println("envelope: " + envelope);

				// Relaxes the StrictMode thread policy on API levels above 7 before the blocking
				// network call.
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

				// The cast assumes the reply is a primitive; a complex reply throws
				// ClassCastException, which the catch below absorbs.
				responsenew = (SoapPrimitive) envelope.getResponse();
				System.out.println("Line No. 331: " + responsenew);

				if (responsenew != null) {
					String responsenewJSON1 = responsenew.toString();

					// Parsing to a JSONArray checks that the reply is an array before it is
					// stored; invalid JSON throws before responseFinalNew is assigned.
					jarray1 = new JSONArray(responsenewJSON1);
					responseFinalNew = jarray1.toString();
					System.out.println("Response: " + responseFinalNew.trim());

					System.out.println("Line No. 331: " + jarray1);

				} else {
					System.out.println("Errorrr!!");
				}

			} catch (Exception Ex) {
				System.out.println("Errorrr!!" + Ex.toString());
			}

			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

				}

			});

		}

		// Ignores the runnable; fills the table directly on the calling (UI) thread
		private void runOnUiThread(Runnable runnable) {
			// A null response means no call has succeeded, so a retry toast is shown and the table
			// stays unchanged; either way the dialog is dismissed.
			if (responseFinalNew == null) {
				Toast.makeText(getActivity(), "Request cannot be processed. Try Again!!", Toast.LENGTH_LONG).show();
				pDialog.dismiss();
				return;
			}
			Toast.makeText(getActivity(), "Success", Toast.LENGTH_LONG).show();
			// Stores the parsed list in the fragment's users field before drawing, so later
			// orientation changes can redraw from it.
			users = parseJSON(responseFinalNew);
			addData(users);
			pDialog.dismiss();
		}

	}
}
