/*
 * A search screen whose button relabels itself two seconds after the latest tap, through an RxJava
 * timer delivered on the main thread. Its action bar holds a SearchView wired to the system
 * SearchManager. Queries that arrive in a new intent are only logged. Any pending timer is
 * disposed on destroy, so its callback cannot touch the button afterwards.
 */
package com.evvera.reader.ui.activities;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvera.reader.R;
import com.evvera.reader.ui.common.activity.BaseActivity;
import com.evvera.reader.utils.AntLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SearchActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.ac_search_obt01)
    Button obt;
    /**
     * Holds the pending timer; it is null until the first tap.
     */
    private Disposable clickTimer;
    @Override
    public int getLayoutId() {
        return R.layout.ac_search;
    }

    @Override
    public void initView() {
        /**useing butterknife bind the view **/
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // obt is filled by ButterKnife.bind in initView, so this must run after that call or obt
        // is null.
        obt.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ac_search_obt01:
                obtcliick();
                break;
                default:
                    break;
        }
    }

    /**
     * button click evnet
     */
    private void obtcliick() {
        AntLog.i("start click");
        // A tap again starts the wait afresh; the text is set once, on the main thread.
        if (clickTimer != null) clickTimer.dispose();
        // timer emits a single 0L after two seconds on a background scheduler; observeOn moves
        // delivery to the main thread, where setText is allowed.
        clickTimer = Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Long aLong)throws Exception {
                        obt.setText("click button by observer");
                    }
                });
    }

    /**
     *  use to add menu in search acticity
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 从 searchable.xml 中获取 SearchableInfo 信息

        getMenuInflater().inflate(R.menu.ac_search_title, menu);
        final SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final SearchView menuItem = (SearchView) menu
                .findItem(R.id.ac_search_searchview).getActionView();
        // getSearchableInfo returns the searchable configuration declared for this component, or
        // null if none is declared.
        final SearchableInfo searchableInfo = searchManager
                .getSearchableInfo(getComponentName());
        menuItem.setSearchableInfo(searchableInfo);

        // Returning true makes the menu show.
        return true;
    }

    /**
     *  use this method to recevice the new intent
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // After the base handling, getStringExtra yields null when no query is attached, which
        // logs as "search===null".
        super.onNewIntent(intent);
        // Log the search query
        AntLog.i("search===" + intent.getStringExtra(SearchManager.QUERY));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels a timer still pending at destroy, so setText never runs on a destroyed
        // screen.
        if (clickTimer != null) clickTimer.dispose();
    }
}
