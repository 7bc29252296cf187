/*
 * Base activity whose onCreate gets the shared customer log service and then runs a fixed setup
 * sequence: set the layout from getLayoutId, keep the Resources, then initView, initData and
 * initListener in that order. Subclasses supply the layout id and the three init steps; helpers
 * set up a toolbar with a back button and start other activities.
 */
package com.evvera.reader.ui.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evvera.reader.R;
import com.evvera.reader.core.interfaces.BaseInterface;
import com.evvera.reader.http.services.CustomerLogService;
import com.evvera.reader.http.services.ServiceFactory;
import com.evvera.reader.http.services.imple.CustomerLogServiceImpl;

public abstract class BaseActivity extends AppCompatActivity implements BaseInterface {
    /**
     * Taken from the runtime class, so each subclass logs under its own name.
     */
    protected String TAG = getClass().getName();
    protected Resources resources;
    protected Toolbar mToolbar;
    /**
     * Dates are read and written in the yyyy-MM-dd HH:mm:ss pattern.
     */
    protected Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    protected CustomerLogService customerLogService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched before myOnCreate so the init steps can already use it.
        customerLogService = ServiceFactory.getInstance(CustomerLogServiceImpl.class);
        myOnCreate();
    }

    /**
     * The layout is set before initView, so subclasses find their views there.
     */
    public void myOnCreate() {
        setContentView(getLayoutId());
        resources = getResources();
        initView();
        initData();
        initListener();
    }

    /**
     * Needs mToolbar set first; the toolbar's navigation button acts as back.
     */
    public void initToolbar() {
        setSupportActionBar(mToolbar);
        // Relies on the action bar installed by the previous line.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void goTo(Class<? extends Activity> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    public void goTo(Class<? extends Activity> activityClass, int requestCode) {
        // The result comes back in onActivityResult with this requestCode.
        startActivityForResult(new Intent(this, activityClass), requestCode);
    }

    public void goTo(Intent intent) {
        startActivity(intent);
    }

    public abstract int getLayoutId();
}
