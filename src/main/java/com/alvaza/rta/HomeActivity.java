/*
 * Hosts each app screen as a fragment in one frame, chosen from a side drawer. onCreate builds the
 * drawer rows from title and icon arrays read by the same index, and it sends each row tap to
 * displayView. displayView swaps the fragment, marks the row, sets the title and closes the
 * drawer. The certificates screen gets arguments from the stored company login, or from the
 * application object when no login is stored.
 */
package com.alvaza.rta;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends Activity {

	DrawerLayout mDrawerLayout;
	ListView mDrawerList;
	String[] navMenuTitles;
	GlobalClass globalVariable;
	LoginDataBaseAdapter loginDataBaseAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);
		globalVariable = (GlobalClass) getApplicationContext();

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.list_slidermenu);

		// One drawer row per screen: its icon and its title
		navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
		// Icons are looked up by the title's index, so this array must list them in the same order
		// as the titles.
		TypedArray navMenuIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
		List<Map<String, Object>> navDrawerItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < navMenuTitles.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("icon", navMenuIcons.getResourceId(i, -1));
			item.put("title", navMenuTitles[i]);
			navDrawerItems.add(item);
		}
		// Recycled once the ids are copied into the row maps; the TypedArray must not be read
		// after this.
		navMenuIcons.recycle();
		// Keys and view ids pair by position: "icon" fills R.id.icon and "title" fills R.id.title.
		mDrawerList.setAdapter(new SimpleAdapter(this, navDrawerItems,
				R.layout.drawer_list_item, new String[] { "icon", "title" },
				new int[] { R.id.icon, R.id.title }));
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				displayView(position);
			}
		});

		// A restored activity gets its fragment back from the framework, so only a fresh start
		// adds row 0.
		if (savedInstanceState == null) {
			displayView(0);
		}
	}

	// Shows the screen of the chosen drawer row
	void displayView(int position) {
		Fragment fragment;
		// Cases follow the order of the drawer titles; any other position, such as 10, opens the
		// logout screen.
		switch (position) {
		case 0:
			fragment = new FragmentMyDetails();
			break;
		case 1:
			fragment = new FragmentMySummary();
			break;
		case 2:
			fragment = new FragmentMyBarChart();
			break;
		case 3:
			fragment = new TestingPage();
			break;
		case 4:
			fragment = new FragmentMyChart2();
			break;
		case 5:
			fragment = new FragmentMyChartNew();
			break;
		case 6:
			fragment = new FragmentMyDematBarChart();
			break;
		case 7:
			fragment = new FragmentMyRematBarChart();
			break;
		case 8:
			fragment = new CertificateFrag();
			fragment.setArguments(certificateArguments());
			break;
		case 9:
			fragment = new FragmentContactUs();
			break;
		default:
			fragment = new FragmentLogout();
			break;
		}
		getFragmentManager().beginTransaction()
				.replace(R.id.frame_container, fragment).commit();
		mDrawerList.setItemChecked(position, true);
		// The position also indexes the titles, so it must be below their count or this throws.
		setTitle(navMenuTitles[position]);
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	// The signed-in company's database and account number
	Bundle certificateArguments() {
		Bundle args = new Bundle();
		// Opens its own connection for this read; the cursor and the database are closed in both
		// branches.
		loginDataBaseAdapter = new LoginDataBaseAdapter(this);
		loginDataBaseAdapter = loginDataBaseAdapter.open();
		Cursor cursor = loginDataBaseAdapter.getCompanyUserEntry();
		if (cursor.getCount() > 0) {
			args.putString("databaseforCertificate", cursor.getString(cursor
					.getColumnIndex("CompanyDatabase_Name")));
			args.putString("accnoforCertificate", cursor.getString(cursor
					.getColumnIndex("CompanyAccountNo")));
		} else {
			args.putString("databaseforCertificate", globalVariable.getCompanyDatabase_Name());
			args.putString("accnoforCertificate", globalVariable.getCompanyAccountNo());
		}
		cursor.close();
		loginDataBaseAdapter.close();
		return args;
	}
}
