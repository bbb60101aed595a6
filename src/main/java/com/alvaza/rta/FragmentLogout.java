/*
 * Logs out as soon as its view is created. It opens LoginDataBaseAdapter and, if a stored company
 * user row exists, reads the login ID and calls DeleteCompanyUserEntry. It finishes the hosting
 * activity in both cases.
 */
package com.alvaza.rta;

import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentLogout extends Fragment {

	LoginDataBaseAdapter loginDataBaseAdapter;
	View rootView;
	String CompanyLoginID = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_logout, container, false);

		loginDataBaseAdapter = new LoginDataBaseAdapter(rootView.getContext());
		loginDataBaseAdapter = loginDataBaseAdapter.open();
		Cursor cursor = loginDataBaseAdapter.getCompanyUserEntry();
		int RowCount = cursor.getCount();

		if (RowCount > 0) {

			CompanyLoginID = cursor.getString(cursor
					.getColumnIndex("CompanyLoginID"));
			loginDataBaseAdapter.DeleteCompanyUserEntry("CompanyLoginID");
			// finish() only schedules the end of the activity, so the cursor and adapter below are
			// still closed.
			getActivity().finish();
		} else {
			getActivity().finish();
		}
		cursor.close();
		loginDataBaseAdapter.close();

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
