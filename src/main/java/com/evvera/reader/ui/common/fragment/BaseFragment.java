/*
 * Base fragment that inflates getLayoutId into root, then runs the BaseInterface hooks initView,
 * initData and initListener in that order. It reports page start and end to MobclickAgent on
 * resume and pause, keyed by TAG. It also holds a shared Gson with a fixed date pattern and a goTo
 * helper that starts an activity.
 */
package com.evvera.reader.ui.common.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evvera.reader.core.interfaces.BaseInterface;
import com.evvera.reader.utils.AntLog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment implements BaseInterface {
    protected Resources resources;
    protected String title = "";
    protected View root;
    /**
     * Replaced in the constructor with the fully qualified class name, which serves as the log tag
     * and the analytics page name.
     */
    protected String TAG = "";
    /**
     * Dates are written and parsed as, for example, "2020-01-31 13:05:09".
     */
    protected Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    public BaseFragment() {
        TAG = this.getClass().getName();
        AntLog.i(TAG, "fragment created");
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.resources = getResources();
        // The Integer is unboxed here, so subclasses that keep this onCreateView must return a
        // non-null id. With attachToRoot false, container only supplies layout params, and the
        // framework attaches the view.
        this.root = inflater.inflate(getLayoutId(), container, false);
        initView();
        initData();
        initListener();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume and uses the same TAG, so each page's time is counted
        // between the two calls.
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * Starts the given activity with an explicit Intent; a null class does nothing.
     */
    public void goTo(Class<? extends AppCompatActivity> activityClass)
    {
        if (activityClass != null)
        {
            getActivity().startActivity(new Intent(getActivity(), activityClass));
        }
    }

    abstract public Integer getLayoutId();
}
