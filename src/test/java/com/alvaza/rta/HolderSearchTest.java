/*
 * Runs the holder search screen, drawer row 1, with the sunrise login stored. A test chooses a
 * search-by position, types into the autocomplete field and reads the suggestions back once the
 * app's requests have answered. pick then drives a chosen suggestion through the field's item
 * listener. The tests check the holder table, the certificate button and its dialog, the error
 * messages, and the certificates screen of row 8.
 */
package com.alvaza.rta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

// Holder search with holder details and certificates, certificates screen
@RunWith(RobolectricTestRunner.class)
public class HolderSearchTest extends AppHarness {

	FragmentMySummary summary() {
		storeLogin("sunrise", "true");
		return (FragmentMySummary) screen(home(1));
	}

	/**
	 * Positions as the tests use them: 1 account number, 2 folio, 3 name, 4 PAN. When there is no
	 * adapter yet, the list comes back empty.
	 */
	static List<String> suggestions(FragmentMySummary summary, int searchBy, String typed) {
		choose(summary.spinner, searchBy);
		summary.tv_actv.setText(typed);
		settle();
		List<String> shown = new ArrayList<String>();
		for (int i = 0; summary.tv_actv.getAdapter() != null && i < summary.tv_actv.getAdapter().getCount(); i++) {
			shown.add((String) summary.tv_actv.getAdapter().getItem(i));
		}
		return shown;
	}

	// Picks a suggestion as a tap on the drop-down does
	static void pick(FragmentMySummary summary, int position) {
		// A throwaway ListView carries the field's adapter, so a listener that reads the item
		// through its parent finds the suggestion.
		ListView dropDown = new ListView(summary.getActivity());
		dropDown.setAdapter(summary.tv_actv.getAdapter());
		summary.tv_actv.getOnItemClickListener().onItemClick(dropDown, null, position, position);
		settle();
	}

	/**
	 * Assumes a plain colour background; any other drawable makes the cast throw.
	 */
	static int color(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void nameSearchShowsThePhysicalHolderAndItsCertificates() {
		FragmentMySummary summary = summary();
		// Only one DB_SUN name starts with "ka" once case is ignored; the bluewater holder is in
		// another database.
		assertEquals(Arrays.asList("Kavita Rao"), suggestions(summary, 3, "ka"));
		pick(summary, 0);
		// The address joins its three lines with spaces, so the empty second line leaves two.
		assertEquals(Arrays.asList("P01", "F01", "Kavita Rao", "Ravi Rao", "15 Brigade Road  Bengaluru", "600"),
				texts(summary.lltable));
		assertTrue(summary.btnId1.isClickable());
		assertEquals(summary.getResources().getColor(R.color.alvaza_blue), color(summary.btnId1));

		summary.btnId1.performClick();
		settle();
		Adapter certificates = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().getAdapter();
		// Both certificates of folio F01; the first has 1400 - 1001 + 1 = 400 shares.
		assertEquals(2, certificates.getCount());
		Map<?, ?> first = (Map<?, ?>) certificates.getItem(0);
		assertEquals(Arrays.asList("C11", "F01", "1001", "1400", "400", "Active"),
				Arrays.asList(first.get("CertificateNoCrtfcte"), first.get("FolioNoCrtfcte"), first.get("DistinctFromCrtfcte"),
						first.get("DistinctToCrtfcte"), first.get("NoOfShareCrtfcte"), first.get("STATUSCrtfcte")));
	}

	@Test
	public void eachSearchFieldSuggestsItsOwnValues() {
		FragmentMySummary summary = summary();
		assertEquals(Arrays.asList("F01", "F02"), suggestions(summary, 2, "F0"));
		assertEquals(Arrays.asList("CDEPV3456M"), suggestions(summary, 4, "CDE"));
		assertEquals(Arrays.asList("IN30012345678901", "IN30012345678902"), suggestions(summary, 1, "IN300123"));
		// fewer than eight characters of an account number asks nothing
		summary.tv_actv.setText("");
		assertEquals(new ArrayList<String>(), suggestions(summary, 1, "1201090"));
	}

	@Test
	public void dematHolderGreysTheCertificateButton() {
		FragmentMySummary summary = summary();
		// Exactly eight characters is enough to ask.
		assertEquals(Arrays.asList("1201090000123456"), suggestions(summary, 1, "12010900"));
		pick(summary, 0);
		assertEquals("Rahul Verma", summary.textView7.getText().toString());
		assertFalse(summary.btnId1.isClickable());
		assertEquals(summary.getResources().getColor(R.color.alvaza_lightgray), color(summary.btnId1));
	}

	@Test
	public void searchErrors() {
		FragmentMySummary summary = summary();
		// Opening the screen with no search-by chosen already shows this toast; typing then shows
		// the same words in an alert.
		assertEquals("Please Select search by to continue.", ShadowToast.getTextOfLatestToast());
		summary.tv_actv.setText("Ka");
		assertEquals("Please Select search by to continue.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// a physical holder without certificates, after one with them
		suggestions(summary, 2, "F01");
		pick(summary, 0);
		summary.btnId1.performClick();
		settle();
		// The certificates dialog of F01 is kept so the test can show below that F02, which has no
		// certificates, opens no new dialog.
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		suggestions(summary, 2, "F02");
		pick(summary, 0);
		// Reset so that only a toast from the next tap can pass the check.
		ShadowToast.reset();
		summary.btnId1.performClick();
		settle();
		assertEquals("No Record Found", ShadowToast.getTextOfLatestToast());
		assertEquals(shown, ShadowAlertDialog.getLatestAlertDialog());

		// a failed holder lookup does not leave the previous holder on screen
		suggestions(summary, 2, "F0");
		// Stopped after the folio suggestions have arrived, so only the holder lookup fails.
		server.stop(0);
		ShadowToast.reset();
		pick(summary, 0);
		assertEquals("Request cannot be processed. Try Again!!", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, summary.lltable.getVisibility());
	}

	@Test
	public void certificatesScreenListsTheCompanyAccountsCertificates() {
		storeLogin("sunrise", "true");
		CertificateFrag certificates = (CertificateFrag) screen(home(8));
		assertEquals(2, certificates.getListAdapter().getCount());
		assertEquals(View.GONE, certificates.tvResponse.getVisibility());
	}

	@Test
	public void certificatesScreenLeftBeforeTheAnswerComes() throws Exception {
		storeLogin("sunrise", "true");
		HomeActivity home = home(0);
		// Blocking the single worker keeps the certificates request from running until the screen
		// has been left for row 9.
		CountDownLatch hold = new CountDownLatch(1);
		worker.execute(() -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		ListView drawer = (ListView) home.findViewById(R.id.list_slidermenu);
		drawer.performItemClick(null, 8, 8);
		shadowOf(Looper.getMainLooper()).idle();
		drawer.performItemClick(null, 9, 9);
		shadowOf(Looper.getMainLooper()).idle();
		// Released after leaving, so the late answer arrives for a screen that is no longer shown.
		hold.countDown();
		settle();
		assertTrue(screen(home) instanceof FragmentContactUs);
	}

	@Test
	public void certificatesScreenWithNoneSaysSo() {
		// Account P09 of bluewater has no certificates.
		storeLogin("bluewater", "true");
		CertificateFrag certificates = (CertificateFrag) screen(home(8));
		assertEquals(View.VISIBLE, certificates.tvResponse.getVisibility());
		assertEquals("No Record Found.", certificates.tvResponse.getText().toString());
		assertEquals(View.GONE, certificates.llListView.getVisibility());
	}
}
