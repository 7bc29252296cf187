/*
 * Covers the welfare centre, push notifications and logging, each against the stub server started
 * before every test. The check-in test waits for the strip of day cells to load. The push test
 * feeds a notification body to MyPushIntentService and follows the notification's PendingIntent to
 * the activity it starts. The log tests wait until StubServer.logs holds an entry keyed by "log."
 * plus a CustomerLogTypeEnum value.
 */
package com.evvera.reader.ui.wealcenter;

import static com.evvera.reader.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.app.MyApplication;
import com.evvera.reader.constant.CustomerLogTypeEnum;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.services.MonitorService;
import com.evvera.reader.services.MyPushIntentService;
import com.evvera.reader.stub.StubServer;
import com.evvera.reader.ui.book.activity.BookDetailActivity;
import com.evvera.reader.ui.launch.activity.LaunchActivity;
import com.evvera.reader.ui.wealcenter.activities.ShareActivity;
import com.evvera.reader.ui.wealcenter.activities.WelfareCenterActivity;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class WelfarePushLogTest {

    @Before
    public void setUp() throws Exception {
        RetrofitClient.setBaseUrl(StubServer.start());
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void welfareCentreShowsCheckInStrip() throws Exception {
        final WelfareCenterActivity a = Robolectric.buildActivity(WelfareCenterActivity.class).setup().get();
        // The strip is filled after a response arrives, so the wait checks both that it exists and
        // that it has its seven day cells.
        await(() -> {
            ViewGroup strip = a.findViewById(R.id.line_sign_layout_group);
            return strip != null && strip.getChildCount() == 7;
        });
        ViewGroup strip = a.findViewById(R.id.line_sign_layout_group);
        // The first cell starts the week with Monday.
        assertEquals("周一", ((TextView) strip.getChildAt(0).findViewById(R.id.view_txt_top)).getText().toString());
        // Tapping the sign image leads to ShareActivity.
        a.findViewById(R.id.welfare_head_sign_image).performClick();
        assertEquals(ShareActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nativePushOpensNamedBookPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The custom payload names the activity class to open and passes BOOK_ID as the string
        // "101".
        String custom = "{\"actionType\":\"native\",\"page\":\"" + BookDetailActivity.class.getName()
                + "\",\"extras\":[{\"key\":\"BOOK_ID\",\"value\":\"101\"}]}";
        String body = new JSONObject().put("title", "新书").put("text", "星河剑主更新了")
                .put("after_open", "go_custom").put("custom", custom).toString();
        // Creates the service and hands it one start command that carries the body extra.
        Robolectric.buildService(MyPushIntentService.class, new Intent().putExtra("body", body)).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Sending the content intent of the first posted notification, then idling, runs what a
        // user's tap on it would start.
        shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent book = shadowOf(app).getNextStartedActivity();
        // Another activity may be started ahead of the book page, so one more entry is read when
        // the first is not the book page.
        if (!BookDetailActivity.class.getName().equals(book.getComponent().getClassName())) {
            book = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(BookDetailActivity.class.getName(), book.getComponent().getClassName());
        // The string extra "101" reaches the book page as the long 101.
        assertEquals(101L, book.getLongExtra("BOOK_ID", 0));
    }

    /**
     * True when any request the stub has logged is keyed by this endpoint.
     */
    private static boolean logged(String endpoint) {
        return StubServer.logs.stream().anyMatch(log -> log.getKey().equals(endpoint));
    }

    @Test
    public void startupLogReachesServer() throws Exception {
        // Setting up the launch screen is enough to send the start-up log.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        await(() -> logged("log." + CustomerLogTypeEnum.START_UP.getValue()));
    }

    @Test
    public void monitorSendsHeartbeatAndOnlineTime() throws Exception {
        // Creating the monitor service sends a heartbeat.
        Robolectric.buildService(MonitorService.class).create();
        await(() -> logged("log." + CustomerLogTypeEnum.HEARTBEAT.getValue()));
        // Lets a little over two seconds pass, so some online time has built up before going
        // offline.
        Thread.sleep(2100);
        // The offline event is sent by broadcast on MONITOR_ACTION, after which the online length
        // is expected in the logs.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(MonitorService.MONITOR_ACTION)
                .putExtra(MonitorService.EVENT_KEY, MonitorService.EVENT_OFFLINE));
        await(() -> logged("log." + CustomerLogTypeEnum.ONLINE_LENGTH.getValue()));
    }
}
