/*
 * Follows the app from its launcher entry the way a user meets it. The welcome screen's delayed
 * hand-off is run, and MainActivity is built from the intent it started. Each tab is then selected
 * in turn, waiting for shop data to appear before the window is drawn to a PNG. The cart tab is
 * instead checked to send a logged-out user to LoginActivity.
 */
package com.ixdano.jyfz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixdano.jyfz.activity.MainActivity;
import com.ixdano.jyfz.activity.WelcomeActivity2;
import com.ixdano.jyfz.activity.login.LoginActivity;
import com.ixdano.jyfz.weiget.MainTabView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The start as a user meets it: the launcher, then MainActivity and its five tabs with the shop
 * server's data. Writes a screenshot of each tab to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1200dp")
public class StartTest extends AppTest {

    @Test
    public void launcherOpensMainActivityWhoseTabsShowTheShopsData() throws IOException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ixdano.jyfz");
        assertEquals(WelcomeActivity2.class.getName(), launch.getComponent().getClassName());

        WelcomeActivity2 welcome = Robolectric.buildActivity(WelcomeActivity2.class, launch).setup().get();
        // Robolectric's main looper is paused, so its clock is moved on three seconds to run
        // whatever the welcome screen posted with a delay. Without this, no next activity would
        // have been started yet.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent main = nextStarted(welcome);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // Building from the started intent, not from the bare class, keeps any extras the welcome
        // screen put.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        MainTabView tabs = activity.findViewById(R.id.tab_view);
        await(() -> shows(activity, "感冒灵颗粒"));
        screenshot(activity, "0-home");

        tabs.click(1);
        await(() -> shows(activity, "感冒用药"));
        screenshot(activity, "1-class");

        tabs.click(2);
        await(() -> shows(activity, "康健大药房"));
        screenshot(activity, "2-store");

        tabs.click(3);
        // Tab 3 gets no screenshot, so the file names jump from 2-store to 4-person.
        Intent login = nextStarted(activity);
        assertNotNull("the cart asks a logged-out user to log in", login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        tabs.click(4);
        await(() -> shows(activity, "登录/注册"));
        screenshot(activity, "4-person");
    }

    private static void screenshot(Activity activity, String name) throws IOException {
        // Runs pending layout and draw posts first. An unlaid view has width or height 0, and
        // createBitmap refuses a zero size.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // The quality 100 is ignored for lossless PNG, and a file of the same name is
            // overwritten on each run.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
