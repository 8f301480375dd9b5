package com.welnerex.tvapk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.welnerex.tvapk.mobile.ui.on_boarding.OnBoardingActivity;
import com.welnerex.tvapk.television.ui.login.TvLoginActivity;
import com.welnerex.tvapk.testing.Jobs;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start as a user opens it: the replacement server, then the launcher activity
 * (TvLoginActivity) on a phone, or on a television with -Dapp.ui=tv, followed to the screen it hands
 * on to. Prints that screen and, with Robolectric's native graphics (-Drobolectric.graphicsMode=NATIVE:
 * x86-64 Linux, macOS, Windows; Arm Linux has none), saves a screenshot of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void start() throws IOException {
        boolean tv = "tv".equals(System.getProperty("app.ui"));
        RuntimeEnvironment.setQualifiers(tv ? "w960dp-h540dp-land-television-xhdpi" : "w360dp-h640dp-port-xhdpi");
        // a television is worked with a D-pad, never in touch mode
        InstrumentationRegistry.getInstrumentation().setInTouchMode(!tv);
        Jobs.freshServer();

        // The launcher is not drawn: the system's splash covers it while it decides (its keep-on-screen
        // condition holds every frame back), and on a first start it hands on at once.
        Activity screen = Robolectric.buildActivity(TvLoginActivity.class).create().start().postCreate(null).resume().get();
        for (Intent next; (next = startedBy(screen)) != null; ) {
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) shadowOf(next).getIntentClass();
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
        Jobs.advance(1000);
        String reached = "App start (" + (tv ? "television" : "phone") + "): reached " + screen.getClass().getSimpleName();
        // a first start leads to onboarding, whose one page is the language picker
        assertEquals(OnBoardingActivity.class, screen.getClass());
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            System.out.println(reached + " (a screenshot needs -Drobolectric.graphicsMode=NATIVE)");
            return;
        }

        File png = new File("target", "app-start-" + (tv ? "tv" : "phone") + ".png");
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(reached + ", screenshot " + png.getAbsolutePath());
    }

    private static Intent startedBy(Activity activity) {
        Jobs.advance(1000);
        return shadowOf(activity).getNextStartedActivity();
    }
}
