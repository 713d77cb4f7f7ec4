/*
 * Builds MainActivity under Robolectric on a fixed 411x891 dp xxhdpi screen with native graphics,
 * so drawing the decor view yields an actual image. A listener on the shared Volley queue sets a
 * flag when any request finishes. The loop turns the main looper until then or for up to 10
 * seconds, after which the view tree is printed and rendered.
 */
package com.synelix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.bluelinelabs.networking.JsonRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (mvn -q test -Pstart): builds MainActivity, lets the main looper run until the
 * server's answer has arrived, prints the visible screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppLauncher
{
    @Test
    public void start() throws Exception
    {
        // Set from the queue's callback and read by the polling loop, hence an atomic flag.
        AtomicBoolean answered = new AtomicBoolean();
        // Registered before the activity is built, so a request started during setup is not
        // missed.
        JsonRequest.getSharedRequestQueue(RuntimeEnvironment.getApplication()).addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) { answered.set(true); }
        });
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each pass runs pending main-looper work, where answers are handed back, then sleeps so
        // the network threads can progress.
        for (long end = System.currentTimeMillis() + 10000; !answered.get() && System.currentTimeMillis() < end; )
        {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more pass runs the work posted by the answer that ended the loop.
        shadowOf(getMainLooper()).idle();
        System.out.println(answered.get() ? "The request for the company has finished." : "No answer yet from the server.");

        View root = activity.getWindow().getDecorView();
        print(root, 0);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, since FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream("target/screen.png"))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    private static void print(View view, int depth)
    {
        // An invisible or gone view is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) { return; }
        String id = "";
        // An id without a resource entry throws here and is printed without a name.
        if (view.getId() > 0) { try { id = view.getResources().getResourceEntryName(view.getId()); } catch (Exception e) { } }
        String text = view instanceof TextView ? " \"" + ((TextView)view).getText() + "\"" : "";
        System.out.println("  ".repeat(depth) + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) { print(((ViewGroup)view).getChildAt(i), depth + 1); }
        }
    }
}
