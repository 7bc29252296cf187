/*
 * Builds a panel of radio-button filter rows from a BookSearchResponse and turns each selection
 * into a SearchBookListRequest for a listener. getDataFromIntenet fetches the filter options,
 * setData stores them, handleData prepends an id-0 entry to the subcategory and both category
 * lists, and addViews fills one CustomerRadioGroup per option list. Rows whose list is absent are
 * hidden. Each row's checked-change handler maps the button index back to the same list in data,
 * writes that item's id into one shared request and passes the request on. A gender selection also
 * rebuilds the category row from the list that matches it, and type records which list that is.
 */
package com.evvera.reader.ui.common.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.SearchItemBean;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.http.requests.BookFiltrateReqeust;
import com.evvera.reader.http.requests.SearchBookListRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.BookSearchResponse;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.GsonUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

/**
 * =====================================================
 *
 * @description **搜索界面自定义选择view**
 * <p>
 * =====================================================
 */
public class CustomerSearchPanel extends FrameLayout {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Receives the shared request after each selection; while it is null, selections only update
     * the request.
     */
    private OnCustomerItemClickListener customerListener;

    private Set<SearchItemBean> dataSet = new HashSet<SearchItemBean>();
    /**
     * Chooses which category list the category row shows: 1 means getGenderBoy and any other value
     * means getGenderGril. It is set together with each rebuild of the category row, in addViews
     * and in the gender handler, so category indexes map into the list actually shown.
     */
    private int type = 1;

    private LinearLayout emptyView;

    /**
     * Each mLl layout is a whole row that is shown or hidden by visibility; the matching
     * CustomerRadioGroup below holds that row's buttons.
     */
    private LinearLayout mLlCate;
    private LinearLayout mLlSex;
    private LinearLayout mLlStatus;
    private LinearLayout mLlSort;
    private LinearLayout mLlSubcate;
    private LinearLayout mLlRecharge;

    private CustomerRadioGroup mCate;
    private CustomerRadioGroup mSex;
    private CustomerRadioGroup mStatus;
    private CustomerRadioGroup mSort;
    private CustomerRadioGroup mSubcate;
    private CustomerRadioGroup mRecharge;


    /**
     * Filter options from the last setData. The handlers read from it, so a selection made before
     * data arrives only creates mRequest.
     */
    private BookSearchResponse data;
    /**
     * Created by the first selection and then reused, so each call to the listener carries every
     * filter chosen so far, not only the latest one.
     */
    private SearchBookListRequest mRequest;


    public interface OnCustomerItemClickListener {
        void onItemClicked(SearchBookListRequest request);
    }

    public void setOnCustomerItemClickListener(OnCustomerItemClickListener onCustomerItemClickListener) {
        this.customerListener = onCustomerItemClickListener;
    }

    public CustomerSearchPanel(@NonNull Context context) {
        this(context, null);
    }

    public CustomerSearchPanel(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors pass through here. The layout is inflated and all views are bound
     * before the listeners are attached.
     */
    public CustomerSearchPanel(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initThisView(context, attrs, defStyle);
    }

    private void initThisView(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Attaching the layout to this view is what lets initView find its children with
        // findViewById.
        LayoutInflater.from(context).inflate(R.layout.view_customer_search_layout, this, true);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mLlSex = findViewById(R.id.customer_search_boy);
        mSex = findViewById(R.id.customer_search_boy_group);
        mLlCate = findViewById(R.id.customer_search_category);
        mCate = findViewById(R.id.customer_search_category_group);
        mLlSort = findViewById(R.id.customer_search_sort);
        mSort = findViewById(R.id.customer_search_sort_group);
        mLlStatus = findViewById(R.id.customer_search_status);
        mStatus = findViewById(R.id.customer_search_status_group);
        mLlSubcate = findViewById(R.id.customer_search_subcate);
        mSubcate = findViewById(R.id.customer_search_subcate_group);
        mLlRecharge = findViewById(R.id.customer_search_recharge);
        mRecharge = findViewById(R.id.customer_search_recharge_group);
        emptyView = findViewById(R.id.customer_search_empty);

    }


    public void showEmptyView(boolean isShow) {
        if (isShow) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }


    private void initListener() {
        // Each handler below treats index as a position in the list its row was built from, so any
        // change to a list in data must be followed by a rebuild of that row.
        mSex.setItemCheckedChangeListener(new CustomerRadioGroup.OnItemCheckedChangeListener() {
            @Override
            public void onChekedChanged(CompoundButton buttonView, boolean isChecked, int index) {
                AntLog.i("GifHeaderParser", "gender  isChecked=" + isChecked + ",  index=" + index);
                if (mRequest == null) {
                    mRequest = new SearchBookListRequest();
                }
                if (data != null && data.getGender() != null && !data.getGender().isEmpty()) {
                    SearchItemBean bean = data.getGender().get(index);
                    if (bean != null) {
                        mRequest.setGender(bean.getId().intValue());
                        // Resets category to 0 because the category list changes with gender. 0 is
                        // the id of the entry handleData puts first, and the rebuilt row checks
                        // its first button.
                        mRequest.setCategory(0);
                        if (customerListener != null) {
                            customerListener.onItemClicked(mRequest);
                        }

                        // Rebuilds the category row for the new gender. For ids other than 1 and 2
                        // the previous row and its type stay.
                        if (bean.getId() == 1) {
                            type = 1;
                            addViewOnSex(true);
                        } else if (bean.getId() == 2) {
                            type = 2;
                            addViewOnSex(false);

                        }
                    }
                }

            }
        });
        mCate.setItemCheckedChangeListener(new CustomerRadioGroup.OnItemCheckedChangeListener() {
            @Override
            public void onChekedChanged(CompoundButton buttonView, boolean isChecked, int index) {
                AntLog.i("GifHeaderParser", "cate          isChecked=" + isChecked + ",  index=" + index);
                if (mRequest == null) {
                    mRequest = new SearchBookListRequest();
                }
                SearchItemBean bean = null;
                // Both gender category lists must be present before a category click is handled,
                // even though only one of them is read.
                if (data != null && data.getCategory() != null && data.getCategory().getGenderBoy() != null && data.getCategory().getGenderGril() != null) {
                    // With type 1, index 2 reads getGenderBoy().get(2). After handleData that is
                    // the second item from the server, because position 0 holds the inserted id-0
                    // entry.
                    if (type == 1) {
                        bean = data.getCategory().getGenderBoy().get(index);
                    } else {
                        bean = data.getCategory().getGenderGril().get(index);
                    }
                    if (bean != null) {
                        mRequest.setCategory(bean.getId().intValue());

                        if (customerListener != null) {
                            customerListener.onItemClicked(mRequest);
                        }
                    }
                }
            }
        });
        mStatus.setItemCheckedChangeListener(new CustomerRadioGroup.OnItemCheckedChangeListener() {
            @Override
            public void onChekedChanged(CompoundButton buttonView, boolean isChecked, int index) {
                AntLog.i("GifHeaderParser", "status         isChecked=" + isChecked + ",  index=" + index);
                if (mRequest == null) {
                    mRequest = new SearchBookListRequest();
                }
                if (data != null && data.getStatus() != null && !data.getStatus().isEmpty()) {
                    SearchItemBean bean = data.getStatus().get(index);
                    if (bean != null) {
                        mRequest.setStatus(bean.getId().intValue());

                        if (customerListener != null) {
                            customerListener.onItemClicked(mRequest);
                        }
                    }
                }
            }
        });
        mSort.setItemCheckedChangeListener(new CustomerRadioGroup.OnItemCheckedChangeListener() {
            @Override
            public void onChekedChanged(CompoundButton buttonView, boolean isChecked, int index) {
                AntLog.i("GifHeaderParser", "sort           isChecked=" + isChecked + ",  index=" + index);
                if (mRequest == null) {
                    mRequest = new SearchBookListRequest();
                }
                if (data != null && data.getSort() != null && !data.getSort().isEmpty()) {
                    SearchItemBean bean = data.getSort().get(index);
                    if (bean != null) {
                        mRequest.setSort(bean.getId().intValue());
                        if (customerListener != null) {
                            customerListener.onItemClicked(mRequest);
                        }
                    }
                }
            }
        });
        mRecharge.setItemCheckedChangeListener(new CustomerRadioGroup.OnItemCheckedChangeListener() {
            @Override
            public void onChekedChanged(CompoundButton buttonView, boolean isChecked, int index) {
                AntLog.i("GifHeaderParser", "recharge           isChecked=" + isChecked + ",  index=" + index);
                if (mRequest == null) {
                    mRequest = new SearchBookListRequest();
                }
                if (data != null && data.getChargeType() != null) {
                    SearchItemBean bean = data.getChargeType().get(index);
                    if (bean != null) {
                        mRequest.setChargeType(bean.getId().intValue());
                        if (customerListener != null) {
                            customerListener.onItemClicked(mRequest);
                        }
                    }
                }
            }
        });
        mSubcate.setItemCheckedChangeListener(new CustomerRadioGroup.OnItemCheckedChangeListener() {
            @Override
            public void onChekedChanged(CompoundButton buttonView, boolean isChecked, int index) {
                AntLog.i("GifHeaderParser", "subcate           isChecked=" + isChecked + ",  index" + index);
                if (mRequest == null) {
                    mRequest = new SearchBookListRequest();
                }
                if (data != null && data.getSubcategory() != null && !data.getSubcategory().isEmpty()) {
                    SearchItemBean bean = data.getSubcategory().get(index);
                    if (bean != null) {
                        mRequest.setSubcategory(bean.getId().intValue());
                        if (customerListener != null) {
                            customerListener.onItemClicked(mRequest);
                        }
                    }
                }
            }
        });


    }

    private void initData() {
    }

    /**
     * Requests the filter options for categoryId under the method name book.getBookFiltrate. The
     * body is read as a string and parsed into a BaseResponse wrapping BookSearchResponse. Only a
     * response with non-null data reaches setData, and a read failure is only printed, which
     * leaves the current rows as they were.
     */
    public void getDataFromIntenet(Integer categoryId) {
        RetrofitClient.getInstance(context).get("book.getBookFiltrate", new BookFiltrateReqeust(categoryId), new MyObserver<ResponseBody>() {
            @Override
            public Context getCxt() {
                return null;
            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                if (responseBody != null) {
                    try {
                        String strData = responseBody.string();
                        BaseResponse<BookSearchResponse> response = GsonUtils.fromJsonObject(strData, BookSearchResponse.class);
                        if (response != null && response.getData() != null) {
                            setData(response.getData());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 级联选择框，选择不同的性别，有不同的分类
     *
     * @param mine
     */
    public void addViewOnSex(boolean mine) {
        // Reads data directly, so it must run after setData. mine true selects getGenderBoy and
        // false selects getGenderGril.
        if (data.getCategory() == null) {
            mLlCate.setVisibility(View.GONE);
        } else {
            List<SearchItemBean> list;
            if (mine) {
                list = data.getCategory().getGenderBoy();

            } else {
                list = data.getCategory().getGenderGril();

            }
            // An absent or empty list hides the row and returns before removeAllViews, so the old
            // buttons stay inside the hidden row.
            if (list == null || list.isEmpty()) {
                mLlCate.setVisibility(View.GONE);
                return;
            }
            mLlCate.setVisibility(View.VISIBLE);
            // Old buttons are removed first so indexes restart at 0 and match the new list. The
            // first item is checked.
            mCate.removeAllViews();
            for (int i = 0, _n = list.size(); i < _n; i++) {
                addItemView(mCate, list.get(i), i == 0);
            }
        }
    }

    /**
     * Replaces all filter options and rebuilds every row. handleData runs before addViews so the
     * inserted id-0 entries get buttons and button positions match list indexes. mRequest is kept,
     * so earlier choices remain in it.
     */
    public void setData(BookSearchResponse data) {

        this.data = data;


        handleData();

        addViews();

        AntLog.i("GifHeaderParser", "views added by andItemView");

    }

    private void addViews() {
        // Gender is hidden when its list is null or empty. The status, sort, subcategory and
        // charge rows are hidden only on null, so an empty list leaves a visible row with no
        // buttons.
        if (data.getGender() == null || data.getGender().isEmpty()) {
            mLlSex.setVisibility(View.GONE);
        } else {
            mLlSex.setVisibility(View.VISIBLE);
            // Each row is cleared before it is refilled, so a second setData does not append to
            // the buttons from the first.
            mSex.removeAllViews();
            List<SearchItemBean> list = data.getGender();
            for (int i = 0, _n = list.size(); i < _n; i++) {
                addItemView(mSex, list.get(i), i == 0);
            }
        }

        if (data.getStatus() == null) {
            mLlStatus.setVisibility(View.GONE);
        } else {
            mLlStatus.setVisibility(View.VISIBLE);
            mStatus.removeAllViews();
            List<SearchItemBean> list = data.getStatus();
            for (int i = 0, _n = list.size(); i < _n; i++) {
                addItemView(mStatus, list.get(i), i == 0);
            }
        }

        if (data.getSort() == null) {
            mLlSort.setVisibility(View.GONE);
        } else {
            mLlSort.setVisibility(View.VISIBLE);
            mSort.removeAllViews();
            List<SearchItemBean> list = data.getSort();
            for (int i = 0, _n = list.size(); i < _n; i++) {
                addItemView(mSort, list.get(i), i == 0);
            }
        }


        if (data.getSubcategory() == null) {
            mLlSubcate.setVisibility(View.GONE);
        } else {
            mLlSubcate.setVisibility(View.VISIBLE);
            mSubcate.removeAllViews();
            List<SearchItemBean> list = data.getSubcategory();
            for (int i = 0, _n = list.size(); i < _n; i++) {
                addItemView(mSubcate, list.get(i), i == 0);
            }
        }

        if (data.getChargeType() == null) {
            mLlRecharge.setVisibility(View.GONE);
        } else {
            mLlRecharge.setVisibility(View.VISIBLE);
            mRecharge.removeAllViews();
            List<SearchItemBean> list = data.getChargeType();
            for (int i = 0, _n = list.size(); i < _n; i++) {
                addItemView(mRecharge, list.get(i), i == 0);
            }
        }
        // Builds the category row from the getGenderBoy list by default, and resets type to 1 to
        // match.
        type = 1;
        addViewOnSex(true);
    }

    /**
     * Changes the lists inside data in place. An id-0 entry with a fixed label is inserted at
     * position 0 only when a list is non-empty and its first id is not already 0, so calling this
     * again on the same data adds nothing. Example: subcategory ids [5, 7] become [0, 5, 7], and
     * the first button, checked by default, then stands for id 0.
     */
    private void handleData() {

        if ((data.getSubcategory() != null) && !data.getSubcategory().isEmpty() && (data.getSubcategory().get(0)).getId() != 0L) {
            new SearchItemBean();
            data.getSubcategory().add(0, new SearchItemBean(0L, "全部", null));
        }

        // The category lists are padded separately per gender. Gender, status, sort and charge
        // type get no such entry.
        if (data.getCategory() != null) {
            if ((data.getCategory().getGenderGril() != null) && !data.getCategory().getGenderGril().isEmpty() &&
                    data.getCategory().getGenderGril().get(0).getId() != 0L) {
                data.getCategory().getGenderGril().add(0, new SearchItemBean(0L, "全部", null));
            }


            if ((data.getCategory().getGenderBoy() != null) && !data.getCategory().getGenderBoy().isEmpty() &&
                    data.getCategory().getGenderBoy().get(0).getId() != 0L) {
                data.getCategory().getGenderBoy().add(0, new SearchItemBean(0L, "全部", null));
            }
        }


    }

    /**
     * A null group or bean adds nothing. The layout is inflated with group as parent only to get
     * its layout parameters, then added explicitly at the end, so buttons keep list order.
     */
    public void addItemView(ViewGroup group, SearchItemBean searchItemBean, boolean isChecked) {
        if (group == null || searchItemBean == null) {
            return;
        }
        RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.view_customer_search_item_layout, group, false);
        radioButton.setText(searchItemBean.getName());
        // Only true is applied, because a newly inflated RadioButton starts unchecked.
        if (isChecked) {
            radioButton.setChecked(isChecked);
        }
        group.addView(radioButton);
    }
}
