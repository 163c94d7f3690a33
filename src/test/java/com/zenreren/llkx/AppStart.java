package com.zenreren.llkx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreren.llkx.activity.welcome.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Starts the app (README "Start the app"): the stand-in server (AppTest), then the launcher
 * activity under Robolectric, following each screen it starts and printing its name and visible
 * texts until no new screen starts. Not a test: surefire runs it only when named (-Dtest=AppStart).
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Intent next = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        ActivityController<? extends Activity> shown = null;
        for (int screens = 0; next != null && screens < 10; screens++) {
            ActivityController<? extends Activity> started = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            if (shown != null) {
                shown.pause().stop();
                if (shown.get().isFinishing()) shown.destroy();
            }
            shown = started;
            print(started.get());
            next = nextScreen();
        }
    }

    /** The next app screen started within 15 s of the app's clock (3 s of real time for replies). */
    private static Intent nextScreen() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().startsWith("com.zenreren.llkx.")) {
                    return intent;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
