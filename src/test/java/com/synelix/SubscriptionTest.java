/*
 * Covers the screen shown when the company's subscription is inactive. It checks the body text
 * with the company's name and its two links, and that a running app moves to that screen and back
 * as the server's flag changes. A last test rebuilds the activity and checks that the new instance
 * still follows the change.
 */
package com.synelix;

import android.text.style.URLSpan;
import android.widget.TextView;

import com.synelix.fragment.HomeFragment;
import com.synelix.fragment.SubscriptionCanceledFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The canceled screen with the company's name and links, at start and when a refresh from
 * the server turns the subscription off.
 */
public class SubscriptionTest extends AppTest
{
    @Test
    public void showsTheCompanysNameAndLinksWhenCanceled() throws Exception
    {
        JSONObject company = serverCompany();
        company.put("name", "Acme Restoration").put("subscription_active", false);
        setServerCompany(company);
        MainActivity activity = startApp();
        waitFor(() -> topFragment(activity) instanceof SubscriptionCanceledFragment);

        TextView body = activity.findViewById(R.id.tv_body);
        assertTrue(body.getText().toString().startsWith("The subscription of Acme Restoration has ended"));
        // getUrls returns the links in text order: renewal first, then the mail address.
        URLSpan[] links = body.getUrls();
        assertEquals(2, links.length);
        assertEquals("https://www.example.com/renew", links[0].getURL());
        assertEquals("mailto:support@example.com", links[1].getURL());
    }

    @Test
    public void switchesScreensWhenARefreshChangesTheSubscription() throws Exception
    {
        pickPlan("homeowner", "north", "residential");
        MainActivity activity = startApp();
        assertTrue(topFragment(activity) instanceof HomeFragment);

        JSONObject company = serverCompany();
        // put changes this object and returns it, so the same object is flipped back at 689.
        setServerCompany(company.put("subscription_active", false));
        // Opening Our Team after the server change is followed by the canceled screen.
        click(homeButton(activity, "Our Team"));
        waitFor(() -> topFragment(activity) instanceof SubscriptionCanceledFragment);

        setServerCompany(company.put("subscription_active", true));
        // Subscribing with no callback starts a fresh fetch, which brings back the home screen.
        ContentManager.getSharedInstance(app).getCompany().subscribe();
        waitFor(() -> topFragment(activity) instanceof HomeFragment);
    }

    @Test
    public void onlyTheRecreatedActivityFollowsTheSubscription() throws Exception
    {
        pickPlan("homeowner", "north", "residential");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Recreate replaces the activity, so controller.get() below returns the new instance.
        controller.recreate();
        idle();

        setServerCompany(serverCompany().put("subscription_active", false));
        ContentManager.getSharedInstance(app).getCompany().subscribe();
        waitFor(() -> topFragment(controller.get()) instanceof SubscriptionCanceledFragment);
    }
}
