/*
 * Shows a company's holder and holding counts split three ways (NSDL, CDSL and physical), with
 * totals and two percentage bar charts, all fetched from a SOAP web service. onCreateView inflates
 * the layout and wires pull-to-refresh. It then reads the company code and database name from the
 * local login table, or from GlobalClass when that table is empty, and starts three AsyncTasks if
 * a network is active. MyDetailsNew fills the summary text views and their totals; GetChart1 and
 * GetChart2 each build an achartengine dataset and renderer in the background and attach a bar
 * chart view on the UI thread. All three tasks read the shared compcode, database and AppParentUrl
 * fields, so those must be set before the tasks start, and each task owns a separate progress
 * dialog field. A pull-to-refresh clears the table and reruns the same three tasks.
 */
package com.alvaza.rta;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Registers itself as the pull-to-refresh listener, so a pull gesture ends up in onRefreshStarted.
 */
public class TestingPage extends Fragment implements OnRefreshListener{

	/**
	 * Base address taken from GlobalClass; each task appends a relative service path to it with no
	 * separator, so this value must carry its own trailing slash.
	 */
	String AppParentUrl;
	
	View rootView;  
	LoginDataBaseAdapter loginDataBaseAdapter; 
	/**
	 * Whole summary array as parsed by MyDetailsNew in the background; it keeps its previous value
	 * if a later call fails before parsing.
	 */
	JSONArray jarray1;

	
	 String data = "";
	 /**
	  * Raw SOAP result of the summary call, cast from the envelope response; a response of another
	  * type throws inside the task's try block.
	  */
	 private SoapPrimitive responsenew = null;
	 String responseFinal;
	 /**
	  * JSON text of the summary array, handed to parseJSON on the UI thread; the failure path of
	  * the summary call does not reset it.
	  */
	 String responseFinalNew;
	 JSONObject obj1;
	 /**
	  * Cell width and height are set by addHeader and reused by every data and totals cell that
	  * addData creates.
	  */
	 int tableRowItemWidth;
	 int tableRowItemHeight;
	 String _respcode_userid="";
	 TextView asdate,comp_name;
	 GlobalClass globalVariable;
	 
	 ProgressBar progressBar1;
	 Typeface font,font1;
	 CustomText tvbottom1;
	 TextView textView;
	 
	 TextView label;
	 TableLayout tl;
	 TableRow tr;
	 
	 ScrollView scrollview;
	 /**
	  * Result of parseJSON after the summary call, or an empty list when that call's UI step
	  * fails.
	  */
	 ArrayList<Users> users;
	 
	 /**
	  * Holds whichever bar chart view was built last, because GetChart1 and GetChart2 both write
	  * this one field.
	  */
	 private View mChart;
	 /**
	  * One dialog per task, so tasks that finish in any order each dismiss only their own dialog.
	  */
	 private ProgressDialog pDialog;
	 private ProgressDialog pDialog1;
	 private ProgressDialog pDialog2;
	 /**
	  * Each chart task writes its dataset and renderer in doInBackground and reads them back in
	  * onPostExecute; a null renderer is the signal that the build failed.
	  */
	 XYMultipleSeriesDataset dataset;
	 XYMultipleSeriesRenderer multiRenderer;
	 XYMultipleSeriesDataset dataset1;
	 XYMultipleSeriesRenderer multiRenderer1;
	 
	 private PullToRefreshLayout mPullToRefreshLayout;
	 
	 
		/**
		 * Filled from the local company row when one exists; only compcode and database are later
		 * sent to the service.
		 */
		String CompanyBSE="";
		 String CompanyLoginID ="";
		 String CompanyLoginType ="";
		 String CompanyDatabase_Name ="";
		 String CompanyCompanyCode ="" ;
		 String CompanyAccountNo="";
		 String CompanyCompanyName="";
		 String CompanyRoles="";
		 String CompanyNSE="";
		 String compcode="";
		 String database="";
	 
		 /**
		  * Running sums of holders and holdings that addData adds to for each parsed row; this
		  * class only ever increments them.
		  */
		 long holderst=0;
		 long holdingt=0;
		 
		TextView tvnsdl2,tvnsdl3,tvcdsl2,tvcdsl3,tvphysical2,tvphysical3,tvtotal2,tvtotal3;
	 
		/**
		 * Per-source strings written by MyDetailsNew in the background and read in its
		 * onPostExecute; index 0 of the response supplies the NSDL values, index 1 CDSL and index
		 * 2 physical.
		 */
		String nsdlHolding1="";
		String nsdlCompany1="";
		String nsdlHolder1="";
		
		String cdslHolding2="";
		String cdslCompany2="";
		String cdslHolder2="";
		
		String physicalHolding3="";
		String physicalCompany3="";
		String physicalHolder3="";
		 
		 @Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container,
					Bundle savedInstanceState) {
				
				if (isTablet(getActivity().getApplicationContext())) {
					
					rootView = inflater.inflate(
							R.layout.fragment_mybarchartnew, container, false);
					
				}else{ 
					rootView = inflater.inflate(
							R.layout.fragment_mybarchartnew, container, false);
				}
				 rootView =inflater.inflate(R.layout.fragment_mybarchartnew, container, false);
				 
				 
				 
				 tvnsdl2=(TextView) rootView.findViewById(R.id.tvnsdl2);
				 tvnsdl3=(TextView) rootView.findViewById(R.id.tvnsdl3);
				 tvcdsl2=(TextView) rootView.findViewById(R.id.tvcdsl2);
				 tvcdsl3=(TextView) rootView.findViewById(R.id.tvcdsl3);
				 tvphysical2=(TextView) rootView.findViewById(R.id.tvphysical2);
				 tvphysical3=(TextView) rootView.findViewById(R.id.tvphysical3);
				 tvtotal2=(TextView) rootView.findViewById(R.id.tvtotal2);
				 tvtotal3=(TextView) rootView.findViewById(R.id.tvtotal3);
				 
				 
				 scrollview=(ScrollView) rootView.findViewById(R.id.scrollview);
				 
				 mPullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.ptr_layout);
					
				
					 // Makes every child of the layout start a pull, and routes the gesture to
					 // onRefreshStarted.
					 ActionBarPullToRefresh.from(getActivity())
		                .allChildrenArePullable()
		                .listener(this)
		                .setup(mPullToRefreshLayout);
					 
				 
				 comp_name=(TextView) rootView.findViewById(R.id.tv_title);
				 asdate=(TextView) rootView.findViewById(R.id.tv_asond);
				 
				 // The application object must be a GlobalClass, otherwise this cast throws and
				 // the view is never created.
				 globalVariable = (GlobalClass) getActivity().getApplicationContext();
				 
			        // Access the global variable
				 AppParentUrl = globalVariable.getAppurl();
				
				 loginDataBaseAdapter=new LoginDataBaseAdapter(rootView.getContext());

					loginDataBaseAdapter=loginDataBaseAdapter.open();
					
					// The local login table is read before any task starts, because the tasks send
					// compcode and database with every request.
					Cursor cursor1 = loginDataBaseAdapter.getCompanyUserEntry();
					 int RowCount=cursor1.getCount();
					 
					// With at least one row, the values come from the cursor's current row; with
					// none, they fall back to the values held in GlobalClass.
					if (RowCount>0) {
						
						 CompanyBSE=cursor1.getString(cursor1.getColumnIndex("CompanyBSE"));
						 CompanyLoginID=cursor1.getString(cursor1.getColumnIndex("CompanyLoginID"));
						 CompanyLoginType=cursor1.getString(cursor1.getColumnIndex("CompanyLoginType"));
						 CompanyDatabase_Name=cursor1.getString(cursor1.getColumnIndex("CompanyDatabase_Name"));
						 CompanyCompanyCode=cursor1.getString(cursor1.getColumnIndex("CompanyCompanyCode"));
						 CompanyAccountNo=cursor1.getString(cursor1.getColumnIndex("CompanyAccountNo"));
				 CompanyCompanyName=cursor1.getString(cursor1.getColumnIndex("CompanyCompanyName"));
					CompanyRoles=cursor1.getString(cursor1.getColumnIndex("CompanyRoles"));
						 CompanyNSE=cursor1.getString(cursor1.getColumnIndex("CompanyNSE"));
						 // compcode and database are the only two values passed on to the web
						 // service calls.
						 compcode=CompanyCompanyCode;
							database=CompanyDatabase_Name;
							
							comp_name.setText("Welcome,"+CompanyCompanyName);
							
					} else {
						 // Fallback path used when the local company table is empty, for example
						 // after a login that stored nothing locally.
						 compcode=globalVariable.getCompanyCompanyCode();
							database=globalVariable.getCompanyDatabase_Name();
						 comp_name.setText("Welcome,"+globalVariable.getCompanyCompanyName());
						
					}
					// The cursor and database are closed here, so nothing later in this class
					// reads them again.
					cursor1.close();
					loginDataBaseAdapter.close();
					 
				 tl = (TableLayout) rootView.findViewById(R.id.maintable);
				
				 // The three requests start only when an active network exists; otherwise the user
				 // gets a toast and the views keep their layout defaults.
				 if(isNetworkConnected()) {
						   
					   
					   try {
						    // On API 11 and later, execute() queues these on the shared serial
						    // executor, so the summary, chart 1 and chart 2 requests run one after
						    // another in that order.
						    new MyDetailsNew().execute();
					     new GetChart1().execute();
					     new GetChart2().execute();
					    
					    }
					    catch (Exception e) {
					     System.out.print(e);
					    } 
					  
					  }
					  else {
					   Toast.makeText(getActivity(), "Internet Unreachable", Toast.LENGTH_LONG).show();
					  }
				 
			
				return rootView ;
				
			}
			
			
			private boolean isNetworkConnected() {
				  // Any non-null active network counts as connected here, with no further check of
				  // its state.
				  ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
				  NetworkInfo ni = cm.getActiveNetworkInfo();
				  if (ni == null) {
				   // There are no active networks.
				   return false;
				  } else
				   return true;
				 }
			
			/**
			 * Masks the size bits of screenLayout and compares them with LARGE, so both large and
			 * xlarge screens count as tablets.
			 */
			public static boolean isTablet(Context context) {
				return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
			}
			
			
			 /**
			  * Recursively groups digits in threes from the right, e.g. "1234567" becomes
			  * insertCommas("1234") + ",567", then "1" + ",234" + ",567", giving "1,234,567";
			  * strings shorter than four characters come back unchanged.
			  */
			 public String insertCommas(String str) {

			        if (str.length() < 4) {
			            return str;
			        }
			            return insertCommas(str.substring(0, str.length() - 3 )) + "," + str.substring(str.length() - 3, str.length());
			    
			    }
			
			
			
			 //the function to parse the data from the server and setting it to the array list
			  public ArrayList<Users> parseJSON(String result) {
				     // Builds one Users per array element; a missing key throws JSONException,
				     // which stops parsing and returns only the users added before that element.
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

				       
				      
				      // Every element overwrites the same label, so the date shown is the one from
				      // the last element parsed.
				      if(user.getNSDLLastTrnDate()!=null)
				      {
				    	  asdate.setText("Bo Data As On Date : " +user.getNSDLLastTrnDate());
				      }
				      else
				      {
				    	  asdate.setText("Bo Data As On Date : " +user.getCDSLLastTrnDate());  
				      }
				     }

				    } catch (JSONException e) {
				     // Errors are logged rather than rethrown, so callers always get a list back,
				     // which may be empty.
				     Log.e("log_tag", "Error parsing data " + e.toString());
				    }
				    return users;

				   }
			  
			  @Override
				public void onConfigurationChanged(Configuration newConfig) {
					super.onConfigurationChanged(newConfig);
					if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE)
					{
					}
					else if(newConfig.orientation==Configuration.ORIENTATION_PORTRAIT)
					{
					}
				}
				
			 
			  
			  
			   //creating the header of the table.
			  void addHeader(){
			   
			   // Splits the display width into three equal columns, e.g. 1080 px gives 360 px per
			   // cell; the height is a fixed pixel value rather than density-scaled.
			   Display display = getActivity().getWindowManager().getDefaultDisplay();
			   int stageWidth = display.getWidth()/3;
			   tableRowItemWidth=stageWidth;
			   tableRowItemHeight=150;
			   
			   // The header row is built with the same cell structure as data rows so the three
			   // columns line up.
			   tr = new TableRow(rootView.getContext());
				
					 label = new TextView(rootView.getContext());
					 label.setText("Company");
					 label.setTypeface(font);
					 label.setTextSize(getResources().getDimension(R.dimen.textsizeh));
					  label.setGravity(Gravity.CENTER);
					 label.setPadding(5, 5, 5, 5);
					 label.setTextColor(getResources().getColor(R.color.alvaza_white));
					 label.setBackgroundColor(getResources().getColor(R.color.alvaza_blue));
					// Each cell is wrapped in its own TableRow carrying fixed width and height
					// layout params; the same pattern repeats for every cell below.
					TableRow Ll = new TableRow(rootView.getContext());
					   TableRow.LayoutParams params = new TableRow.LayoutParams(tableRowItemWidth,tableRowItemHeight);
					   params.setMargins(5, 2, 2, 2);
					   Ll.addView(label,params);
		               tr.addView(Ll);
	
		               TextView place = new TextView(rootView.getContext());
		   			place.setText("Holders" );
		   			place.setTypeface(font);
		   			place.setGravity(Gravity.CENTER);
		   			System.out.println("height: "+place.getHeight());
		   			  place.setTextSize(getResources().getDimension(R.dimen.textsizeh));
		   		place.setTextColor(getResources().getColor(R.color.alvaza_white));
		   		place.setBackgroundColor(getResources().getColor(R.color.alvaza_blue));
		   			place.setPadding(5, 5, 5, 5);
					
		            TableRow Ll1 = new TableRow(rootView.getContext());
		               TableRow.LayoutParams params1 = new TableRow.LayoutParams(tableRowItemWidth,tableRowItemHeight);
		               params1.setMargins(0, 2, 2, 2);
		               Ll1.addView(place,params1);
		               tr.addView(Ll1);
		               
		   			TextView place2 = new TextView(getActivity());
		   			place2.setText("Holding" );
		   			place2.setTypeface(font);
				   			place2.setGravity(Gravity.CENTER);
				   			System.out.println("height: "+place2.getHeight());
				   			 place2.setTextSize(getResources().getDimension(R.dimen.textsizeh));
				   			place2.setPadding(5, 5, 5, 5);
				   			place2.setTextColor(getResources().getColor(R.color.alvaza_white));
					   		place2.setBackgroundColor(getResources().getColor(R.color.alvaza_blue));
		           
					TableRow Ll2 = new TableRow(getActivity());
					   TableRow.LayoutParams params2 = new TableRow.LayoutParams(tableRowItemWidth,tableRowItemHeight);
					   params2.setMargins(0, 2, 2, 2);
	               Ll2.addView(place2,params2);
	              tr.addView(Ll2);
					
					// add table row
		            
		            tl.addView(tr,new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
			  }
			  
			  
			   // this function is to add the header data and the company related data
				  public void addData(ArrayList<Users> users){
					  
					  
					  // addHeader must run first because it sets tableRowItemWidth and
					  // tableRowItemHeight, which every row below uses.
					  addHeader();
					  
					  
					  Iterator<Users> i = users.iterator();

					  // Adds one three-cell row per user, in list order, after the header.
					  while(i.hasNext()){
					   
					   Users p=i.next();
					 
					    //the text views are created from the java code programatically
					    
					    tr = new TableRow(rootView.getContext());
							
						 
								 label = new TextView(rootView.getContext());
								 label.setText(p.getCompany());
								 label.setTypeface(font1);
									
									 label.setTextSize(getResources().getDimension(R.dimen.textsize));
									 // Uses the user's entity id as the view id, so rows whose
									 // users carry equal ids get equal view ids.
									 label.setId(p.getEntity_id());
									  label.setGravity(Gravity.CENTER);
									  label.setPadding(20, 20, 20, 20);
											 label.setTextColor(getResources().getColor(R.color.alvaza_blue));
											 label.setBackgroundColor(Color.WHITE);
				                   TableRow Ll = new TableRow(rootView.getContext());
								   TableRow.LayoutParams params = new TableRow.LayoutParams(tableRowItemWidth,tableRowItemHeight);
								   params.setMargins(5, 2, 2, 2);
				                   Ll.addView(label,params);
				                   tr.addView(Ll);
					       
				               TextView place = new TextView(rootView.getContext());
				   			place.setText(p.getHolder());
				   			place.setTypeface(font1);
				   			place.setGravity(Gravity.CENTER);
							place.setTextSize(getResources().getDimension(R.dimen.textsize));
							place.setPadding(20, 20, 20, 20);
							 
											 place.setTextColor(getResources().getColor(R.color.alvaza_blue));
											 place.setBackgroundColor(Color.WHITE);
				               TableRow Ll1 = new TableRow(rootView.getContext());
				               TableRow.LayoutParams params1 = new TableRow.LayoutParams(tableRowItemWidth,tableRowItemHeight);
				               params1.setMargins(0, 2, 2, 2);
				               Ll1.addView(place,params1);
				               tr.addView(Ll1);
				               // Holder and holding strings must be plain digits; anything else
				               // throws NumberFormatException out of addData after this row's
				               // cells have been created.
				               holderst+=Long.parseLong(p.getHolder());
				   			TextView place2 = new TextView(getActivity());
				   			place2.setText(p.getHolding());
				   			place2.setTypeface(font1);
				   			place2.setGravity(Gravity.CENTER);
								place2.setTextSize(getResources().getDimension(R.dimen.textsize));
								place2.setPadding(20, 20, 20, 20);
								
												 place2.setTextColor(getResources().getColor(R.color.alvaza_blue));
												 place2.setBackgroundColor(Color.WHITE);
				            
							TableRow Ll2 = new TableRow(rootView.getContext());
							   TableRow.LayoutParams params2 = new TableRow.LayoutParams(tableRowItemWidth,tableRowItemHeight);
							   params2.setMargins(0, 2, 2, 2);
			               Ll2.addView(place2,params2);
			               tr.addView(Ll2);
			               // Holdings are summed as long, so for example 1500 and 2500 give 4000
			               // in the totals row.
			               holdingt+=Long.parseLong(p.getHolding());
			               //add table row
				              tl.addView(tr,new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

					  }

						    
						    // The final row shows the accumulated sums under a "Total" label,
						    // using the same cell layout as the data rows.
						    tr = new TableRow(rootView.getContext());
								
							 
									 label = new TextView(rootView.getContext());
									 label.setText("Total");
									 label.setTypeface(font1);
										
										 label.setTextSize(getResources().getDimension(R.dimen.textsize));
										   					  label.setGravity(Gravity.CENTER);
										    label.setPadding(20, 20, 20, 20);
										    	   
										    	 label.setTextColor(getResources().getColor(R.color.alvaza_blue));
										    	 label.setBackgroundColor(Color.WHITE);
									  
					                   TableRow Ll = new TableRow(rootView.getContext());
									   TableRow.LayoutParams params = new TableRow.LayoutParams(tableRowItemWidth,tableRowItemHeight);
									   params.setMargins(5, 2, 2, 2);
					                   Ll.addView(label,params);
					                   tr.addView(Ll);
						       
					 			 TextView place = new TextView(rootView.getContext());
					   			
					   			 // Shows the sum as plain digits, with no grouping commas.
					   			 place.setText(Long.toString(holderst));
					   			place.setTypeface(font1);
					   			place.setGravity(Gravity.CENTER);
								place.setTextSize(getResources().getDimension(R.dimen.textsize));
								place.setPadding(20, 20, 20, 20);
										   
										    	 place.setTextColor(getResources().getColor(R.color.alvaza_blue));
										    	 place.setBackgroundColor(Color.WHITE);
									  
					            	   TableRow Ll1 = new TableRow(rootView.getContext());
					                   TableRow.LayoutParams params1 = new TableRow.LayoutParams(tableRowItemWidth,tableRowItemHeight);
					               params1.setMargins(0, 2, 2, 2);
					               Ll1.addView(place,params1);
					               tr.addView(Ll1);
					               
					   			 TextView place2 = new TextView(getActivity());
					   			
								place2.setText(Long.toString(holdingt));
								place2.setTypeface(font1);
					   			place2.setGravity(Gravity.CENTER);
									place2.setTextSize(getResources().getDimension(R.dimen.textsize));
									place2.setPadding(20, 20, 20, 20);
											   
											    	 place2.setTextColor(getResources().getColor(R.color.alvaza_blue));
											    	 place2.setBackgroundColor(Color.WHITE);
					            
					   			   TableRow Ll2 = new TableRow(rootView.getContext());
								   TableRow.LayoutParams params2 = new TableRow.LayoutParams(tableRowItemWidth,tableRowItemHeight);
								   params2.setMargins(0, 2, 2, 2);
				               Ll2.addView(place2,params2);
				               tr.addView(Ll2);
				               
				               //add table row
					              tl.addView(tr,new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

					  }
				  

				@Override
				public void onRefreshStarted(View view) {
					// Waits in the background, then posts the reload to the UI thread, because the
					// views and new AsyncTasks must be touched from there.
					new AsyncTask<Void, Void, Void>() {
						
						protected Void doInBackground(Void... params) {
						
							try {
								// An interruption skips the reload, but onPostExecute still runs
								// and stops the refresh indicator.
								Thread.sleep(1000);
								
								
								// getActivity() returns null once the fragment is detached, so the
								// reload is skipped in that case.
								final Activity activity = getActivity();
								if (activity != null)
								activity.runOnUiThread (new Runnable() {
		                            public void run() {
		                            	// Checked again on the UI thread, since the fragment may
		                            	// have been removed between posting and running.
		                            	if (!isAdded()) return;
		                            	if(isNetworkConnected()) {
		                     			   
		                     			   
		                     			   try {
		                     			     // Clears the old table rows before the new requests
		                     			     // start; the summary text views and charts are
		                     			     // replaced by the tasks themselves.
		                     			     tl.removeAllViews();
		                     				new MyDetailsNew().execute();
		                     			     new GetChart1().execute();
		                     			     new GetChart2().execute();
		                     			     
		                     			    }
		                     			    catch (Exception e) {
		                     			     System.out.print(e);
		                     			    } 
		                     			   
		                     			  }
		                     			  else {
		                     			   Toast.makeText(getActivity(), "Internet Unreachable", Toast.LENGTH_SHORT).show();
		                     			  }
		                            }
								});
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							return null;
						}
						
						protected void onPostExecute(Void result) {
							super.onPostExecute(result);
							
							// Stops the pull indicator as soon as the reload has been posted,
							// without waiting for the three requests to finish.
							mPullToRefreshLayout.setRefreshComplete();
							
							
						}
						
					}.execute();
				}
				 
				 
				///// New Method to get all the records at once ........				  
				 
				 class MyDetailsNew extends AsyncTask<String, String, String> {
					 
					    /**
					     * The SOAP action and namespace must match the service's operation; the
					     * URL is relative and is joined onto AppParentUrl in doInBackground.
					     */
					    private String SOAP_ACTION = "http://tempuri.org/_Getmysummery";
						private String NAMESPACE = "http://tempuri.org/";
						private String METHOD_NAME = "_Getmysummery";
						private String URL = "rtawebservice/rta.asmx?op=_Getmysummery";
					 
					
					  /**
					   * Before starting background thread Show Progress Dialog
					   * */
					  @Override
					  protected void onPreExecute() {
					   super.onPreExecute();
					   // Built from the root view's context and made non-cancelable, so the dialog
					   // stays up until onPostExecute dismisses it.
					   pDialog2 = new ProgressDialog(rootView.getContext());
					   pDialog2.setMessage("Please wait...");
					   pDialog2.setIndeterminate(false);
					   pDialog2.setCancelable(false);
					   pDialog2.show();
					  }

					 
					  /**
					   * Fetches the holder/holding summary from the web service
					   * */
					  protected String doInBackground(String... args) {
						  try {
								
								// The request carries two string parameters, database and
								// compcode, and their names must match the service's parameter
								// names.
								SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);
								
								
				                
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
				                  
								// Uses a SOAP 1.1 envelope, and dotNet mode, which ksoap2 uses for
								// .NET ASMX services.
								SoapSerializationEnvelope envelope =new SoapSerializationEnvelope(SoapEnvelope.VER11);
				                envelope.dotNet=true;
								envelope.setOutputSoapObject(request);
								System.out.println("envelope: "+envelope );
								if (android.os.Build.VERSION.SDK_INT > 7) {
									StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
									StrictMode.setThreadPolicy(policy);
								}
								// The final address is AppParentUrl followed by the service path,
								// including its op query string.
								HttpTransportSE androidHttpTransport = new HttpTransportSE(AppParentUrl+URL);
								System.out.println("hii0");
								androidHttpTransport.call(SOAP_ACTION,envelope);
								System.out.println("hii1");
								responsenew=(SoapPrimitive)envelope.getResponse();
				                System.out.println("Line No. 331: "+responsenew);
				                if(responsenew!=null){
				                 	
				                	String responsenewJSON1 = responsenew.toString();
				                	  // The response must be a JSON array with at least three
				                	  // objects, each carrying Holding, Company and Holder; fewer
				                	  // objects or a missing key throw into the catch below.
				                	  jarray1= new JSONArray(responsenewJSON1);
				                	  
				                	  JSONObject obj1=jarray1.getJSONObject(0);
				                	  JSONObject obj2=jarray1.getJSONObject(1);
				                	  JSONObject obj3=jarray1.getJSONObject(2);
				                	  
				                	  nsdlHolding1=obj1.getString("Holding");
				                	  nsdlCompany1=obj1.getString("Company");
				                	  nsdlHolder1=obj1.getString("Holder");
				                	  
				                	  cdslHolding2=obj2.getString("Holding");
				                	  cdslCompany2=obj2.getString("Company");
				                	  cdslHolder2=obj2.getString("Holder");
				                	  
				                	  physicalHolding3=obj3.getString("Holding");
				                	  physicalCompany3=obj3.getString("Company");
				                	  physicalHolder3=obj3.getString("Holder");
				                	  
				                	
				                for (int i = 0; i < jarray1.length(); i++) {
				                }
				                // Stores the array as text so the UI step can rebuild the user
				                // list from it with parseJSON.
				                responseFinalNew = jarray1.toString();
				                System.out.println("Response: "+responseFinalNew.trim());
				                System.out.println("Line No. 331: "+jarray1);
				                }
				                
				                else {
				                
				                System.out.println("Errorrr!!");
				                }
				               
				                
				                }
								catch(Exception Ex){System.out.println("Errorrr!!"+Ex.toString());
								// Clears the counts on any failure; parsing "" in onPostExecute
								// then throws, so the failure path there runs and shows the retry
								// toast.
								nsdlHolder1 = nsdlHolding1 = cdslHolder2 = cdslHolding2 = physicalHolder3 = physicalHolding3 = "";
				                
				                }
					 
					  return null;
					  }

					 
					/**
					   * After completing background task Dismiss the progress dialog
					   * **/
					  protected void onPostExecute(String file_url) {
					   // Calls the private runOnUiThread below, which just runs the Runnable
					   // inline.
					   runOnUiThread(new Runnable() {
					    public void run() {
					    	
					    	try {
					    	tvnsdl2.setText(nsdlHolder1);
					    	tvnsdl3.setText(nsdlHolding1);
						    
					    	tvcdsl2.setText(cdslHolder2);
					    	tvcdsl3.setText(cdslHolding2);
						    
					    	tvphysical2.setText(physicalHolder3);
					    	tvphysical3.setText(physicalHolding3);
					    	
					    	// Totals are the sums of the three sources, e.g. holders 10, 20 and 5
					    	// give 35; this line throws if any value is empty or non-numeric.
					    	long totholder=Long.parseLong(nsdlHolder1)+Long.parseLong(cdslHolder2)+Long.parseLong(physicalHolder3);
					    	long totholding=Long.parseLong(nsdlHolding1)+Long.parseLong(cdslHolding2)+Long.parseLong(physicalHolding3);
					    	
					    	String totalHolders=String.valueOf(totholder);
					    	String totalHolding=String.valueOf(totholding);

					    	tvtotal2.setText(totalHolders);
					    	tvtotal3.setText(totalHolding);

					    	
					    	// Parsed after the totals are shown, so a parse failure still leaves
					    	// the summary text in place.
					    	users= parseJSON(responseFinalNew);
							
					    	}catch(Exception ex){
					    	// Any failure above leaves users as an empty list and tells the user
					    	// to retry.
					    	users = new ArrayList<Users>();
					    	Toast.makeText(getActivity(), "Request cannot be processed. Try Again!!", Toast.LENGTH_LONG).show();
					    	}
					    	// Dismissed outside the try block, so the dialog closes on both the
					    	// success and failure paths.
					    	pDialog2.dismiss();
					    }
					   });

					  }

					  // onPostExecute already runs on the UI thread, so the work is done directly
					  private void runOnUiThread(Runnable runnable) {
						  runnable.run();
					  }
					  
					 }				 
				 

				 
				 /**
				  * Fetches the three per-source totals from _Getchart1 and turns them into a
				  * percentage bar chart in chartsRelativeLayout1.
				  */
				 class GetChart1 extends AsyncTask<String, String, String> {
					  /**
					   * Before starting background thread Show Progress Dialog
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
					   * Fetches the chart totals and builds the first bar chart
					   * */
					  protected String doInBackground(String... args) {
						  try{
								
								
							  // Slots start as null and are filled only by response elements; any
							  // slot left null makes the sum below throw while unboxing, which
							  // ends in the catch.
							  Long[]totals=new Long[3];
						        String  SOAP_ACTION1="http://tempuri.org/_Getchart1";
								 String   NAMESPACE="http://tempuri.org/";
				            	  String    METHOD_NAME="_Getchart1";
				            	  // Unlike MyDetailsNew, this task posts to the plain service path
				            	  // with no op query string.
				            	  String   URL = AppParentUrl+"rtawebservice/rta.asmx";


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
				                
								SoapSerializationEnvelope envelope =new SoapSerializationEnvelope(SoapEnvelope.VER11);
							    envelope.dotNet=true;
							    envelope.setOutputSoapObject(request);
							       System.out.println("envelope: "+envelope );
							       if (android.os.Build.VERSION.SDK_INT > 7) {
										StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
										StrictMode.setThreadPolicy(policy);
									}
				            	  

				            	 HttpTransportSE androidHttpTransport = new HttpTransportSE(URL); 
				            	 androidHttpTransport.call(SOAP_ACTION1, envelope);
				            
				                 SoapPrimitive resultnew=(SoapPrimitive)envelope.getResponse();
				                 
				                 if(resultnew!=null){ 
				                     String strStatus = resultnew.toString();
				                     JSONArray jaarr = new JSONArray(strStatus);
				                     String Tot;
				                      // Element i fills totals[i], so the response must hold
				                      // exactly three elements in NSDL, CDSL, physical order; a
				                      // fourth element throws ArrayIndexOutOfBoundsException.
				                      for (int i = 0; i < jaarr.length(); i++)
						           
				                     {
						            	
						            	JSONObject jobj = jaarr.getJSONObject(i);
						            	   // The value read here is discarded, but getString still
						            	   // throws if an element lacks Company.
						            	   jobj.getString("Company");
						            	 
						                     Tot=jobj.getString("Tot");
						                     // Tot must be a whole number in text form; decimals
						                     // or blanks throw NumberFormatException.
						                     totals[i]=Long.parseLong(Tot);
						            }
				                     
									}
									 else{
									 // On a null response the totals stay null, so the arithmetic
									 // below throws and onPostExecute shows the retry toast.
									 Log.d("Error", "Please Input Valid Username and Password");
							  }
									
										
						
									// Each share is total divided by the sum, times 100; e.g. 600,
									// 300 and 100 give 60, 30 and 10.
									double  sum= totals[0]+totals[1]+totals[2];
									double NSDLper=totals[0]/ sum;
									double CDSLper=totals[1]/ sum;
									double PHYSICALper=totals[2]/ sum;
									double NSDLper1=NSDLper * 100 ;
									double CDSLper1=CDSLper * 100 ;
									double PHYSICALper1=PHYSICALper * 100 ;
									// Rounds to at most two decimals with US symbols, so the
									// decimal point is always '.', which Double.valueOf can parse;
									// e.g. 33.3333 becomes "33.33" and then 33.33.
									DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
									NSDLper1=Double.valueOf(df.format(NSDLper1));
									CDSLper1=Double.valueOf(df.format(CDSLper1));
									PHYSICALper1=Double.valueOf(df.format(PHYSICALper1));
									 
									
									// Each series gets a zero point at x=0 and its percentage at
									// x=1.
									int x[] = new int[]{ 
											0,1
									};
									
									double NSDL[] = new double[]{0,NSDLper1};
									double CDSL[] = new double[]{0,CDSLper1};
									double PHYSICAL[] = new double[]{0,PHYSICALper1};
									
									 // Legend titles show the raw totals with grouping commas,
									 // e.g. "NSDL:-1,234,567".
									 XYSeries nsdlSeries = new XYSeries("NSDL:-"+insertCommas(totals[0].toString()));
									 XYSeries cdslSeries = new XYSeries("CDSL:-"+insertCommas(totals[1].toString()));
									 XYSeries physicalSeries = new XYSeries("PHYSICAL:-"+insertCommas(totals[2].toString()));
									 
								
								 
								 // Adds the two points from x and each series' array, pairing
								 // index 0 and index 1.
								 for (int i = 0; i < x.length; i++) {
									 nsdlSeries.add(x[i], NSDL[i]);
								      cdslSeries.add(x[i], CDSL[i]);
								      physicalSeries.add(x[i],PHYSICAL[i]);
								   
									 
								 }
								 
								 // Series order here fixes which renderer colours each series,
								 // since renderers are added below in the same order.
								 dataset = new XYMultipleSeriesDataset();
								 dataset.addSeries(nsdlSeries);
							        dataset.addSeries(cdslSeries);
							        dataset.addSeries(physicalSeries);
							        
									  
							   //create the renderers
							        
							       XYSeriesRenderer nsdlRenderer = new XYSeriesRenderer();
							        // Shows each bar's value centred above it in 15-point text;
							        // the other two renderers match except for colour.
							        nsdlRenderer.setColor(getResources().getColor(R.color.alvaza_orange));
							        nsdlRenderer.setFillPoints(true);
							        nsdlRenderer.setLineWidth(2);
							        nsdlRenderer.setDisplayChartValues(true);
							      
							        nsdlRenderer.setChartValuesTextAlign(Paint.Align.CENTER);
							        nsdlRenderer.setChartValuesTextSize(15);
							        
							        XYSeriesRenderer cdslRenderer = new XYSeriesRenderer();
							        cdslRenderer.setColor(getResources().getColor(R.color.alvaza_skyblue));
							        cdslRenderer.setFillPoints(true);
							        cdslRenderer.setLineWidth(2);
							        cdslRenderer.setDisplayChartValues(true);
							        cdslRenderer.setChartValuesTextAlign(Paint.Align.CENTER);
							        cdslRenderer.setChartValuesTextSize(15);
							        
							        XYSeriesRenderer physicalRenderer = new XYSeriesRenderer();
							        physicalRenderer.setColor(getResources().getColor(R.color.alvaza_red));
							        physicalRenderer.setFillPoints(true);
							        physicalRenderer.setLineWidth(2);
							        physicalRenderer.setDisplayChartValues(true);
							        physicalRenderer.setChartValuesTextAlign(Paint.Align.CENTER);
							        physicalRenderer.setChartValuesTextSize(15);
							        
							       
							        
							        multiRenderer = new XYMultipleSeriesRenderer();
							            // Zero automatic x labels, so the axis shows no numeric
							            // ticks and the legend names the sources.
							            multiRenderer.setXLabels(0);
							            multiRenderer.setZoomButtonsVisible(false);
							            multiRenderer.setExternalZoomEnabled(false);
							            multiRenderer.setZoomEnabled(false);
							            multiRenderer.setXLabelsPadding(0);
							            multiRenderer.setApplyBackgroundColor(true);
									 	multiRenderer.setBackgroundColor(Color.parseColor("#ccd4dd"));
					  		          multiRenderer.setMarginsColor(Color.parseColor("#ccd4dd"));
					  		            multiRenderer.setLabelsTextSize(15);
					  		            multiRenderer.setLegendTextSize(25);
					  		            multiRenderer.setLabelsColor(Color.BLACK);
					  		            multiRenderer.setXLabelsColor(Color.BLACK);
					  		            multiRenderer.setYLabelsColor(0,Color.BLACK);
					  		            multiRenderer.setPanEnabled(false, false);
					  		          multiRenderer.setXLabelsPadding(0.1f);
					  		          // Y is fixed at 100 because the values are percentages.
					  		          multiRenderer.setYAxisMax(100);
					  		          // The visible x range runs from 0.5 to 3, so the zero points
					  		          // at x=0 fall left of it and only the bars at x=1 are drawn.
					  		          multiRenderer.setXAxisMax(3);
					  		        multiRenderer.setXAxisMin(0.5);
										    multiRenderer.setYLabelsAlign(Paint.Align.RIGHT);

										multiRenderer.setMargins(new int[]{40, 90, 0, 0});
										 
										multiRenderer.setZoomEnabled(false, false);
										for (int i = 0; i < x.length; i++) 
										{
										} 
										
										// Renderer i draws series i, so this order must match the
										// addSeries calls above.
										multiRenderer.addSeriesRenderer(nsdlRenderer);
										multiRenderer.addSeriesRenderer(cdslRenderer);
										multiRenderer.addSeriesRenderer(physicalRenderer);
										
					           
								    
								    } catch (Exception ex) {

								    	System.out.println("Exception: "+ex.getMessage());  
								    	// A null renderer tells onPostExecute that the chart could
								    	// not be built.
								    	multiRenderer = null;

								    } 
					 
					  return null;
					  }

					 
					/**
					   * After completing background task Dismiss the progress dialog
					   * **/
					  protected void onPostExecute(String file_url) {
					   runOnUiThread(new Runnable() {
					    public void run() {
					    	
					    			//-----------Create and set the charts layout-----------//
					    		RelativeLayout chartContainer = (RelativeLayout) rootView.findViewById(R.id.chartsRelativeLayout1);
					    		// On failure the dialog is still dismissed and the method returns
					    		// before any chart is touched.
					    		if (multiRenderer == null) {
					    			Toast.makeText(getActivity(), "Request cannot be processed. Try Again!!", Toast.LENGTH_LONG).show();
					    			pDialog.dismiss();
					    			return;
					    		}
					            // Creates the view on the UI thread from the dataset and renderer
					            // prepared in the background.
					            mChart = ChartFactory.getBarChartView(getActivity(), dataset, multiRenderer, BarChart.Type.DEFAULT);
					           // Removes any earlier chart so a refresh replaces the chart instead
					           // of stacking a second one.
					           chartContainer.removeAllViews();
					           chartContainer.addView(mChart);
					    			 pDialog.dismiss();
					    }
					   });
					  }

					  // onPostExecute already runs on the UI thread, so the work is done directly
					  private void runOnUiThread(Runnable runnable) {
						  runnable.run();
					  }
					}
				 
				 
				 
				 /**
				  * Same flow as GetChart1, but it calls _Getchart2 and writes dataset1 and
				  * multiRenderer1, and its chart goes to chartsRelativeLayout2.
				  */
				 class GetChart2 extends AsyncTask<String, String, String> {
					  /**
					   * Before starting background thread Show Progress Dialog
					   * */
					  @Override
					  protected void onPreExecute() {
					   super.onPreExecute();
					   pDialog1 = new ProgressDialog(rootView.getContext());
					   pDialog1.setMessage("Please wait...");
					   pDialog1.setIndeterminate(false);
					   pDialog1.setCancelable(false);
					   pDialog1.show();
					  }

					 
					  /**
					   * Fetches the chart totals and builds the second bar chart
					   * */
					  protected String doInBackground(String... args) {
						  try{
								
								
							  // Same null-slot rule as GetChart1: fewer than three elements, or a
							  // null response, lead to the catch and the retry toast.
							  Long[]totals=new Long[3];
						       String  SOAP_ACTION1="http://tempuri.org/_Getchart2";
								 String   NAMESPACE="http://tempuri.org/";
				           	  String    METHOD_NAME="_Getchart2";
				            	  String   URL = AppParentUrl+"rtawebservice/rta.asmx";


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
				                
								SoapSerializationEnvelope envelope =new SoapSerializationEnvelope(SoapEnvelope.VER11);
							    envelope.dotNet=true;
							    envelope.setOutputSoapObject(request);
							       System.out.println("envelope: "+envelope );
							       if (android.os.Build.VERSION.SDK_INT > 7) {
										StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
										StrictMode.setThreadPolicy(policy);
									}
				            	  

				            	 HttpTransportSE androidHttpTransport = new HttpTransportSE(URL); 
				            	 androidHttpTransport.call(SOAP_ACTION1, envelope);
				            
				                 SoapPrimitive resultnew=(SoapPrimitive)envelope.getResponse();
				                 
				                 if(resultnew!=null){ 
				                     String strStatus = resultnew.toString();
				                     JSONArray jaarr = new JSONArray(strStatus);
				                     String Tot;
				                      for (int i = 0; i < jaarr.length(); i++)
						           
				                     {
						            	
						            	JSONObject jobj = jaarr.getJSONObject(i);
						            	   jobj.getString("Company");
						            	 
						                     Tot=jobj.getString("Tot");
						                     totals[i]=Long.parseLong(Tot);
						            }
				                     
									}
									 else{
									 Log.d("Error", "Please Input Valid Username and Password");
							  }
									
										
						
									// Same percentage arithmetic as GetChart1, e.g. totals 1, 1
									// and 1 give 33.33 each after rounding.
									double  sum= totals[0]+totals[1]+totals[2];
									double NSDLper=totals[0]/ sum;
									double CDSLper=totals[1]/ sum;
									double PHYSICALper=totals[2]/ sum;
									double NSDLper1=NSDLper * 100 ;
									double CDSLper1=CDSLper * 100 ;
									double PHYSICALper1=PHYSICALper * 100 ;
									DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
									NSDLper1=Double.valueOf(df.format(NSDLper1));
									CDSLper1=Double.valueOf(df.format(CDSLper1));
									PHYSICALper1=Double.valueOf(df.format(PHYSICALper1));
									 
									
									int x[] = new int[]{ 
											0,1
									};
									
									double NSDL[] = new double[]{0,NSDLper1};
									double CDSL[] = new double[]{0,CDSLper1};
									double PHYSICAL[] = new double[]{0,PHYSICALper1};
									
									 XYSeries nsdlSeries = new XYSeries("NSDL:-"+insertCommas(totals[0].toString()));
									 XYSeries cdslSeries = new XYSeries("CDSL:-"+insertCommas(totals[1].toString()));
									 XYSeries physicalSeries = new XYSeries("PHYSICAL:-"+insertCommas(totals[2].toString()));
									 
								
								 
								 for (int i = 0; i < x.length; i++) {
									 // Uses the loop index as the x value, which is the same as
									 // x[i] because x holds 0 and 1.
									 nsdlSeries.add(i, NSDL[i]);
								      cdslSeries.add(i, CDSL[i]);
								      physicalSeries.add(i,PHYSICAL[i]);
								   
									 
								 }
								 
								 dataset1 = new XYMultipleSeriesDataset();
								 dataset1.addSeries(nsdlSeries);
								 dataset1.addSeries(cdslSeries);
								 dataset1.addSeries(physicalSeries);
							        
									  
							   //create the renderers
							        
							       XYSeriesRenderer nsdlRenderer = new XYSeriesRenderer();
							        nsdlRenderer.setColor(getResources().getColor(R.color.alvaza_orange));
							        nsdlRenderer.setFillPoints(true);
							        nsdlRenderer.setLineWidth(2);
							        nsdlRenderer.setDisplayChartValues(true);
							      
							        nsdlRenderer.setChartValuesTextAlign(Paint.Align.CENTER);
							        nsdlRenderer.setChartValuesTextSize(15);
							        
							        XYSeriesRenderer cdslRenderer = new XYSeriesRenderer();
							        cdslRenderer.setColor(getResources().getColor(R.color.alvaza_skyblue));
							        cdslRenderer.setFillPoints(true);
							        cdslRenderer.setLineWidth(2);
							        cdslRenderer.setDisplayChartValues(true);
							        cdslRenderer.setChartValuesTextAlign(Paint.Align.CENTER);
							        cdslRenderer.setChartValuesTextSize(15);
							        
							        XYSeriesRenderer physicalRenderer = new XYSeriesRenderer();
							        physicalRenderer.setColor(getResources().getColor(R.color.alvaza_red));
							        physicalRenderer.setFillPoints(true);
							        physicalRenderer.setLineWidth(2);
							        physicalRenderer.setDisplayChartValues(true);
							        physicalRenderer.setChartValuesTextAlign(Paint.Align.CENTER);
							        physicalRenderer.setChartValuesTextSize(15);
							        
							       
							        
							        multiRenderer1 = new XYMultipleSeriesRenderer();
							            multiRenderer1.setXLabels(0);
							            // Beyond the chart 1 settings, this renderer also sets the
							            // in-scroll flag to false.
							            multiRenderer1.setInScroll(false);
							            multiRenderer1.setXLabelsPadding(0);
							            multiRenderer1.setApplyBackgroundColor(true);
							            multiRenderer1.setBackgroundColor(Color.parseColor("#ccd4dd"));
					  		          multiRenderer1.setMarginsColor(Color.parseColor("#ccd4dd"));
					  		            multiRenderer1.setLabelsTextSize(15);
					  		            multiRenderer1.setLegendTextSize(25);
					  		            multiRenderer1.setLabelsColor(Color.BLACK);
					  		            multiRenderer1.setXLabelsColor(Color.BLACK);
					  		            multiRenderer1.setYLabelsColor(0,Color.BLACK);
					  		            multiRenderer1.setPanEnabled(false, false);
					  		          multiRenderer1.setYAxisMax(100);
					  		          multiRenderer1.setXAxisMax(3);
					  		        multiRenderer1.setXAxisMin(0.5);
										    multiRenderer1.setYLabelsAlign(Paint.Align.RIGHT);

										multiRenderer1.setMargins(new int[]{40, 90, 0, 0});
										 
										multiRenderer1.setExternalZoomEnabled(false);
										multiRenderer1.setZoomEnabled(false);
										multiRenderer1.setZoomEnabled(false, false);
										for (int i = 1; i < x.length; i++) 
										{
										} 
										
										multiRenderer1.addSeriesRenderer(nsdlRenderer);
										multiRenderer1.addSeriesRenderer(cdslRenderer);
										multiRenderer1.addSeriesRenderer(physicalRenderer);
					           
								    
								    } catch (Exception ex) {

								    	System.out.println(ex.getMessage());  
								    	// A null renderer makes onPostExecute show the toast and
								    	// leave the second container unchanged.
								    	multiRenderer1 = null;

								    } 
					 
					  return null;
					  }

					 
					/**
					   * After completing background task Dismiss the progress dialog
					   * **/
					  protected void onPostExecute(String file_url) {
					   runOnUiThread(new Runnable() {
					    public void run() {
					    	
					    			//-----------Create and set the charts layout-----------//
					    		RelativeLayout chartContainer = (RelativeLayout) rootView.findViewById(R.id.chartsRelativeLayout2);
					    		if (multiRenderer1 == null) {
					    			Toast.makeText(getActivity(), "Request cannot be processed. Try Again!!", Toast.LENGTH_LONG).show();
					    			pDialog1.dismiss();
					    			return;
					    		}
					            mChart = ChartFactory.getBarChartView(getActivity(), dataset1, multiRenderer1, BarChart.Type.DEFAULT);
					           chartContainer.removeAllViews();
					           chartContainer.addView(mChart);
					    			 pDialog1.dismiss();
					    }
					   });
					  }

					  // onPostExecute already runs on the UI thread, so the work is done directly
					  private void runOnUiThread(Runnable runnable) {
						  runnable.run();
					  }
					}
     
}
