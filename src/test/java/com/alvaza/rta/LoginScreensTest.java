/*
 * Drives the login screens with Robolectric: it clicks start-screen images, fills EditTexts and
 * spinners, and presses buttons. It then checks which activity was started next, which toast
 * appeared and what LoginDataBaseAdapter holds. The small helpers work on any activity by view id,
 * so one test can move from MainActivity through RTALogOn and SecurityQuestion to Home. Messages
 * raised right on the click are read at once with getTextOfLatestToast. Outcomes the test must
 * wait for are awaited after ShadowToast.reset(), so a toast left from an earlier step cannot pass
 * the check.
 */
package com.alvaza.rta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// Start screen, company login, shareholder entry, security question, forgot password
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest extends AppHarness {

	/**
	 * setup() takes the activity through create, start and resume, so its layout and click
	 * listeners exist. Each call builds a new MainActivity.
	 */
	MainActivity startScreen() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * findViewById gives null for an id that is not in the screen's layout, so setText would then
	 * throw NullPointerException.
	 */
	static void type(android.app.Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Reads the drawable resource id that Robolectric recorded for imageView1. This tells which
	 * picture the logon screen chose without comparing bitmaps.
	 */
	static int imageOf(android.app.Activity screen) {
		return shadowOf(((ImageView) screen.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void shareholderImageOpensLogonWhoseSubmitOpensHome() throws Exception {
		startScreen().findViewById(R.id.imageView1).performClick();
		RTALogOn logon = open(waitForStartedActivity());
		assertEquals(R.drawable.shareholder, imageOf(logon));
		// Submit is pressed with both fields empty and Home is still expected. The company login
		// in loginErrors instead asks for a username and password.
		logon.findViewById(R.id.btnsubmit).performClick();
		assertEquals(HomeActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rememberedLoginWithoutSecurityGoesThroughSecurityQuestionToHome() throws Exception {
		startScreen().findViewById(R.id.imageView2).performClick();
		RTALogOn logon = open(waitForStartedActivity());
		assertEquals(R.drawable.compny_img, imageOf(logon));
		type(logon, R.id.editText1, "bluewater");
		type(logon, R.id.editText2, "blue@123");
		((CheckBox) logon.findViewById(R.id.checkBox1)).setChecked(true);
		logon.findViewById(R.id.btnsubmit).performClick();
		SecurityQuestion question = open(waitForStartedActivity());
		// One login is stored, still marked "false" until the security details are saved, and its
		// password column reads back as null.
		assertEquals(1, storedLogins("false"));
		Cursor stored = new LoginDataBaseAdapter(app).open().getCompanyUserEntry();
		assertNull(stored.getString(stored.getColumnIndex("password")));

		// Picks entry 4 of the question spinner; the two fields hold the answer and the email
		// address.
		choose((Spinner) question.findViewById(R.id.sp1), 4);
		type(question, R.id.editText1, "Green Valley");
		type(question, R.id.editText2, "cs@bluewater.example");
		ShadowToast.reset();
		question.findViewById(R.id.btnSave).performClick();
		assertEquals("Congrats!! You have successfully secured your account.", waitForToast());
		assertEquals(HomeActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
		// Saving the security details turns the stored login's flag from "false" to "true".
		assertEquals(1, storedLogins("true"));

		// the service now has the details: the company image leads straight home
		startScreen().findViewById(R.id.imageView2).performClick();
		assertEquals(HomeActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginWithSecurityDetailsOpensHomeWithoutStoringIt() throws Exception {
		// The "val" extra set to "company" starts the company login directly, without clicking
		// through MainActivity.
		RTALogOn logon = open(new Intent(app, RTALogOn.class).putExtra("val", "company"));
		type(logon, R.id.editText1, "sunrise");
		type(logon, R.id.editText2, "sun@123");
		logon.findViewById(R.id.btnsubmit).performClick();
		Intent home = waitForStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("sunrise", home.getStringExtra("CompanyLoginID"));
		assertEquals("DB_SUN", app.getCompanyDatabase_Name());
		// The box was not checked, so no login row of any flag is stored, even though the login
		// succeeded and set the company database name.
		assertEquals(0, storedLogins(null));
	}

	@Test
	public void loginErrors() throws Exception {
		RTALogOn logon = open(new Intent(app, RTALogOn.class).putExtra("val", "company"));
		// Checks run in this order: both fields empty, then password empty, then a wrong password.
		// The last one goes out and ends in "Login Failed.".
		logon.findViewById(R.id.btnsubmit).performClick();
		assertEquals("Please Enter your username and password", ShadowToast.getTextOfLatestToast());
		type(logon, R.id.editText1, "sunrise");
		logon.findViewById(R.id.btnsubmit).performClick();
		assertEquals("Please Enter your password", ShadowToast.getTextOfLatestToast());
		type(logon, R.id.editText2, "wrong");
		ShadowToast.reset();
		logon.findViewById(R.id.btnsubmit).performClick();
		assertEquals("Login Failed.", waitForToast());
		// A null next activity means the failed login opened no screen.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void storedLoginDecidesWhereTheCompanyImageLeads() throws Exception {
		storeLogin("sunrise", "false");
		// With sunrise stored as "false", the company image leads home and the stored flag becomes
		// "true". sunrise's details are known to the service, as
		// loginWithSecurityDetailsOpensHomeWithoutStoringIt shows.
		startScreen().findViewById(R.id.imageView2).performClick();
		assertEquals(HomeActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
		assertEquals(1, storedLogins("true"));

		// Deletes sunrise first, so bluewater's row is the only stored login for the next click.
		new LoginDataBaseAdapter(app).open().DeleteCompanyUserEntry("sunrise");
		storeLogin("bluewater", "false");
		startScreen().findViewById(R.id.imageView2).performClick();
		assertEquals(SecurityQuestion.class.getName(), waitForStartedActivity().getComponent().getClassName());
		assertEquals(0, storedLogins("true"));

		// a failed check is told, not taken for missing security details
		server.stop(0);
		ShadowToast.reset();
		startScreen().findViewById(R.id.imageView2).performClick();
		assertEquals("Request cannot be processed. Try Again!!", waitForToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void securityQuestionErrorsAndSkip() throws Exception {
		storeLogin("bluewater", "false");
		// Built directly, SecurityQuestion works on the bluewater row stored just before.
		SecurityQuestion question = Robolectric.buildActivity(SecurityQuestion.class).setup().get();
		question.findViewById(R.id.btnSave).performClick();
		assertEquals("Please Select security question", ShadowToast.getTextOfLatestToast());
		// A question is chosen this time, so the only remaining fault is the email address.
		choose((Spinner) question.findViewById(R.id.sp1), 1);
		type(question, R.id.editText1, "Acme");
		type(question, R.id.editText2, "not-an-email");
		question.findViewById(R.id.btnSave).performClick();
		assertEquals("Please enter valid Email ID", ShadowToast.getTextOfLatestToast());

		question.findViewById(R.id.btnSkip).performClick();
		assertEquals(HomeActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
		// Skipping opens Home but leaves the stored flag at "false".
		assertEquals(0, storedLogins("true"));
	}

	@Test
	public void forgotPasswordAsksTheServiceToMailIt() throws Exception {
		RTALogOn logon = open(new Intent(app, RTALogOn.class).putExtra("val", "company"));
		logon.findViewById(R.id.btnForgotPassword).performClick();
		ForgotPassword forgot = open(waitForStartedActivity());
		forgot.findViewById(R.id.btnGetPassword).performClick();
		assertEquals("Please enter your user name", ShadowToast.getTextOfLatestToast());

		type(forgot, R.id.editText1, "sunrise");
		choose((Spinner) forgot.findViewById(R.id.sp1), 4);
		type(forgot, R.id.editText2, "St. Xavier");
		ShadowToast.reset();
		forgot.findViewById(R.id.btnGetPassword).performClick();
		// The right answer to question 4 for sunrise gets the mail-sent message.
		assertEquals("Your password will be received shortly at your registered Email Id. Thanku!!", waitForToast());

		type(forgot, R.id.editText2, "Don Bosco");
		ShadowToast.reset();
		forgot.findViewById(R.id.btnGetPassword).performClick();
		// A wrong answer gets the same text that an unreachable service gives on the other
		// screens.
		assertEquals("Request cannot be processed. Try Again!!", waitForToast());
	}
}
