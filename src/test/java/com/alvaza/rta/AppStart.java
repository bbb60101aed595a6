package com.alvaza.rta;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Starts the app in its host, Robolectric, as the launcher would: mvn test -Dtest=AppStart [-Drta.url=...]
// (not part of the test suite). Points the app at the RTA web service and prints the first screen.
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		GlobalClass app = (GlobalClass) RuntimeEnvironment.getApplication();
		// The service address comes from -Drta.url, with a local port 8080 as the default.
		app.setAppurl(System.getProperty("rta.url", "http://127.0.0.1:8080/"));
		// This is the manifest's launcher activity, the same one the home screen would open.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = AppHarness.open(launch);
		System.out.println("RTA, web service at " + app.getAppurl() + "\n" + activity.getClass().getSimpleName() + ":");
		print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
	}

	// One line per view: its kind, its id, and the text or picture it shows
	static void print(View view, String indent) {
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		// Views without an id have a negative id and no resource name to look up.
		if (view.getId() > 0) {
			line.append(" ").append(view.getResources().getResourceEntryName(view.getId()));
		}
		if (view instanceof TextView) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			int image = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
			line.append(" image ").append(view.getResources().getResourceEntryName(image));
		}
		System.out.println(line);
		// Children are printed one indent deeper, so the output shows the view tree.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
