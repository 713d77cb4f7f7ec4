/*
 * Drives MainActivity's drawer and toolbar through clicks and key presses. start() picks a plan,
 * launches the app and fills the activity, drawer and rows fields that every helper reads, so it
 * must run before them. The tests check four things: drawer rows replace the root screen, pushed
 * screens turn the icon into an arrow and block the menu key, and Back closes the drawer before it
 * finishes the activity. The About title follows the theme, and Settings opens setup above home,
 * whose result rebuilds home and the drawer in place.
 */
package com.synelix;

import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuDrawable.IconState;
import com.synelix.fragment.ContactsFragment;
import com.synelix.fragment.HomeFragment;
import com.synelix.fragment.MarkdownContentFragment;
import com.synelix.fragment.SetupFragment;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer with the theme's menu buttons, the navigation icon and the keys; the About and
 * Settings screens reached from it.
 */
public class DrawerTest extends AppTest
{
    /**
     * Indexes into the homeowner drawer order asserted below; Settings and About also sit at 6 and
     * 7 in the property manager order.
     */
    private static final int ROW_HOME = 0, ROW_CONTACTS = 2, ROW_SETTINGS = 6, ROW_ABOUT = 7;

    /**
     * Set by start() and read by the helpers below.
     */
    private MainActivity activity;
    private DrawerLayout drawer;
    private RecyclerView rows;

    @Test
    public void rowsReplaceTheRootAndIconAndKeysFollowTheBackStack() throws Exception
    {
        start("homeowner", "north", "residential");
        assertEquals(Arrays.asList("Home", "Immediate Actions", "Our Team", "Request Service", "What to Expect",
                "Share This App", "Settings", "About"), titles());
        // At the root, with nothing pushed, the navigation icon shows the burger.
        assertEquals(IconState.BURGER, icon());

        click(navigationButton());
        assertTrue(drawerOpen());
        click(rows.getChildAt(ROW_CONTACTS));
        assertTrue(topFragment(activity) instanceof ContactsFragment);
        // An empty back stack shows that the drawer row replaced the root rather than pushing a
        // screen.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(drawerOpen());

        pressKey(activity, KeyEvent.KEYCODE_MENU);
        assertTrue(drawerOpen());
        pressKey(activity, KeyEvent.KEYCODE_MENU);
        assertFalse(drawerOpen());
        // The third press reopens the drawer so its Home row can be clicked.
        pressKey(activity, KeyEvent.KEYCODE_MENU);
        click(rows.getChildAt(ROW_HOME));
        assertTrue(topFragment(activity) instanceof HomeFragment);

        // "What to Expect" pushes: the arrow shows, the drawer stays shut, arrow and back pop
        ViewGroup buttons = topFragment(activity).getView().findViewById(R.id.layout_buttons);
        // Child 6 of the homeowner's home buttons is "What to Expect", which pushes a content
        // screen.
        click(buttons.getChildAt(6));
        assertTrue(topFragment(activity) instanceof MarkdownContentFragment);
        assertEquals(IconState.ARROW, icon());
        // While a screen is pushed, the menu key leaves the drawer shut.
        pressKey(activity, KeyEvent.KEYCODE_MENU);
        assertFalse(drawerOpen());
        click(navigationButton());
        assertTrue(topFragment(activity) instanceof HomeFragment);
        assertEquals(IconState.BURGER, icon());
        click(buttons.getChildAt(6));
        pressKey(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(topFragment(activity) instanceof HomeFragment);

        // Back closes an open drawer first, then finishes at the root
        pressKey(activity, KeyEvent.KEYCODE_MENU);
        assertTrue(drawerOpen());
        // With the drawer open, Back only closes it and the activity keeps running.
        pressKey(activity, KeyEvent.KEYCODE_BACK);
        assertFalse(drawerOpen());
        assertFalse(activity.isFinishing());
        pressKey(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theDrawerOpensOnHomeAfterSetupAsRoot() throws Exception
    {
        // With no plan stored, the app opens on setup.
        start("homeowner", "north", null);
        View setup = topFragment(activity).getView();
        // The role and location pages already hold the picked values, so Next passes them.
        click(setup.findViewById(R.id.btn_next));
        click(setup.findViewById(R.id.btn_next));
        click(selectionButton(setup, R.string.plan_selection_text));
        pick(0);
        click(setup.findViewById(R.id.btn_next));
        assertTrue(topFragment(activity) instanceof HomeFragment);
        // The drawer opens only at the root, so this shows that home replaced setup instead of
        // being pushed over it.
        pressKey(activity, KeyEvent.KEYCODE_MENU);
        assertTrue(drawerOpen());
    }

    @Test
    public void aboutShowsTheAppAndTheCompanyUnderTheThemesTitle() throws Exception
    {
        start("homeowner", "north", "residential");
        click(rows.getChildAt(ROW_ABOUT));
        View about = topFragment(activity).getView();
        assertEquals("Synelix", shownText(about, R.id.tv_app_name));
        assertEquals("Version 1.2.4 (13)", shownText(about, R.id.tv_version));
        assertEquals("Demo Restoration", shownText(about, R.id.tv_company_name));
        // The homeowner theme titles the screen just "About".
        assertEquals("About", toolbar().getTitle().toString());

        // A new process lets the next start read the property manager choice afresh.
        restartProcess();
        start("property_manager", "north", "residential");
        click(rows.getChildAt(ROW_ABOUT));
        // The property manager theme's About title includes the company name.
        assertEquals("About Demo Restoration", toolbar().getTitle().toString());
    }

    @Test
    public void settingsOpensSetupOverTheScreenAndItsChoiceRebuildsHomeAndDrawer() throws Exception
    {
        start("homeowner", "north", "residential");
        Fragment home = topFragment(activity);
        click(rows.getChildAt(ROW_SETTINGS));
        assertTrue(topFragment(activity) instanceof SetupFragment);
        // The container still holds the same home, so setup sits above it rather than replacing
        // it.
        assertSame(home, activity.getSupportFragmentManager().findFragmentById(R.id.container));
        pressKey(activity, KeyEvent.KEYCODE_BACK);
        assertSame(home, topFragment(activity));

        click(rows.getChildAt(ROW_SETTINGS));
        View setup = topFragment(activity).getView();
        click(selectionButton(setup, R.string.role_selection_text));
        // Choice 1 is the property manager role, as the rebuilt header and drawer order show.
        pick(1);
        click(setup.findViewById(R.id.btn_next));
        click(setup.findViewById(R.id.btn_next));
        click(setup.findViewById(R.id.btn_next));
        // The same home fragment instance stays on screen, now rebuilt with the new role's theme.
        assertSame(home, topFragment(activity));
        assertEquals("Property Manager Tools", shownText(home.getView(), R.id.tv_header));
        assertEquals(Arrays.asList("Home", "Request Service", "Our Team", "Immediate Actions", "What to Expect",
                "Share This App", "Settings", "About"), titles());
    }

    private void start(String roleId, String locationId, String planId)
    {
        pickPlan(roleId, locationId, planId);
        activity = startApp();
        drawer = activity.findViewById(R.id.drawer_layout);
        rows = activity.findViewById(R.id.lv_navigation_drawer);
    }

    /**
     * Lets the drawer slide to its end, as the frames drawn on a device would.
     */
    private boolean drawerOpen()
    {
        // Advancing the main looper clock by a second lets the drawer's slide run, and
        // computeScroll plus idle settle its final position.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        idle();
        return drawer.isDrawerOpen(Gravity.LEFT);
    }

    private Toolbar toolbar()
    {
        return activity.findViewById(R.id.toolbar);
    }

    private IconState icon()
    {
        // The navigation icon is a MaterialMenuDrawable whose state tells burger from arrow.
        return ((MaterialMenuDrawable)toolbar().getNavigationIcon()).getIconState();
    }

    private View navigationButton()
    {
        // The navigation button is the toolbar's first ImageButton child.
        for (int i = 0; ; i++)
        {
            if (toolbar().getChildAt(i) instanceof ImageButton)
            {
                return toolbar().getChildAt(i);
            }
        }
    }

    private List<String> titles()
    {
        List<String> titles = new ArrayList<>();
        // Reads every laid-out row, so the drawer must show all its rows at once.
        for (int i = 0; i < rows.getChildCount(); i++)
        {
            titles.add(shownText(rows.getChildAt(i), R.id.tv_title));
        }
        return titles;
    }

    /**
     * The selection button on the setup page with this description.
     */
    private View selectionButton(View setup, int descriptionId)
    {
        ViewGroup pager = setup.findViewById(R.id.view_pager);
        for (int i = 0; ; i++)
        {
            // Setup pages are told apart by their description text, matched against the string
            // resource.
            if (shownText(pager.getChildAt(i), R.id.tv_description).equals(app.getString(descriptionId)))
            {
                return pager.getChildAt(i).findViewById(R.id.btn_selection);
            }
        }
    }

    private static void pick(int position)
    {
        ListView list = ((AlertDialog)latestDialog()).getListView();
        // The clicked row view comes from the dialog's own adapter, and the position doubles as
        // the id; idle lets the choice take effect.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }
}
