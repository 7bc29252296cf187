/*
 * Shows the details of one book, fetched from the "book.info" call and identified by a serialized
 * BookInfoBean or by a BOOK_ID extra. On a successful reply it saves a read-history entry and
 * binds the book to the layout. It then starts two more requests: hot books from the same
 * subcategory, shown four at a time and cycled by a next button, and up to four other books by the
 * author. The buttons add the book to the bookshelf, open the reader at a resume point, open
 * download, open the contents, or open the VIP and login screens. bookInfoBean is the shared
 * state. It is replaced by the server's copy, and every button handler reads it.
 */
package com.evvera.reader.ui.book.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.BookCategoryHot;
import com.evvera.reader.beans.book.BookInfoBean;
import com.evvera.reader.beans.dbmodel.BookshelfModel;
import com.evvera.reader.beans.dbmodel.ReadHistoryModel;
import com.evvera.reader.common.UserCommon;
import com.evvera.reader.constant.FieldEnum;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.core.listeners.ScrollChangedListener;
import com.evvera.reader.databinding.AcBookDetailsLayoutBinding;
import com.evvera.reader.http.requests.BookAuthorRequest;
import com.evvera.reader.http.requests.BookCategoryHotRequest;
import com.evvera.reader.http.requests.BookInfoGetRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.services.BookshelfService;
import com.evvera.reader.http.services.ReadHistoryService;
import com.evvera.reader.http.services.ServiceFactory;
import com.evvera.reader.http.services.imple.BookshelfServiceImpl;
import com.evvera.reader.http.services.imple.ReadHistoryServiceImpl;
import com.evvera.reader.ui.authorization.activity.LoginActivity;
import com.evvera.reader.ui.bookstack.monthly.activity.MonthlyPaymentActivity;
import com.evvera.reader.ui.common.BookReaderFactory;
import com.evvera.reader.ui.common.activity.BaseActivity;
import com.evvera.reader.ui.reader.uis.activities.NewReadActivity;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AppNetWorkUtils;
import com.evvera.reader.utils.GsonUtils;
import com.evvera.reader.utils.ImageLoader;
import com.evvera.reader.utils.StringUtils;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

public class BookDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Number of hot books per page. The author list uses the same limit of 4 as a literal.
     */
    private final static int PAGE_SIZE = 4;
    private AcBookDetailsLayoutBinding binding = null;
    private BookInfoBean bookInfoBean = null;
    private Long bookId;
    private String searchStr = null;
    /**
     * The full hot-book list from the server. setHotBookAdapterData shows one page-sized slice of
     * it at a time.
     */
    List<BookCategoryHot> hotBooks = null;
    /**
     * hotCurrentPage is the 1-based page to show next. hotTotalCount is the number of pages,
     * recomputed whenever hot data arrives.
     */
    private int hotCurrentPage = 1;
    private int hotTotalCount = 1;
    private BookAdapter hotBookAdapter;
    private BookAdapter authorAdopter;

    private BookshelfService bookshelfService = null;
    private ReadHistoryService readHistoryService = null;

    /**
     * Set from the bookshelf store in onStart and set to true after a successful add. It stops a
     * second add and makes readerIntent fall back to the shelf record.
     */
    private boolean existBookshelf = false;
    /**
     * Remembers whether the toolbar shadow is showing, so the scroll listener only changes
     * visibility when the state flips.
     */
    private boolean showTitleText = false;

    TextView title;

    @Override
    protected void onStart() {
        super.onStart();
        // The loaded bean's id is preferred. The raw intent id is used only when no bean exists
        // yet. Only the "already added" state changes the button here.
        if (bookInfoBean != null) {
            existBookshelf = bookshelfService.exist(bookInfoBean.getCbid());
        } else if (bookId != null) {
            existBookshelf = bookshelfService.exist(bookId);
        }
        if (existBookshelf) {
            binding.btnAddTextView.setText("已加入");
            binding.btnAddImageView.setImageDrawable(getResources().getDrawable(R.mipmap.icon_bc_detail_add_def));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_book_details_layout;
    }

    @Override
    public void initView() {
        // The services are fetched before any data call, because onStart and the click handlers
        // query them.
        bookshelfService = ServiceFactory.getInstance(BookshelfServiceImpl.class);
        readHistoryService = ServiceFactory.getInstance(ReadHistoryServiceImpl.class);

        binding = DataBindingUtil.setContentView(this, getLayoutId());
        // The details stay hidden until loadData reveals them after a successful book.info reply.
        binding.acBookDetailLayout.setVisibility(View.GONE);

        //获取Toolbar
        mToolbar = findViewById(R.id.app_toolbar);
        title = findViewById(R.id.app_toolbar_title);
        initToolbar();
        AntLog.i(TAG, "initView");
        hotBookAdapter = new BookAdapter(getApplicationContext());
        binding.hotBookGridView.setAdapter(hotBookAdapter);

        authorAdopter = new BookAdapter(getApplicationContext());
        binding.authorsBookGridView.setAdapter(authorAdopter);

        title.setText("书籍详情");
    }

    @Override
    public void initData() {
        // When this check fails, nothing is read or requested, so the details layout stays hidden.
        if (AppNetWorkUtils.toastNetwrokAvailable(this)) {
            bookInfoBean = (BookInfoBean) getIntent().getSerializableExtra("BOOK_INFO");
            // getLongExtra returns a primitive that is boxed into bookId, so bookId is 0 rather
            // than null when the extra is absent.
            bookId = getIntent().getLongExtra("BOOK_ID", 0);
            searchStr = getIntent().getStringExtra("BOOK_SEARCH");
            if (bookInfoBean != null) {
                getMoreData();
            } else {
                // With no bean and BOOK_ID 0, nothing is loaded. With BOOK_ID 123, a bean holding
                // only cbid 123 is built so getMoreData has an id to request.
                if (bookId != 0) {
                    bookInfoBean = new BookInfoBean();
                    bookInfoBean.setCbid(bookId);
                    getMoreData();
                }
            }
        }
    }

    public void getMoreData() {
        BookInfoGetRequest request = new BookInfoGetRequest(bookInfoBean.getCbid());
        // A non-empty BOOK_SEARCH extra tags the request with source "search".
        if (!StringUtils.isEmpty(searchStr)) {
            request.setSource("search");
        }

        if (bookInfoBean != null && bookInfoBean.getCbid() != null) {
            RetrofitClient.getInstance(this).get("book.info", request, new MyObserver<ResponseBody>() {
                @Override
                public void onNext(@NonNull ResponseBody responseBody) {
                    BaseResponse<BookInfoBean> listBaseResponse;
                    try {
                        listBaseResponse = GsonUtils.fromJsonObject(responseBody.string(), BookInfoBean.class);
                        // Only code 200 is handled. Any other code, or an IOException while
                        // reading the body, leaves the loading view showing and the details
                        // hidden.
                        if (listBaseResponse.getCode() == 200) {
                            // The server's bean replaces the local one. The steps then run in
                            // order: record history, bind and reveal the details, then set the VIP
                            // text. Each step reads the new bean.
                            bookInfoBean = listBaseResponse.getData();
                            addReadHistory();
                            loadData();
                            initVipDesc();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public Context getCxt() {
                    return BookDetailActivity.this;
                }
            });
        }
    }

    private void initVipDesc() {
        String vipDesc;
        // A vipStatus of -1 shows the free badge with an empty description, and skips all VIP
        // wording.
        if (bookInfoBean.getVipStatus() == -1) {
            binding.vipDescTextView.setText("");
            binding.vipBookTag.setVisibility(View.VISIBLE);
            binding.vipBookTag.setImageDrawable(getResources().getDrawable(R.mipmap.icon_book_details_identify_free));
        } else {
            // A logged-in user with a vipType other than 0 gets a member message. Otherwise the
            // user gets an offer to subscribe.
            if (UserCommon.isLogin() && (UserCommon.isLogin() && UserCommon.getUserInfo(this).getVipType() != 0)) {
                if (bookInfoBean.getMonthlyAllowed() == 1) {
                    vipDesc = "您是包月VIP，在线阅读本书免费";
                } else if (UserCommon.getUserInfo(this).getVipType() == 1) {
                    vipDesc = "升级年费VIP，低至7折 >";
                } else {
                    vipDesc = "您是包年VIP，享受7折优惠";
                }
            } else {
                if (bookInfoBean.getMonthlyAllowed() == 1) {
                    vipDesc = "开通包月，包月书在线免费读 >";
                } else {
                    vipDesc = "开通包月，享受8折优惠 >";
                }

            }

            // The VIP badge is only made visible here for books that allow monthly reading. It is
            // never hidden in this branch.
            if (bookInfoBean.getMonthlyAllowed() == 1) {
                binding.vipBookTag.setVisibility(View.VISIBLE);
            }

            binding.vipDescTextView.setText(vipDesc);
        }
    }

    /**
     * Reveals the bound details, then starts the hot-book and author-book requests, which both
     * read the freshly loaded bean.
     */
    private void loadData() {
        binding.acBookDetailLayout.setVisibility(View.VISIBLE);
        binding.bookDetailLoading.setVisibility(View.GONE);
        binding.setBookInfo(bookInfoBean);
        ImageLoader.loadImg(getApplicationContext(), bookInfoBean.getCoverUrl(), binding.bookCoverImageView);
        getCategoryHotData();
        getAuthorBook();
    }

    /**
     * Runs on every successful detail load and stamps the current time as the last read time,
     * keyed by the book's cbid.
     */
    private void addReadHistory() {
        ReadHistoryModel readHistoryModel = new ReadHistoryModel();
        readHistoryModel.setId(bookInfoBean.getCbid());
        readHistoryModel.setCategoryName(bookInfoBean.getCategoryName());
        readHistoryModel.setAuthorName(bookInfoBean.getAuthorName());
        readHistoryModel.setCount(bookInfoBean.getChapterCount());
        readHistoryModel.setCoverUrl(bookInfoBean.getCoverUrl());
        readHistoryModel.setTitle(bookInfoBean.getTitle());
        readHistoryModel.setLatelyReadTime(new Date().getTime());
        readHistoryService.add(readHistoryModel);
    }

    @Override
    public void initListener() {
        binding.btnDownload.setOnClickListener(this);
        binding.btnReader.setOnClickListener(this);
        binding.btnAdd.setOnClickListener(this);
        binding.acBookDetailHotNext.setOnClickListener(this);
        binding.bookContents.setOnClickListener(this);
        binding.vipDescTextView.setOnClickListener(this);

        // Item positions map into the adapter's current list, which for hot books is the visible
        // page slice. Each click opens another detail screen on top of this one.
        binding.hotBookGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookCategoryHot bookCategoryHot = (BookCategoryHot) hotBookAdapter.getData().get(position);
                gotoBookDetailActivity(bookCategoryHot.getCbid());
            }
        });

        binding.authorsBookGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookCategoryHot bookCategoryHot = (BookCategoryHot) authorAdopter.getData().get(position);
                gotoBookDetailActivity(bookCategoryHot.getCbid());
            }
        });

        binding.acBookDetailLayout.setOnScrollChangedListener(new ScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // The scroll threshold is 395. Example: t = 400 shows the shadow once, and t = 394
                // hides it again. A value of exactly 395 changes nothing.
                if (t > 395 && !showTitleText) {
                    showTitleText = true;
                    binding.bookDetailToolBarShadow.setVisibility(View.VISIBLE);
                } else if (t < 395 && showTitleText) {
                    showTitleText = false;
                    binding.bookDetailToolBarShadow.setVisibility(View.GONE);
                }
            }
        });
    }

    private void gotoBookDetailActivity(Long bookId) {
        Intent bookDetailIntent = new Intent(this, BookDetailActivity.class);
        bookDetailIntent.putExtra("BOOK_ID", bookId);
        startActivity(bookDetailIntent);
        // A click log entry for the opened book is written after the new screen is started.
        customerLogService.writeClickLog(bookId, FieldEnum.BOOK_DETAILS);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vipDescTextView:
                if (UserCommon.isLogin()) {
                    // Logged-in users with vipType 0 or 1 go to the monthly payment screen. With
                    // vipType 2 or higher, the tap does nothing.
                    if (UserCommon.getUserInfo(this).getVipType() < 2) {
                        goTo(MonthlyPaymentActivity.class);
                    }
                } else {
                    goTo(LoginActivity.class);
                }
                break;

            case R.id.bookContents:
                // The contents page marks the chapter that 开始阅读 would resume at (0 when there is none).
                if (bookInfoBean != null && bookInfoBean.getCbid() != null) {
                    BookReaderFactory.setBookInfoBean(bookInfoBean);
                    Intent bookContentsIntent = new Intent(this, BookContentsActivity.class);
                    bookContentsIntent.putExtra("book_id", bookInfoBean.getCbid());
                    // readerIntent() is built here only to read its resume chapter. It also stores
                    // the bean in BookReaderFactory again and queries the stores.
                    bookContentsIntent.putExtra(BookContentsActivity.BOOK_CHAPTER_ID, readerIntent().getLongExtra("bookChapter", 0L));
                    startActivity(bookContentsIntent);
                }
                break;
            case R.id.acBookDetailHotNext:
                setHotBookAdapterData();
                break;
            case R.id.btnDownload:
                AntLog.i(TAG, "download");
                // This handler, and the reader and add handlers below, dereference bookInfoBean
                // without a null check, so they need a loaded bean.
                Intent downLoadIntent = new Intent(this, DownloadAndPayActivity.class);
                Long cbid = bookInfoBean.getCbid();
                downLoadIntent.putExtra("bookId", cbid);
                startActivity(downLoadIntent);
                break;
            case R.id.btnReader:
                startActivity(readerIntent());
                break;
            case R.id.btnAdd:
                // An add happens only while the book is not on the shelf. The UI and the log
                // change only when the store reports success. A failed add leaves existBookshelf
                // false, so the user can tap again.
                if (!existBookshelf) {
                    BookshelfModel bookshelfModel = new BookshelfModel();
                    bookshelfModel.setId(bookInfoBean.getCbid());
                    bookshelfModel.setCategoryName(bookInfoBean.getCategoryName());
                    bookshelfModel.setAuthorName(bookInfoBean.getAuthorName());
                    bookshelfModel.setAddtime(new Date().getTime());
                    bookshelfModel.setLatelyReadTime(new Date().getTime());
                    bookshelfModel.setCoverUrl(bookInfoBean.getCoverUrl());
                    // A new shelf entry starts at position 0 and sequence number 0.
                    bookshelfModel.setPosition(0);
                    bookshelfModel.setCount(bookInfoBean.getChapterCount());
                    bookshelfModel.setSequenceNumber(0);
                    bookshelfModel.setTitle(bookInfoBean.getTitle());
                    if (bookshelfService.add(bookshelfModel)) {
                        existBookshelf = true;
                        Toast.makeText(getApplicationContext(), "已加入书架", Toast.LENGTH_SHORT).show();
                        binding.btnAddTextView.setText("已加入");
                        binding.btnAddImageView.setImageDrawable(getResources().getDrawable(R.mipmap.icon_bc_detail_add_def));
                        customerLogService.writeFieldClickLog(FieldEnum.ADD_BOOKSHELF, bookInfoBean.getCbid());
                    }
                    AntLog.i(TAG, "btnadd");
                }
                break;
        }
    }

    /**
     * Picks the resume point in priority order: local read history with a chapter id, then the
     * bookshelf record if the book is on the shelf, then the read history inside the server bean.
     * If none applies, only bookID is sent.
     */
    private Intent readerIntent() {
        // Unboxing cbid here requires a non-null id.
        long bookid = bookInfoBean.getCbid();
        BookReaderFactory.setBookInfoBean(bookInfoBean);
        Intent readerIntent = new Intent(this, NewReadActivity.class);
        readerIntent.putExtra("bookID", bookid);
        ReadHistoryModel readHistoryModel = readHistoryService.queryById(bookid);
        if(readHistoryModel !=null && readHistoryModel.getCcid()!=null) {
            readerIntent.putExtra("bookChapter", readHistoryModel.getCcid());
            readerIntent.putExtra("bookPosition", readHistoryModel.getPosition());
        }else if(existBookshelf) {
            if(bookInfoBean !=null && bookInfoBean.getCbid() !=null) {
                BookshelfModel bookshelfModel = bookshelfService.queryById(bookInfoBean.getCbid());
                readerIntent.putExtra("bookChapter", bookshelfModel.getCcid());
                readerIntent.putExtra("bookPosition", bookshelfModel.getPosition());
            }
        }
        else if(bookInfoBean.getReadHistory()!=null && bookInfoBean.getReadHistory().getCcid()!=null) {
            readerIntent.putExtra("bookChapter", bookInfoBean.getReadHistory().getCcid());
            readerIntent.putExtra("bookPosition", bookInfoBean.getReadHistory().getPosition());
        }
        return readerIntent;

    }

    private void dataConverter(BookInfoBean bookInfoBean) {
        bookInfoBean.setIntro(StringUtils.getPlanText(bookInfoBean.getIntro()));
    }

    private void getCategoryHotData() {
        // Both the subcategory and the book id are needed for the request. Otherwise the hot grid
        // stays empty.
        if (bookInfoBean.getSubCategoryId() == null || bookInfoBean.getCbid() == null) {
            return;
        }

        // The subcategory id goes through string concatenation and parseLong, so any numeric type
        // becomes a long. For example, 12 becomes "12" and then 12L.
        RetrofitClient.getInstance(this).get("book.categoryHot", new BookCategoryHotRequest(Long.parseLong(bookInfoBean.getSubCategoryId() + ""), bookInfoBean.getCbid()), new MyObserver<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                BaseResponse<List<BookCategoryHot>> listBaseResponse;
                try {
                    listBaseResponse = GsonUtils.fromJsonList(responseBody.string(), BookCategoryHot.class);
                    if (listBaseResponse != null && listBaseResponse.getData() != null) {
                        hotBooks = listBaseResponse.getData();
                        if (hotBooks != null && hotBooks.size() > 0) {
                            // This is ceiling division. For example, 10 books give (10 + 3) / 4 =
                            // 3 pages.
                            hotTotalCount = (hotBooks.size() + PAGE_SIZE - 1) / PAGE_SIZE;
                            setHotBookAdapterData();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public Context getCxt() {
                return BookDetailActivity.this;
            }
        });
    }

    private void getAuthorBook() {
        if (bookInfoBean.getAuthorId() == null || bookInfoBean.getAuthorId() <= 0) {
            return;
        }
        RetrofitClient.getInstance(this).get("book.author", new BookAuthorRequest(bookInfoBean.getAuthorId(), bookInfoBean.getCbid()), new MyObserver<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                BaseResponse<List<BookCategoryHot>> listBaseResponse;
                try {
                    listBaseResponse = GsonUtils.fromJsonList(responseBody.string(), BookCategoryHot.class);
                    if (listBaseResponse != null && listBaseResponse.getData() != null) {
                        // The author grid shows at most four books, taken from the start of the
                        // list.
                        if (listBaseResponse.getData().size() > 4) {
                            authorAdopter.setData(listBaseResponse.getData().subList(0, 4));
                        } else {
                            authorAdopter.setData(listBaseResponse.getData());
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public Context getCxt() {
                return BookDetailActivity.this;
            }
        });
    }

    private void setHotBookAdapterData() {
        // Does nothing before hot data arrives or when the list is empty, so the next button is
        // harmless then.
        if(hotBooks ==null || hotBooks.size()==0 ) return;
        // Paging wraps around. With 10 books, page 1 shows 0–4, page 2 shows 4–8, page 3 shows
        // 8–10, and then page 4 > 3 resets to 1.
        if (hotCurrentPage > hotTotalCount) {
            hotCurrentPage = 1;
        }
        int startIndex = (hotCurrentPage - 1) * PAGE_SIZE;
        int endIndex = (hotCurrentPage) * PAGE_SIZE;
        if (endIndex > hotBooks.size()) {
            endIndex = hotBooks.size();
        }
        // With fewer than four books, the whole list is shown on every press.
        if(hotBooks.size()>=PAGE_SIZE) {
            hotBookAdapter.setData(hotBooks.subList(startIndex, endIndex));
        }else{
            hotBookAdapter.setData(hotBooks);
        }
        // The counter moves forward after showing a page, so the next press shows the following
        // page.
        hotCurrentPage++;
    }

    /**
     * One adapter class serves both the hot-book grid and the author grid.
     */
    private class BookAdapter extends BaseAdapter {

        private Context context;

        BookAdapter(Context context) {
            this.context = context;
        }

        private List<BookCategoryHot> data;

        @Override
        public int getCount() {
            // A null list counts as zero items, so the grids render empty before their data
            // arrives.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder myHolder = null;
            // Recycled rows reuse the holder stored in the view tag, so the child views are looked
            // up only once per inflated row.
            if (convertView == null) {
                myHolder = new MyHolder();
                convertView = LayoutInflater.from(BookDetailActivity.this).inflate(R.layout.item_ac_details_book, null);
                myHolder.coverImage = (ImageView) convertView.findViewById(R.id.ac_book_detail_item_cover);
                myHolder.title = (TextView) convertView.findViewById(R.id.ac_book_detail_item_title);
                convertView.setTag(myHolder);
            } else {
                myHolder = (MyHolder) convertView.getTag();
            }
            BookCategoryHot bookCategoryHot = data.get(position);
            if (bookCategoryHot != null) {
                ImageLoader.loadImg(context, bookCategoryHot.getCoverurl(), myHolder.coverImage);
                myHolder.title.setText(bookCategoryHot.getTitle());
            }
            return convertView;
        }

        /**
         * The item click listeners read this list, so a position refers to the list currently
         * displayed.
         */
        public List<BookCategoryHot> getData() {
            return this.data;
        }

        /**
         * Stores the given list as is, which may be a subList view, and redraws the grid.
         */
        public void setData(List<BookCategoryHot> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        class MyHolder {
            ImageView coverImage;
            TextView title;
        }
    }
}
