/*
 * Finds the launcher activity from the package's launch intent and runs it. It gives the main
 * looper two seconds to start the home screen, then builds HomeScreen from that very intent.
 * Native graphics mode with fixed landscape xhdpi qualifiers makes drawing produce real pixels at
 * a set screen size.
 */
package com.welneto.callbreakplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import utility.GamePreferences;

/**
 * Starts the app: the manifest's launcher activity, then the home screen it opens. Prints what
 * the home screen shows and saves target/screenshots/home.png. Run with
 * mvn -B -o test -Dtest=StartAppTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class StartAppTest {

    @Test
    public void launcherOpensTheHomeScreen() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws if the manifest's launcher is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(android.os.Process.myPid(), GamePreferences.getPid());

        // The launcher is expected to start the home screen and finish within two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the same intent the launcher sent, so any extras it set reach the home
        // screen.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, next).setup().get();
        ImageView avatar = home.findViewById(R.id.ivuserProfile);
        // Called before the avatar's drawable is asserted below.
        Home.avatarLoaded(avatar);
        String name = text(home, R.id.textUsername);
        String coins = text(home, R.id.textCoin);
        String level = text(home, R.id.tvUserLevel);
        System.out.println("Home screen: name " + name + ", coins " + coins + ", level " + level);
        // A new install has a guest name; only its prefix is fixed.
        assertTrue(name.startsWith("GUEST - "));
        assertEquals("50.0 K", coins);
        assertEquals("1", level);
        assertNotNull(avatar.getDrawable());

        File png = shoot(home, "home");
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static File shoot(Activity activity, String name) throws Exception {
        // Runs pending main-thread work so the drawn frame reflects it.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size. At xhdpi (2 px per dp), the 640×360
        // dp screen is 1280×720 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screenshots.dir system property overrides the default folder.
        File dir = new File(System.getProperty("screenshots.dir", "target/screenshots"));
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect; the assert fails if encoding
            // fails.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        return png;
    }
}
