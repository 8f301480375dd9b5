/*
 * Drives the app's cold start under Robolectric. The device configuration comes from app.ui, and a
 * fresh server is prepared. The launcher activity is built and handed to follow, which keeps
 * building each activity the current screen starts until a screen starts nothing. The reached
 * screen must be onboarding. With app.language set, that language is clicked there, the chain is
 * followed again to the login screen, and its licence text is checked in that language. The screen
 * reached is printed, and only under native graphics its decor view is drawn into a bitmap and
 * written as a PNG.
 */
package com.welnerex.tvapk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.welnerex.tvapk.mobile.ui.on_boarding.OnBoardingActivity;
import com.welnerex.tvapk.television.ui.login.TvLoginActivity;
import com.welnerex.tvapk.testing.Jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

/**
 * The app's start as a user opens it: the replacement server, then the launcher activity
 * (TvLoginActivity) on a phone, or on a television with -Dapp.ui=tv, followed to the screen it hands
 * on to (with -Dapp.language=en|hr|de, that language is picked there and the login screen follows).
 * Prints the screen reached and, with Robolectric's native graphics (-Drobolectric.graphicsMode=NATIVE:
 * x86-64 Linux, macOS, Windows; Arm Linux has none), saves a screenshot of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void start() throws IOException {
        // Any value of app.ui other than tv, including none, keeps the phone configuration.
        boolean tv = "tv".equals(System.getProperty("app.ui"));
        // Qualifiers are set before any activity is built, so the launcher and every screen after
        // it resolve the same resources. The television UI-mode qualifier is what makes the device
        // count as a TV, as DeviceUtilsTest shows.
        RuntimeEnvironment.setQualifiers(tv ? "w960dp-h540dp-land-television-xhdpi" : "w360dp-h640dp-port-xhdpi");
        // a television is worked with a D-pad, never in touch mode
        InstrumentationRegistry.getInstrumentation().setInTouchMode(!tv);
        // Prepared before any activity exists, so the start below is a first start against a fresh
        // server.
        Jobs.freshServer();

        // The launcher is taken all the way to resumed before follow looks at what it started.
        // Follow returns the last screen in the chain, not yet made visible.
        ActivityController<? extends Activity> screen = follow(Robolectric.buildActivity(TvLoginActivity.class).create().start().postCreate(null).resume());
        // a first start leads to onboarding, whose one page is the language picker
        assertEquals(OnBoardingActivity.class, screen.get().getClass());
        // Made visible only once the chain stops, so layout and drawing happen on the screen that
        // stays.
        screen.visible();
        String language = System.getProperty("app.language");
        if (language != null) {
            Jobs.advance(1000);
            // Only codes present in languages_code work here. Any other code gives -1, and the
            // click lookup below then throws instead of picking a default.
            int i = Arrays.asList(screen.get().getResources().getStringArray(R.array.languages_code)).indexOf(language);
            // On the television the options are rows of a RecyclerView, taken by child position.
            // On the phone they are three fixed buttons in the same order as the array.
            if (tv) {
                ((RecyclerView) screen.get().findViewById(R.id.recycle_view_on_boarding)).getChildAt(i).performClick();
            } else {
                screen.get().findViewById(new int[]{R.id.button_on_boarding_1, R.id.button_on_boarding_2, R.id.button_on_boarding_3}[i]).performClick();
            }
            Jobs.advance(500);
            // The click makes onboarding start the next screen, which follow builds in turn.
            screen = follow(screen);
            Activity login = screen.get();
            // The auth layout turns visible only after the licence check, so the text checked
            // below is read from a settled screen.
            Jobs.waitUntil("the licence check", () -> login.findViewById(R.id.layout_auth).getVisibility() == View.VISIBLE);
            // it reads the language picked
            assertEquals(Map.of("en", "Enter the licence key you received to activate this device.",
                    "hr", "Unesite licencni ključ koji ste dobili kako biste aktivirali ovaj uređaj.",
                    "de", "Geben Sie den Lizenzschlüssel ein, den Sie erhalten haben, um dieses Gerät zu aktivieren.").get(language),
                    ((TextView) login.findViewById(R.id.text_desc)).getText().toString());
            // Made visible only now, since the login screen holds back its frames until the
            // licence check has answered.
            screen.visible();
        }
        Jobs.advance(1000);
        String reached = "App start (" + (tv ? "television" : "phone") + "): reached " + screen.get().getClass().getSimpleName();
        // Without native graphics no bitmap can be drawn, so the test stops after printing.
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            System.out.println(reached + " (a screenshot needs -Drobolectric.graphicsMode=NATIVE)");
            return;
        }

        // The path is relative to the working directory, so target/ must already exist there. Each
        // run overwrites the file for the same UI.
        File png = new File("target", "app-start-" + (tv ? "tv" : "phone") + ".png");
        View root = screen.get().getWindow().getDecorView();
        // The decor view's size follows the qualifiers set above: at xhdpi (2x), 960x540 dp
        // becomes 1920x1080 px and 360x640 dp becomes 720x1280 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(reached + ", screenshot " + png.getAbsolutePath());
    }

    /**
     * Follows the screens as they hand on, to the one that stays, which is not shown yet: the
     * login screens keep the system's splash over them (every frame held back) until their licence
     * check has answered.
     */
    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> follow(ActivityController<? extends Activity> screen) {
        // Each pass lets a second pass through startedBy and takes the next started intent. The
        // loop ends at the first screen that started nothing.
        for (Intent next; (next = startedBy(screen.get())) != null; ) {
            // The new activity is built with the intent itself, so its extras reach the new
            // screen. The cast is unchecked because getIntentClass is not typed to Activity.
            screen = Robolectric.buildActivity((Class<Activity>) shadowOf(next).getIntentClass(), next)
                    .create().start().postCreate(null).resume();
        }
        return screen;
    }

    private static Intent startedBy(Activity activity) {
        Jobs.advance(1000);
        // Reading the next started intent removes it from the shadow's queue, so each started
        // activity is followed once.
        return shadowOf(activity).getNextStartedActivity();
    }
}
