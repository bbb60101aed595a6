/*
 * Drives the demat and remat request fragments, reached from HomeActivity's slider menu rows 6 and
 * 7. Each test picks the From and To dates through the DatePickerDialogs, presses the view button
 * and compares the chart data with fixed strings. Charts are read through HoldingChartsTest.bars,
 * so the expected strings depend on that helper's format. Further tests check the pickers' date
 * limits and display format, the messages for blank dates and failed requests, and that a
 * pull-to-refresh ends when another screen is chosen.
 */
package com.alvaza.rta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

// Demat and remat request charts
@RunWith(RobolectricTestRunner.class)
public class RequestChartsTest extends AppHarness {

	/**
	 * Positions of the two request screens in the list_slidermenu ListView, used as both position
	 * and id in performItemClick.
	 */
	static final int DEMAT = 6, REMAT = 7;

	/**
	 * Stores sunrise marked "true" before Home opens at the given menu row, then returns the
	 * fragment shown there.
	 */
	Fragment requestScreen(int row) {
		storeLogin("sunrise", "true");
		return screen(home(row));
	}

	// Taps a date field and sets its picker to the date
	static DatePickerDialog pickDate(Fragment screen, int field, LocalDate date) {
		screen.getView().findViewById(field).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months run from 0 while getMonthValue runs from 1, so month 3 is passed as 2.
		picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the button click posted, such as the dialog's
		// dismissal, before the caller reads the field.
		shadowOf(Looper.getMainLooper()).idle();
		return picker;
	}

	static void view(Fragment screen, LocalDate from, LocalDate to) {
		// editText2 is the From field and editText1 the To field.
		pickDate(screen, R.id.editText2, from);
		pickDate(screen, R.id.editText1, to);
		screen.getView().findViewById(R.id.viebt).performClick();
		settle();
	}

	static String chart(Fragment screen, int id) {
		return HoldingChartsTest.bars(screen, id).toString();
	}

	@Test
	public void dematChartsCountTheDematRequestsOfTheRange() {
		Fragment screen = requestScreen(DEMAT);
		// The chart area stays hidden until a range has been viewed.
		assertEquals(View.GONE, screen.getView().findViewById(R.id.HorizontalScrollView01).getVisibility());
		view(screen, daysAgo(120), daysAgo(10));
		// The fragment keeps the From date as LocalDate's year-month-day text, while the field
		// shows day-month-year (see datePickersTakeTheLastTwoYearsAndShowTheDayFirst).
		assertEquals(daysAgo(120).toString(), ((FragmentMyDematBarChart) screen).fromdate);
		// CDSL, NSDL: received, accepted, rejected, pending
		assertEquals("[CDSL 0.0 600.0 500.0 100.0 0.0, NSDL 0.0 500.0 300.0 0.0 200.0, PHYSICAL 0.0 0.0 0.0 0.0 0.0]",
				chart(screen, R.id.chartsRelativeLayout1));
		// Where the first chart gives CDSL 600 received, this one gives 2, one accepted and one
		// rejected, matching the 500 and 100 above. NSDL's 2 split into one accepted and one
		// pending.
		assertEquals("[CDSL 0.0 2.0 1.0 1.0 0.0, NSDL 0.0 2.0 1.0 0.0 1.0, PHYSICAL 0.0 0.0 0.0 0.0 0.0]",
				chart(screen, R.id.chartsRelativeLayout2));
		// within 15 days, 16 to 30, over 30 (a pending request counts to the To date)
		assertEquals("[CDSL 0.0 1.0 0.0 1.0, NSDL 0.0 0.0 1.0 1.0, PHYSICAL 0.0 0.0 0.0 0.0]",
				chart(screen, R.id.chartsRelativeLayout3));
		// After a successful view, the second title, scroll view and heading are shown as well.
		for (int id : new int[] { R.id.ll_title11, R.id.HorizontalScrollView02, R.id.tv_head2 }) {
			assertEquals(View.VISIBLE, screen.getView().findViewById(id).getVisibility());
		}
	}

	@Test
	public void rematChartsCountOnlyRematRequests() {
		Fragment screen = requestScreen(REMAT);
		view(screen, daysAgo(120), daysAgo(10));
		// Only CDSL's 70 appear, received and pending; the demat amounts of the same range are
		// absent.
		assertEquals("[CDSL 0.0 70.0 0.0 0.0 70.0, NSDL 0.0 0.0 0.0 0.0 0.0, PHYSICAL 0.0 0.0 0.0 0.0 0.0]",
				chart(screen, R.id.chartsRelativeLayout1));
		assertEquals("[CDSL 0.0 0.0 0.0 1.0, NSDL 0.0 0.0 0.0 0.0, PHYSICAL 0.0 0.0 0.0 0.0]",
				chart(screen, R.id.chartsRelativeLayout3));
	}

	@Test
	public void datePickersTakeTheLastTwoYearsAndShowTheDayFirst() {
		Fragment screen = requestScreen(DEMAT);
		DatePickerDialog picker = pickDate(screen, R.id.editText2, daysAgo(30));
		ZoneId zone = ZoneId.systemDefault();
		// The minimum is two years back and the maximum is today, both at the start of the day in
		// the default zone, as epoch milliseconds.
		assertEquals(LocalDate.now().minusYears(2).atStartOfDay(zone).toInstant().toEpochMilli(),
				picker.getDatePicker().getMinDate());
		assertEquals(LocalDate.now().atStartOfDay(zone).toInstant().toEpochMilli(), picker.getDatePicker().getMaxDate());
		LocalDate shown = daysAgo(30);
		// Day and month are padded to two digits and come first.
		assertEquals(String.format("%02d-%02d-%d", shown.getDayOfMonth(), shown.getMonthValue(), shown.getYear()),
				((TextView) screen.getView().findViewById(R.id.editText2)).getText().toString());
	}

	@Test
	public void requestChartErrors() {
		Fragment screen = requestScreen(DEMAT);
		screen.getView().findViewById(R.id.viebt).performClick();
		assertEquals("To Date And From Date Field can not be blank", ShadowToast.getTextOfLatestToast());
		pickDate(screen, R.id.editText2, daysAgo(30));
		// With only the From date set, the view button shows no results.
		screen.getView().findViewById(R.id.viebt).performClick();
		assertEquals(View.GONE, screen.getView().findViewById(R.id.ll_title2).getVisibility());

		// a range without requests gives charts of zeros
		view(screen, daysAgo(700), daysAgo(600));
		assertEquals("[CDSL 0.0 0.0 0.0 0.0 0.0, NSDL 0.0 0.0 0.0 0.0 0.0, PHYSICAL 0.0 0.0 0.0 0.0 0.0]",
				chart(screen, R.id.chartsRelativeLayout2));
	}

	@Test
	public void failedRequestIsToldOnBothRequestScreens() {
		storeLogin("sunrise", "true");
		HomeActivity home = home(0);
		server.stop(0);
		for (int row : new int[] { DEMAT, REMAT }) {
			((ListView) home.findViewById(R.id.list_slidermenu)).performItemClick(null, row, row);
			settle();
			ShadowToast.reset();
			view(screen(home), daysAgo(120), daysAgo(10));
			assertEquals("Request cannot be processed. Try Again!!", ShadowToast.getTextOfLatestToast());
			// After the failed request, the latest dialog is no longer showing.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertEquals(View.GONE, screen(home).getView().findViewById(R.id.ll_title2).getVisibility());
		}
	}

	@Test
	public void pullingTheDematScreenEndsItsRefreshEvenWhenLeftMeanwhile() {
		Fragment screen = requestScreen(DEMAT);
		HoldingChartsTest.pullDown(screen);

		// pulled again, and another screen chosen before the refresh ends
		PullToRefreshLayout layout = HoldingChartsTest.startPull(screen);
		((ListView) screen.getActivity().findViewById(R.id.list_slidermenu)).performItemClick(null, 9, 9);
		settle();
		assertFalse(layout.isRefreshing());
	}
}
