/*
 * Walks the app's start-up path under Robolectric: the splash screen, the gender choice on first
 * run, the main screen's tabs and back key, the update dialog and the new-user gift popup.
 * splash() runs LaunchActivity until it finishes, then builds whichever activity it started, so
 * tests see the real next screen. A saved gender changes which screen that is, so tests that want
 * the main screen save one first. The local await advances the main looper clock along with real
 * time, so delayed main-thread work runs while it polls.
 */
package com.evvera.reader.ui.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.app.MyApplication;
import com.evvera.reader.common.Setting;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.http.services.ServiceFactory;
import com.evvera.reader.http.services.imple.CustomerServiceImpl;
import com.evvera.reader.stub.StubServer;
import com.evvera.reader.ui.authorization.activity.LoginActivity;
import com.evvera.reader.ui.bookshelf.fragment.BookShelfFragment;
import com.evvera.reader.ui.bookstack.main.fragment.BookStacksFragment;
import com.evvera.reader.ui.bookstack.monthly.activity.MonthlyActivity;
import com.evvera.reader.ui.launch.activity.LaunchActivity;
import com.evvera.reader.ui.launch.activity.MainActivity;
import com.evvera.reader.ui.launch.activity.SelectGenderActivity;
import com.evvera.reader.ui.launch.view.NovicePacksPopupWindow;
import com.evvera.reader.ui.my.fragment.MyFragment;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class StartJobsTest {

    @Before
    public void setUp() throws Exception {
        RetrofitClient.setBaseUrl(StubServer.start());
        // The static version info is cleared so that a version fetched in an earlier test does not
        // carry into this one.
        Setting.versionInfoBean = null;
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Up to 150 rounds, each moving the main looper clock 100 ms and sleeping 30 ms, give a
        // condition about 15 s of looper time and 4.5 s of wall time.
        for (int i = 0; i < 150 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        // The condition is checked once more after the loop, so a timeout fails the test instead
        // of returning silently.
        assertTrue(done.call());
    }

    /** Runs the splash until it moves on, and returns the screen it opened. */
    private static Activity splash() throws Exception {
        final LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        await(() -> launch.isFinishing());
        Intent next = shadowOf(launch).getNextStartedActivity();
        // Class.forName turns the started intent's component name into the activity class, and the
        // intent is passed on so that screen gets the same extras.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    private static int tab(MainActivity main) {
        return ((RadioGroup) main.findViewById(R.id.ac_main_radioGroup)).getCheckedRadioButtonId();
    }

    @Test
    public void firstRunChoosesChannelThenMainOnConfiguredTab() throws Exception {
        final Activity gender = splash();
        // With no saved gender, the splash goes to the gender choice.
        assertTrue(gender instanceof SelectGenderActivity);
        gender.findViewById(R.id.ac_select_gender_girl_layout).performClick();
        gender.findViewById(R.id.ac_select_gender_submit).performClick();
        assertTrue(gender.isFinishing());
        // Choosing the girl option saves gender 2.
        assertEquals(2, ServiceFactory.getInstance(CustomerServiceImpl.class).getGender());
        Intent next = shadowOf(gender).getNextStartedActivity();
        MainActivity main = (MainActivity) Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The main screen opens on the book store tab with BookStacksFragment in the frame.
        assertEquals(R.id.ac_main_radio_book_store, tab(main));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.ac_main_frameLayout) instanceof BookStacksFragment);
    }

    @Test
    public void laterRunGoesToMainAndTabsAndBackWork() throws Exception {
        // A saved gender makes the splash skip the gender choice and open MainActivity.
        ServiceFactory.getInstance(CustomerServiceImpl.class).saveGender(1);
        final MainActivity main = (MainActivity) splash();
        main.findViewById(R.id.ac_main_radio_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.ac_main_frameLayout) instanceof MyFragment);
        // Back from the My tab returns to the bookshelf tab instead of leaving, and the looper is
        // idled so any posted fragment change is applied before the check.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(R.id.ac_main_radio_bookshelf, tab(main));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.ac_main_frameLayout) instanceof BookShelfFragment);
        // Back on the bookshelf tab only shows a toast asking for a second press, and the activity
        // keeps running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void newerServerVersionShowsUpdateDialogAndInstallsCheckedDownload() throws Exception {
        ServiceFactory.getInstance(CustomerServiceImpl.class).saveGender(1);
        final Activity main = splash();
        // The stub server reports a newer version, and by now the splash must have shown the
        // update dialog.
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("春暖阅读1.1.0版本更新", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        // Deleting any earlier bcReader.apk means the install below follows a download made in
        // this test.
        new java.io.File(com.evvera.reader.utils.AppUtil.getSDPath(), "bcReader.apk").delete();
        // Storage permission is granted up front so the download can write to external storage
        // without a permission prompt.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.findViewById(R.id.btn_update).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The install intent carries the APK MIME type.
        assertEquals("application/vnd.android.package-archive", shadowOf(main).getNextStartedActivity().getType());
    }

    @Test
    public void guestGiftPopupSignsInThenClaimsOnceThenRefuses() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling 800 ms of looper time lets the gift popup appear on the fresh main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        final PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // For a guest, tapping claim opens the login screen instead of claiming.
        pop.getContentView().findViewById(R.id.pop_novice_obt).performClick();
        final Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        login.findViewById(R.id.ac_login_weixin_login).performClick();
        await(() -> login.isFinishing());
        // The login result is handed back to MainActivity by hand, because the two activities were
        // built separately by Robolectric.
        shadowOf(main).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
        // After login the popup closes, the gift is claimed and the monthly screen is started.
        await(() -> !pop.isShowing() && shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("恭喜您领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MonthlyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A second popup for the same signed-in user gets the already-claimed reply and closes.
        final NovicePacksPopupWindow again = new NovicePacksPopupWindow(main);
        again.show(main.findViewById(R.id.ac_main_frameLayout), true, 0);
        again.getPopupWindow().getContentView().findViewById(R.id.pop_novice_obt).performClick();
        await(() -> !again.getPopupWindow().isShowing());
        assertEquals("您已经领过了", ShadowToast.getTextOfLatestToast());
    }
}
