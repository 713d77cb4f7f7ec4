/*
 * Checks how ContentManager settles on a role, location and plan and when it announces the plan.
 * Stored ids go into default SharedPreferences, and the company comes from the stub server through
 * getCompany. A stored id survives only if the fetched company still offers it; otherwise a lone
 * choice is taken. The second test listens on the EventBus "planUpdated" channel and expects one
 * event per real change, including across a process restart.
 */
package com.synelix;

import android.preference.PreferenceManager;

import com.synelix.model.Company;
import com.synelix.model.Plan;
import com.synelix.util.EventBus;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * ContentManager's picking and remembering of role, location and plan.
 */
public class ContentManagerTest extends AppTest
{
    /**
     * Plan ids from "planUpdated" events, in arrival order.
     */
    private final List<String> mAnnounced = new ArrayList<>();

    private void store(String key, String id)
    {
        // commit writes synchronously, so the value is in place before the next getSharedInstance
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(key, id).commit();
    }

    private void fetch(ContentManager contentManager) throws Exception
    {
        List<Company> companies = new ArrayList<>();
        contentManager.getCompany().subscribe(companies::add);
        // Returns only after getCompany has emitted two companies, by which time the choices
        // derived from the fetch are set.
        waitFor(() -> companies.size() == 2);
    }

    @Test
    public void picksTheStoredChoiceElseTheOnlyOne() throws Exception
    {
        // "gone" names no role of the company; "south" is a real location. With no company fetched
        // yet, all three getters give null.
        store("role", "gone");
        store("location", "south");
        ContentManager contentManager = ContentManager.getSharedInstance(app);
        assertNull(contentManager.getRole());
        assertNull(contentManager.getLocation());
        assertNull(contentManager.getPlan());

        JSONObject company = serverCompany();
        // Dropping the second role leaves homeowner as the only one, so it replaces the unknown
        // stored id after the fetch.
        company.getJSONArray("roles").remove(1);
        setServerCompany(company);
        fetch(contentManager);
        assertEquals("homeowner", contentManager.getRole().id);
        assertEquals("south", contentManager.getLocation().id);
        assertEquals("south_standard", contentManager.getPlan().id);

        store("location", "north");
        store("plan", "commercial");
        // A new process builds a fresh shared instance, which reads the ids just stored and keeps
        // the remembered homeowner role.
        restartProcess();
        contentManager = ContentManager.getSharedInstance(app);
        assertEquals("homeowner", contentManager.getRole().id);
        assertEquals("north", contentManager.getLocation().id);
        assertEquals("commercial", contentManager.getPlan().id);
    }

    @Test
    public void announcesThePlanOnlyWhenItChanges() throws Exception
    {
        pickPlan("homeowner", "north", null);
        Subscription listening = EventBus.busForEvent(Plan.class, "planUpdated").subscribe(plan -> mAnnounced.add(plan.id));
        ContentManager contentManager = ContentManager.getSharedInstance(app);
        assertNull(contentManager.getPlan());
        // Location 1 is south; setting it selects south_standard without any stored plan.
        contentManager.setLocation(contentManager.getCompany().toBlocking().first().locations.get(1));
        assertEquals("south_standard", contentManager.getPlan().id);
        contentManager.getCompany().take(1).subscribe();
        contentManager.getPlan();
        // The extra fetch and getPlan call left the plan unchanged, so the list still holds one
        // announcement.
        assertEquals(Arrays.asList("south_standard"), mAnnounced);

        contentManager.setPlan(contentManager.getCompany().toBlocking().first().plans.get(1));
        contentManager.getCompany().take(1).subscribe();
        restartProcess();
        assertEquals("commercial", ContentManager.getSharedInstance(app).getPlan().id);
        // The subscription is dropped before the final check, so later events cannot change the
        // list.
        listening.unsubscribe();
        assertEquals(Arrays.asList("south_standard", "commercial"), mAnnounced);
    }
}
