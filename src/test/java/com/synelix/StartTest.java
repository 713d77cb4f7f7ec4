/*
 * Checks what the app shows at start. The content manager's company stream gives the shipped
 * company at once and the server's copy later, and the home fragment follows the change. The first
 * screen is picked in order: login with nothing stored, setup without a plan, home with a plan,
 * and the canceled screen once the server reports an inactive subscription.
 */
package com.synelix;

import com.synelix.fragment.HomeFragment;
import com.synelix.fragment.LoginFragment;
import com.synelix.fragment.SetupFragment;
import com.synelix.fragment.SubscriptionCanceledFragment;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * At start: the shipped company at once, then the server's; the root screen order.
 */
public class StartTest extends AppTest
{
    @Test
    public void showsTheShippedCompanyAtOnceThenTheServers() throws Exception
    {
        JSONObject company = serverCompany();
        company.put("name", "Server Restoration");
        setServerCompany(company);
        pickPlan("homeowner", "north", "residential");

        List<String> names = new ArrayList<>();
        ContentManager.getSharedInstance(app).getCompany().subscribe(shown -> names.add(shown.name));
        // The shipped name is delivered during subscribe, before any waiting.
        assertEquals(Arrays.asList("Demo Restoration"), names);
        waitFor(() -> names.size() == 2);
        assertEquals("Server Restoration", names.get(1));

        BaseFragment home = (BaseFragment)topFragment(startApp());
        assertTrue(home instanceof HomeFragment);
        // The fragment's company switches to the server's once it arrives.
        waitFor(() -> "Server Restoration".equals(home.mCompany.name));
    }

    @Test
    public void picksTheRootScreenInOrder() throws Exception
    {
        assertTrue(topFragment(startApp()) instanceof LoginFragment);

        // A null plan leaves setup unfinished even with role and location stored.
        pickPlan("homeowner", "north", null);
        restartProcess();
        assertTrue(topFragment(startApp()) instanceof SetupFragment);

        pickPlan("homeowner", "north", "residential");
        restartProcess();
        assertTrue(topFragment(startApp()) instanceof HomeFragment);

        JSONObject company = serverCompany();
        company.put("subscription_active", false);
        setServerCompany(company);
        restartProcess();
        MainActivity activity = startApp();
        // Waited for because the canceled state only comes with the server's company, after start.
        waitFor(() -> topFragment(activity) instanceof SubscriptionCanceledFragment);
    }
}
