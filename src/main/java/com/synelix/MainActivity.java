/*
 * Hosts the app's single screen: a toolbar, a navigation drawer and a stack of fragments split
 * between a main container and a modal container. At startup it picks a root fragment from
 * subscription status, login state and plan, and it replaces that root whenever a subscription
 * status event arrives. Button clicks come from one shared ButtonHandler subject. Navigation
 * actions push fragments or replace the root, while call and picture actions first request a
 * runtime permission; a chosen picture is then emailed. A back stack listener compares stack depth
 * before and after each change to switch the toolbar icon between burger and arrow and to lock or
 * unlock the drawer. Plan update events rebuild the drawer's rows from the company theme.
 */
package com.synelix;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.extras.toolbar.MaterialMenuIconToolbar;
import com.bluelinelabs.customfonts.util.FontDecorator;
import com.bluelinelabs.networking.rx.MergedSubscriber;
import com.synelix.fragment.AboutFragment;
import com.synelix.fragment.ContactsFragment;
import com.synelix.fragment.FormFragment;
import com.synelix.fragment.HomeFragment;
import com.synelix.fragment.LoginFragment;
import com.synelix.fragment.MarkdownContentFragment;
import com.synelix.fragment.SetupFragment;
import com.synelix.fragment.SubscriptionCanceledFragment;
import com.synelix.fragment.TakeActionFragment;
import com.synelix.model.ButtonConfig;
import com.synelix.model.Company;
import com.synelix.model.Plan;
import com.synelix.model.Theme;
import com.synelix.util.ButtonHandler;
import com.synelix.util.EventBus;
import com.synelix.util.Prefs;
import com.synelix.util.UriFileExtractor;
import com.mounacheikhna.decor.DecorContextWrapper;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public
class
MainActivity
    extends RxAppCompatActivity
    implements BaseFragment.ActivityCallbacks
{

    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell a camera
     * capture from a gallery pick.
     */
    private static final int REQUEST_CAMERA      = 125;
    private static final int REQUEST_SELECT_FILE = 126;

    @Bind(R.id.drawer_layout) DrawerLayout     mDrawerLayout;
    @Bind(R.id.navigation_drawer) View         mNavigationDrawer;
    @Bind(R.id.toolbar) Toolbar                mAppBar;
    @Bind(R.id.lv_navigation_drawer) RecyclerView mLvNavigation;
    private NavigationDrawerAdapter mNavigationDrawerAdapter;
    private ContentManager mContentManager;
    private Company mCompany;

    private MaterialMenuIconToolbar mMenuButton;
    /**
     * Last icon state applied, so setBackIconState can skip a request for the state already shown.
     */
    private MaterialMenuDrawable.IconState mBackIconState;
    /**
     * Current app bar color, used as the starting color of the next setAppBarColor blend.
     */
    private int mAppBarColor;
    private int mAppBarContentColor;

    /**
     * Starts false, so the bar counts as visible; setAppBarVisible acts only when the request
     * differs from this.
     */
    private boolean mAppBarHidden;
    /**
     * Back stack depth seen at the last change; the listener compares against it to tell a push
     * from a pop, and the navigation button uses it to choose between popping and opening the
     * drawer.
     */
    private int mBackstackEntryCount;
    private LayoutInflater mLayoutInflater;
    /**
     * Kept so restoreActionBar can put the same styled title back on the action bar.
     */
    private Spannable mTitle;
    /**
     * Becomes true only when the home fragment is set as root; after that, app bar visibility
     * changes animate.
     */
    private boolean mHasDisplayedContent;


    /**
     * Depth is the only signal used. For example, going from 2 entries to 1 only calls onShown on
     * the revealed fragment. Going from 1 to 0 also restores the burger icon and unlocks the
     * drawer. Going from 0 to 1 shows the arrow, but only if the new top fragment uses the app
     * bar, and locks the drawer closed.
     */
    private final
    FragmentManager.OnBackStackChangedListener mOnBackStackChangedListener = new FragmentManager.OnBackStackChangedListener()
    {
        @Override
        public
        void onBackStackChanged()
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            int newBackstackEntryCount = fragmentManager.getBackStackEntryCount();
            BaseFragment topFragment = getTopFragment();

            if (newBackstackEntryCount < mBackstackEntryCount)
            {
                if (newBackstackEntryCount == 0)
                {
                    setBackIconState(MaterialMenuDrawable.IconState.BURGER, true);
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, mNavigationDrawer);
                }

                // The fragment uncovered by the pop is told it is visible again, since it got no
                // new transaction of its own.
                topFragment.onShown();
            }
            else if (newBackstackEntryCount > mBackstackEntryCount)
            {
                if (topFragment.requiresAppBar())
                {
                    setBackIconState(MaterialMenuDrawable.IconState.ARROW, true);
                }

                // While anything is pushed, the drawer can't be swiped open; the navigation button
                // pops instead.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mNavigationDrawer);
            }

            // Stored last so the next change is compared against this one.
            mBackstackEntryCount = newBackstackEntryCount;
        }
    };

    @Override
    protected
    void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Both colors are read before the menu icon and drawer are set up, because both use them.
        mAppBarColor = getResources().getColor(R.color.color_primary);
        mAppBarContentColor = getResources().getColor(R.color.app_bar_content);

        setSupportActionBar(mAppBar);


        mDrawerLayout.setStatusBarBackgroundColor(mAppBarColor);
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // Invalidating the options menu on open and close makes onCreateOptionsMenu run again and
        // choose between the normal menu and restoreActionBar.
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener()
        {
            @Override public void onDrawerSlide(View drawerView, float slideOffset) {}
            @Override public void onDrawerStateChanged(int newState) {}


            @Override
            public
            void onDrawerOpened(View drawerView)
            {
                supportInvalidateOptionsMenu();
            }


            @Override
            public
            void onDrawerClosed(View drawerView)
            {
                supportInvalidateOptionsMenu();
            }
        });

        // The toolbar button does double duty and matches the icon the back stack listener shows:
        // with entries on the stack it pops, and with none it opens the drawer.
        mAppBar.setNavigationOnClickListener((v) ->
        {
            if (mBackstackEntryCount > 0)
            {
                popBackstackOrFinish();
            }
            else
            {
                mDrawerLayout.openDrawer(mNavigationDrawer);
            }
        });

        // Draws the burger/arrow icon in the app bar content color; getToolbarViewId tells it
        // which toolbar to attach to.
        mMenuButton = new MaterialMenuIconToolbar(this, mAppBarContentColor, MaterialMenuDrawable.Stroke.THIN)
        {
            @Override
            public
            int getToolbarViewId()
            {
                return R.id.toolbar;
            }
        };
        // Set without animation because this is the first state. It also records BURGER, so a
        // later BURGER request from the listener is a no-op.
        setBackIconState(MaterialMenuDrawable.IconState.BURGER, false);

        mContentManager = ContentManager.getSharedInstance(getApplicationContext());
        // The callback stores whatever company it is given, so mCompany is null when the lookup
        // ends with an error.
        mContentManager.getCompany().subscribe(new MergedSubscriber<Company>()
        {
            @Override
            public
            void onEvaluated(@Nullable Company company, @Nullable Throwable error)
            {
                mCompany = company;
            }
        });

        // Created after mContentManager is assigned and the company subscription is made, because
        // the adapter constructor reads both mCompany and mContentManager to build its first rows.
        mNavigationDrawerAdapter = new NavigationDrawerAdapter(getLayoutInflater(), getResources());
        mLvNavigation.setBackgroundColor(getResources().getColor(R.color.nav_drawer_background));
        mLvNavigation.setLayoutManager(new LinearLayoutManager(this));
        mLvNavigation.setAdapter(mNavigationDrawerAdapter);

        // When the plan changes, the drawer buttons are rebuilt from the theme for the new plan
        // and the current role, once mCompany holds the company that announced it.
        EventBus.busForEvent(Plan.class, "planUpdated").observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).map(plan -> {
            return mCompany.getTheme(plan, mContentManager.getRole());
        }).subscribe(theme -> {
            mNavigationDrawerAdapter.setButtons(mCompany.getMenuButtons(theme));
        });


        // Registered here so later pushes and pops, including the full pops in setRootFragment,
        // keep the icon and drawer lock in step.
        getSupportFragmentManager().addOnBackStackChangedListener(mOnBackStackChangedListener);

        // The flag is a Boolean; setRootFragment(Boolean) treats null the same as an active
        // subscription.
        setRootFragment(mCompany.subscriptionActive);
        // Each status event replaces the whole stack with a newly chosen root.
        EventBus.busForEvent(Boolean.class, "subscriptionStatusUpdated").compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(subscriptionActive -> {
            setRootFragment(subscriptionActive);
        });

        // getTitle returns a CharSequence, so this resolves to the platform's
        // setTitle(CharSequence), not to the String or Spannable overloads below.
        setTitle(getTitle());

        // One subject feeds three subscriptions, split by action so each click reaches exactly one
        // of them.
        Observable<ButtonHandler.ButtonHandlerData> buttonObservable = ButtonHandler.sharedInstance().getButtonSubject();

        // Calls and pictures need a runtime permission first and are handled below
        buttonObservable.filter(data -> data.action != ButtonConfig.ButtonAction.CALL && data.action != ButtonConfig.ButtonAction.SEND_PICTURE).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(data -> {
            handleButtonClick(data);
        });

        // Each CALL click triggers a CALL_PHONE permission request and emits only the granted
        // flag, not the click. The click's data is therefore read back from getButtonLastData.
        RxPermissions.getInstance(this).request(buttonObservable.filter(data -> data.action == ButtonConfig.ButtonAction.CALL),
                                                Manifest.permission.CALL_PHONE)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(permissionGranted -> {
                    if (permissionGranted)
                    {
                        onCallPhoneClicked(ButtonHandler.sharedInstance().getButtonLastData());
                    }
                    else
                    {
                        Toast.makeText(this, "This app has been denied access to call phones.", Toast.LENGTH_SHORT).show();
                    }
                });

        // Same pattern for pictures. Storage access matters because a camera capture is written to
        // the public Pictures directory in onActivityResult.
        RxPermissions.getInstance(this).request(buttonObservable.filter(data -> data.action == ButtonConfig.ButtonAction.SEND_PICTURE),
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(permissionGranted -> {
                    if (permissionGranted)
                    {
                        onSendPictureClicked();
                    }
                    else
                    {
                        Toast.makeText(this, "This app has been denied access to use external storage.", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    @Override
    protected
    void onPostCreate(@Nullable Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // Restores the icon state saved in onSaveInstanceState once the views exist.
        mMenuButton.syncState(savedInstanceState);
    }


    @Override
    protected
    void attachBaseContext(Context newBase)
    {
        // Wraps the base context so that views inflated by this activity pass through a
        // FontDecorator using the font named by the font_roboto string.
        super.attachBaseContext(DecorContextWrapper.wrap(newBase).with(new FontDecorator(newBase, newBase.getString(R.string.font_roboto))));
    }


    @Override
    protected
    void onSaveInstanceState(Bundle outState)
    {
        // Saves the menu icon state so onPostCreate can restore it after recreation.
        mMenuButton.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Built once from this activity, so with its theme and fonts, and reused on every later call,
     * including by the drawer adapter.
     */
    @NonNull
    @Override
    public
    LayoutInflater getLayoutInflater()
    {
        if (mLayoutInflater == null)
        {
            mLayoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        return mLayoutInflater;
    }

    /**
     * Acts only on RESULT_OK. A camera result carries a small bitmap in the "data" extra, which is
     * compressed to JPEG at quality 70 and written out. A gallery result is turned into a file
     * path. Either way, the file is emailed only if it exists.
     */
    @Override
    public
    void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK)
        {
            File imageFile = null;

            if (requestCode == REQUEST_CAMERA)
            {
                Bitmap thumbnail   = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 70, bytes);

                // Named by the current time in milliseconds, for example 1500000000000.jpg, in the
                // public Pictures directory.
                imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
                try
                {
                    // On any IOException, from creating or writing the file, the catch deletes it
                    // so the exists() check below skips it.
                    imageFile.createNewFile();
                    try (FileOutputStream fo = new FileOutputStream(imageFile))
                    {
                        fo.write(bytes.toByteArray());
                    }
                }
                catch (IOException e) { e.printStackTrace(); imageFile.delete(); }
            }

            else if (requestCode == REQUEST_SELECT_FILE)
            {
                Uri selectedImageUri = data.getData();
                // Resolves the content URI to a file path; a null result leaves imageFile null and
                // nothing is sent.
                String path = UriFileExtractor.getPath(getApplicationContext(), selectedImageUri);
                if (path != null)
                {
                    imageFile = new File(path);
                }
            }

            // A capture whose write failed was deleted above, so only a whole picture goes out.
            if (imageFile != null && imageFile.exists())
            {
                sendEmail(imageFile);
            }
        }
    }


    /**
     * The equality guard stops the same state from being animated twice. The listener animates
     * changes; onCreate sets the first state directly.
     */
    void
    setBackIconState(MaterialMenuDrawable.IconState iconState, boolean animateIconTransition)
    {
        if (mBackIconState != iconState)
        {
            mBackIconState = iconState;

            if (animateIconTransition)
            {
                mMenuButton.animateState(iconState);
            }
            else
            {
                mMenuButton.setState(iconState);
            }
        }
    }


    /**
     * Builds an email share with the picture attached. The recipient comes from the company for
     * the current location and plan, and the read grant lets the chosen app open the file URI.
     */
    private
    void sendEmail(File imageFile)
    {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Client Picture of Damage");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { mCompany.getEmail(mContentManager.getLocation(), mContentManager.getPlan()) });
        emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivity(Intent.createChooser(emailIntent, "Select Email App"));
    }


    /**
     * The drawer is locked first and unlocked only on the home branch. The checks run in a fixed
     * order: canceled subscription, then login, then setup, then home. For example, with a null
     * flag, a completed login and a saved plan, home is shown.
     */
    private void setRootFragment(Boolean subscriptionActive)
    {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        if (subscriptionActive != null && !subscriptionActive)
        {
            setRootFragment(SubscriptionCanceledFragment.newInstance());
        }
        else if (needsLogin())
        {
            setRootFragment(LoginFragment.newInstance());
        }
        else if (mContentManager.getPlan() == null)
        {
            setRootFragment(SetupFragment.newInstance(true));
        }
        else
        {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            // The only place mHasDisplayedContent becomes true, so app bar animation starts with
            // the first home screen.
            mHasDisplayedContent = true;
            setRootFragment(HomeFragment.newInstance());
        }
    }


    private
    boolean needsLogin()
    {
        // Login is required only when the google_form_key string resource is non-empty and Prefs
        // reports no earlier login.
        return !TextUtils.isEmpty(getString(R.string.google_form_key)) && !Prefs.hasLoggedIn(getApplicationContext());
    }


    /**
     * Puts the stored title back on the action bar; onCreateOptionsMenu calls this while the
     * drawer is open.
     */
    public
    void restoreActionBar()
    {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null)
        {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(mTitle);
        }

    }


    /**
     * Navigation actions replace the root when clicked in the drawer and are pushed with the PUSH
     * animation elsewhere. SETTINGS and FORM always open modally. FORM reads "form_id" from the
     * button data to find the form. Actions not listed here do nothing.
     */
    final
    void handleButtonClick(ButtonHandler.ButtonHandlerData buttonData)
    {
        switch (buttonData.action)
        {
            case HOME:
            case ABOUT:
            case CONTACT:
            case MARKDOWN_CONTENT:
            case IMMEDIATE:
            {
                if (buttonData.fromNavDrawer)
                {
                    setRootFragment(getFragment(buttonData));
                }
                else
                {
                    pushFragment(getFragment(buttonData), BaseFragment.TransitionAnimator.PUSH);
                }
                break;
            }

            case SETTINGS:
            {
                pushFragment(getFragment(buttonData), BaseFragment.TransitionAnimator.MODAL);
                break;
            }

            case SEND_PICTURE:
            {
                onSendPictureClicked();
                break;
            }

            case SHARE_APP:
            {
                onShareAppClicked();
                break;
            }

            case FORM:
            {
                String formId = (String)buttonData.data.get("form_id");
                pushFragment(FormFragment.newInstance(mCompany.getForm(formId)), BaseFragment.TransitionAnimator.MODAL);
                break;
            }

            default:
            {/* noop */}
        }

        // The drawer closes after every drawer click, whatever the action did.
        if (buttonData.fromNavDrawer)
        {
            mDrawerLayout.closeDrawer(mNavigationDrawer);
        }
    }


    /**
     * Asks for confirmation in a dialog titled with the number before placing the call. Any
     * exception while building or showing the dialog is caught and ignored.
     */
    public
    void callNumber(final String phoneNumber)
    {
        try
        {
            new AlertDialog.Builder(this)
                    .setTitle(phoneNumber)
                    .setMessage(null)
                    .setPositiveButton("Call", (dialog, which) -> {
                        // Strip formatting; an extension " x123" becomes a ";" wait sequence
                        String callableNumber = phoneNumber.replaceAll("\\(", "").replaceAll("\\)", "").replaceAll("\\-", "").replaceAll(" x", ";").replaceAll(" ", "");
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + callableNumber));
                        startActivity(callIntent);
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        }
        catch (Exception e)
        {
            //noop
        }
    }


    /**
     * The "phone_number" entry in the button data wins. Without it, or without any data, the
     * company number for the current location and plan is used.
     */
    public
    void onCallPhoneClicked(ButtonHandler.ButtonHandlerData buttonData)
    {
        String phoneNumber = null;
        if (buttonData.data != null)
        {
            phoneNumber = (String)buttonData.data.get("phone_number");
        }
        if (phoneNumber == null)
        {
            phoneNumber = mCompany.getPhoneNumber(mContentManager.getLocation(), mContentManager.getPlan());
        }
        callNumber(phoneNumber);
    }


    /**
     * Item 0 opens the camera and item 1 opens an image picker; both results return to
     * onActivityResult under their request codes.
     */
    public
    void onSendPictureClicked()
    {
        final CharSequence[] items = { "Take Photo", "Choose from Library" };

        new AlertDialog.Builder(this)
                .setTitle("Send Picture")
                .setItems(items, (dialog, item) -> {
                    switch (item)
                    {
                        case 0:
                        {
                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(takePictureIntent, REQUEST_CAMERA);
                            break;
                        }

                        case 1:
                        {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            // Asks pickers for content already on the device, since
                            // onActivityResult needs a file path for it.
                            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                            startActivityForResult(Intent.createChooser(intent, "Select Image"), REQUEST_SELECT_FILE);
                            break;
                        }
                    }
                })
                .show();
    }

    /**
     * Shares a plain-text store link, with the app name in the subject and in the chooser title.
     */
    private
    void onShareAppClicked()
    {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.synelix");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Download " + getString(R.string.app_name));
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share " + getString(R.string.app_name)));
    }


    /**
     * While the drawer is open, the normal menu is skipped and only the stored title is shown. The
     * null check covers a call before the layout is bound.
     */
    @Override
    public
    boolean onCreateOptionsMenu(Menu menu)
    {
        if (mDrawerLayout == null || !mDrawerLayout.isDrawerOpen(mNavigationDrawer))
        {
            return super.onCreateOptionsMenu(menu);
        }
        else
        {
            restoreActionBar();
            return true;
        }
    }


    /**
     * The support library's action bar takes the menu key for its overflow menu before onKeyUp,
     * so the key is handed to onKeyUp here.
     */
    @Override
    public
    boolean dispatchKeyEvent(KeyEvent event)
    {
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP)
        {
            return onKeyUp(event.getKeyCode(), event);
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Order of handling: the menu key toggles the drawer, but only when it is unlocked, and counts
     * as handled even when it is locked. Back closes an open drawer. Any other key goes to the top
     * fragment first. A back press no fragment handles pops the stack or, at depth 0, finishes the
     * activity. Other unhandled keys return false only if the superclass also declines them.
     */
    @Override
    public
    boolean onKeyUp(int keyCode, @NonNull KeyEvent event)
    {
        boolean keyWasHandled = false;

        if (keyCode == KeyEvent.KEYCODE_MENU)
        {
            if (mDrawerLayout.getDrawerLockMode(Gravity.LEFT) == DrawerLayout.LOCK_MODE_UNLOCKED)
            {
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT))
                {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                }
                else
                {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
            }
            keyWasHandled = true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BACK && mDrawerLayout.isDrawerOpen(Gravity.LEFT))
        {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            keyWasHandled = true;
        }
        else
        {
            BaseFragment fragment = getTopFragment();
            if (fragment != null)
            {
                keyWasHandled = fragment.onKeyUp(keyCode, event);
            }
        }

        if (!keyWasHandled && keyCode == KeyEvent.KEYCODE_BACK)
        {
            popBackstackOrFinish();
        }
        else if (!keyWasHandled && !super.onKeyUp(keyCode, event))
        {
            return false;
        }

        return true;
    }


    /**
     * A normal push adds to the back stack rather than replacing the root.
     */
    @Override
    public
    void pushFragment(BaseFragment fragment, BaseFragment.TransitionAnimator animator)
    {
        pushFragment(fragment, animator, false);
    }


    /**
     * The animator and flags are set on the fragment before the transaction, and copied into a
     * static field, so the fragment's transition can read them. Pushing a fragment equal to the
     * current top does nothing, which absorbs repeated taps. A root push clears the stack and is
     * not added to it. executePendingTransactions applies the change at once, so getTopFragment
     * and the listener see it immediately.
     */
    @Override
    public
    void pushFragment(BaseFragment fragment, BaseFragment.TransitionAnimator animator, boolean isRootFragment)
    {
        fragment.setTransitionAnimator(animator);
        fragment.isBeingAdded = true;
        BaseFragment.upcomingTransitionAnimator = fragment.getTransitionAnimator();

        if (!fragment.isFragmentEqual(getTopFragment()))
        {
            FragmentManager fragmentManager = getSupportFragmentManager();

            if (isRootFragment)
            {
                fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (animator == BaseFragment.TransitionAnimator.MODAL)
            {
                fragmentTransaction.replace(R.id.modal_container, fragment);
            }
            else
            {
                fragmentTransaction.replace(R.id.container, fragment);
            }

            if (!isRootFragment)
            {
                fragmentTransaction.addToBackStack(null);
            }

            fragmentTransaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }


    /**
     * Colors the whole title with the app bar content color and then passes it on as a Spannable.
     */
    @Override
    public
    void setTitle(String title)
    {
        SpannableString spannableTitle = new SpannableString(title);
        spannableTitle.setSpan(new ForegroundColorSpan(mAppBarContentColor), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        setTitle(spannableTitle);
    }


    /**
     * The title is stored even when the toolbar is null, so restoreActionBar can apply it later.
     */
    public
    void setTitle(Spannable title)
    {
        mTitle = title;

        if (mAppBar != null)
        {
            mAppBar.setTitle(mTitle);
        }
    }

    /**
     * Maps an action to a new fragment. MARKDOWN_CONTENT reads "title" and "content" from the
     * button data. Actions without a case here return null.
     */
    private
    BaseFragment getFragment(ButtonHandler.ButtonHandlerData buttonData)
    {
        BaseFragment fragment = null;
        switch(buttonData.action)
        {
            case HOME:
            {
                fragment = HomeFragment.newInstance();
                break;
            }
            case ABOUT:
            {
                fragment = AboutFragment.newInstance();
                break;
            }
            case CONTACT:
            {
                fragment = ContactsFragment.newInstance();
                break;
            }
            case MARKDOWN_CONTENT:
            {
                String title = (String)buttonData.data.get("title");
                String text = (String)buttonData.data.get("content");
                fragment = MarkdownContentFragment.newInstance(title, text);
                break;
            }
            case IMMEDIATE:
            {
                fragment = TakeActionFragment.newInstance();
                break;
            }
            case SETTINGS:
            {
                fragment = SetupFragment.newInstance(false);
                break;
            }
        }
        return fragment;
    }


    /**
     * The NONE animator and all-zero custom animations make the swap appear without any
     * transition. Every back stack entry is popped first, and the new root is not added to the
     * stack, so back on it finishes the activity. The commit is asynchronous.
     */
    @Override
    public
    void setRootFragment(BaseFragment fragment)
    {
        fragment.setTransitionAnimator(BaseFragment.TransitionAnimator.NONE);

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(0, 0, 0, 0);
        transaction.replace(R.id.container, fragment);
        transaction.commitAllowingStateLoss();
    }



    /**
     * The modal container wins unless its fragment is being popped, in which case the main
     * container is used. Returns null when neither container holds a fragment.
     */
    private
    BaseFragment getTopFragment()
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        BaseFragment topFragment = (BaseFragment)fragmentManager.findFragmentById(R.id.modal_container);
        if (topFragment == null || topFragment.isFinishing)
        {
            topFragment = (BaseFragment)fragmentManager.findFragmentById(R.id.container);
        }
        return topFragment;
    }


    /**
     * The popping fragment is marked and its animator is published before the pop, so its exit
     * uses its own transition. The static field is cleared afterwards so later transitions don't
     * reuse it. Returns false when there is nothing to pop.
     */
    private
    boolean popBackstack()
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        boolean result;

        BaseFragment poppingFragment = getTopFragment();
        if (poppingFragment != null)
        {
            poppingFragment.isBeingPopped = true;
            poppingFragment.isFinishing = true;
            BaseFragment.upcomingTransitionAnimator = poppingFragment.getTransitionAnimator();
        }
        result = fragmentManager.popBackStackImmediate();
        BaseFragment.upcomingTransitionAnimator = null;

        return result;
    }


    @Override
    public
    void popBackstackOrFinish()
    {
        if (!popBackstack())
        {
            finish();
        }
    }


    /**
     * Blends from the old color to the new one over 300 ms on both the status bar and the toolbar.
     * mAppBarColor is updated right away, so a call made mid-animation starts its blend from this
     * target.
     */
    @Override
    public
    void setAppBarColor(int color)
    {
        if (mAppBarColor != color)
        {
            int startColor = mAppBarColor;

            ValueAnimator colorAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            colorAnimator.addUpdateListener(animation -> {
                float animatedFraction = animation.getAnimatedFraction();
                int blendedColor = blendedColor(startColor, color, animatedFraction);
                mDrawerLayout.setStatusBarBackgroundColor(blendedColor);
                mAppBar.setBackgroundColor(blendedColor);
            });
            colorAnimator.setDuration(300).start();

            mAppBarColor = color;
        }
    }


    @Override
    public
    void setAppBarVisible(boolean visible)
    {
        // Animates only once the home root has been shown; before that, changes apply at once.
        setAppBarVisible(visible, mHasDisplayedContent);
    }


    public
    void setAppBarVisible(final boolean visible, boolean animated)
    {
        // visible == mAppBarHidden means the request changes the state. The bar slides by its
        // measured height: with a height of 168 px, hiding goes from 0 to -168 and showing from
        // -168 to 0. When hiding, alpha drops to 0 only after the slide, or at once when not
        // animated.
        if (visible == mAppBarHidden)
        {
            mAppBarHidden = !visible;

            float fromY = (visible) ? -mAppBar.getMeasuredHeight() : 0.0f;
            float toY   = (visible) ? 0.0f : -mAppBar.getMeasuredHeight();
            if (visible) { mAppBar.setAlpha(1.0f); }
            mAppBar.setTranslationY(fromY);

            if (animated)
            {
                Animator animator = ObjectAnimator.ofFloat(mAppBar, "translationY", toY);

                if (!visible)
                {
                    animator.addListener(new AnimatorListenerAdapter()
                    {
                        @Override
                        public
                        void onAnimationEnd(Animator anim)
                        {
                            mAppBar.setAlpha(0.0f);
                        }
                    });
                }

                animator.setDuration(300).start();
            }
            else
            {
                mAppBar.setTranslationY(toY);
                if (!visible) { mAppBar.setAlpha(0.0f); }
            }
        }
    }


    @Override
    public
    void setNavDrawerLocked(boolean locked)
    {
        // Affects only the navigation drawer view, unlike the all-drawer locks in
        // setRootFragment(Boolean).
        mDrawerLayout.setDrawerLockMode(
                locked ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED,
                mNavigationDrawer);
    }


    /**
     * Mixes each channel linearly and truncates. Example: black to white at ratio 0.5 gives 127.5
     * per channel, which becomes 127. Alpha is not blended, so Color.rgb always returns an opaque
     * color.
     */
    private
    int blendedColor(int color1, int color2, float ratio)
    {
        final float inverseRatio = 1f - ratio;
        final float r = (Color.red(color2) * ratio) + (Color.red(color1) * inverseRatio);
        final float g = (Color.green(color2) * ratio) + (Color.green(color1) * inverseRatio);
        final float b = (Color.blue(color2) * ratio) + (Color.blue(color1) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }


    /**
     * An inner class, so it reads the activity's mCompany and mContentManager. It shows one row
     * per ButtonConfig. The first list comes from the theme for the current plan and role, and
     * setButtons replaces it on plan updates.
     */
    public
    class
    NavigationDrawerAdapter
        extends RecyclerView.Adapter<NavigationDrawerAdapter.ViewHolder>
    {
        private final LayoutInflater mLayoutInflater;
        private final Context mContext;
        private final List<ButtonConfig> mButtonConfigs;
        private final int mTextColor;
        private final int mIconColor;
        private final Resources mRes;

        private
        NavigationDrawerAdapter(LayoutInflater layoutInflater, Resources res)
        {
            mLayoutInflater = layoutInflater;
            // Uses the inflater's context, which is this activity's, when loading icon drawables.
            mContext = mLayoutInflater.getContext();
            mButtonConfigs = new ArrayList<>();
            mTextColor = res.getColor(R.color.nav_drawer_text);
            mIconColor = res.getColor(R.color.nav_drawer_icon);

            mRes = res;

            Theme theme = mCompany.getTheme(mContentManager.getPlan(), mContentManager.getRole());
            // A null theme leaves the drawer with no rows until a plan update supplies buttons.
            if (theme != null)
            {
                setButtons(mCompany.getMenuButtons(theme));
            }
        }


        @Override
        public
        ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.row_navigation_item, parent, false));
        }


        @Override
        public
        void onBindViewHolder(ViewHolder holder, int position)
        {
            holder.bind(mButtonConfigs.get(position));
        }


        @Override
        public
        int getItemCount()
        {
            return mButtonConfigs.size();
        }


        public
        void setButtons(List<ButtonConfig> buttonConfigs)
        {
            // Replaces the whole list and refreshes every row.
            mButtonConfigs.clear();
            mButtonConfigs.addAll(buttonConfigs);
            notifyDataSetChanged();
        }


        public
        class
        ViewHolder
            extends RecyclerView.ViewHolder
        {

            @Bind(R.id.img_icon) ImageView mImgIcon;
            @Bind(R.id.tv_title) TextView  mTvTitle;

            private View mView;

            public
            ViewHolder(View itemView)
            {
                super(itemView);
                ButterKnife.bind(this, itemView);
                mView = itemView;
            }


            public
            void bind(ButtonConfig buttonConfig)
            {
                // Hands the row's view and config to ButtonHandler, with this activity and a true
                // flag, on every bind, so a recycled row acts for the button it now shows.
                ButtonHandler.sharedInstance().handleButton(mView, buttonConfig, MainActivity.this, true);

                mTvTitle.setText(buttonConfig.title);
                mTvTitle.setTextColor(mTextColor);

                try
                {
                    // mutate() gives this row its own drawable state, so the color filter doesn't
                    // tint other users of the same resource. Any failure to load the icon leaves
                    // the row without one.
                    Drawable icon = ContextCompat.getDrawable(mContext, buttonConfig.getIconResId(mRes)).mutate();
                    icon.setColorFilter(mIconColor, PorterDuff.Mode.SRC_ATOP);
                    mImgIcon.setImageDrawable(icon);
                }
                catch (Exception e)
                {
                    mImgIcon.setImageDrawable(null);
                }
            }
        }
    }
}
