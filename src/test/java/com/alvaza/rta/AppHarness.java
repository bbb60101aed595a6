/*
 * Gives each test a fresh folder of five tab-separated tables, the RtaService serving them on a
 * port the system picks, and a GlobalClass pointed at that server. The app's AsyncTasks go to one
 * counted worker thread, so settle can wait until every answer has been shown. The static helpers
 * build HomeActivity, choose drawer rows and read back texts, toasts and started activities.
 */
package com.alvaza.rta;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import rtaservice.RtaService;

// Starts the RTA web service stand-in on a free port with the data below, points the app at it,
// and drives screens until the app's background work has answered.
public abstract class AppHarness {
	/**
	 * Header row first, then one company per row. storeLogin writes the same values, and
	 * Database_Name ties a company to the database column of the other tables.
	 */
	static final String USERS = "LoginID\tpassword\tLoginType\tBSE\tNSE\tDatabase_Name\tCompanyCode\tAccountNo\tCompanyName\tRoles\tNSDLLastTrnDate\tCDSLLastTrnDate\n"
			+ "sunrise\tsun@123\tC\t500101\tSUNTEX\tDB_SUN\tSUN01\tP01\tSunrise Textiles Ltd\tAdmin\t30/11/2026\t28/11/2026\n"
			+ "bluewater\tblue@123\tC\t500202\tBLUE\tDB_BLUE\tBLU01\tP09\tBluewater Pharma Ltd\tAdmin\t27/11/2026\t26/11/2026\n";
	static final String SECURITY = "ID\tUserid\tSquestion\tSanswer\tEmail\n"
			+ "1\tsunrise\tYour first school name?\tSt. Xavier\tsecretary@sunrise.example\n";
	/**
	 * DB_SUN holds five rows: NSDL 12500 + 8000 = 20500, CDSL 4300, PHYSICAL 600 + 250 = 850, in
	 * all 25650 shares over five holders. Demat rows leave FolioNo empty and physical rows leave
	 * ClientId empty.
	 */
	static final String HOLDERS = "database\tCompanyCode\tAccountNo\tClientId\tFolioNo\tHolderName\tpanno\tFather_Husb\tAddress1\tAddress2\tAddress3\tHolding\tdepository\n"
			+ "DB_SUN\tSUN01\tIN30012345678901\t45678901\t\tRamesh Sharma\tABCPS1234K\tSuresh Sharma\t12 MG Road\tAndheri\tMumbai\t12500\tNSDL\n"
			+ "DB_SUN\tSUN01\tIN30012345678902\t45678902\t\tAnita Desai\tBCDPD2345L\tMohan Desai\t4 Park Street\t\tKolkata\t8000\tNSDL\n"
			+ "DB_SUN\tSUN01\t1201090000123456\t00123456\t\tRahul Verma\tCDEPV3456M\tVijay Verma\t22 Nehru Nagar\t\tDelhi\t4300\tCDSL\n"
			+ "DB_SUN\tSUN01\tP01\t\tF01\tKavita Rao\tFGHPR6789Q\tRavi Rao\t15 Brigade Road\t\tBengaluru\t600\tPHYSICAL\n"
			+ "DB_SUN\tSUN01\tP02\t\tF02\tMahesh Gupta\tGHIPG7890R\tRam Gupta\t3 Civil Lines\t\tJaipur\t250\tPHYSICAL\n"
			+ "DB_BLUE\tBLU01\tIN30098765432101\t65432101\t\tDeepak Nair\tHIJPN8901S\tGopal Nair\t11 Marine Drive\t\tKochi\t30000\tNSDL\n";
	/**
	 * Both rows belong to folio F01, and folio F02 has none. The first row spans 1001 to 1400,
	 * that is 1400 - 1001 + 1 = 400 shares.
	 */
	static final String CERTIFICATES = "database\tAccountNo\tCertificateNo\tFolioNo\tDistinctFrom\tDistinctTo\tSTATUS\n"
			+ "DB_SUN\tP01\tC11\tF01\t1001\t1400\tActive\n"
			+ "DB_SUN\tP01\tC12\tF01\t1401\t1600\tLocked\n";
	// Requests dated so many days before today: the date pickers take the last two years only
	static final String REQUESTS = "database\ttyp\tdepository\tRequestDate\tShares\tStatus\tClosedDate\n"
			+ "DB_SUN\tDemat\tCDSL\t" + daysAgo(100) + "\t500\taccepted\t" + daysAgo(90) + "\n"
			+ "DB_SUN\tDemat\tNSDL\t" + daysAgo(96) + "\t300\taccepted\t" + daysAgo(76) + "\n"
			+ "DB_SUN\tDemat\tCDSL\t" + daysAgo(92) + "\t100\trejected\t" + daysAgo(52) + "\n"
			+ "DB_SUN\tDemat\tNSDL\t" + daysAgo(80) + "\t200\tpending\t\n"
			+ "DB_SUN\tDemat\tNSDL\t" + daysAgo(5) + "\t999\taccepted\t" + daysAgo(4) + "\n"
			+ "DB_SUN\tRemat\tCDSL\t" + daysAgo(85) + "\t70\tpending\t\n";

	/**
	 * Reads the clock when the class loads, so the request dates move with the day the tests run;
	 * concatenation writes them as yyyy-MM-dd.
	 */
	static LocalDate daysAgo(int days) {
		return LocalDate.now().minusDays(days);
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	// The app's AsyncTasks run one after another on a worker thread, as on Android, and are counted
	static final AtomicInteger RUNNING = new AtomicInteger();
	/**
	 * With one thread, queued tasks run strictly in turn, and a test can hold back all later tasks
	 * by blocking it.
	 */
	final ExecutorService worker = Executors.newSingleThreadExecutor();
	HttpServer server;
	GlobalClass app;

	@Before
	public void startService() throws Exception {
		Path data = folder.getRoot().toPath();
		Files.writeString(data.resolve("users.tsv"), USERS);
		Files.writeString(data.resolve("security.tsv"), SECURITY);
		Files.writeString(data.resolve("holders.tsv"), HOLDERS);
		Files.writeString(data.resolve("certificates.tsv"), CERTIFICATES);
		Files.writeString(data.resolve("requests.tsv"), REQUESTS);
		// The count goes up before the task is queued, so settle never sees zero between
		// submitting and starting. It goes down in finally, so a task that throws still counts
		// down.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			RUNNING.incrementAndGet();
			worker.execute(() -> {
				try {
					task.run();
				} finally {
					RUNNING.decrementAndGet();
				}
			});
		});
		// Port 0 lets the system pick a free port; the URL below reads back the port actually
		// bound.
		server = RtaService.start(0, data);
		app = (GlobalClass) RuntimeEnvironment.getApplication();
		app.setAppurl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@After
	public void stopService() {
		server.stop(0);
		worker.shutdownNow();
	}

	// Runs the main looper until the condition holds (the app's AsyncTasks work on other threads)
	static void waitFor(BooleanSupplier done) {
		// 1500 rounds with a 10 ms sleep allow about 15 seconds. Idling first runs what other
		// threads posted, such as task results.
		for (int i = 0; i < 1500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		throw new AssertionError("timed out");
	}

	// Waits until every AsyncTask of the app has finished and its answer is shown
	static void settle() {
		// Both are needed: zero alone can hold while a finished task's result still waits on the
		// looper, and an idle looper alone can hold while a task still runs.
		waitFor(() -> RUNNING.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
	}

	static void choose(Spinner spinner, int position) {
		spinner.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	// The texts of the TextViews below a view, in screen order
	static List<String> texts(View view) {
		// Walks depth first, children in index order. A Button counts as a TextView, and a view
		// that is neither adds nothing.
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	// HomeActivity with a drawer row chosen, once its screen has loaded
	static HomeActivity home(int row) {
		// setup takes the activity through create, start and resume, so row 0's screen exists;
		// settle waits for it to load.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		settle();
		if (row > 0) {
			ListView drawer = (ListView) home.findViewById(R.id.list_slidermenu);
			drawer.performItemClick(null, row, row);
			settle();
		}
		return home;
	}

	static Fragment screen(HomeActivity home) {
		return home.getFragmentManager().findFragmentById(R.id.frame_container);
	}

	static String waitForToast() {
		// Any toast counts, even one from an earlier step, so tests reset ShadowToast before they
		// expect a new one.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	Intent waitForStartedActivity() {
		// Peeking leaves the intent queued; getNextStartedActivity then takes it off, so the next
		// call sees the following one.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		return shadowOf(app).getNextStartedActivity();
	}

	// Opens the activity that an intent of the app asked for, as Android would
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
		// The intent must name its component; an implicit intent has none and fails here.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	// A company whose login is stored, as RTALogOn stores it when "remember" is ticked
	void storeLogin(String loginId, String status) {
		LoginDataBaseAdapter adapter = new LoginDataBaseAdapter(app).open();
		if (loginId.equals("sunrise")) {
			adapter.insertCompanyUserEntry("sunrise", null, status, "500101", "sunrise", "C", "DB_SUN",
					"SUN01", "P01", "Sunrise Textiles Ltd", "Admin", "SUNTEX");
		} else {
			adapter.insertCompanyUserEntry("bluewater", null, status, "500202", "bluewater", "C", "DB_BLUE",
					"BLU01", "P09", "Bluewater Pharma Ltd", "Admin", "BLUE");
		}
	}

	static int storedLogins(String status) {
		LoginDataBaseAdapter adapter = new LoginDataBaseAdapter(RuntimeEnvironment.getApplication()).open();
		Cursor cursor = adapter.getDatabaseInstance().query("COMPANYUSER", null,
				status == null ? null : "Status = ?", status == null ? null : new String[] { status }, null, null, null);
		return cursor.getCount();
	}
}
