/*
 * Shows the home screen: a themed background, a header and a column of buttons built at runtime
 * from the company's theme for the current plan and role. onCreateView inflates the layout and
 * binds the three views. onViewCreated then calls setup once with the current theme, and again for
 * each plan update until the view is destroyed. setup therefore runs only while those views are
 * bound, and it rebuilds the button column from scratch on every call.
 */
package com.synelix.fragment;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bluelinelabs.customfonts.util.FontManager;
import com.synelix.BaseFragment;
import com.synelix.R;
import com.synelix.drawable.HomeButtonBackground;
import com.synelix.model.ButtonConfig;
import com.synelix.model.ButtonTheme;
import com.synelix.model.Plan;
import com.synelix.model.Theme;
import com.synelix.util.ButtonHandler;
import com.synelix.util.EventBus;
import com.trello.rxlifecycle.FragmentEvent;

import rx.android.schedulers.AndroidSchedulers;

public class HomeFragment extends BaseFragment {

    @Bind(R.id.root) View mRootView;
    @Bind(R.id.tv_header) TextView mTvHeader;
    @Bind(R.id.layout_buttons) LinearLayout mLayoutButtons;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public String getTitle() {
        // The title comes from a string resource, so it follows the device locale.
        return getString(R.string.fragment_title_home);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must happen here, before onViewCreated, because setup writes to the three bound
        // fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first render uses the plan and role the content manager already holds; later renders
        // come from the event stream below.
        setup(mCompany.getTheme(mContentManager.getPlan(), mContentManager.getRole()));

        // The subscription ends at DESTROY_VIEW, so setup never runs against views that are no
        // longer bound. A refresh announces its plan before mCompany holds the new company, so the
        // theme is looked up once the looper has passed that on.
        EventBus.busForEvent(Plan.class, "planUpdated")
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(plan -> mCompany.getTheme(plan, mContentManager.getRole()))
                .subscribe(theme -> setup(theme));
    }

    /**
     * Each call replaces the background, the header and all buttons, so a call for a new plan
     * leaves nothing of the previous theme behind.
     */
    final void setup(Theme theme) {
        final Resources res = getResources();
        final float density = res.getDisplayMetrics().density;

        // The JSON document names images with their file extension, but drawable resources are
        // looked up by name only, so the extension is stripped before the lookup.
        String homeBackground = theme.homeBackground;
        if (!TextUtils.isEmpty(homeBackground)) {
            if (homeBackground.endsWith(".jpg") || homeBackground.endsWith(".png")) {
                // For example "office.png" becomes "office" and "office.jpeg" becomes "office"; a
                // name with any other ending is looked up unchanged.
                homeBackground = homeBackground.substring(0, homeBackground.length() - 4);
            } else if (homeBackground.endsWith(".jpeg")) {
                homeBackground = homeBackground.substring(0, homeBackground.length() - 5);
            }
        }

        // getIdentifier returns 0 when no drawable of that name exists in this package; the
        // bundled bg_home is used instead, as it is when the theme names no background.
        int backgroundResId = TextUtils.isEmpty(homeBackground) ? 0 : res.getIdentifier(homeBackground, "drawable", "com.example.synelix");
        if (backgroundResId != 0) {
            mRootView.setBackgroundResource(backgroundResId);
        } else {
            mRootView.setBackgroundResource(R.drawable.bg_home);
        }

        mTvHeader.setText(theme.headerText);

        // Cleared first because setup runs again on each plan update and would otherwise append a
        // second set of buttons.
        mLayoutButtons.removeAllViews();
        for (ButtonConfig buttonConfig : mCompany.getHomeButtons(theme)) {
            ButtonTheme buttonTheme = mCompany.getButtonTheme(buttonConfig);

            Button button = new Button(mLayoutButtons.getContext());
            button.setTextColor(res.getColor(R.color.white));
            button.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            button.setText(buttonConfig.title);
            button.setCompoundDrawablesWithIntrinsicBounds(buttonConfig.getIconResId(getResources()), 0, 0, 0);
            // These sizes are given in dp and scaled by density to pixels; at density 2.0 this
            // gives 44 px of icon padding and 40 px of left padding.
            button.setCompoundDrawablePadding((int) (22 * density));
            button.setPadding((int) (20 * density), 0, 0, 0);
            button.setTypeface(FontManager.getTypeFace(getApplicationContext(), getString(buttonTheme.getFontResId())));
            // The size is passed in pixels after scaling, so fontSize acts as dp; fontSize 18 at
            // density 1.5 gives 27 px, and the int cast drops any fraction.
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(buttonTheme.fontSize * density));

            Drawable buttonDrawable = new HomeButtonBackground(buttonTheme.fillColor, buttonTheme.strokeColor, buttonTheme.strokeWidth, density);
            // setBackground exists only from API 16; older devices use the earlier
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                button.setBackground(buttonDrawable);
            } else {
                button.setBackgroundDrawable(buttonDrawable);
            }

            // Wire up button handler
            ButtonHandler.sharedInstance().handleButton(button, buttonConfig, this, false);

            // The width is 242 dp plus the stroke on both sides, so strokeWidth 2 at density 2.0
            // gives (242 + 4) × 2 = 492 px; the height is the theme's size scaled the same way.
            int buttonWidth = (int)((242 + buttonTheme.strokeWidth*2)*density);
            int buttonHeight = (int)(buttonTheme.size*density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);

            mLayoutButtons.addView(button, params);
        }
    }
}
