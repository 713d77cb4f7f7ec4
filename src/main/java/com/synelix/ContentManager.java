/*
 * Holds the role, location and plan currently chosen within the company loaded from CleanAppAPI,
 * and saves each chosen id in default shared preferences. Each company emitted through getCompany
 * re-resolves the role, then the location if a role is set, then the plan if a location is set,
 * because each step depends on the one before. A resolution takes the entry whose id was stored,
 * or else the only entry when exactly one exists, or else it leaves the current value. Getters
 * resolve lazily, and a change in subscription status or plan is announced on EventBus.
 */
package com.synelix;

import android.content.Context;
import android.preference.PreferenceManager;

import com.synelix.model.Company;
import com.synelix.model.Location;
import com.synelix.model.Plan;
import com.synelix.model.Role;
import com.synelix.networking.CleanAppAPI;
import com.synelix.util.EventBus;

import rx.Observable;

/**
 * Decide what content to show, considers current role and survives application restarts
 */
public class ContentManager {

    /**
     * Created by the first getSharedInstance call; the context passed then is kept, and contexts
     * passed later are ignored.
     */
    private static ContentManager sharedInstance;

    private static final String KEY_ROLE = "role";
    private static final String KEY_LOCATION = "location";
    private static final String KEY_PLAN = "plan";


    private Role mRole;
    private Location mLocation;
    private Plan mPlan;
    private Company mCompany;

    private final Context mContext;


    public static ContentManager getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new ContentManager(context);
        }
        return sharedInstance;
    }

    public ContentManager(Context context) {
        mContext = context;
        // Also hands this context to the API singleton, so building a manager reconfigures that
        // singleton.
        CleanAppAPI.sharedInstance().setContext(context);
    }



    public Observable<Company> getCompany() {
        return CleanAppAPI.sharedInstance().getCompany()
                .doOnNext(company -> {
                    // Keeping the previous company lets updateRole notice a change in
                    // subscriptionActive.
                    Company previousCompany = mCompany;
                    mCompany = company;
                    updateRole(previousCompany);
                    if (mRole != null) {
                        updateLocation();
                        if (mLocation != null) {
                            updatePlan();
                        }
                    }
                });
    }

    public void setRole(Role role) {
        // role must be non-null; the preference is written only when the id differs, and apply
        // writes it asynchronously.
        if (mRole == null ||  !role.id.equals(mRole.id)) {
            mRole = role;
            PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString(KEY_ROLE,mRole.id).apply();
        }
    }

    public Role getRole() {
        if (mRole == null) {
            // With no company loaded this only starts a refetch, so the result can still be null
            // and get filled in when the fetch emits.
            updateRole(null);
        }
        return mRole;
    }

    public void setLocation(Location location) {
        if (mLocation == null || !location.id.equals(mLocation.id)) {
            mLocation = location;
            PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString(KEY_LOCATION,mLocation.id).apply();
        }
    }

    public Location getLocation() {
        // Lookups chain: getPlan needs getLocation, which needs getRole, so a missing role leaves
        // location and plan unresolved too.
        if (mLocation == null && getRole() != null) {
            updateLocation();
        }
        return mLocation;
    }

    public void setPlan(Plan plan) {
        if (mPlan == null || !plan.id.equals(mPlan.id)) {
            mPlan = plan;
            PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString(KEY_PLAN,mPlan.id).apply();
        }
    }

    public Plan getPlan() {
        if (mPlan == null && getLocation() != null) {
            updatePlan();
        }
        return mPlan;
    }

    private void updateRole(Company previousCompany) {
        // True only when both companies are known and the flag changed; a first load, where
        // previousCompany is null, never publishes.
        boolean subscriptionStatusUpdated = mCompany != null && previousCompany != null && mCompany.subscriptionActive != previousCompany.subscriptionActive;
        Role role = null;
        if (mCompany == null) {
            // refetch company; the result updates the selection, and a failed load leaves it unset
            getCompany().take(1).subscribe(company -> {}, error -> {});
        } else {

            // restore the stored selection, or pick the only one available
            String stored = PreferenceManager.getDefaultSharedPreferences(mContext).getString(KEY_ROLE, null);
            if (stored != null) {
                // A stored id that is no longer among the company's roles falls through to the
                // single-role default below.
                for (Role r : mCompany.roles) {
                    if (stored.equals(r.id)) {
                        role = r;
                        break;
                    }
                }
            }
            // With zero or several roles and no stored match, role stays null and mRole keeps its
            // earlier value; a role picked this way is not written to preferences.
            if (role == null && mCompany.roles.size() == 1) {
                role = mCompany.roles.get(0);
            }
            if (role != null && mRole != role) {
                mRole = role;
            }
            if (subscriptionStatusUpdated) {
                EventBus.publish("subscriptionStatusUpdated",mCompany.subscriptionActive);
            }

        }
    }

    private void updateLocation() {
        Location location = null;
        // updateLocation and updatePlan read mCompany directly, so they rely on a company already
        // being loaded.
        String stored = PreferenceManager.getDefaultSharedPreferences(mContext).getString(KEY_LOCATION, null);

        if (stored != null) {
            for (Location l : mCompany.locations) {
                if (stored.equals(l.id)) {
                    location = l;
                    break;
                }
            }
        }

        if (location == null && mCompany.locations.size() == 1) {
            location = mCompany.locations.get(0);
        }
        // Overwrites only on a match, so an earlier location survives a company with several
        // locations and no stored id.
        if (location != null) {
            mLocation = location;
        }
    }

    private void updatePlan() {

        Plan plan = null;
        String stored = PreferenceManager.getDefaultSharedPreferences(mContext).getString(KEY_PLAN, null);

        if (stored != null) {
            for (Plan p : mCompany.plans) {
                if (stored.equals(p.id)) {
                    plan = p;
                    break;
                }
            }
        }

        // The stored id is matched against all of the company's plans, but the single-plan default
        // counts only plans for the current location; for example, a location with exactly one
        // plan gets that plan.
        if (plan == null &&  mCompany.getPlans(mLocation).size() == 1) {
            plan = mCompany.getPlans(mLocation).get(0);
        }
        // Compared by reference, so planUpdated fires whenever the resolved plan object differs
        // from the one held.
        if (plan != null && mPlan != plan) {
            mPlan = plan;
            EventBus.publish("planUpdated",plan);
        }
    }

}
