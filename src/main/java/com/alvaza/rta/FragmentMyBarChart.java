/*
 * Fetches the company's holding and holder counts for NSDL, CDSL and physical shares from a SOAP
 * web service and shows them as a table of comma-grouped numbers and two bar charts. onCreateView
 * takes the company code and database name from a stored login row or from GlobalClass, then
 * starts MyDetailsNew if a network is present; a pull-to-refresh gesture starts it again after a
 * one-second wait. MyDetailsNew parses the JSON reply into the string fields and chart datasets on
 * a background thread, and onPostExecute then writes those fields into the views. A failed fetch
 * clears the count strings, so the UI step shows an error toast instead of new numbers.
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

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.json.JSONArray;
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

public class FragmentMyBarChart extends Fragment implements OnRefreshListener{

	/**
	 * Attached in onCreateView with this fragment as listener; onRefreshStarted's task ends the
	 * refresh animation on it.
	 */
	private PullToRefreshLayout mPullToRefreshLayout;
	private View mChart;
	private View mChart2;
	/**
	 * Only pDialog2 is used: MyDetailsNew shows it before the request and dismisses it after the
	 * views are updated.
	 */
	private ProgressDialog pDialog,pDialog1,pDialog2;
	TextView comp_name,asdate;
	Typeface font,font1;
	View rootView;
	ScrollView scrollview;
	ProgressBar progressBar1;
	TextView tvcdsl2,tvcdsl3,tvnsdl2,tvnsdl3,tvphysical2,tvphysical3,tvtotal2,tvtotal3,textView;
	TableLayout tl;TableRow tr;
	CustomText tvbottom1;
	 String   data = "";
	private SoapPrimitive responsenew=null;
	JSONObject obj1;
	JSONArray jarray1;
	LoginDataBaseAdapter loginDataBaseAdapter;
	/**
	 * Built by MyDetailsNew.doInBackground and read in its UI step. dataset and multiRenderer
	 * chart holdings; dataset1 and multiRenderer1 chart holders.
	 */
	XYMultipleSeriesDataset dataset,dataset1;
	XYMultipleSeriesRenderer multiRenderer,multiRenderer1;

	String AppParentUrl;
	GlobalClass globalVariable;
	String _respcode_userid="";
	String CompanyBSE = "";
	String CompanyLoginID = "";
	String CompanyLoginType = "";
	String CompanyDatabase_Name = "";
	String CompanyCompanyCode = "";
	String CompanyAccountNo = "";
	String CompanyCompanyName = "";
	String CompanyRoles = "";
	String CompanyNSE = "";
	String compcode="";
	String database="";
	long holderst=0;
	long holdingt=0;
	TextView label;
	
	
	/**
	 * Raw digit strings from the reply: the NSDL values come from array element 0, the CDSL values
	 * from element 1 and the physical values from element 2. They are written in the background
	 * and read on the main thread, and they are reset to "" when the fetch fails.
	 */
	String nsdlHolding1="";
	String nsdlCompany1="";
	String nsdlHolder1="";
	String nsdlLastTran="";
	String cdslLastTran="";
	
	
	String cdslHolding2="";
	String cdslCompany2="";
	String cdslHolder2="";
	
	
	String physicalHolding3="";
	String physicalCompany3="";
	String physicalHolder3="";
	int tableRowItemHeight,tableRowItemWidth;
	String responseFinal;
	String responseFinalNew;

	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		if(isTablet(getActivity().getApplicationContext())) 
		 {
			 rootView = inflater.inflate(R.layout.fragment_mybarchartnew, container, false);
		 }
		 else
		 {
			 rootView = inflater.inflate(R.layout.fragment_mybarchartnew, container, false);
		 }
		
		

		rootView = inflater.inflate(R.layout.fragment_mybarchartnew, container, false);
		tvnsdl2 = (TextView)rootView.findViewById(R.id.tvnsdl2);
		tvnsdl3 = (TextView)rootView.findViewById(R.id.tvnsdl3);
		
		tvcdsl2 = (TextView)rootView.findViewById(R.id.tvcdsl2);
		tvcdsl3 = (TextView)rootView.findViewById(R.id.tvcdsl3);
		
		tvphysical2 = (TextView)rootView.findViewById(R.id.tvphysical2);
		tvphysical3 = (TextView)rootView.findViewById(R.id.tvphysical3);
		
		tvtotal2 = (TextView)rootView.findViewById(R.id.tvtotal2);
		tvtotal3 = (TextView)rootView.findViewById(R.id.tvtotal3);
		
		
		
		scrollview=(ScrollView)rootView. findViewById(R.id.scrollview);
		
		mPullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.ptr_layout);
		// Any child view can start the pull, and the gesture calls onRefreshStarted on this
		// fragment.
		ActionBarPullToRefresh.from(getActivity()).allChildrenArePullable().listener(this).setup(mPullToRefreshLayout);
		
		comp_name=(TextView) rootView.findViewById(R.id.tv_title);
		asdate=(TextView) rootView.findViewById(R.id.tv_asond);
		// The application context is expected to be a GlobalClass. Its app URL is the prefix that
		// MyDetailsNew puts before its relative endpoint path.
		globalVariable = (GlobalClass) getActivity().getApplicationContext();
		AppParentUrl = globalVariable.getAppurl();
		
		loginDataBaseAdapter=new LoginDataBaseAdapter(rootView.getContext());
		loginDataBaseAdapter=loginDataBaseAdapter.open();
		// A stored company row takes priority. Without one, the code and database name come from
		// GlobalClass. Either way, compcode and database become the two SOAP parameters.
		Cursor cursor = loginDataBaseAdapter.getCompanyUserEntry();
		int RowCount = cursor.getCount();
			if(RowCount>0)
			{
				CompanyBSE = cursor.getString(cursor
						.getColumnIndex("CompanyBSE"));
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
				CompanyNSE = cursor.getString(cursor
						.getColumnIndex("CompanyNSE"));
				
				compcode = CompanyCompanyCode;
				database=CompanyDatabase_Name;
				comp_name.setText("Welcome," + CompanyCompanyName);
			}
			else
			{
				compcode = globalVariable.getCompanyCompanyCode();
				database=globalVariable.getCompanyDatabase_Name();
				comp_name.setText("Welcome,"+globalVariable.getCompanyCompanyName());
			}
			// Both are closed before the fetch starts. The request only reads the strings copied
			// out above.
			cursor.close();
			loginDataBaseAdapter.close();
		tl = (TableLayout)rootView. findViewById(R.id.maintable);
					 // Without an active network no request is sent, and the table and chart areas
					 // keep whatever the layout defines.
					 if(isNetworkConnected())
					 	{						 		
							try {							
								new MyDetailsNew().execute();
							}
							catch(Exception ex)
							{
								System.out.print(ex);
							}
						 	
					 	}
					 else
						{
							Toast.makeText(getActivity(),"Internet Unreachable", Toast.LENGTH_LONG).show();
						}
			
			
		
		return rootView;
	}
	/**
	 * Returns true whenever the system reports any active network. It does not check whether that
	 * network is actually connected.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) 
        {
        	return false;
        } 
        else
        	return true;
    }

	/**
	 * Check if the device is a tablet
	 */
	public static boolean isTablet(Context context) {
	    // Masks out the screen-size bucket of screenLayout, so devices in the large and xlarge
	    // buckets count as tablets.
	    return (context.getResources().getConfiguration().screenLayout
	            & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	  /**
	   * Recursively peels off the last three characters, so "1234567" becomes insertCommas("1234")
	   * + ",567", then "1" + ",234" + ",567", giving "1,234,567". Strings shorter than four
	   * characters, including "", come back unchanged.
	   */
	  public String insertCommas(String str) {

	        if (str.length() < 4){
	            return str;
	        }
	        return insertCommas(str.substring(0, str.length() - 3)) + "," + str.substring(str.length() - 3, str.length());
	    }
	  
	  /**
	   * Linear scan for the maximum. An empty array returns Long.MIN_VALUE, and a null element
	   * throws NullPointerException on unboxing.
	   */
	  public Long largenum(Long[] num)
	  {
		  
		  
		  Long largest = Long.MIN_VALUE;	
			 for (int i = 0; i < num.length; i++) 
			 {
			 if (num[i] > largest)
			 largest = num[i];
			 }
			 
			return largest;
		  
	  }
	  
	  /**
	   * Builds the power of ten that has as many digits as num: 4567 has 4 digits, so three zeros
	   * are appended and the result is "1000". Any single-digit value, including 0, gives "1".
	   */
	  public String stringnum(Long num)
	  {
		  String str = "1";	
		// get the string of the number
			int len = Long.toString(num).length();
			len=len-1;
			for(int i=0;i<len;i++)
			{
				str=str+"0";
			}

		return str;
	 
	  }
	  
	  /**
	   * Only the superclass handling runs; neither orientation branch changes anything.
	   */
	  @Override
	  public void onConfigurationChanged(Configuration newConfig) {
		    super.onConfigurationChanged(newConfig);
		    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) 
		    {
		        
		    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) 
		    {
		        
		    }
		}
	  
	  
	  /**
	   * The background task only sleeps one second, then posts the real refresh to the UI thread.
	   * There it starts a new MyDetailsNew or shows a short toast when no network is present.
	   */
	  @Override
		public void onRefreshStarted(final View view) {

			// Here we mimic our long-running task using an AsyncTask
			new AsyncTask<Void, Void, Void>() {

				@Override
				protected Void doInBackground(Void... params) {
					
					try {
						// Sleep for a bit       			
		                Thread.sleep(1000);
		             // This is in another thread, so we have to do this to get back to the UI thread
		                final Activity activity = getActivity();
		                // A detached fragment has no activity. In that case nothing is fetched,
		                // but onPostExecute still ends the refresh animation.
		                if (activity != null)
		                activity.runOnUiThread(new Runnable() {
		         			 @SuppressWarnings("deprecation")
							@Override
		         			 public void run() {
		                      	  // Guards against the fragment being removed during the sleep,
		                      	  // because isNetworkConnected and the task below both need
		                      	  // getActivity().
		                      	  if (!isAdded()) return;
		                      	  if(isNetworkConnected())
		                      	  {
		                      		
		                				try {                  				
		                 							
		                 					new MyDetailsNew().execute();
		                 					
		                				 } catch (Exception e) {
		                					System.out.print(e); 
		                				}
		                      	  }
		 						else
		 						{
		 							Toast.makeText(getActivity(), "Internet Unreachable", Toast.LENGTH_SHORT).show();
		 						}
		                      
		                    	  
		         			 }
		         			  
		         		 });
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			
				return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					// Runs when the one-second sleep ends, so the refresh indicator stops without
					// waiting for the MyDetailsNew it started.
					super.onPostExecute(result);

					// Call setRefreshComplete when we're done
					mPullToRefreshLayout.setRefreshComplete();
				}
			}.execute();
		}
			
			
			 /**
			  * Sends the SOAP request in the background, parses the three-element JSON reply into
			  * the string fields, and builds both chart datasets and their renderers. It then
			  * fills the views from onPostExecute. Each run overwrites the same fragment fields,
			  * so a later run replaces the results of an earlier one.
			  */
			 class MyDetailsNew extends AsyncTask<String, String, String> 
			{
				
				private String SOAP_ACTION = "http://tempuri.org/_Getmysummery";
				private String NAMESPACE = "http://tempuri.org/";
				private String METHOD_NAME = "_Getmysummery";
				/**
				 * A path relative to AppParentUrl, which is prepended when the transport is
				 * created.
				 */
				private String URL = "rtawebservice/rta.asmx?op=_Getmysummery";

				


				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					
					// The dialog can be cancelled by the user, but it is only dismissed
					// programmatically at the end of the UI step, on both the success and failure
					// paths.
					pDialog2 = new ProgressDialog(rootView.getContext());
					pDialog2.setMessage("Please wait...");
					pDialog2.setIndeterminate(false);
					pDialog2.setCancelable(true);
					pDialog2.show();
					

				}

				
				
				@Override
				protected String doInBackground(String... params) {

					try {
						
						
						 // Index i holds the counts from JSON element i. If the reply is null
						 // these stay null, so unboxing at the chart arrays below throws and
						 // control jumps to the catch.
						 Long[] holding = new Long[3];
						 Long[] holders = new Long[3];
						 
						SoapObject	request = new SoapObject(NAMESPACE, METHOD_NAME);
						
						PropertyInfo pidbname =new PropertyInfo();
						pidbname.setType(String.class);
						pidbname.setName("database");
						pidbname.setValue(database);
						request.addProperty(pidbname);
						
						PropertyInfo picompcode =new PropertyInfo();
						picompcode.setType(String.class);
						picompcode.setName("compcode");
						picompcode.setValue(compcode);	
						request.addProperty(picompcode);
						

						
						// The ksoap2 dotNet flag formats parameters in the way ASMX (.NET)
						// services expect them.
						SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
						envelope.dotNet = true;
						envelope.setOutputSoapObject(request);
						System.out.println("envelope: " +  envelope);
						
						// Lifts StrictMode restrictions for the current thread before the blocking
						// HTTP call.
						if (android.os.Build.VERSION.SDK_INT > 7) {
						    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
						    StrictMode.setThreadPolicy(policy);
						}

						HttpTransportSE androidHttpTransport  = new HttpTransportSE(AppParentUrl + URL);
						System.out.println("hii0");
						androidHttpTransport.call(SOAP_ACTION, envelope);
						System.out.println("hii1");
						// The reply must be a primitive value. Any other type throws
						// ClassCastException, which ends in the catch.
						responsenew = (SoapPrimitive) envelope.getResponse();
						System.out.println("Line No. 331: "+ responsenew);
			     
									  
						 if(responsenew!=null)
	          	            { 
	          	       	      String responsenewJSON=responsenew.toString();	

	          			      // The reply text must be a JSON array of at least three objects;
	          			      // with fewer, getJSONObject(2) throws before any field is set.
	          			      jarray1 = new JSONArray(responsenewJSON);
	          			     
	          			      JSONObject  obj1 = jarray1.getJSONObject(0);
						    	 JSONObject obj2 = jarray1.getJSONObject(1);
						    	 JSONObject obj3 = jarray1.getJSONObject(2);
				    	 
				    	 
				    	 nsdlHolding1= obj1.getString("Holding");
				    	 nsdlCompany1= obj1.getString("Company");
				    	 nsdlHolder1= obj1.getString("Holder");
				    	 // Both transaction dates are read only from the first object. The UI step
				    	 // displays only the NSDL date.
				    	 nsdlLastTran=obj1.getString("NSDLLastTrnDate");
				    	 cdslLastTran=obj1.getString("CDSLLastTrnDate");
				    	 
				    	 
				    	 cdslHolding2= obj2.getString("Holding");
				    	 cdslCompany2= obj2.getString("Company");
				    	 cdslHolder2= obj2.getString("Holder");
				    	
				    	 
				    	 physicalHolding3= obj3.getString("Holding");
				    	 physicalCompany3= obj3.getString("Company");
				    	 physicalHolder3= obj3.getString("Holder");
				    	 
				    	

						 	   responseFinalNew = jarray1.toString();     
															// Parses each element's counts as longs. A fourth
															// element would overrun the three-slot arrays and
															// fall into the catch, as would a non-numeric count.
															for(int i=0;i<jarray1.length();i++)
											    	  	   {
															    JSONObject jobj = jarray1.getJSONObject(i);
															    
															     jobj.getString("Company");
															   
															      holding[i] = Long.parseLong(jobj.getString("Holding"));
															      holders[i] = Long.parseLong(jobj.getString("Holder"));
											    	  	   }
					    	
					    	 	 }
								else
								 {
								 	System.out.println("Errorrr!!");
								 	
								 }
					        
	                   
	      		// Each series gets two points: a zero at x=0 and the real count at x=1.
	      		int[] x = {0,1};
	             long[] NSDLBIG = {0,holding[0]};
	             long[] CDSLBIG = {0,holding[1]};
	             long[] PHYSICALBIG = {0,holding[2]};

	             int[] z = {0,1};
	             long[] NSDLBIG1 = {0,holders[0]};
	             long[] CDSLBIG1 = {0,holders[1]};
	             long[] PHYSICALBIG1 = {0,holders[2]};
	     	    // Axis headroom: the largest count plus the power of ten of its length. For
	     	    // holdings of 4567, 1200 and 30, the Y maximum becomes 4567 + 1000 = 5567.
	     	    Long larg_graph1val = largenum(holding);
	     	    Long larg_graph2val = largenum(holders);
	     	    
	     	   String str_graph1= stringnum(larg_graph1val);
	    	    String str_graph2= stringnum(larg_graph2val);
				    	    

	     	    // Legend titles carry the formatted count, for example "NSDL:-4,567".
	     	    XYSeries nsdlSeries = new XYSeries("NSDL:-"+insertCommas(holding[0].toString()));
	     	    XYSeries cdslSeries = new XYSeries("CDSL:-"+insertCommas(holding[1].toString()));
	     	    XYSeries physicalSeries = new XYSeries("PHYSICAL:-"+insertCommas(holding[2].toString()));

	     	    for(int j = 0; j <x.length; j++)
	     	   {
	     		   nsdlSeries.add(x[j], NSDLBIG[j]);
	     		   cdslSeries.add(x[j], CDSLBIG[j]);
	     		   physicalSeries.add(x[j], PHYSICALBIG[j]);

	     	   }
	     	   

	     	     // achartengine pairs series and renderers by index. Adding NSDL, CDSL and
	     	     // physical in this order matches the orange, sky-blue and red renderers added
	     	     // below.
	     	     dataset = new XYMultipleSeriesDataset();
	     	   
	     	    dataset.addSeries(nsdlSeries);
	     	    dataset.addSeries(cdslSeries);
	     	    dataset.addSeries(physicalSeries);
	     	    

	     	    // Create XYSeriesRenderer to customize nsdlSeries

	     	    XYSeriesRenderer nsdlRenderer = new XYSeriesRenderer();

	     	    nsdlRenderer.setColor(getResources().getColor(R.color.alvaza_orange)); 

	     	    nsdlRenderer.setFillPoints(true);     	    
	     	    nsdlRenderer.setLineWidth(2f);
	     	   
	     	   nsdlRenderer.setDisplayChartValues(true);
	     	  nsdlRenderer.setChartValuesTextAlign(Paint.Align.CENTER);
	     	  nsdlRenderer.setChartValuesTextSize(15);

	     	    // Create XYSeriesRenderer to customize cdslSeries

	     	    XYSeriesRenderer cdslRenderer = new XYSeriesRenderer();

	     	    cdslRenderer.setColor(getResources().getColor(R.color.alvaza_skyblue));
	     	    cdslRenderer.setFillPoints(true);    
	     	    cdslRenderer.setLineWidth(2f);
	     	   cdslRenderer.setDisplayChartValues(true);
	     	    cdslRenderer.setChartValuesTextAlign(Paint.Align.CENTER);
	     	   cdslRenderer.setChartValuesTextSize(15);

	     	  XYSeriesRenderer physicalRenderer = new XYSeriesRenderer();

	     	 physicalRenderer.setColor(getResources().getColor(R.color.alvaza_red));
	     	physicalRenderer.setFillPoints(true);    
	     	physicalRenderer.setLineWidth(2f); 	   
	     	physicalRenderer.setDisplayChartValues(true);
	     	physicalRenderer.setChartValuesTextAlign(Paint.Align.CENTER);
	     	physicalRenderer.setChartValuesTextSize(15);


	     	    //Create a multiple series renderer to customize the whole chart

	     	    multiRenderer = new XYMultipleSeriesRenderer();

	     	
	     	    // Zero X labels hides the numeric ticks, so the legend is what names the bars.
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
	     	    multiRenderer.setYAxisMax(larg_graph1val+Long.parseLong(str_graph1));
	     	    // The range 0.5 to 3 keeps the x=0 zero points out of view, so only the bars at
	     	    // x=1 show.
	     	    multiRenderer.setXAxisMax(3);
	     	    multiRenderer.setXAxisMin(0.5);
	     	    multiRenderer.setYLabelsAlign(Paint.Align.RIGHT);
	     	    multiRenderer.setMargins(new int[] { 40, 90,0,0 });
	     	    multiRenderer.setZoomEnabled(false, false);

	     	    for (int k = 0; k < x.length; k++) {
	     	    }    

	     	    multiRenderer.addSeriesRenderer(nsdlRenderer);

	     	    multiRenderer.addSeriesRenderer(cdslRenderer);
	     	   multiRenderer.addSeriesRenderer(physicalRenderer);
	     	   
	     	   // The second chart repeats the first chart's setup with holder counts in place of
	     	   // holdings.
	     	   XYSeries nsdlSeriesNew = new XYSeries("NSDL:-"+insertCommas(holders[0].toString()));
	    	    XYSeries cdslSeriesNew = new XYSeries("CDSL:-"+insertCommas(holders[1].toString()));
	    	    XYSeries physicalSeriesNew = new XYSeries("PHYSICAL:-"+insertCommas(holders[2].toString()));

	    	    for(int j = 0; j <z.length; j++)
	    	   {
	    		   nsdlSeriesNew.add(j, NSDLBIG1[j]);
	    		   cdslSeriesNew.add(j, CDSLBIG1[j]);
	    		   physicalSeriesNew.add(j, PHYSICALBIG1[j]);

	    	   }
	    	   

	    	    dataset1 = new XYMultipleSeriesDataset();
	    
	    	    dataset1.addSeries(nsdlSeriesNew);
	    	    dataset1.addSeries(cdslSeriesNew);
	    	    dataset1.addSeries(physicalSeriesNew);
	    	    

	    	    // Create XYSeriesRenderer to customize nsdlSeries

	    	    XYSeriesRenderer nsdlRendererNew = new XYSeriesRenderer();

	    	    nsdlRendererNew.setColor(getResources().getColor(R.color.alvaza_orange)); 

	    	    nsdlRendererNew.setFillPoints(true);     	    
	    	    nsdlRendererNew.setLineWidth(2f);
	    	   
	    	   nsdlRendererNew.setDisplayChartValues(true);
	    	   nsdlRendererNew.setChartValuesTextAlign(Paint.Align.CENTER);
	    	   nsdlRendererNew.setChartValuesTextSize(15);

	    	    // Create XYSeriesRenderer to customize cdslSeries

	    	    XYSeriesRenderer cdslRendererNew = new XYSeriesRenderer();

	    	    cdslRendererNew.setColor(getResources().getColor(R.color.alvaza_skyblue));
	    	    cdslRendererNew.setFillPoints(true);    
	    	    cdslRendererNew.setLineWidth(2f);
	    	    cdslRendererNew.setDisplayChartValues(true);
	    	    cdslRendererNew.setChartValuesTextAlign(Paint.Align.CENTER);
	    	    cdslRendererNew.setChartValuesTextSize(15);

	    	  XYSeriesRenderer physicalRendererNew = new XYSeriesRenderer();

	    	physicalRendererNew.setColor(getResources().getColor(R.color.alvaza_red));
	    	physicalRendererNew.setFillPoints(true);    
	    	physicalRendererNew.setLineWidth(2f); 	   
	    	physicalRendererNew.setDisplayChartValues(true);
	    	physicalRendererNew.setChartValuesTextAlign(Paint.Align.CENTER);
	    	physicalRendererNew.setChartValuesTextSize(15);


	    	    //Create a multiple series renderer to customize the whole chart

	    	    multiRenderer1 = new XYMultipleSeriesRenderer();

	    	
	    	    multiRenderer1.setXLabels(0);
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
	   	  
	    	    // Uses the same headroom rule, based on the largest holder count.
	    	    multiRenderer1.setYAxisMax(larg_graph2val+Long.parseLong(str_graph2));
	    	    multiRenderer1.setXAxisMax(3);
	    	    multiRenderer1.setXAxisMin(0.5);
	    	   
	    	    multiRenderer1.setYLabelsAlign(Paint.Align.RIGHT);
	    	    multiRenderer1.setMargins(new int[] { 40, 90,0,0 });
	    	    multiRenderer1.setExternalZoomEnabled(false);
	    	    multiRenderer1.setZoomEnabled(false);
	    	    multiRenderer1.setZoomEnabled(false, false);
	    
	    	    for (int k = 1; k < z.length; k++) {
	    	    }    

	    	    multiRenderer1.addSeriesRenderer(nsdlRendererNew);

	    	    multiRenderer1.addSeriesRenderer(cdslRendererNew);
	    	   multiRenderer1.addSeriesRenderer(physicalRendererNew);
	     	    
					} 
					
					catch(Exception Ex)
					{
						// Any failure from the request through chart building ends here.
						System.out.println("Errorrr!!"+Ex.toString());
						// Emptying the counts makes Long.parseLong throw in the UI step. That path
						// shows the retry toast and leaves the previous charts in place, though
						// the count cells are set to "".
						nsdlHolder1 = nsdlHolding1 = cdslHolder2 = cdslHolding2 = physicalHolder3 = physicalHolding3 = "";
					}
					
					
					
					return null;
				}

				/**
				 * AsyncTask runs this on the main thread after doInBackground returns, so the
				 * fields and datasets it wrote are complete. The call resolves to this task's own
				 * runOnUiThread below, which does the work itself and never runs the Runnable
				 * passed to it.
				 */
				@Override
				protected void onPostExecute(String file_url) {
					
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							
							
						}
					});

				}
				
				
				
				/**
				 * Fills the table, sums the totals and swaps in both charts, all on the calling
				 * main thread. Afterwards it dismisses the progress dialog whether or not an
				 * exception occurred.
				 */
				private void runOnUiThread(Runnable runnable) {

					try {
						
						// nsdlLastTran is not reset on failure, so after an error it can still
						// show the last date that was parsed.
						asdate.setText("Bo Data As On Date : "+ nsdlLastTran);
						tvnsdl2.setText(insertCommas(nsdlHolder1));
						tvnsdl3.setText(insertCommas(nsdlHolding1));
						
						tvcdsl2.setText(insertCommas(cdslHolder2));
						tvcdsl3.setText(insertCommas(cdslHolding2));
						
						tvphysical2.setText(insertCommas(physicalHolder3));
						tvphysical3.setText(insertCommas(physicalHolding3));
						
						// Totals are computed from the raw strings before formatting; for example,
						// holders of 10, 20 and 5 give 35. An empty string from a failed fetch
						// throws NumberFormatException here.
						long totholder = Long.parseLong(nsdlHolder1)+Long.parseLong(cdslHolder2)+Long.parseLong(physicalHolder3);
						long totholding = Long.parseLong(nsdlHolding1)+Long.parseLong(cdslHolding2)+Long.parseLong(physicalHolding3);
						
						String totalHolders = String.valueOf(totholder);
						String totalHolding = String.valueOf(totholding);
						
						tvtotal2.setText(insertCommas(totalHolders));
						tvtotal3.setText(insertCommas(totalHolding));
						
						
						RelativeLayout chartContainer = (RelativeLayout)rootView.findViewById(R.id.chartsRelativeLayout1);
						mChart = ChartFactory.getBarChartView(getActivity(), dataset, multiRenderer, BarChart.Type.DEFAULT);
						// Clearing the container first means each refresh replaces the chart
						// instead of stacking a new one under the old.
						chartContainer.removeAllViews();
						chartContainer.addView(mChart);
						
						RelativeLayout chartContainer2 = (RelativeLayout)rootView.findViewById(R.id.chartsRelativeLayout2);
						mChart2 = ChartFactory.getBarChartView(getActivity(), dataset1, multiRenderer1, BarChart.Type.DEFAULT);
						chartContainer2.removeAllViews();
						chartContainer2.addView(mChart2);
		
					}
					catch(Exception ex)
					{
						System.out.println("Exception: "+ex.toString());
						Toast.makeText(getActivity(), "Request cannot be processed. Try Again!!", Toast.LENGTH_LONG).show();
					}
					// Runs after both the success and failure paths, closing the dialog opened in
					// onPreExecute.
					pDialog2.dismiss();
				}
			
		}}
