/*
 * Walks through the login form: validation messages, the posted form, where the app goes next, and
 * a failing post. The submit helper fills the three fields and taps the button. Each validation
 * message appears before anything is posted. A valid login then goes to setup, or to home when a
 * plan is already stored, and is remembered across a process restart. A failed post leaves the
 * user on the login screen and forgets nothing.
 */
package com.synelix;

import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.synelix.fragment.HomeFragment;
import com.synelix.fragment.LoginFragment;
import com.synelix.fragment.SetupFragment;

import org.junit.Test;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Login: the details checked in order, posted to the form endpoint and remembered; then setup or
 * home; an error dialog when the post fails.
 */
public class LoginTest extends AppTest
{
    private void submit(MainActivity activity, String name, String email, String companyName)
    {
        ((EditText)activity.findViewById(R.id.et_name)).setText(name);
        ((EditText)activity.findViewById(R.id.et_email)).setText(email);
        ((EditText)activity.findViewById(R.id.et_company_name)).setText(companyName);
        // Each submit reuses the same form, so earlier text is overwritten, not appended to.
        click(activity.findViewById(R.id.btn_submit));
    }

    @Test
    public void checksThenPostsAndRemembersTheLogin() throws Exception
    {
        MainActivity activity = startApp();
        // A name that is only a space counts as empty.
        submit(activity, " ", "ann@example.com", "Acme");
        assertEquals("Please enter your name before continuing.", dialogMessage());
        // An address with no dot after the "@" is rejected.
        submit(activity, "Ann Lee", "ann@example", "Acme");
        assertEquals("Please enter a valid email address before continuing.", dialogMessage());
        submit(activity, "Ann Lee", "ann@example.com", "");
        assertEquals("Please enter your company's name before continuing.", dialogMessage());
        // None of the three rejected forms reached the server.
        assertEquals("", submissions());

        // Surrounding spaces are trimmed from the name, while the email keeps its capitals, as the
        // posted text below shows.
        submit(activity, " Ann Lee ", "Ann@Example.com", "Acme Co");
        waitFor(() -> topFragment(activity) instanceof SetupFragment);
        String posted = submissions();
        // The name opens the body, while email and company sit between other fields, hence the "&"
        // on both sides.
        assertTrue(posted, posted.contains(" POST /forms/login/formResponse name=Ann Lee&") && posted.contains("&email=Ann@Example.com&")
                && posted.contains("&company_name=Acme Co&"));

        restartProcess();
        // After a restart the stored login skips the form and goes straight to setup.
        assertTrue(topFragment(startApp()) instanceof SetupFragment);
    }

    @Test
    public void goesHomeWhenAPlanIsAlreadyPicked() throws Exception
    {
        pickPlan("homeowner", "north", "residential");
        // Clearing the flag forces the login screen even though a plan is stored, so after login
        // the picked plan leads home.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("logged_in", false).commit();
        MainActivity activity = startApp();
        assertTrue(topFragment(activity) instanceof LoginFragment);
        submit(activity, "Ann", "ann@example.com", "Acme");
        waitFor(() -> topFragment(activity) instanceof HomeFragment);
    }

    @Test
    public void showsAnErrorWhenThePostFails() throws Exception
    {
        MainActivity activity = startApp();
        int port = Uri.parse(app.getString(R.string.api_base_url)).getPort();
        stopServer();
        // A stub on the same port, started with a different key, makes the post fail while a
        // server still answers.
        HttpServer other = StubServer.start(port, sDataFile, "another_key");
        try
        {
            submit(activity, "Ann", "ann@example.com", "Acme");
            waitFor(() -> dialogMessage().startsWith("An error occurred"));
        }
        finally
        {
            other.stop(0);
        }
        latestDialog().dismiss();

        // By now the stub is stopped too, so this post fails with nothing listening.
        submit(activity, "Ann", "ann@example.com", "Acme");
        waitFor(() -> dialogMessage().startsWith("An error occurred"));
        assertEquals("", submissions());
        assertTrue(topFragment(activity) instanceof LoginFragment);
        restartProcess();
        // The failed login was not stored, so a restart shows the form again.
        assertTrue(topFragment(startApp()) instanceof LoginFragment);
    }
}
