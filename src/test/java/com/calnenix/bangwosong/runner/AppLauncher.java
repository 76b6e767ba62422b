/*
 * Starts the app under Robolectric against the local ApiServer that AppTestBase runs. It builds
 * the launcher SplashActivity, lets its delayed posts run, then starts whatever activity the
 * splash launched with that same Intent, and prints every visible non-empty text on the resulting
 * screen, depth first.
 */
package com.calnenix.bangwosong.runner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnenix.bangwosong.runner.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Not a test: the README's start command. Runs the app in its host, Robolectric, with the server
 * stand-in: the Application, then the launcher SplashActivity through to the screen it leads to,
 * and prints the texts that screen shows.
 */
public class AppLauncher extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the paused main looper by two seconds of virtual time, so delayed posts due in
        // that span run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Robolectric records the Intent given to startActivity instead of launching it; if the
        // splash started nothing, next is null and the next line throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> screenClass =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the Intent hands its extras to the new screen.
        Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
        System.out.println("Screen: " + screenClass.getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Skips the whole subtree of a view that is not VISIBLE, since the children of a hidden
        // group are not on screen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
