/*
 * Covers the Send a Picture and Share This App buttons with Robolectric shadows standing in for
 * other apps. For a picture, a dialog offers camera or library. The app's outgoing intent is
 * answered with a fake result, and the email intent sent next is inspected for its recipient and
 * attachment. Storage permission must be granted first; without it a toast appears, the permission
 * is requested, and no dialog opens. pickItem and sentEmail hold the shared steps of opening a
 * dialog item and unwrapping the chooser.
 */
package com.synelix;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A picture taken or picked goes out in an email intent; sharing the app opens the share chooser.
 */
public class PictureTest extends AppTest
{
    @Test
    public void emailsAPickedFileToThePlansAddress() throws Exception
    {
        // Granted up front so the button goes on to the dialog rather than the denied path tested
        // below.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pickPlan("homeowner", "north", "residential");
        MainActivity activity = startApp();
        click(homeButton(activity, "Send a Picture"));
        pickItem(1, "Choose from Library");

        // The library request is wrapped in a chooser, so the real GET_CONTENT intent sits in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent)chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File picture = Files.createTempFile("damage", ".jpg").toFile();
        // Hands the app an empty temp file as the picked picture, with RESULT_OK as a real picker
        // would return.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent email = sentEmail(activity);
        // The residential plan has its own address, so the email goes there.
        assertArrayEquals(new String[] { "residential@example.com" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(Uri.fromFile(picture), email.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void emailsATakenPhotoToTheLocationsAddressWithoutAPlanAddress() throws Exception
    {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The south location's plan carries no address, so the location's address is expected
        // instead.
        pickPlan("homeowner", "south", "south_standard");
        MainActivity activity = startApp();
        click(homeButton(activity, "Send a Picture"));
        pickItem(0, "Take Photo");

        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera reply holds only an 8 by 8 bitmap in the "data" extra, with no file.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));

        Intent email = sentEmail(activity);
        assertArrayEquals(new String[] { "south@example.com" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        File photo = new File(((Uri)email.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The bitmap must have been written out as a non-empty .jpg before it could be attached.
        assertTrue(photo.getName().endsWith(".jpg") && photo.length() > 0);
    }

    @Test
    public void showsAToastWhenStorageIsDenied() throws Exception
    {
        pickPlan("homeowner", "north", "residential");
        MainActivity activity = startApp();
        click(homeButton(activity, "Send a Picture"));

        assertEquals("This app has been denied access to use external storage.", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // No permission was granted here, so the picture dialog never opens.
        assertNull(latestDialog());
    }

    @Test
    public void sharesTheStoreLink() throws Exception
    {
        pickPlan("homeowner", "north", "commercial");
        MainActivity activity = startApp();
        click(homeButton(activity, "Share This App"));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Sharing sends plain text, the store link, through a chooser rather than to one app.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.synelix", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static void pickItem(int position, String title)
    {
        ListView items = ((AlertDialog)latestDialog()).getListView();
        // Checks the label first, so a reordered dialog fails here instead of clicking the wrong
        // item.
        assertEquals(title, items.getAdapter().getItem(position).toString());
        shadowOf(items).performItemClick(position);
        // Lets the click's posted work run before the caller looks for the started activity.
        idle();
    }

    private static Intent sentEmail(MainActivity activity)
    {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The email intent is the one wrapped inside the chooser.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        return email;
    }
}
