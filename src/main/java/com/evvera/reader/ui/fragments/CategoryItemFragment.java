/*
 * Shows one category's books in a RecyclerView with swipe-to-refresh and paged loading. The first
 * lazy load or a swipe calls toloadData, which asks getData for page 1 and replaces the list. The
 * adapter's load-more callback asks for the next page and appends to it until pageCount is
 * reached. getData subscribes on an io thread and handles the reply on the main thread, where
 * myResponse holds the list that is handed to the adapter. setData must supply the category before
 * any load, and initView must bind the views before lazyLoadData or initListener use them.
 */
package com.evvera.reader.ui.fragments;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.BookCategoryBean;
import com.evvera.reader.beans.book.BookInfoBean;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.http.requests.BookStatckItemRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.PagerBaseResponse;
import com.evvera.reader.http.services.BookStacksService;
import com.evvera.reader.ui.category.adapter.CategoryItemRecycleAdapter;
import com.evvera.reader.ui.common.fragment.BaseLazyFragment;
import com.evvera.reader.utils.AntLog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CategoryItemFragment extends BaseLazyFragment implements View.OnClickListener,
        CategoryItemRecycleAdapter.MyAdapterLoadMoreListener {

  @BindView(R.id.fg_bookStack_item_swipeRefreshLayout)
  SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.fg_bookStack_item_recycleView11)
  RecyclerView mRecycleView;

  private CategoryItemRecycleAdapter adapter;

  private LinearLayoutManager linearLayoutManager;

  /**
   * Null until the first successful reply. After load-more it holds the newest page numbers
   * together with the items of every page loaded so far.
   */
  private BaseResponse<PagerBaseResponse<BookInfoBean>> myResponse;

  /**
   * True while a request is in flight. It is cleared in onNext or onError, and getData ignores
   * calls while it is set.
   */
  private boolean isLoad = false;

  private BookCategoryBean bean;

  /**
   * Returns this so the call can be chained after construction. The bean supplies the category id
   * and tier for each request.
   */
  public CategoryItemFragment setData(BookCategoryBean bean) {
    this.bean = bean;
    return this;
  }

  @Override
  public Integer getLayoutId() {
    return R.layout.fg_book_statck_item_layout;
  }

  @Override
  public void lazyLoadData() {
    // Shows the spinner before the first load. The reply or the error hides it again.
    mSwipeRefreshLayout.setRefreshing(true);
    AntLog.i(TAG, "lazy to load data");
    toloadData();
  }

  @Override
  public void initView() {
    ButterKnife.bind(this, root);
    adapter = new CategoryItemRecycleAdapter(getActivity());
    adapter.setLoadMoreListener(this);
    linearLayoutManager = new LinearLayoutManager(getActivity());
    mRecycleView.setLayoutManager(linearLayoutManager);
    mRecycleView.setItemAnimator(new DefaultItemAnimator());
    mRecycleView.setHasFixedSize(true);
    mRecycleView.setAdapter(adapter);
  }

  @Override
  public void initData() {

  }

  @Override
  public void initListener() {
    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        toloadData();
      }
    });
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {

    }
  }

  private void toloadData() {
    // Nothing is requested until setData has given a category. A load from here always starts at
    // page 1 with toRefrsh false, so the reply replaces the list.
    if (bean != null && bean.getClass() != null) {
      getData(1, false);
    }
  }

  /**
   * 获取最新数注意处理数据覆盖，不要重新实例化
   */
  public void getData(final int pageIndex, final boolean toRefrsh) {
    // An overlapping call is dropped and not retried, for example a swipe made while a load-more
    // request is still pending.
    if (isLoad) return;
    AntLog.i(TAG, "get data() start");
    isLoad = true;
    // Pages hold 20 items. The tier sent is the bean's count.
    BookStatckItemRequest request = new BookStatckItemRequest()
        .setPageNo(pageIndex)
        .setCategoryId(bean.getCategoryId())
        .setPageSize(20)
        .setTier(bean.getCount());

    RetrofitClient.getInstance(getActivity()).get("book.list", request, new MyObserver<ResponseBody>() {

      @Override
      public Context getCxt() {
        return null;
      }

      @Override
      public void onNext(@NonNull ResponseBody responseBody) {
      }

      @Override
      public void onComplete() {
      }
    });

    //使用自定义订阅
    new Retrofit.Builder()
        .baseUrl("http://api.novel-host.example/api/")
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build().create(BookStacksService.class).getBookInfoList(gson.toJson(request))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<BaseResponse<PagerBaseResponse<BookInfoBean>>>() {
              @Override
              public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
              }

              @Override
              public void onNext(@io.reactivex.annotations.NonNull BaseResponse<PagerBaseResponse<BookInfoBean>> response) {
                AntLog.i(TAG, "get data() finish");
                // The flag is cleared before the response is checked, so a reply with no data
                // still allows the next request.
                isLoad = false;
                if (mSwipeRefreshLayout.isRefreshing()) mSwipeRefreshLayout.setRefreshing(false);
                AntLog.i(TAG, "empty log to test");

                // A null response or null data leaves the list as it was.
                if (response != null && response.getData() != null) {
                  AntLog.i(TAG, "message==" + response.getMessage());
                  // The load-more path appends the new page to the kept list and then puts that
                  // list into the new response, so myResponse carries the new page numbers with
                  // all the items. For example, pages 1 and 2 of 20 items each give 40 items with
                  // pageNo 2.
                  if (toRefrsh) {
                    //处理刷新成功的数据
                    //强制要求数据一致性
                    if (myResponse != null && myResponse.getData() != null && myResponse.getData().getList() != null) {
                      myResponse.getData().getList().addAll(response.getData().getList());
                      response.getData().setList(myResponse.getData().getList());
                      myResponse = response;
                    }
                  } else myResponse = response;
                  //给设置一下数据先
                  adapter.setData(myResponse.getData().getList());
                }
              }

              @Override
              public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                // A failed request leaves the list unchanged. Clearing the flag lets a later swipe
                // or scroll retry.
                isLoad = false;
                if (mSwipeRefreshLayout.isRefreshing()) mSwipeRefreshLayout.setRefreshing(false);
              }

              @Override
              public void onComplete() {
              }
            }
        );
  }

  //对自动刷新的规则进行处理
  @Override
  public void loadMore() {
    // Does nothing before the first page has arrived. With pageNo 3 and pageCount 3, the check 4 >
    // 3 holds and no request is made. With pageNo 2, page 3 is requested and appended.
    if (myResponse == null || myResponse.getData() == null)
      return;
    int pageIndex = myResponse.getData().getPageNo();
    int pageCount = myResponse.getData().getPageCount();
    if (myResponse.getData().getPageNo() + 1 > myResponse.getData().getPageCount()) {
      return;
    }
    AntLog.i(TAG, "加载更过数据去吧");
    getData(myResponse.getData().getPageNo() + 1, true);
  }
}
