/*
 * Checks the drawer and the screens of rows 0, 9 and 10 with the sunrise login stored. It also
 * checks the details screen's error paths when the network is gone or the server is stopped.
 */
package com.alvaza.rta;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// Home and navigation, my details, contact us, logout
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest extends AppHarness {

	@Test
	public void drawerListsEveryScreenAndShowsTheChosenOne() {
		storeLogin("sunrise", "true");
		HomeActivity home = home(0);
		ListView drawer = (ListView) home.findViewById(R.id.list_slidermenu);
		// Eleven rows: the ten screens listed below and logout at row 10.
		assertEquals(11, drawer.getAdapter().getCount());
		assertTrue(screen(home) instanceof FragmentMyDetails);
		Class<?>[] screens = { FragmentMyDetails.class, FragmentMySummary.class, FragmentMyBarChart.class,
				TestingPage.class, FragmentMyChart2.class, FragmentMyChartNew.class, FragmentMyDematBarChart.class,
				FragmentMyRematBarChart.class, CertificateFrag.class, FragmentContactUs.class };
		// Row 0 was checked above, and logout, the last row, finishes the activity, so the loop
		// covers rows 1 to 9.
		for (int row = 1; row < screens.length; row++) {
			drawer.performItemClick(null, row, row);
			settle();
			assertEquals(screens[row], screen(home).getClass());
			assertEquals(home.getResources().getStringArray(R.array.nav_drawer_items)[row], home.getTitle());
		}
	}

	@Test
	public void myDetailsShowsHoldersAndHoldingPerDepositoryWithTotals() {
		storeLogin("sunrise", "true");
		FragmentMyDetails details = (FragmentMyDetails) screen(home(0));
		// Header row, one row per depository, then the totals: 12500 + 8000 = 20500 for NSDL, 600
		// + 250 = 850 for PHYSICAL.
		assertEquals(Arrays.asList("Company", "Holders", "Holding", "NSDL", "2", "20500", "CDSL", "1", "4300",
				"PHYSICAL", "2", "850", "Total", "5", "25650"), texts(details.tl));
		// The date comes from the NSDLLastTrnDate column of the sunrise row, not the CDSL one.
		assertEquals("Bo Data As On Date : 30/11/2026", details.asdate.getText().toString());
		assertEquals("Welcome,Sunrise Textiles Ltd", details.comp_name.getText().toString());
	}

	@Test
	public void myDetailsWithoutNetworkSaysSo() {
		storeLogin("sunrise", "true");
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Cut before the screen is built, so its first load already finds no network.
		shadowOf(network).setActiveNetworkInfo(null);
		FragmentMyDetails details = (FragmentMyDetails) screen(home(0));
		assertEquals("Internet Unreachable", ShadowToast.getTextOfLatestToast());
		assertEquals(0, details.tl.getChildCount());
	}

	@Test
	public void myDetailsTellsAFailedRequest() {
		storeLogin("sunrise", "true");
		server.stop(0);
		FragmentMyDetails details = (FragmentMyDetails) screen(home(0));
		assertEquals("Request cannot be processed. Try Again!!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, details.tl.getChildCount());
		// No dialog is left showing after the failure.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void contactUsCallsAndMails() {
		storeLogin("sunrise", "true");
		HomeActivity home = home(9);
		assertEquals("Welcome,Sunrise Textiles Ltd", texts(screen(home).getView()).get(0));
		home.findViewById(R.id.cntctusadd21).performClick();
		// Taken off the queue, so the next read sees the mail chooser.
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+910000000001", call.getDataString());

		home.findViewById(R.id.cntctusadd12).performClick();
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The mail intent travels inside the chooser as its EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "contact2@samplefirm.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void logoutForgetsTheLoginAndTheCompanyImageAsksAgain() {
		storeLogin("sunrise", "true");
		HomeActivity home = home(10);
		// Row 10 falls to the logout case; the activity finishes and every stored login row is
		// gone.
		assertTrue(home.isFinishing());
		assertEquals(0, storedLogins(null));

		// A new MainActivity, with no login stored, sends a tap on the company image to the login
		// screen for a company.
		Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.imageView2).performClick();
		Intent next = waitForStartedActivity();
		assertEquals(RTALogOn.class.getName(), next.getComponent().getClassName());
		assertEquals("company", next.getStringExtra("val"));
	}
}
