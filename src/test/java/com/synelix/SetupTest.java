/*
 * Steps through the setup pager: role, location and plan, each page with a selection button that
 * opens a list dialog and a next button that checks a choice was made. A subscription on the event
 * bus records every announced plan id, so tests can check that exactly one announcement follows
 * finishing setup. Tests cover the first setup, which ends on home and survives a restart, and
 * reopening setup from Settings, which returns to the same home fragment. A last test serves a
 * company with one role or one location removed and counts the pager's pages. page, pick, next and
 * findRow locate views by their text, not by fixed child indexes.
 */
package com.synelix;

import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.synelix.fragment.HomeFragment;
import com.synelix.fragment.SetupFragment;
import com.synelix.model.Company;
import com.synelix.model.Plan;
import com.synelix.util.EventBus;

import org.json.JSONObject;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Role, location and plan picked page by page, remembered and announced; setup's pages.
 */
public class SetupTest extends AppTest
{
    /**
     * Plan ids in the order they were announced, filled by the subscription started in
     * startListening.
     */
    private final List<String> mAnnounced = new ArrayList<>();
    /**
     * Kept so each test can unsubscribe before asserting, which fixes the announced list.
     */
    private Subscription mListening;

    /**
     * The selection button of the page the pager shows, checked to be the page with this text.
     */
    private static Button page(MainActivity activity, int position, int description)
    {
        ViewPager pager = (ViewPager)activity.findViewById(R.id.view_pager);
        assertEquals(position, pager.getCurrentItem());
        // Children are searched for the matching description rather than indexed by position,
        // since the pager's child order need not follow its page order.
        for (int i = 0; i < pager.getChildCount(); i++)
        {
            View page = pager.getChildAt(i);
            if (((TextView)page.findViewById(R.id.tv_description)).getText().toString().equals(activity.getString(description)))
            {
                return (Button)page.findViewById(R.id.btn_selection);
            }
        }
        throw new AssertionError("no page " + activity.getString(description));
    }

    private static void pick(Button selection, String item)
    {
        click(selection);
        ListView list = ((AlertDialog)latestDialog()).getListView();
        for (int i = 0; i < list.getCount(); i++)
        {
            // Prefix match, because location items carry the address on a second line.
            if (list.getItemAtPosition(i).toString().startsWith(item))
            {
                // The view argument is null since the list's click handling here only needs
                // position and id.
                list.performItemClick(null, i, i);
                idle();
                // The button shows the picked item's text once the dialog closes.
                assertTrue(selection.getText().toString().startsWith(item));
                return;
            }
        }
        fail("no item " + item);
    }

    private static void next(MainActivity activity)
    {
        click(activity.findViewById(R.id.btn_next));
    }

    private static View findRow(MainActivity activity, String title)
    {
        // The navigation drawer's rows must already be laid out, which is why the menu key is
        // pressed before this is called.
        ViewGroup list = (ViewGroup)activity.findViewById(R.id.lv_navigation_drawer);
        for (int i = 0; i < list.getChildCount(); i++)
        {
            if (((TextView)list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString().equals(title))
            {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Starts the app with no company on the server, so that no refresh announces the stored plan
     * again, then listens for planUpdated.
     */
    private MainActivity startListening() throws Exception
    {
        setServerCompany(serverCompany().put("id", "elsewhere"));
        MainActivity activity = startApp();
        // Subscribed after start, so only announcements from then on are recorded.
        mListening = EventBus.busForEvent(Plan.class, "planUpdated").subscribe(plan -> mAnnounced.add(plan.id));
        return activity;
    }

    /**
     * Restarts with the shipped company less one role or location as the server's, fetched by an
     * earlier start.
     */
    private void serveWithout(String list, int index) throws Exception
    {
        // The shipped company file read from the source tree, edited, and served as the server's
        // company.
        JSONObject company = new JSONObject(new String(Files.readAllBytes(Paths.get("src/main/res/raw/company.json")), StandardCharsets.UTF_8));
        company.getJSONArray(list).remove(index);
        setServerCompany(company);
        restartProcess();
        List<Company> companies = new ArrayList<>();
        ContentManager.getSharedInstance(app).getCompany().subscribe(companies::add);
        // Two emissions arrive: the stored company first and the server's copy second, which by
        // then has been saved.
        waitFor(() -> companies.size() == 2);
        // A second restart so the next start sees only the saved, reduced company.
        restartProcess();
    }

    @Test
    public void picksPageByPageAsRootThenGoesHome() throws Exception
    {
        // Marked logged in so the app starts on setup without a plan.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("logged_in", true).commit();
        MainActivity activity = startListening();
        View back = activity.findViewById(R.id.btn_back);

        next(activity);
        assertEquals("Please select your role before continuing.", dialogMessage());
        pick(page(activity, 0, R.string.role_selection_text), "Property Manager");
        next(activity);
        // The first next moves to the location page; the second, with no location yet, shows the
        // message and stays.
        next(activity);
        assertEquals("Please select the location you use before continuing.", dialogMessage());
        assertEquals(View.VISIBLE, back.getVisibility());
        pick(page(activity, 1, R.string.location_selection_text), "North Office\n100 Main Street, Springfield, IL, 62701");
        next(activity);
        page(activity, 2, R.string.plan_selection_text);

        click(back);
        // The back button is hidden on the first page and shown on later ones.
        assertEquals(View.GONE, back.getVisibility());
        page(activity, 0, R.string.role_selection_text);
        next(activity);
        next(activity);
        // Role and location are kept after going back, so two nexts reach the plan page and the
        // third is refused for want of a plan.
        next(activity);
        assertEquals("Please select the plan you're currently on before continuing.", dialogMessage());
        pick(page(activity, 2, R.string.plan_selection_text), "Commercial Plan");
        next(activity);
        mListening.unsubscribe();
        // Finishing setup announces the plan once.
        assertEquals(Arrays.asList("commercial"), mAnnounced);
        assertTrue(topFragment(activity) instanceof HomeFragment);

        restartProcess();
        assertTrue(topFragment(startApp()) instanceof HomeFragment);
        ContentManager contentManager = ContentManager.getSharedInstance(app);
        assertEquals("property_manager", contentManager.getRole().id);
        assertEquals("north", contentManager.getLocation().id);
        // All three choices were stored, checked after a restart through the content manager.
        assertEquals("commercial", contentManager.getPlan().id);
    }

    @Test
    public void fromSettingsGoesBackWithTheNewChoice() throws Exception
    {
        pickPlan("homeowner", "north", "residential");
        MainActivity activity = startListening();
        Fragment home = topFragment(activity);
        // The menu key opens the navigation drawer that holds the Settings row.
        pressKey(activity, KeyEvent.KEYCODE_MENU);
        click(findRow(activity, "Settings"));
        assertTrue(topFragment(activity) instanceof SetupFragment);

        // Setup opened from Settings starts with the stored choices already selected.
        assertEquals("Homeowner", page(activity, 0, R.string.role_selection_text).getText().toString());
        next(activity);
        assertEquals("North Office\n100 Main Street, Springfield, IL, 62701", page(activity, 1, R.string.location_selection_text).getText().toString());
        // Back moves the pager one page back rather than leaving setup.
        pressKey(activity, KeyEvent.KEYCODE_BACK);
        page(activity, 0, R.string.role_selection_text);
        next(activity);
        pick(page(activity, 1, R.string.location_selection_text), "South Office");
        // One next from the location page finishes, and south_standard is announced below, so no
        // plan had to be picked for this location.
        next(activity);
        mListening.unsubscribe();

        // Setup returns to the very home fragment that opened it, not a new one.
        assertSame(home, topFragment(activity));
        assertEquals(Arrays.asList("south_standard"), mAnnounced);
        assertEquals("south_standard", ContentManager.getSharedInstance(app).getPlan().id);

        // The plan of the former location does not stay picked for the new one.
        pressKey(activity, KeyEvent.KEYCODE_MENU);
        click(findRow(activity, "Settings"));
        next(activity);
        pick(page(activity, 1, R.string.location_selection_text), "North Office");
        next(activity);
        // Changing the location clears the plan button back to its prompt.
        assertEquals("Select plan", page(activity, 2, R.string.plan_selection_text).getText().toString());
        next(activity);
        assertEquals("Please select the plan you're currently on before continuing.", dialogMessage());
    }

    @Test
    public void showsRoleAndLocationPagesOnlyForSeveral() throws Exception
    {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("logged_in", true).commit();
        // With one role left, the pager holds two pages and the location page comes first.
        serveWithout("roles", 1);
        MainActivity activity = startApp();
        assertEquals(2, ((ViewPager)activity.findViewById(R.id.view_pager)).getAdapter().getCount());
        pick(page(activity, 0, R.string.location_selection_text), "South Office");
        next(activity);
        // The south location again finishes without a plan page.
        assertTrue(topFragment(activity) instanceof HomeFragment);

        // Clears the choices from the first half but stays logged in, so setup starts over.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().putBoolean("logged_in", true).commit();
        // With one location left, the pages are role and plan.
        serveWithout("locations", 1);
        activity = startApp();
        assertEquals(2, ((ViewPager)activity.findViewById(R.id.view_pager)).getAdapter().getCount());
        pick(page(activity, 0, R.string.role_selection_text), "Homeowner");
        next(activity);
        pick(page(activity, 1, R.string.plan_selection_text), "Commercial Plan");
        next(activity);
        assertTrue(topFragment(activity) instanceof HomeFragment);
    }
}
