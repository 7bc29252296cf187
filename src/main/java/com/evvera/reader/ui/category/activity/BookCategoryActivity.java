/*
 * Shows book categories in two grids filled from one "book.category" request: one grid for boys
 * and one for girls. initView binds the views and gives each grid its own empty adapter. The reply
 * fills the two adapters, so those adapters must already exist when it arrives. Tapping a cell
 * sends that cell's category object to BookCategoryDetailActivity and logs the click with the
 * adapter's item id. When the request completes or fails, the scroll view appears and the loading
 * panel goes away.
 */
package com.evvera.reader.ui.category.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.BookCategoryBean;
import com.evvera.reader.constant.FieldEnum;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.http.requests.BookCategoryData;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.ui.common.activity.BaseActivity;
import com.evvera.reader.utils.GsonUtils;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 分类列表
 */
public class BookCategoryActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ac_classification_grid_view_boy)
    GridView boyGridView;
    @BindView(R.id.ac_classification_grid_view_girl)
    GridView girlGridView;
    @BindView(R.id.app_toolbar_title)
    TextView titleTextView;
    @BindView(R.id.ac_book_category_scroll_view)
    ScrollView scrollView;
    @BindView(R.id.ac_book_category_loading)
    LinearLayout loading;
    /**
     * Each grid has its own adapter. The click handlers read the tapped item back from that same
     * adapter, so a grid position always maps to the list the grid is showing.
     */
    private ClassificationGridViewAdapter boyAdapter;
    private ClassificationGridViewAdapter girlAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.ac_book_category_layout;
    }

    @Override
    public void initView() {
        // Binding must run first, because every @BindView field is null until it does and the
        // lines below use titleTextView.
        ButterKnife.bind(this);
        // mToolbar is assigned before initToolbar is called.
        mToolbar = (Toolbar) findViewById(R.id.app_toolbar);
        titleTextView.setText(resources.getString(R.string.ac_classification_title));
        initToolbar();
        boyAdapter = new ClassificationGridViewAdapter();
        boyGridView.setAdapter(boyAdapter);
        girlAdapter = new ClassificationGridViewAdapter();
        girlGridView.setAdapter(girlAdapter);
    }

    @Override
    public void initData() {
        getData();
    }

    @Override
    public void initListener() {
        boyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent categoryIntent = new Intent(BookCategoryActivity.this, BookCategoryDetailActivity.class);
                // position indexes the adapter's current list. The cast needs BookCategoryBean to
                // be Serializable, and the detail screen reads the object back under the same
                // CATEGORY_INFO key.
                categoryIntent.putExtra("CATEGORY_INFO", (Serializable) boyAdapter.getData().get(position));
                startActivity(categoryIntent);
                // id comes from the adapter's getItemId, so the click is logged with the category
                // id, not the grid position.
                customerLogService.writeFieldClickLog(FieldEnum.CATEGORY, id);
            }
        });
        girlGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent categoryIntent = new Intent(BookCategoryActivity.this, BookCategoryDetailActivity.class);
                // Same as the boy grid, but the item is read from girlAdapter, which fills this
                // grid.
                categoryIntent.putExtra("CATEGORY_INFO", (Serializable) girlAdapter.getData().get(position));
                startActivity(categoryIntent);
                customerLogService.writeFieldClickLog(FieldEnum.CATEGORY, id);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 获取列表数据
     */
    public void getData() {
        // No parameters are sent, and the body is parsed by hand from JSON into a list of category
        // groups.
        RetrofitClient.getInstance(this)
                .get("book.category", null, new MyObserver<ResponseBody>() {
                    @Override
                    public Context getCxt() {
                        return BookCategoryActivity.this;
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        try {
                            // string() reads the whole body, so it is read once. An IOException
                            // here is printed, and both grids stay as they were.
                            BaseResponse<List<BookCategoryData>> listBaseResponse = GsonUtils.fromJsonList(responseBody.string(), BookCategoryData.class);
                            if (listBaseResponse.getCode() == 200) {
                                if (listBaseResponse.getData() != null) {
                                    List<BookCategoryData> data = listBaseResponse.getData();
                                    // Only a reply with exactly two groups is used. Any other
                                    // size, a non-200 code or null data leaves both grids empty.
                                    // For example, a reply [groupA, groupB] fills the girl grid
                                    // from groupA and the boy grid from groupB.
                                    if (data.size() == 2) {
                                        BookCategoryData boyData = data.get(1);
                                        if (boyData != null) {
                                            if (boyData.getList() != null) {
                                                boyAdapter.setData(boyData.getList());
                                            }
                                        }
                                        BookCategoryData girlData = data.get(0);
                                        if (girlData != null) {
                                            if (girlData.getList() != null) {
                                                girlAdapter.setData(girlData.getList());
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // This runs whether or not usable data arrived, so a bad reply ends with
                        // empty grids instead of a spinner.
                        scrollView.setVisibility(View.VISIBLE);
                        loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // An error ends the stream without onComplete, so the same reveal is
                        // repeated here after the base handling.
                        super.onError(e);
                        scrollView.setVisibility(View.VISIBLE);
                        loading.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 列表适配器
     */
    class ClassificationGridViewAdapter extends BaseAdapter {

        /**
         * This list is null until setData. getCount treats null as zero rows, and the grid asks
         * getItem, getItemId and getView only for positions below that count.
         */
        private List<BookCategoryBean> data;

        /**
         * Keeps the caller's list reference itself and tells the grid to redraw.
         */
        public void setData(List<BookCategoryBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        public List<BookCategoryBean> getData() {
            return data;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returning the category id here makes it the id argument that onItemClick receives.
            return data.get(position).getCategoryId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder holder;
            // A recycled cell keeps its holder in its tag, so findViewById runs only when a cell
            // is first inflated.
            if (convertView == null) {
                holder = new MyHolder();
                // The item is inflated with a null parent, so the grid does not apply the item
                // root's layout params.
                convertView = LayoutInflater.from(BookCategoryActivity.this).inflate(R.layout.item_ac_book_category_gridview_item, null);
                holder.title = (TextView) convertView.findViewById(R.id.ac_classification_grid_view_item_title);
                holder.count = (TextView) convertView.findViewById(R.id.ac_classification_grid_view_item_count);
                convertView.setTag(holder);
            } else {
                holder = (MyHolder) convertView.getTag();
            }
            BookCategoryBean bookCategoryBean = data.get(position);
            // A null entry leaves a recycled cell showing whatever it showed before.
            if (bookCategoryBean != null) {
                holder.title.setText(bookCategoryBean.getCategoryName());
                // Builds the count label from literal text around the number. For example, a count
                // of 12 gives 共12册.
                holder.count.setText(String.valueOf("共" + bookCategoryBean.getCount()) + "册");
            }
            return convertView;
        }

        class MyHolder {
            TextView title, count;
        }
    }
}
