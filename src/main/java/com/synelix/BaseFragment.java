/*
 * Base screen fragment that drives its hosting activity through ActivityCallbacks and picks its
 * own enter and exit animations. onAttach stores the activity as the callbacks, and onDetach swaps
 * in do-nothing callbacks. The chosen transition is written to the arguments Bundle and read back
 * in onCreate. onCreateAnimation combines it with the static override and with the
 * isBeingAdded/isBeingPopped flags, which the host sets before a transaction and which are cleared
 * after each animation. Subscriptions are gathered in one CompositeSubscription that onDestroy
 * releases, and each resume reapplies the app bar state from the overridable getters.
 */
package com.synelix;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.synelix.model.Company;
import com.trello.rxlifecycle.components.support.RxFragment;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends RxFragment {

    public enum TransitionAnimator {
        NONE,
        NONE_OR_FADE,
        FADE,
        PUSH,
        MODAL
    }

    /**
     * Static, so every instance shares it; when non-null it overrides each fragment's own
     * transition in onCreateAnimation, and nothing here resets it.
     */
    public static TransitionAnimator upcomingTransitionAnimator;

    private static final String EXTRA_TRANSITION = "transition";

    public interface ActivityCallbacks {
        void setRootFragment(BaseFragment fragment);

        void pushFragment(BaseFragment fragment, TransitionAnimator transitionAnimator);
        void pushFragment(BaseFragment fragment, TransitionAnimator transitionAnimator, boolean isRootFragment);

        void popBackstackOrFinish();

        void setAppBarVisible(boolean visible);

        void setTitle(String title);
        void setAppBarColor(int color);
        void setNavDrawerLocked(boolean locked);
    }

    /**
     * Used before onAttach and after onDetach, so calls through mActivityCallbacks made outside
     * attachment do nothing.
     */
    private static final ActivityCallbacks DUMMY_CALLBACKS = new ActivityCallbacks() {
        @Override public void setRootFragment(BaseFragment fragment) {}
        @Override public void pushFragment(BaseFragment fragment, TransitionAnimator transitionAnimator) {}
        @Override public void pushFragment(BaseFragment fragment, TransitionAnimator transitionAnimator, boolean isRootFragment) {}
        @Override public void popBackstackOrFinish() {}
        @Override public void setAppBarVisible(boolean visible) {}
        @Override public void setTitle(String title) {}
        @Override public void setAppBarColor(int color) {}
        @Override public void setNavDrawerLocked(boolean locked) {}
    };

    protected ActivityCallbacks mActivityCallbacks = DUMMY_CALLBACKS;

    protected ContentManager mContentManager;

    protected boolean isAttached;

    /**
     * Set by the host just before adding or popping this fragment; onCreateAnimation reads them to
     * pick a direction and then clears them, so each setting covers one animation.
     */
    public boolean isBeingAdded;
    public boolean isBeingPopped;
    public boolean isFinishing;

    private Context mContext;

    private TransitionAnimator mTransitionAnimator;
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Null until ContentManager's company observable first emits after onCreate.
     */
    protected Company mCompany;
    
    /**
     * Also stores the choice in the arguments Bundle so onCreate restores it when the fragment is
     * recreated; the framework rejects setArguments once the fragment is active, so call this
     * before the transaction.
     */
    public void setTransitionAnimator(TransitionAnimator transitionAnimator) {
        mTransitionAnimator = transitionAnimator;

        Bundle arguments = getArguments();

        if (arguments == null) {
            arguments = new Bundle();
        }

        arguments.putString(EXTRA_TRANSITION, transitionAnimator.name());
        setArguments(arguments);
    }

    public TransitionAnimator getTransitionAnimator() {
        return mTransitionAnimator;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Reads back the name stored by setTransitionAnimator; a fragment without arguments
            // gets no animation.
            mTransitionAnimator = TransitionAnimator.valueOf(arguments.getString(EXTRA_TRANSITION));
        } else {
            mTransitionAnimator = TransitionAnimator.NONE;
        }
        // onAttach runs before onCreate, so getApplicationContext already returns the stored
        // context here.
        mContentManager = ContentManager.getSharedInstance(getApplicationContext());
        // Keeps mCompany current, and through ContentManager.getCompany it re-resolves the shared
        // role, location and plan on each emission; holding it in the composite lets onDestroy end
        // it.
        mCompositeSubscription.add(mContentManager.getCompany().subscribe(company -> mCompany = company));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity must implement ActivityCallbacks, or this cast throws
        // ClassCastException.
        mActivityCallbacks = (ActivityCallbacks)activity;
        // Keeps the application context rather than the activity, so system services and
        // ContentManager can use it without holding the activity.
        mContext = activity.getApplicationContext();
        isAttached = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so when the screen above is popped, this screen gets its own
        // title, colour, app bar visibility and drawer lock back.
        onShown();
    }

    public void registerSubscription(Subscription subscription) {
        // Released with the rest in onDestroy; under RxJava's CompositeSubscription rules, a
        // subscription added after that is unsubscribed at once.
        mCompositeSubscription.add(subscription);
    }

    public void onShown() {
        mActivityCallbacks.setAppBarVisible(requiresAppBar());
        mActivityCallbacks.setTitle(getTitle());
        mActivityCallbacks.setAppBarColor(getAppBarColor());
        mActivityCallbacks.setNavDrawerLocked(!allowsNavDrawer());
    }

    @Override
    public void onDetach() {
        isAttached = false;
        super.onDetach();
        // Later calls, such as one from a subscription that outlives the activity, then reach the
        // do-nothing callbacks.
        mActivityCallbacks = DUMMY_CALLBACKS;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made for the destroyed view so they no longer point at it.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mCompositeSubscription.unsubscribe();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation;

        // Example: an override of FADE makes this fragment fade whatever transition it was pushed
        // with.
        TransitionAnimator transition = upcomingTransitionAnimator != null ? upcomingTransitionAnimator : mTransitionAnimator;
        // NONE_OR_FADE is instant only on the first add; it fades instead when this fragment is
        // popped, or when it re-enters because the screen above left (enter true, not being
        // added).
        if (transition == TransitionAnimator.NONE_OR_FADE && (isBeingPopped || (!isBeingAdded && enter))) {
            transition = TransitionAnimator.FADE;
        }

        // A 1-to-1 alpha with zero duration shows nothing but still returns an Animation object.
        if (transition == TransitionAnimator.NONE_OR_FADE || transition == TransitionAnimator.NONE) {
            animation = new AlphaAnimation(1.0f, 1.0f);
            animation.setDuration(0);
        } else if (transition == TransitionAnimator.FADE) {
            if (enter) {
                animation = new AlphaAnimation(0f, 1f);
            } else {
                animation = new AlphaAnimation(1f, 0f);
            }

            animation.setDuration(300);
        } else if (transition == TransitionAnimator.PUSH) {
            // Offsets are fractions of the parent's width: 1 is one full width to the right, -1
            // one full width to the left.
            int startX, endX;

            // An added fragment slides in from the right (1 to 0) and a popped one slides out to
            // the right (0 to 1); otherwise this is the screen underneath, which exits left (0 to
            // -1) when covered and comes back from the left (-1 to 0) when uncovered.
            if (isBeingAdded) {
                startX = 1;
                endX = 0;
            } else if (isBeingPopped) {
                startX = 0;
                endX = 1;
            } else {
                startX = enter ? -1 : 0;
                endX = enter ? 0 : -1;
            }
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, startX,
                    Animation.RELATIVE_TO_PARENT, endX,
                    Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, 0
            );
            animation.setDuration(300);
        } else if (transition == TransitionAnimator.MODAL) {
            // Only the fragment being added or popped moves vertically, rising from one parent
            // height below (1 to 0) or dropping out (0 to 1); the screen underneath holds a 1-to-1
            // alpha for the same 300 ms so it stays visible behind it.
            if (isBeingAdded || isBeingPopped) {
                int startY = enter ? 1 : 0;
                int endY = enter ? 0 : 1;
                animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                        Animation.RELATIVE_TO_PARENT, 0,
                        Animation.RELATIVE_TO_PARENT, startY,
                        Animation.RELATIVE_TO_PARENT, endY
                );
            } else {
                animation = new AlphaAnimation(1f, 1f);
            }
            animation.setDuration(300);
        } else {
            // Every enum value is handled above, so this branch runs only when the transition is
            // null, and the framework then chooses.
            animation = super.onCreateAnimation(transit, enter, nextAnim);
        }

        // Cleared after every animation so that a flag set for one transaction cannot affect the
        // next.
        isBeingPopped = false;
        isBeingAdded = false;

        return animation;
    }

    public void pushFragment(BaseFragment fragment, TransitionAnimator transitionAnimator) {
        mActivityCallbacks.pushFragment(fragment, transitionAnimator);
    }

    public void pushFragment(BaseFragment fragment, TransitionAnimator transitionAnimator, boolean isRootFragment) {
        mActivityCallbacks.pushFragment(fragment, transitionAnimator, isRootFragment);
    }

    protected void showOkDialog(String title, String body) {
        showDialog(title, body, "OK", null, null, null);
    }

    public void showDialog(String title, String body, String positiveButtonText, String negativeButtonText,
                              DialogInterface.OnClickListener positiveButtonClickListener, DialogInterface.OnClickListener negativeButtonClickListener) {

        Activity activity = getActivity();
        // Without a live activity there is no window to attach the dialog to, so the call quietly
        // does nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setMessage(body)
                    .setPositiveButton(positiveButtonText, positiveButtonClickListener)
                    .setNegativeButton(negativeButtonText, negativeButtonClickListener)
                    .show();
        } catch (Exception e) {
            // The dialog could not be shown; ignore
        }
    }

    protected Context getApplicationContext() {
        return mContext;
    }

    protected void finish() {
        mActivityCallbacks.popBackstackOrFinish();
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public void hideSoftKeyboard(View view) {
        if (view != null) {
            // mContext is set only in onAttach, so this needs an attached fragment; a null view is
            // ignored.
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Override this to allow A Screen to decide whether or not to force the creation of a new screen
     *
     * The default behaviour is to treat two screens of the same class as equal
     */
    public boolean isFragmentEqual(BaseFragment fragment) {
        // Compares exact runtime classes, so a subclass instance does not count as equal to a
        // screen of its parent class.
        return fragment != null && fragment.getClass() == this.getClass();
    }

    public abstract String getTitle();

    public int getAppBarColor() {
        // Default colour that onShown applies; subclasses override this and the two getters below
        // to change what each resume sets.
        return getResources().getColor(R.color.color_primary);
    }

    public boolean requiresAppBar() {
        return true;
    }

    /**
     * Example: a screen that returns false here has the nav drawer locked while it is shown.
     */
    public boolean allowsNavDrawer() {
        return true;
    }
}
