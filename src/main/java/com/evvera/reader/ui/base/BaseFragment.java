/*
 * Common fragment base that inflates the layout given by getLayoutId, then calls initView,
 * initData and initListener in that order before returning the root. TAG is the concrete class's
 * full name; it is used for logging at construction and as the page name reported to MobclickAgent
 * on resume and pause. A shared Gson formats dates as year-month-day hours:minutes:seconds.
 */
package com.evvera.reader.ui.base;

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
import com.evvera.reader.utils.AntLog;
import com.umeng.analytics.MobclickAgent;

/**
 *
 * 基础的fragment，其他的fragment都继承于此
 */

public abstract class BaseFragment extends Fragment implements BaseInterface {

    protected String title = "";
    protected String TAG = "";
    protected View root;
    protected Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    protected Resources resources;

    /**
     * 获取布局layoutID
     *
     * @return
     */
    public abstract Integer getLayoutId();


    public BaseFragment() {
        TAG = this.getClass().getName();
        AntLog.i(TAG, "fragment created");
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        resources = getResources();
        // Inflating with a null parent means the root's layout parameters are not applied from any
        // container.
        root = inflater.inflate(getLayoutId(), null);
        initView();
        initData();
        initListener();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); // 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        // This page end pairs with the page start in onResume and uses the same TAG.
        MobclickAgent.onPageEnd(TAG);
    }


    /**
     * 跳转到指定的Activity
     *
     * @param activityClass
     */
    public void goTo(Class<? extends AppCompatActivity> activityClass) {
        if (activityClass != null) {
            // getActivity must be non-null here, so goTo works only while the fragment is
            // attached.
            getActivity().startActivity(new Intent(getActivity(), activityClass));
        }
    }
}
