/*
 * Sets up a shared fixture before each test. The stub server starts once per test class and is
 * stopped by stopServer; its data file is reset from src/main/res/raw/company.json and the
 * submissions log is removed, and then restartProcess clears the singletons. Subclasses call
 * pickPlan to write preferences before startApp builds MainActivity, then drive the UI with click
 * and pressKey. startApp, click and pressKey idle the main looper afterwards, and waitFor keeps
 * idling until a condition holds.
 */
package com.synelix;

import android.app.Application;
import android.app.Dialog;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.synelix.networking.CleanAppAPI;
import com.synelix.util.ButtonHandler;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stub server runs on the port of the api_base_url setting with a
 * copy of the shipped company in a temporary folder, and every test starts as a fresh process
 * would, with the app's singletons cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
    /**
     * Null means not running; stopServer nulls it so the next test class starts a fresh one.
     */
    private static HttpServer sServer;
    protected static Path sDataFile;

    protected Application app;

    @Before
    public void setUpApp() throws Exception
    {
        app = RuntimeEnvironment.getApplication();
        if (sServer == null)
        {
            // A new temporary folder for each server start; submissions.log sits beside
            // company.json in it.
            sDataFile = Files.createTempDirectory("stub-server").resolve("company.json");
            // The port comes from the app's api_base_url, so the app's own requests reach this
            // server.
            sServer = StubServer.start(Uri.parse(app.getString(R.string.api_base_url)).getPort(), sDataFile);
        }
        // Overwritten before each test so edits made through setServerCompany do not carry into
        // the next one; the source path is relative to the working directory.
        Files.copy(Paths.get("src/main/res/raw/company.json"), sDataFile, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Lets submissions() report only what this test sent.
        Files.deleteIfExists(sDataFile.resolveSibling("submissions.log"));
        restartProcess();
    }

    @AfterClass
    public static void stopServer()
    {
        if (sServer != null)
        {
            sServer.stop(0);
            sServer = null;
        }
    }

    /**
     * What a new process would have: no ContentManager, API or button handler yet; preferences stay.
     */
    protected static void restartProcess() throws Exception
    {
        setStatic(ContentManager.class, "sharedInstance", null);
        setStatic(CleanAppAPI.class, "sharedInstance", null);
        setStatic(ButtonHandler.class, "sInstance", null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception
    {
        // getDeclaredField finds only fields declared on that class itself, and a wrong name
        // throws NoSuchFieldException, which fails setup.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Logged in, with a role, location and plan picked, so that the app starts on home.
     */
    protected void pickPlan(String roleId, String locationId, String planId)
    {
        // logged_in is the key that Prefs reads; commit() writes before returning, so the values
        // are in place for the activity built next.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("logged_in", true)
                .putString("role", roleId).putString("location", locationId).putString("plan", planId).commit();
    }

    protected MainActivity startApp()
    {
        // setup() takes the activity through create, start and resume and makes it visible; idling
        // then runs what those steps posted.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    /**
     * Changes the company that the stub server hands out from now on.
     */
    protected JSONObject serverCompany() throws Exception
    {
        // Parses the data file as it is now, so a test can change the object and hand it to
        // setServerCompany.
        return new JSONObject(new String(Files.readAllBytes(sDataFile), StandardCharsets.UTF_8));
    }

    protected void setServerCompany(JSONObject company) throws Exception
    {
        Files.write(sDataFile, company.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * What the stub server accepted so far.
     */
    protected String submissions() throws Exception
    {
        Path log = sDataFile.resolveSibling("submissions.log");
        // Empty until the log is written again, since setup deletes it.
        return Files.exists(log) ? new String(Files.readAllBytes(log), StandardCharsets.UTF_8) : "";
    }

    protected static void idle()
    {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, as answers from the server arrive.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        // Ten-second wall-clock limit. Each pass idles and sleeps 10 ms so background threads can
        // finish, and the final assertion fails with "timed out" if the condition still does not
        // hold.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
        {
            idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static Fragment topFragment(MainActivity activity)
    {
        // The modal container is checked first, so a fragment shown there counts as lying on top
        // of the one in container.
        Fragment modal = activity.getSupportFragmentManager().findFragmentById(R.id.modal_container);
        return modal != null ? modal : activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected static void click(View view)
    {
        view.performClick();
        idle();
    }

    /**
     * The home screen's button with this title.
     */
    protected static View homeButton(MainActivity activity, String title)
    {
        ViewGroup buttons = activity.findViewById(R.id.layout_buttons);
        for (int i = 0; i < buttons.getChildCount(); i++)
        {
            // Each child of layout_buttons is cast to TextView, so a child of another type throws
            // ClassCastException.
            if (title.contentEquals(((TextView)buttons.getChildAt(i)).getText()))
            {
                return buttons.getChildAt(i);
            }
        }
        throw new AssertionError("no home button " + title);
    }

    protected static void pressKey(MainActivity activity, int keyCode)
    {
        // A down event and an up event make one full key press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle();
    }

    protected static String shownText(View root, int id)
    {
        return ((TextView)root.findViewById(id)).getText().toString();
    }

    protected static Dialog latestDialog()
    {
        return ShadowDialog.getLatestDialog();
    }

    protected static String dialogMessage()
    {
        return ((TextView)latestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
