/*
 * Walks the user through choosing a role, a location and a plan for the company in a ViewPager,
 * and leaves out the role or location page when the company has at most one of them. Page maps a
 * pager position to a page type from the company's role and location counts. The adapter and
 * onNextClicked both use that mapping, so they agree on what each position shows.
 * SetupPagerAdapter keeps the choices made in its dialogs, starting from the content manager's
 * current values. onNextClicked copies each choice into the content manager and then either moves
 * forward or calls finishWithPlan, which stores the plan, publishes planUpdated and then opens
 * HomeFragment or finishes, depending on the as_root argument.
 */
package com.synelix.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synelix.BaseFragment;
import com.synelix.R;
import com.synelix.model.Company;
import com.synelix.model.Location;
import com.synelix.model.Plan;
import com.synelix.model.Role;
import com.synelix.util.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SetupFragment extends BaseFragment {

    /**
     * Argument key that newInstance writes and onCreate reads back.
     */
    private static final String KEY_AS_ROOT = "as_root";

    @Bind(R.id.view_pager) ViewPager mViewPager;
    @Bind(R.id.btn_back) Button mBtnBack;
    @Bind(R.id.btn_next) Button mBtnNext;

    private SetupPagerAdapter mSetupPagerAdapter;
    /**
     * True when setup is the first screen: finishing then opens HomeFragment instead of returning,
     * the app bar color is white and the nav drawer is disallowed.
     */
    private boolean mIsRootFragment;

    public static SetupFragment newInstance(boolean asRoot) {
        SetupFragment fragment = new SetupFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_AS_ROOT, asRoot);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        mIsRootFragment = args.getBoolean(KEY_AS_ROOT, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setup, container, false);
        // Binding comes first so that mViewPager is set before setAdapter is called on it.
        ButterKnife.bind(this, view);

        // The adapter reads mCompany's role and location counts for its page count, so the pager's
        // layout is fixed by the company as it is at this point.
        mSetupPagerAdapter = new SetupPagerAdapter(inflater, mCompany);
        mViewPager.setAdapter(mSetupPagerAdapter);

        return view;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Hardware back steps one page back and consumes the key unless the first page is showing.
        // For example, on position 2 of 3 it moves to position 1, and on position 0 the base class
        // handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && mViewPager.getCurrentItem() > 0) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Jumps straight to the first page from any page and hides the button, which onNextClicked
     * shows again once it moves forward.
     */
    @OnClick(R.id.btn_back) public void onBackClicked() {
        mViewPager.setCurrentItem(0);
        mBtnBack.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_next) public void onNextClicked() {
        // Uses the same position rules as the adapter. With one role and three locations, for
        // example, position 0 is LOCATIONS and position 1 is PLANS.
        Page page = Page.getPageForPosition(mViewPager.getCurrentItem(), mCompany);

        switch (page) {
            case ROLES: {
                Role role = mSetupPagerAdapter.selectedRole;
                if (role != null) {
                    mContentManager.setRole(role);

                    // With at most one location, no location page follows, so the content
                    // manager's stored location decides the plans. If that location also has at
                    // most one plan, setup ends here with its first plan.
                    if (mCompany.locations.size() <= 1 && mCompany.getPlans(mContentManager.getLocation()).size() <= 1) {
                        finishWithPlan(mCompany.getPlans(mContentManager.getLocation()).get(0));
                    } else {
                        mBtnBack.setVisibility(View.VISIBLE);
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                    }
                } else {
                    showOkDialog("No Role Selected", "Please select your role before continuing.");
                }
                break;
            }
            case LOCATIONS: {
                Location location = mSetupPagerAdapter.selectedLocation;
                if (location != null) {
                    mContentManager.setLocation(location);

                    // Two or more plans for the chosen location bring up the plan page. Otherwise
                    // the single plan is used at once and the plan page is never shown.
                    if (mCompany.getPlans(location).size() > 1) {
                        mBtnBack.setVisibility(View.VISIBLE);
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                    } else {
                        finishWithPlan(mCompany.getPlans(location).get(0));
                    }
                } else {
                    showOkDialog("No Location Selected", "Please select the location you use before continuing.");
                }
                break;
            }
            case PLANS:
                // PLANS is always the last page, so a chosen plan always ends setup.
                Plan plan = mSetupPagerAdapter.selectedPlan;
                if (plan != null) {
                    finishWithPlan(plan);
                } else {
                    showOkDialog("No Plan Selected", "Please select the plan you're currently on before continuing.");
                }
                break;
        }
    }

    private void finishWithPlan(Plan plan) {
        // The plan is stored and announced before the fragment leaves, so anything listening for
        // planUpdated sees the new choice.
        mContentManager.setPlan(plan);
        EventBus.publish("planUpdated", plan);

        if (mIsRootFragment) {
            pushFragment(HomeFragment.newInstance(), TransitionAnimator.FADE, true);
        } else {
            finish();
        }
    }

    @Override
    public boolean requiresAppBar() {
        return false;
    }

    @Override
    public int getAppBarColor() {
        return mIsRootFragment ? Color.WHITE : super.getAppBarColor();
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public boolean allowsNavDrawer() {
        // The nav drawer is offered only when setup was opened from elsewhere in the app, not as
        // the first screen.
        return !mIsRootFragment;
    }

    // Role and location pages are only shown when there is more than one to choose from.
    private enum Page {
        ROLES, LOCATIONS, PLANS;

        /**
         * Each shown page takes one position and is subtracted before the next check. With 2 roles
         * and 3 locations, positions 0, 1 and 2 give ROLES, LOCATIONS and PLANS. With 1 role and 1
         * location, every position gives PLANS, as does any position beyond the count.
         */
        public static Page getPageForPosition(int position, Company company) {
            if (company.roles.size() > 1) {
                if (position == 0)
                    return ROLES;
                else
                    position -= 1;
            }

            if (company.locations.size() > 1) {
                if (position == 0)
                    return LOCATIONS;
                else
                    position -= 1;
            }

            return PLANS;
        }

        public static int getPageCount(Company company) {
            // The result is between 1 and 3, because the plan page is always counted. For example,
            // 2 roles and 1 location give 2 pages.
            boolean containsRoles = company.roles.size() > 1;
            boolean containsLocations = company.locations.size() > 1;
            return (containsRoles ? 1 : 0) +
                    (containsLocations ? 1 : 0) +
                    1;
        }
    }

    /**
     * An inner class, so it can reach the fragment's mContentManager and getActivity. Its selected
     * fields are public because onNextClicked reads them when the next button is pressed.
     */
    class SetupPagerAdapter extends PagerAdapter {

        private final LayoutInflater mLayoutInflater;
        private final Company mCompany;
        public Role selectedRole;
        public Location selectedLocation;
        public Plan selectedPlan;

        public SetupPagerAdapter(LayoutInflater layoutInflater, Company company) {
            mLayoutInflater = layoutInflater;
            mCompany = company;

            // Starting from the stored choices lets each page's button show the current value. A
            // null value makes the button read "Select …" instead.
            selectedRole = mContentManager.getRole();
            selectedLocation = mContentManager.getLocation();
            selectedPlan = mContentManager.getPlan();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Every position inflates its own page_setup view, and the same text view and button
            // are filled in according to the page type.
            ViewGroup page = (ViewGroup) mLayoutInflater.inflate(R.layout.page_setup, container, false);

            TextView textView = page.findViewById(R.id.tv_description);
            Button button = page.findViewById(R.id.btn_selection);

            Page pageType = Page.getPageForPosition(position, mCompany);
            switch (pageType) {
                case ROLES:
                    instantiateRoles(textView, button);
                    break;
                case LOCATIONS:
                    instantiateLocations(textView, button);
                    break;
                case PLANS:
                    instantiatePlans(textView, button);
                    break;
            }

            // The page is added to the container and returned as its own key. isViewFromObject
            // compares against it, and destroyItem removes it.
            container.addView(page);

            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is rebuilt on notifyDataSetChanged, so it shows the current choices.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(ViewGroup container) {
        }

        @Override
        public int getCount() {
            return Page.getPageCount(mCompany);
        }

        private String getLocationString(Location location) {
            // The result is the name, then a new line with the street and each non-empty city,
            // state and zip joined by ", ". With no street, no address is added at all. For
            // example, "Depot", "1 Main St" and "Springfield" give "Depot\n1 Main St,
            // Springfield".
            StringBuilder name = new StringBuilder(location.name);
            if (!TextUtils.isEmpty(location.address.street)) {
                name.append('\n').append(location.address.street);
                if (!TextUtils.isEmpty(location.address.city))
                    name.append(", ").append(location.address.city);
                if (!TextUtils.isEmpty(location.address.state))
                    name.append(", ").append(location.address.state);
                if (!TextUtils.isEmpty(location.address.zip))
                    name.append(", ").append(location.address.zip);
            }
            return name.toString();
        }

        private void instantiateRoles(TextView textView, Button button) {
            textView.setText(R.string.role_selection_text);
            if (selectedRole != null)
                button.setText(selectedRole.name);
            else
                button.setText("Select role");

            button.setOnClickListener(v -> {
                // The list is built on each tap from the current roles, in list order, so the
                // dialog index which points to the same role in mCompany.roles.
                List<String> items = new ArrayList<>();
                for (Role role : mCompany.roles) {
                    items.add(role.name);
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<>(mLayoutInflater.getContext(), R.layout.support_simple_spinner_dropdown_item, items);
                new AlertDialog.Builder(getActivity())
                        .setTitle("Select Role")
                        .setAdapter(adapter, (dialog, which) -> {
                            selectedRole = mCompany.roles.get(which);
                            button.setText(selectedRole.name);
                            dialog.dismiss();
                        })
                        .show();
            });
        }

        private void instantiateLocations(TextView textView, Button button) {
            textView.setText(R.string.location_selection_text);

            if (selectedLocation != null)
                button.setText(getLocationString(selectedLocation));
            else
                button.setText("Select location");

            button.setOnClickListener(v -> {
                List<String> items = new ArrayList<>();
                for (Location location : mCompany.locations) {
                    items.add(getLocationString(location));
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<>(mLayoutInflater.getContext(), R.layout.support_simple_spinner_dropdown_item, items);
                new AlertDialog.Builder(getActivity())
                        .setTitle("Select Location")
                        .setAdapter(adapter, (dialog, which) -> {
                            selectedLocation = mCompany.locations.get(which);
                            // A plan that this location doesn't offer no longer holds, and the
                            // pages are rebuilt to show that.
                            if (selectedPlan != null && !selectedLocation.planIds.contains(selectedPlan.id))
                                selectedPlan = null;
                            button.setText(getLocationString(selectedLocation));
                            // Because getItemPosition returns POSITION_NONE, this rebuilds every
                            // page, so the plan page shows the cleared or kept plan.
                            notifyDataSetChanged();
                            dialog.dismiss();
                        })
                        .show();
            });
        }

        private void instantiatePlans(TextView textView, Button button) {
            textView.setText(R.string.plan_selection_text);

            if (selectedPlan != null)
                button.setText(selectedPlan.name);
            else
                button.setText("Select plan");

            button.setOnClickListener(v -> {
                // Without a location page the only location is known once the role is set.
                if (selectedLocation == null)
                    selectedLocation = mContentManager.getLocation();
                List<String> items = new ArrayList<>();
                // The names are listed in the order getPlans returns. The click handler calls
                // getPlans again for the same location and uses which as an index, so both calls
                // must return the same order.
                for (Plan plan : mCompany.getPlans(selectedLocation)) {
                    items.add(plan.name);
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<>(mLayoutInflater.getContext(), R.layout.support_simple_spinner_dropdown_item, items);
                new AlertDialog.Builder(getActivity())
                        .setTitle("Select Plan")
                        .setAdapter(adapter, (dialog, which) -> {
                            selectedPlan = mCompany.getPlans(selectedLocation).get(which);
                            button.setText(selectedPlan.name);
                            dialog.dismiss();
                        })
                        .show();
            });
        }
    }
}
