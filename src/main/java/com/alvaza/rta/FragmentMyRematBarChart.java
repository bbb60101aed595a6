/*
 * Lets the user pick a from date and a to date, then asks a SOAP web service for three sets of
 * counts over that range and draws them as three bar charts. onCreateView wires the views, builds
 * both date dialogs and reads the company row from the local login table, falling back to the
 * application object when the table is empty. The view button starts GetChart1: doInBackground
 * sends the dates, the fixed type "Remat" and the database name, then fills the dataset and
 * renderer fields from three JSON arrays in the reply. The onPostExecute path then attaches the
 * charts and makes their containers visible. multiRenderer2 also serves as the success flag: the
 * background catch block sets it to null, and the drawing step checks it before using any chart
 * field.
 */
package com.alvaza.rta;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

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
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class FragmentMyRematBarChart extends Fragment
{
    /**
     * Cast from the application context in onCreateView; AppParentUrl is the base to which
     * "rtawebservice/rta.asmx" is appended for each request.
     */
    GlobalClass globalVariable;
    String AppParentUrl;

    View rootView;
    TextView to,from;
    Calendar myCalendar;
    /**
     * The first listener writes the "from" view and fromdate; the second (suffix 1) writes the
     * "to" view and todate.
     */
    DatePickerDialog.OnDateSetListener datePickerOnDateSetListener,datePickerOnDateSetListener1;

    /**
     * Shared scratch fields: setDate and setDate1 both overwrite them with the same values, so the
     * order of those two calls does not matter.
     */
    private int intMinYear, intMinDay, intMinMonth;
    private int intMaxYear, intMaxDay, intMaxMonth;
    private int intCurrentYear, intCurrentDay, intCurrentMonth;

    /**
     * datePickerDialog is opened by tapping the "from" view, datePickerDialog1 by tapping the "to"
     * view; both are built in onCreateView before any click can reach them.
     */
    DatePickerDialogWithMaxMinRange datePickerDialog,datePickerDialog1;

    /**
     * Held as yyyy-MM-dd for the service and null until the user picks a date; the view button
     * refuses to start a request while either is null.
     */
    String fromdate,todate;
    Button viewbt;

    /**
     * Written by the background task and read when the charts are drawn; the three suffixes map to
     * the share chart, the request chart and the days chart.
     */
    private View mChart1,mChart2,mChart3;
    XYMultipleSeriesRenderer multiRenderer,multiRenderer1,multiRenderer2;
    XYMultipleSeriesDataset dataset,dataset1,dataset2;
    HorizontalScrollView hv1,hv2,hv3;

    /**
     * Label i is placed at x = i + 1, so the last entry, a single space, lands at x = 5, the right
     * edge of the axis.
     */
    private String[] shareLabels = new String[]{"Total share received for CDLS/NSDL", "  Share accepted for CDLS/NSDL", "Share Rejected for CDLS/NSDL", "Share pending for CDLS/NSDL"," "};

    private String[] requestLabels = new String[]{"Total Request for CDLS/NSDL", "accepted CDLS/NSDL", "Rejected CDLS/NSDL", "pending CDLS/NSDL"," "};
    /**
     * Only the first three entries are placed on the chart, matching its three real bars.
     */
    private String[] daysLabels = new String[]{"Within 15 Days for CDLS/NSDL", "16 to 30 Days for CDLS/NSDL", "30 Days for CDLS/NSDL", " "};


    String data = "", responseFinal;
    LoginDataBaseAdapter loginDataBaseAdapter;
    String CompanyBSE = "", CompanyLoginID = "", CompanyLoginType = "", CompanyDatabase_Name = "", CompanyCompanyCode = "", CompanyAccountNo = "", CompanyCompanyName = "", CompanyRoles = "", CompanyNSE = "";

    /**
     * database is sent as the dbname parameter of every request.
     */
    String compcode = "", database = "";
    CustomText tvbottom1;
    TableRow tr;
    TableLayout tl;
    RelativeLayout layout1,layout2,layout3;
    ProgressBar progressBar1;
    /**
     * Shown in onPreExecute and dismissed by the drawing step on both its success and failure
     * paths.
     */
    private ProgressDialog pDialog,pDialog1;
    TextView tvn1,tvn2,tvn3,label,comp_name;
    Typeface font,font1;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_myrematbarchartnew, container, false);
        comp_name=(TextView) rootView.findViewById(R.id.tv_title);

        to=(TextView) rootView.findViewById(R.id.editText1);
        from=(TextView)rootView.findViewById(R.id.editText2);
        viewbt=(Button) rootView.findViewById(R.id.viebt);

        layout1=(RelativeLayout) rootView.findViewById(R.id.ll_title11);
        layout2=(RelativeLayout) rootView.findViewById(R.id.ll_title2);
        layout3=(RelativeLayout) rootView.findViewById(R.id.ll_title3);

        hv1=(HorizontalScrollView)rootView.findViewById(R.id.HorizontalScrollView01);
        hv2=(HorizontalScrollView)rootView.findViewById(R.id.HorizontalScrollView02);
        hv3=(HorizontalScrollView)rootView.findViewById(R.id.HorizontalScrollView03);

        tvn1=(TextView)rootView.findViewById(R.id.tv_head);
        tvn2=(TextView)rootView.findViewById(R.id.tv_head1);
        tvn3=(TextView)rootView.findViewById(R.id.tv_head2);

        // Requires the app's Application class to be GlobalClass; any other class makes this cast
        // throw ClassCastException.
        globalVariable = (GlobalClass)getActivity().getApplicationContext();
        AppParentUrl = globalVariable.getAppurl();

        loginDataBaseAdapter = new LoginDataBaseAdapter(rootView.getContext());
        loginDataBaseAdapter = loginDataBaseAdapter.open();
        // The cursor is read further down, after the listeners are set, and is closed before the
        // method returns.
        Cursor cursor = loginDataBaseAdapter.getCompanyUserEntry();

        // Both dialogs must exist before the click listeners below can call show on them.
        setDate();
        setDate1();

        to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog1.show();
            }
        });
        from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.show();
            }
        });

        viewbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Network is tested first, so with no network the user sees the connectivity
                // message even when the dates are also missing.
                if (isNetworkConnected() && fromdate!=null && todate!=null) {
                    try
                    {
                        // An AsyncTask instance can run only once, so every press creates a new
                        // task.
                        new GetChart1().execute();
                    }
                    catch (Exception e)
                    {
                        // Failures to start the task are only printed to standard output; the user
                        // gets no message.
                        System.out.print(e);
                    }
                } else if (!isNetworkConnected()) {
                    Toast.makeText(getActivity(), "Internet Unreachable", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "To Date And From Date Field can not be blank", Toast.LENGTH_LONG).show();
                }
            }
        });

        int RowCount = cursor.getCount();
        // When the login table has at least one row, its values take precedence over the ones kept
        // in the application object.
        if (RowCount > 0) {
            CompanyBSE = cursor.getString(cursor.getColumnIndex("CompanyBSE"));
            CompanyLoginID = cursor.getString(cursor.getColumnIndex("CompanyLoginID"));
            CompanyLoginType = cursor.getString(cursor.getColumnIndex("CompanyLoginType"));
            CompanyDatabase_Name = cursor.getString(cursor.getColumnIndex("CompanyDatabase_Name"));
            CompanyCompanyCode = cursor.getString(cursor.getColumnIndex("CompanyCompanyCode"));
            CompanyAccountNo = cursor.getString(cursor.getColumnIndex("CompanyAccountNo"));
            CompanyCompanyName = cursor.getString(cursor.getColumnIndex("CompanyCompanyName"));
            CompanyRoles = cursor.getString(cursor.getColumnIndex("CompanyRoles"));
            CompanyNSE = cursor.getString(cursor.getColumnIndex("CompanyNSE"));
            compcode = CompanyCompanyCode;
            database = CompanyDatabase_Name;

            comp_name.setText("Welcome,"+CompanyCompanyName);

        } else {
            // Empty table: company code, database and name come from the application-wide object
            // instead.
            compcode = globalVariable.getCompanyCompanyCode();
            database = globalVariable.getCompanyDatabase_Name();
            comp_name.setText("Welcome,"+globalVariable.getCompanyCompanyName());
        }
        // The company fields hold their own string references, so closing the cursor and the
        // adapter here does not clear them.
        cursor.close();
        loginDataBaseAdapter.close();
        return rootView;
    }

    /**
     * Builds the "from" dialog, limited to the span from two years before today up to today. If
     * today is day 15 of month index 2 of year Y, the minimum is Y-2, 2, 15 and the maximum is Y,
     * 2, 15.
     */
    public void setDate() {
        datePickerOnDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {

                // monthOfYear is zero based, hence the +1; one-digit values get a leading zero.
                // Month index 2, day 5, year Y gives the display "05-03-Y" and fromdate "Y-03-05".
                String checkLengthMonth = String.valueOf(monthOfYear+1);
                String monthval = "";
                if(checkLengthMonth.length()<2)
                {
                    monthval = "0"+checkLengthMonth;
                }else{
                    monthval  = checkLengthMonth;
                }

                String checkLengthdayOfMonth = String.valueOf(dayOfMonth);
                String dayval = "";
                if(checkLengthdayOfMonth.length()<2)
                {
                    dayval = "0"+checkLengthdayOfMonth;
                }
                else
                {
                    dayval  = checkLengthdayOfMonth;
                }
                // The view shows day-month-year, while the field sent to the service is
                // year-month-day.
                from.setText(dayval  + "-" + monthval + "-" + year);
                fromdate= year+"-"+monthval+"-"+dayval;
            }
        };
        myCalendar = Calendar.getInstance();
        intCurrentYear = myCalendar.get(Calendar.YEAR);
        intCurrentMonth = myCalendar.get(Calendar.MONTH);
        intCurrentDay = myCalendar.get(Calendar.DAY_OF_MONTH);
        intMaxYear = intCurrentYear;
        intMaxMonth = intCurrentMonth;
        intMaxDay = intCurrentDay;
        // Only the year moves back; month and day stay equal to today's.
        intMinYear = intCurrentYear - 2;
        intMinMonth = intCurrentMonth;
        intMinDay = intCurrentDay;
        // Arguments are passed as the minimum year, month and day, followed by the maximum year,
        // month and day.
        datePickerDialog = new DatePickerDialogWithMaxMinRange(getActivity(), datePickerOnDateSetListener,
                intMinYear, intMinMonth, intMinDay, intMaxYear, intMaxMonth, intMaxDay);

    }
    /**
     * Same as setDate but for the "to" view and todate. Neither method checks that the from date
     * is not after the to date.
     */
    public void setDate1() {
        datePickerOnDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {

                String checkLengthMonth = String.valueOf(monthOfYear+1);
                String monthval = "";
                if(checkLengthMonth.length()<2)
                {
                    monthval = "0"+checkLengthMonth;
                }else{
                    monthval  = checkLengthMonth;
                }

                String checkLengthdayOfMonth = String.valueOf(dayOfMonth);
                String dayval = "";
                if(checkLengthdayOfMonth.length()<2)
                {
                    dayval = "0"+checkLengthdayOfMonth;
                }
                else
                {
                    dayval  = checkLengthdayOfMonth;
                }
                // Same formatting as the "from" listener, written to the "to" view and todate.
                to.setText(dayval + "-" + monthval  + "-" + year);
                todate = year+"-"+monthval+"-"+dayval;

            }
        };
        myCalendar = Calendar.getInstance();
        intCurrentYear = myCalendar.get(Calendar.YEAR);
        intCurrentMonth = myCalendar.get(Calendar.MONTH);
        intCurrentDay = myCalendar.get(Calendar.DAY_OF_MONTH);
        intMaxYear = intCurrentYear;
        intMaxMonth = intCurrentMonth;
        intMaxDay = intCurrentDay;
        intMinYear = intCurrentYear - 2;
        intMinMonth = intCurrentMonth;
        intMinDay = intCurrentDay;
        datePickerDialog1 = new DatePickerDialogWithMaxMinRange(getActivity(), datePickerOnDateSetListener1,
                intMinYear, intMinMonth, intMinDay, intMaxYear, intMaxMonth, intMaxDay);
    }

    /**
     * Returns true whenever the system reports an active network, without asking whether it is
     * actually connected; getActiveNetworkInfo gives null when there is no default network.
     */
    private boolean isNetworkConnected() {
    ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

    NetworkInfo ni = cm.getActiveNetworkInfo();
    if (ni == null) {
    return false;
    }
    return true;
    }

    /**
     * Linear scan starting at Long.MIN_VALUE, so an empty array returns Long.MIN_VALUE. Each
     * comparison unboxes an element, so a null entry throws NullPointerException.
     */
    public Long largenum(Long num[])
    {
        Long largest = Long.MIN_VALUE;
        for(int i = 0; i < num.length; i++)
            if(num[i] > largest)
                largest = num[i];
        return largest;
    }

    // Returns "1" followed by one zero less than the digit count of num
    public String stringnum(Long num)
    {
        // Example: 4732 has 4 characters, so three zeros are appended and the result is "1000"; 0
        // has one character and gives "1".
        String largest = "1";

        for(int i = 0; i < Long.toString(num).length()-1; i++)
            largest = largest + "0";

        return largest;
    }

    /**
     * Reads fromdate, todate, database and AppParentUrl from the fragment rather than from its
     * params, and leaves its results in the fragment's dataset and renderer fields.
     */
    class GetChart1 extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user cannot dismiss it; it stays up until the drawing step
            // dismisses it.
            pDialog = new ProgressDialog(rootView.getContext());
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // Sizes match the highest indexes read below: 0 to 7 for the first two charts and
                // 0 to 5 for the third.
                Long[] graph1val_a=new Long[8];
                Long[] graph2val_a=new Long[8];
                Long[] graph3val_a=new Long[6];

                // The SOAP action is the namespace followed by the method name.
                String SOAP_ACTION = "http://tempuri.org/demat_chart_1";
                String NAMESPACE = "http://tempuri.org/";
                String METHOD_NAME = "demat_chart_1";
                String URL = AppParentUrl + "rtawebservice/rta.asmx";

                // Four string parameters are added in this order: frmdt, todt, typ (fixed to
                // "Remat") and dbname.
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                PropertyInfo pifrmdt = new PropertyInfo();
                pifrmdt.setType(String.class);
                pifrmdt.setName("frmdt");
                pifrmdt.setValue(fromdate);
                request.addProperty(pifrmdt);

                PropertyInfo pitodt = new PropertyInfo();
                pitodt.setType(String.class);
                pitodt.setName("todt");
                pitodt.setValue(todate);
                request.addProperty(pitodt);

                PropertyInfo pityp = new PropertyInfo();
                pityp.setType(String.class);
                pityp.setName("typ");
                pityp.setValue("Remat");
                request.addProperty(pityp);

                PropertyInfo pidbname = new PropertyInfo();
                pidbname.setType(String.class);
                pidbname.setName("dbname");
                pidbname.setValue(database);
                request.addProperty(pidbname);

                // SOAP 1.1 envelope with the ksoap2 dotNet flag set, as used for an .asmx service.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                System.out.println("envelope: "+envelope);
                // Relaxes the StrictMode thread policy for this worker thread before the blocking
                // network call.
                if (Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                // Blocks until the reply arrives; network and SOAP faults are thrown here and end
                // up in the catch at the bottom.
                androidHttpTransport.call(SOAP_ACTION, envelope);
                SoapObject resultnew = (SoapObject) envelope.getResponse();

                if (resultnew != null) {

                    // The reply's text form is split on "string="; segments 1, 2 and 3 are parsed
                    // as the JSON arrays for charts one, two and three. A reply with fewer
                    // segments throws ArrayIndexOutOfBoundsException.
                    String graph1 = resultnew.toString().split("string=")[1];
                    JSONArray jaarr = new JSONArray(graph1);

                    // Stops two entries short of the array length, so a 10-entry array fills
                    // indexes 0 to 7. Each entry's "Request" value is parsed as a long.
                    for (int i = 0; i < jaarr.length()-2; i++) {
                        JSONObject jobj = jaarr.getJSONObject(i);
                        graph1val_a[i] = Long.parseLong(jobj.getString("Request"));
                    }


                    String graph2 = resultnew.toString().split("string=")[2];
                    JSONArray jaarr1 = new JSONArray(graph2);
                    for (int i = 0; i < jaarr1.length()-2; i++) {
                        JSONObject jobj1 = jaarr1.getJSONObject(i);
                        graph2val_a[i] = Long.parseLong(jobj1.getString("Request"));
                    }

                    String graph3 = resultnew.toString().split("string=")[3];
                    JSONArray jaarr2 = new JSONArray(graph3);
                    // Reads every entry, using the key "FIFTEENDAYCDSL". Six entries fill indexes
                    // 0 to 5; a seventh overruns the array and the catch below takes over.
                    for (int i = 0; i < jaarr2.length(); i++) {
                        JSONObject jobj2 = jaarr2.getJSONObject(i);
                        graph3val_a[i] = Long.parseLong(jobj2.getString("FIFTEENDAYCDSL"));
                    }

                } else {
                    // A null reply is only logged. The value arrays stay null, so the unboxing
                    // below throws and the catch marks the run as failed.
                    Log.d("Error", "Please Input Valid Username and Password");
                }

                // Position 0 of every series is a fixed zero placeholder. Even-indexed values feed
                // the series added first and odd-indexed values the second series. For example,
                // values[0] = 10 and values[1] = 4 become the two bars at x = 1.
                int[] x = { 0,1,2,3,4};
                long[] NSDL = {0L,graph1val_a[1],graph1val_a[3],graph1val_a[5],graph1val_a[7]};
                long[] CDSL = {0L,graph1val_a[0],graph1val_a[2],graph1val_a[4],graph1val_a[6]};
                // The third series is always zero and is drawn in the background colour, so it
                // only contributes a legend entry.
                long[] PHYSICAL = {0L,0L,0L,0L,0L};

                long[] NSDL1 = {0L,graph2val_a[1],graph2val_a[3],graph2val_a[5],graph2val_a[7]};
                long[] CDSL1 = {0L,graph2val_a[0],graph2val_a[2],graph2val_a[4],graph2val_a[6]};
                long[] PHYSICAL1 = {0L,0L,0L,0L,0L};

                // The third chart has four positions: the placeholder plus three bar pairs built
                // from six values.
                int[] x2 = { 0,1,2,3};
                long[] NSDL2 = {0L,graph3val_a[1],graph3val_a[3],graph3val_a[5]};
                long[] CDSL2 = {0L,graph3val_a[0],graph3val_a[2],graph3val_a[4]};
                long[] PHYSICAL2 = {0L,0L,0L,0L};

                // Each y axis tops out at the largest value plus the power of ten just below it.
                // Largest 4732 gives 4732 + 1000 = 5732; largest 85 gives 95; largest 0 gives 1.
                Long larg_graph1val=largenum(graph1val_a);
                Long larg_graph2val=largenum(graph2val_a);
                Long larg_graph3val=largenum(graph3val_a);

                String str_graph1=stringnum(larg_graph1val);
                String str_graph2=stringnum(larg_graph2val);
                String str_graph3=stringnum(larg_graph3val);


                //create renderer designs for chart

                XYSeries nsdlSeries = new XYSeries("NSDL");
                XYSeries cdslSeries = new XYSeries("CDSL");
                XYSeries physicalSeries = new XYSeries("PHYSICAL");

                // Points sit at x = 0 to 4. With the axis minimum at 0.5, the placeholder at x = 0
                // falls outside the view and the real bars appear at 1 to 4.
                for (int i = 0; i < x.length; i++) {
                    cdslSeries.add(i, CDSL[i]);
                    nsdlSeries.add(i, NSDL[i]);
                    physicalSeries.add(i, PHYSICAL[i]);
                }

                // The series order here must match the renderer order added below, because the
                // chart applies renderer i to series i.
                dataset = new XYMultipleSeriesDataset();
                dataset.addSeries(cdslSeries);
                dataset.addSeries(nsdlSeries);
                dataset.addSeries(physicalSeries);

                XYSeriesRenderer cdslRenderer = new XYSeriesRenderer();
                cdslRenderer.setColor(getResources().getColor(R.color.alvaza_skyblue));
                cdslRenderer.setFillPoints(true);
                cdslRenderer.setLineWidth(2);
                cdslRenderer.setDisplayChartValues(true);
                cdslRenderer.setChartValuesTextAlign(Paint.Align.CENTER);
                cdslRenderer.setChartValuesTextSize(15);


                XYSeriesRenderer nsdlRenderer = new XYSeriesRenderer();
                nsdlRenderer.setColor(getResources().getColor(R.color.alvaza_orange));
                nsdlRenderer.setFillPoints(true);
                nsdlRenderer.setLineWidth(2);
                nsdlRenderer.setDisplayChartValues(true);
                nsdlRenderer.setChartValuesTextAlign(Paint.Align.CENTER);
                nsdlRenderer.setChartValuesTextSize(15);

                // Unlike the other two renderers, this one does not display values and uses the
                // background colour.
                XYSeriesRenderer physicalRenderer = new XYSeriesRenderer();
                physicalRenderer.setColor(Color.parseColor("#ccd4dd"));
                physicalRenderer.setLineWidth(4);
                physicalRenderer.setChartValuesTextAlign(Paint.Align.CENTER);
                physicalRenderer.setChartValuesTextSize(15);


                multiRenderer = new XYMultipleSeriesRenderer();
                // Zero numeric x labels, so only the text labels added with addXTextLabel appear
                // under the bars.
                multiRenderer.setXLabels(0);
                multiRenderer.setYTitle("Number of shares");
                multiRenderer.setInScroll(false);
                multiRenderer.setXLabelsPadding(0);
                multiRenderer.setApplyBackgroundColor(true);
                multiRenderer.setBackgroundColor(Color.parseColor("#ccd4dd"));
                multiRenderer.setMarginsColor(Color.parseColor("#ccd4dd"));
                multiRenderer.setLabelsTextSize(15);
                multiRenderer.setLegendTextSize(20);
                multiRenderer.setLabelsColor(Color.BLACK);
                multiRenderer.setXLabelsColor(Color.BLACK);
                multiRenderer.setYLabelsColor(0, Color.BLACK);
                multiRenderer.setPanEnabled(false, false);
                // Uses the headroom computed from largenum and stringnum above.
                multiRenderer.setYAxisMax(larg_graph1val +Long.parseLong(str_graph1));
                multiRenderer.setXAxisMax(5);
                multiRenderer.setXAxisMin(0.5);
                multiRenderer.setYLabelsAlign(Paint.Align.RIGHT);
                // Margins are top, left, bottom, right; the wide left margin leaves room for the
                // right-aligned y labels and the y title.
                multiRenderer.setMargins(new int[]{40, 90, 0, 0});
                multiRenderer.setExternalZoomEnabled(false);
                multiRenderer.setZoomEnabled(false);
                multiRenderer.setZoomEnabled(false, false);

                // Labels 0 to 4 are placed at x = 1 to 5, so shareLabels[0] sits under the bars
                // built from values 0 and 1.
                for (int i = 0; i < x.length; i++) {
                    multiRenderer.addXTextLabel(i + 1, shareLabels[i]);
                }

                multiRenderer.addSeriesRenderer(cdslRenderer);
                multiRenderer.addSeriesRenderer(nsdlRenderer);
                multiRenderer.addSeriesRenderer(physicalRenderer);

            //graph 2
                XYSeries nsdlSeries1 = new XYSeries("NSDL");
                XYSeries cdslSeries1 = new XYSeries("CDSL");
                XYSeries physicalSeries1 = new XYSeries("PHYSICAL");

                // Second chart: the same layout as the first, built from the second JSON array and
                // labelled with requestLabels.
                for (int i = 0; i < x.length; i++) {
                    cdslSeries1.add(i, CDSL1[i]);
                    nsdlSeries1.add(i, NSDL1[i]);
                    physicalSeries1.add(i, PHYSICAL1[i]);
                }

                dataset1 = new XYMultipleSeriesDataset();
                dataset1.addSeries(cdslSeries1);
                dataset1.addSeries(nsdlSeries1);
                dataset1.addSeries(physicalSeries1);


                XYSeriesRenderer cdslRenderer1 = new XYSeriesRenderer();
                cdslRenderer1.setColor(getResources().getColor(R.color.alvaza_skyblue));
                cdslRenderer1.setFillPoints(true);
                cdslRenderer1.setLineWidth(2);
                cdslRenderer1.setDisplayChartValues(true);
                cdslRenderer1.setChartValuesTextAlign(Paint.Align.CENTER);
                cdslRenderer1.setChartValuesTextSize(15);


                XYSeriesRenderer nsdlRenderer1 = new XYSeriesRenderer();
                nsdlRenderer1.setColor(getResources().getColor(R.color.alvaza_orange));
                nsdlRenderer1.setFillPoints(true);
                nsdlRenderer1.setLineWidth(2);
                nsdlRenderer1.setDisplayChartValues(true);
                nsdlRenderer1.setChartValuesTextAlign(Paint.Align.CENTER);
                nsdlRenderer1.setChartValuesTextSize(15);

                XYSeriesRenderer physicalRenderer1 = new XYSeriesRenderer();
                physicalRenderer1.setColor(Color.parseColor("#ccd4dd"));

                physicalRenderer1.setLineWidth(4);
                physicalRenderer1.setChartValuesTextAlign(Paint.Align.CENTER);
                physicalRenderer1.setChartValuesTextSize(15);



                multiRenderer1 = new XYMultipleSeriesRenderer();
                multiRenderer1.setXLabels(0);
                multiRenderer1.setYTitle("Number of Request");
                multiRenderer1.setInScroll(false);
                multiRenderer1.setXLabelsPadding(0);
                multiRenderer1.setApplyBackgroundColor(true);
                multiRenderer1.setBackgroundColor(Color.parseColor("#ccd4dd"));
                multiRenderer1.setMarginsColor(Color.parseColor("#ccd4dd"));
                multiRenderer1.setLabelsTextSize(15);
                multiRenderer1.setLegendTextSize(20);
                multiRenderer1.setLabelsColor(Color.BLACK);
                multiRenderer1.setXLabelsColor(Color.BLACK);
                multiRenderer1.setYLabelsColor(0, Color.BLACK);
                multiRenderer1.setPanEnabled(false, false);
                // Headroom from the second chart's own largest value.
                multiRenderer1.setYAxisMax(larg_graph2val+Long.parseLong(str_graph2));
                multiRenderer1.setXAxisMax(5);
                multiRenderer1.setXAxisMin(0.5);
                multiRenderer1.setYLabelsAlign(Paint.Align.RIGHT);
                multiRenderer1.setMargins(new int[]{40, 90, 0, 0});
                multiRenderer1.setExternalZoomEnabled(false);
                multiRenderer1.setZoomEnabled(false);
                multiRenderer1.setZoomEnabled(false, false);

                multiRenderer1.setXAxisMin(0.5);
                multiRenderer1.setXAxisMax(5);
                for (int i = 0; i < x.length; i++) {
                    multiRenderer1.addXTextLabel(i + 1, requestLabels[i]);
                }


                multiRenderer1.addSeriesRenderer(cdslRenderer1);
                multiRenderer1.addSeriesRenderer(nsdlRenderer1);
                multiRenderer1.addSeriesRenderer(physicalRenderer1);
            //graph-3

                XYSeries nsdlSeries2 = new XYSeries("NSDL");
                XYSeries cdslSeries2 = new XYSeries("CDSL");
                XYSeries physicalSeries2 = new XYSeries("PHYSICAL");

                // Only four points, at x = 0 to 3. The axis still runs to 5, so the right part of
                // this chart stays empty.
                for (int i = 0; i < x2.length; i++) {
                    cdslSeries2.add(i, CDSL2[i]);
                    nsdlSeries2.add(i, NSDL2[i]);
                    physicalSeries2.add(i, PHYSICAL2[i]);
                }

                dataset2 = new XYMultipleSeriesDataset();
                dataset2.addSeries(cdslSeries2);
                dataset2.addSeries(nsdlSeries2);
                dataset2.addSeries(physicalSeries2);


                XYSeriesRenderer cdslRenderer2 = new XYSeriesRenderer();
                cdslRenderer2.setColor(getResources().getColor(R.color.alvaza_skyblue));
                cdslRenderer2.setFillPoints(true);
                cdslRenderer2.setLineWidth(2);
                cdslRenderer2.setDisplayChartValues(true);
                cdslRenderer2.setChartValuesTextAlign(Paint.Align.CENTER);
                cdslRenderer2.setChartValuesTextSize(15);


                XYSeriesRenderer nsdlRenderer2 = new XYSeriesRenderer();
                nsdlRenderer2.setColor(getResources().getColor(R.color.alvaza_orange));
                nsdlRenderer2.setFillPoints(true);
                nsdlRenderer2.setLineWidth(2);
                nsdlRenderer2.setDisplayChartValues(true);
                nsdlRenderer2.setChartValuesTextAlign(Paint.Align.CENTER);
                nsdlRenderer2.setChartValuesTextSize(15);

                XYSeriesRenderer physicalRenderer2 = new XYSeriesRenderer();
                physicalRenderer2.setColor(Color.parseColor("#ccd4dd"));

                physicalRenderer2.setLineWidth(4);
                physicalRenderer2.setChartValuesTextAlign(Paint.Align.CENTER);
                physicalRenderer2.setChartValuesTextSize(15);


                multiRenderer2 = new XYMultipleSeriesRenderer();
                multiRenderer2.setXLabels(0);
                multiRenderer2.setYTitle("Number of Request");
                multiRenderer2.setInScroll(false);
                multiRenderer2.setXLabelsPadding(0);
                multiRenderer2.setApplyBackgroundColor(true);
                multiRenderer2.setBackgroundColor(Color.parseColor("#ccd4dd"));
                multiRenderer2.setMarginsColor(Color.parseColor("#ccd4dd"));
                multiRenderer2.setLabelsTextSize(15);
                multiRenderer2.setLegendTextSize(20);
                multiRenderer2.setLabelsColor(Color.BLACK);
                multiRenderer2.setXLabelsColor(Color.BLACK);
                multiRenderer2.setYLabelsColor(0, Color.BLACK);
                multiRenderer2.setPanEnabled(false, false);
                // Headroom from the third chart's six values.
                multiRenderer2.setYAxisMax(larg_graph3val+Long.parseLong(str_graph3));
                multiRenderer2.setXAxisMax(5);
                multiRenderer2.setXAxisMin(0.5);
                multiRenderer2.setYLabelsAlign(Paint.Align.RIGHT);
                multiRenderer2.setMargins(new int[]{40, 90, 0, 0});
                multiRenderer2.setExternalZoomEnabled(false);
                multiRenderer2.setZoomEnabled(false);
                multiRenderer2.setZoomEnabled(false, false);

                multiRenderer2.setXAxisMin(0.5);
                multiRenderer2.setXAxisMax(5);
                // Three labels at x = 1 to 3, one under each real bar pair.
                for (int i = 0; i < 3; i++) {
                    multiRenderer2.addXTextLabel(i + 1, daysLabels[i]);
                }


                multiRenderer2.addSeriesRenderer(cdslRenderer2);
                multiRenderer2.addSeriesRenderer(nsdlRenderer2);
                multiRenderer2.addSeriesRenderer(physicalRenderer2);




            } catch (Exception ex) {
                // Any failure, whether in the request, the parsing or the chart setup, ends here.
                // multiRenderer2 is set to null so the drawing step reports an error; the other
                // chart fields may keep partial or earlier values.
                System.out.println("Error: " + ex.getMessage());
                multiRenderer2 = null;
            }

            // The result is not read by onPostExecute; success is signalled through multiRenderer2
            // alone.
            return null;
        }

        /**
         * Runs on the UI thread after the task finishes. It passes an empty Runnable to the inner
         * runOnUiThread below, which does all the drawing on this same thread.
         */
        @Override

        protected void onPostExecute(String file_url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        // Draws the three charts directly on the calling thread; the runnable is not used
        private void runOnUiThread(Runnable runnable) {
            // On failure the user gets a toast and the dialog is closed; charts from an earlier
            // successful run stay on screen.
            if (multiRenderer2 == null) {
                Toast.makeText(getActivity(), "Request cannot be processed. Try Again!!", Toast.LENGTH_LONG).show();
                pDialog.dismiss();
                return;
            }
            RelativeLayout chartContainer1 = (RelativeLayout) rootView.findViewById(R.id.chartsRelativeLayout1);
            // The chart view is built from the dataset and renderer that doInBackground stored in
            // the fragment fields.
            mChart1 = ChartFactory.getBarChartView(getActivity(), dataset, multiRenderer,
                    BarChart.Type.DEFAULT);

            // Adding the bar chart to its container
            chartContainer1.removeAllViews();
            // Clearing the container first means a repeated press replaces the old chart instead
            // of stacking a second one.
            chartContainer1.addView(mChart1);

            RelativeLayout chartContainer2 = (RelativeLayout) rootView.findViewById(R.id.chartsRelativeLayout2);
            mChart2 = ChartFactory.getBarChartView(getActivity(), dataset1, multiRenderer1,
                    BarChart.Type.DEFAULT);

            // Adding the bar chart to its container
            chartContainer2.removeAllViews();
            chartContainer2.addView(mChart2);

            RelativeLayout chartContainer3 = (RelativeLayout) rootView.findViewById(R.id.chartsRelativeLayout3);
            // The third chart's renderer is the same object that was checked for null above.
            mChart3 = ChartFactory.getBarChartView(getActivity(), dataset2, multiRenderer2,
                    BarChart.Type.DEFAULT);

            // Adding the bar chart to its container
            chartContainer3.removeAllViews();
            chartContainer3.addView(mChart3);


            // Each chart's title layout, scroll view and heading are made visible only after a
            // successful run.
            layout1.setVisibility(View.VISIBLE);
            hv1.setVisibility(View.VISIBLE);
            tvn1.setVisibility(View.VISIBLE);

            layout2.setVisibility(View.VISIBLE);
            hv2.setVisibility(View.VISIBLE);
            tvn2.setVisibility(View.VISIBLE);

            layout3.setVisibility(View.VISIBLE);
            hv3.setVisibility(View.VISIBLE);
            tvn3.setVisibility(View.VISIBLE);

            // Dismissed only after all three charts are in place, so the user cannot interact
            // until drawing is done.
            pDialog.dismiss();
        }
    }
}
