package com.evvera.reader.ui.wealcenter;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import com.evvera.reader.R;
import com.evvera.reader.app.MyApplication;
import com.evvera.reader.ui.wealcenter.dialogs.SignedSuccessDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class TmpDbgTest {
    @Test public void t() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        System.err.println("M1");
        new SignedSuccessDialog(a);
        System.err.println("M2");
        LayoutInflater.from(a).inflate(R.layout.item_welfare_head_sign_item, null, false);
        System.err.println("M3");
        new com.evvera.reader.ui.wealcenter.Adapters.WealCenterItemDecoration(a);
        System.err.println("M4");
        a.setContentView(R.layout.ac_weal_center_layout);
        System.err.println("M5");
    }
}
