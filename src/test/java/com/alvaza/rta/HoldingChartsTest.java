/*
 * Runs the chart screens of drawer rows 2 to 5 with the sunrise login stored. The helpers read
 * achartengine datasets back from the GraphicalViews in a screen's containers and read the totals
 * table as text. They also drag a finger down the pull-to-refresh layout. Other tests take away
 * the network or stop the server to check the error paths.
 */
package com.alvaza.rta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalActivity;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

// Holding charts, holding summary, pie charts, sample chart
@RunWith(RobolectricTestRunner.class)
public class HoldingChartsTest extends AppHarness {

	Fragment chartScreen(int row) {
		storeLogin("sunrise", "true");
		return screen(home(row));
	}

	static ViewGroup container(Fragment screen, int id) {
		return (ViewGroup) screen.getView().findViewById(id);
	}

	// Each series of the last chart in a container: its title, then its values
	static List<String> bars(Fragment screen, int id) {
		ViewGroup container = container(screen, id);
		// The last child is read, so after a reload the newest chart is the one checked.
		return bars((XYMultipleSeriesDataset) ((GraphicalView) container.getChildAt(container.getChildCount() - 1)).getDataset());
	}

	static List<String> bars(XYMultipleSeriesDataset dataset) {
		List<String> bars = new ArrayList<String>();
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			// One string per series, the title then each Y value, as in "NSDL:-20,500 0.0
			// 20500.0".
			StringBuilder values = new StringBuilder(series.getTitle());
			for (int i = 0; i < series.getItemCount(); i++) {
				values.append(' ').append(series.getY(i));
			}
			bars.add(values.toString());
		}
		return bars;
	}

	// Holders and holding of NSDL, CDSL, PHYSICAL and their totals
	static List<String> totals(Fragment screen) {
		// Two levels up from one total cell is the view that holds every total cell.
		return texts((View) screen.getView().findViewById(R.id.tvnsdl2).getParent().getParent());
	}

	// A finger pulls the screen down from its top
	static PullToRefreshLayout startPull(Fragment screen) {
		PullToRefreshLayout layout = (PullToRefreshLayout) screen.getView().findViewById(R.id.ptr_layout);
		// Down at y 10, then a move to y 400 within 100 ms: a 390 pixel drag from near the top.
		long now = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 50, 400, 0));
		assertTrue(layout.isRefreshing());
		return layout;
	}

	static void pullDown(Fragment screen) {
		PullToRefreshLayout layout = startPull(screen);
		// settle lets the reload finish, after which the layout must have stopped refreshing.
		settle();
		assertFalse(layout.isRefreshing());
	}

	@Test
	public void holdingChartShowsTotalsAndTwoBarChartsAndReloadsWhenPulled() {
		Fragment screen = chartScreen(2);
		// Holders then shares per depository, then the total: NSDL 2 and 12500 + 8000, CDSL 1 and
		// 4300, PHYSICAL 2 and 600 + 250, in all 5 and 25650.
		assertEquals(Arrays.asList("2", "20,500", "1", "4,300", "2", "850", "5", "25,650"), totals(screen));
		// Each bar series has two points, 0 and its value; the titles carry the grouped numbers.
		assertEquals(Arrays.asList("NSDL:-20,500 0.0 20500.0", "CDSL:-4,300 0.0 4300.0", "PHYSICAL:-850 0.0 850.0"),
				bars(screen, R.id.chartsRelativeLayout1));
		assertEquals(Arrays.asList("NSDL:-2 0.0 2.0", "CDSL:-1 0.0 1.0", "PHYSICAL:-2 0.0 2.0"),
				bars(screen, R.id.chartsRelativeLayout2));

		pullDown(screen);
		// There is one chart after the pull, not two, so a reload replaces the chart rather than
		// adding another.
		assertEquals(1, container(screen, R.id.chartsRelativeLayout1).getChildCount());
		assertEquals(Arrays.asList("NSDL:-2 0.0 2.0", "CDSL:-1 0.0 1.0", "PHYSICAL:-2 0.0 2.0"),
				bars(screen, R.id.chartsRelativeLayout2));
	}

	@Test
	public void holdingSummaryShowsTotalsAndSharesInPercent() {
		Fragment screen = chartScreen(3);
		// The same totals as row 2, here without digit grouping.
		assertEquals(Arrays.asList("2", "20500", "1", "4300", "2", "850", "5", "25650"), totals(screen));
		// Shares in percent to two places: 20500 / 25650 = 79.92, 4300 / 25650 = 16.76, 850 /
		// 25650 = 3.31; holders 2 / 5 = 40.
		assertEquals(Arrays.asList("NSDL:-20,500 0.0 79.92", "CDSL:-4,300 0.0 16.76", "PHYSICAL:-850 0.0 3.31"),
				bars(screen, R.id.chartsRelativeLayout1));
		assertEquals(Arrays.asList("NSDL:-2 0.0 40.0", "CDSL:-1 0.0 20.0", "PHYSICAL:-2 0.0 40.0"),
				bars(screen, R.id.chartsRelativeLayout2));

		pullDown(screen);
		assertEquals(1, container(screen, R.id.chartsRelativeLayout2).getChildCount());
		assertEquals(Arrays.asList("2", "20500", "1", "4300", "2", "850", "5", "25650"), totals(screen));
	}

	@Test
	public void pieChartsShowHoldingAndHolders() {
		Fragment screen = chartScreen(4);
		CategorySeries holding = (CategorySeries) ((GraphicalView) container(screen, R.id.chartsRelativeLayout1).getChildAt(0)).getDataset();
		CategorySeries holders = (CategorySeries) ((GraphicalView) container(screen, R.id.chartsRelativeLayout2).getChildAt(0)).getDataset();
		assertEquals(Arrays.asList("NSDL", "CDSL", "PHYSICAL"),
				Arrays.asList(holding.getCategory(0), holding.getCategory(1), holding.getCategory(2)));
		// The pie takes the raw shares, not percentages.
		assertEquals(Arrays.asList(20500.0, 4300.0, 850.0), Arrays.asList(holding.getValue(0), holding.getValue(1), holding.getValue(2)));
		assertEquals(Arrays.asList(2.0, 1.0, 2.0), Arrays.asList(holders.getValue(0), holders.getValue(1), holders.getValue(2)));
	}

	@Test
	public void sampleChartOpensTheChartActivityWithItsFixedValues() {
		chartScreen(5);
		// Row 5 starts the chart activity instead of drawing in the screen.
		Intent chart = waitForStartedActivity();
		assertEquals(GraphicalActivity.class.getName(), chart.getComponent().getClassName());
		// Every series has the same three values, unrelated to the stored holders.
		assertEquals(Arrays.asList("NSDL 10000.0 8000.0 300.0", "CDSL 10000.0 8000.0 300.0", "PHYSICAL 10000.0 8000.0 300.0"),
				bars((XYMultipleSeriesDataset) chart.getSerializableExtra(ChartFactory.DATASET)));
		// the Y axis reaches the highest bar
		assertTrue(((XYMultipleSeriesRenderer) chart.getSerializableExtra(ChartFactory.RENDERER)).getYAxisMax() >= 10000);
	}

	@Test
	public void chartScreensWithoutNetworkSaySo() {
		storeLogin("sunrise", "true");
		HomeActivity home = home(0);
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network, which the screens take as no connection.
		shadowOf(network).setActiveNetworkInfo(null);
		// Each of rows 2 to 4 must show the toast and leave its first container empty.
		for (int row = 2; row <= 4; row++) {
			ShadowToast.reset();
			((ListView) home.findViewById(R.id.list_slidermenu)).performItemClick(null, row, row);
			settle();
			assertEquals("Internet Unreachable", ShadowToast.getTextOfLatestToast());
			assertEquals(0, container(screen(home), R.id.chartsRelativeLayout1).getChildCount());
		}
	}

	@Test
	public void chartScreensTellAFailedRequest() {
		storeLogin("sunrise", "true");
		HomeActivity home = home(0);
		server.stop(0);
		// With the server down, rows 3 and 4 must show the toast, draw nothing and leave no dialog
		// showing.
		for (int row = 3; row <= 4; row++) {
			ShadowToast.reset();
			((ListView) home.findViewById(R.id.list_slidermenu)).performItemClick(null, row, row);
			settle();
			assertEquals("Request cannot be processed. Try Again!!", ShadowToast.getTextOfLatestToast());
			assertEquals(0, container(screen(home), R.id.chartsRelativeLayout1).getChildCount());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}
}
