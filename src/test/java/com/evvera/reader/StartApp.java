package com.evvera.reader;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.stub.StubServer;
import com.evvera.reader.ui.launch.activity.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): the host's part only. Starts the stub server, launches the manifest's launcher
 * activity, follows each activity the app starts (and starts the services it asks for), goes back to the caller of one that
 * finishes (with its result), and shows every screen with the popup showing over it: its visible text on stdout and a PNG
 * under target/screens/. -Dtaps=id,id,... are a person's taps, by view id name, on whatever screen or popup is showing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

    private int shown;

    /** The screens under the showing one, and the request code each started the next with (-1: wants no result). */
    private final Deque<Activity> back = new ArrayDeque<>();
    private final Deque<Integer> requests = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        RetrofitClient.setBaseUrl(StubServer.start());
        Activity activity = follow(Robolectric.buildActivity(LaunchActivity.class).setup().get());
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) continue;
            int id = activity.getResources().getIdentifier(tap, "id", activity.getPackageName());
            PopupWindow popup = popup();
            View view = popup == null ? null : popup.getContentView().findViewById(id);
            if (view == null) view = activity.findViewById(id);
            System.out.println(">> tap " + tap + (view == null ? " (not on this screen)" : ""));
            if (view != null) {
                view.performClick();
                activity = follow(activity);
            }
        }
        StubServer.stop();
    }

    /** Lets the app run, shows the screen, and moves on to each activity it starts. */
    private Activity follow(Activity activity) throws Exception {
        while (true) {
            settle(activity);
            Intent service;
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                        .create().startCommand(0, 1);
            }
            show(activity);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null && activity.isFinishing() && !back.isEmpty()) {
                Activity caller = back.pop();
                if (requests.pop() >= 0) {
                    shadowOf(caller).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                }
                activity = caller;
                continue;
            }
            if (next == null) return activity;
            int request = shadowOf(activity).getNextStartedActivityForResult().requestCode;
            if (!activity.isFinishing()) {
                back.push(activity);
                requests.push(request);
            }
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /** Runs the main looper while the app's network calls and timers finish, up to about 5 s of real time. */
    private void settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collect(root, text);
        PopupWindow popup = popup();
        if (popup != null) {
            text.append("  -- popup --\n");
            collect(popup.getContentView(), text);
        }
        System.out.println("== Screen " + (++shown) + ": " + activity.getClass().getSimpleName() + "\n" + text);
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (popup != null) {
            View content = popup.getContentView();
            canvas.translate((root.getWidth() - content.getWidth()) / 2f, (root.getHeight() - content.getHeight()) / 2f);
            content.draw(canvas);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, shown + "-" + activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    private void collect(View view, StringBuilder text) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
