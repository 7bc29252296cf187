/*
 * Turns a feature link string into navigation: onUrlClick parses it with createBean into a
 * FeatureUrlBean, then handleUrl opens either a web view or a native screen. The screen is chosen
 * by the link's type segment and the page name in its JSON payload. Services for click logging and
 * reading history come from ServiceFactory at construction. The field enum set through
 * setFieldEnum is attached to each click log, so it should be set before links are clicked. Links
 * that don't split into four segments, or whose data isn't a JSON object, open nothing.
 */
package com.evvera.reader.http.services.imple;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.evvera.reader.beans.book.BookCategoryBean;
import com.evvera.reader.beans.book.BookInfoBean;
import com.evvera.reader.beans.dbmodel.ReadHistoryModel;
import com.evvera.reader.beans.store.FeatureUrlBean;
import com.evvera.reader.beans.store.FeatureUrlDataBean;
import com.evvera.reader.constant.FieldEnum;
import com.evvera.reader.http.services.CustomerLogService;
import com.evvera.reader.http.services.FeatureUrlService;
import com.evvera.reader.http.services.ReadHistoryService;
import com.evvera.reader.http.services.ServiceFactory;
import com.evvera.reader.ui.book.activity.BookDetailActivity;
import com.evvera.reader.ui.category.activity.BookCategoryActivity;
import com.evvera.reader.ui.category.activity.BookCategoryDetailActivity;
import com.evvera.reader.ui.common.BookReaderFactory;
import com.evvera.reader.ui.common.activity.WebViewActivity;
import com.evvera.reader.ui.reader.uis.activities.NewReadActivity;
import com.evvera.reader.utils.AntLog;

public class FeatureUrlServiceImp implements FeatureUrlService {
    private CustomerLogService customerLogService;
    private ReadHistoryService readHistoryService;
    private Gson gson = new Gson();
    private Context context;
    /**
     * Category passed to every click log; it stays null until setFieldEnum is called.
     */
    private FieldEnum fieldEnum;

    /**
     * Values of the link's type segment that handleUrl acts on; any other type is ignored.
     */
    public static final String WEB_PAGE = "webpage";
    public static final String NATIVE_PAGE = "nativepage";
    /**
     * Values of the JSON page field matched in handleUrl; PAGE_FEATURE_MORE is recognised but
     * opens nothing, and unknown pages are ignored.
     */
    public static final String PAGE_DETAILS = "BookDetailActivity";
    public static final String PAGE_CATAGORY = "BookCategoryDetailActivity";
    public static final String PAGE_FEATURE_MORE = "FeatureMoreActivity";
    private static final String PAGE_READER = "NewReadActivity";


    public FeatureUrlServiceImp(Context context) {
        this.context = context;
        this.customerLogService = ServiceFactory.getInstance(CustomerLogServiceImpl.class);
        this.readHistoryService = ServiceFactory.getInstance(ReadHistoryServiceImpl.class);
    }

    @Override
    public void onUrlClick(String url) {
        AntLog.i("url==" + url);
        if (!TextUtils.isEmpty(url)) {
            FeatureUrlBean bean = createBean(url);
            if (bean != null) {
                handleUrl(bean);
            }
        }
    }

    /**
     * 解析 protocol://type/data[###title]，data 以 "{" 开头时解析为 FeatureUrlDataBean。
     * 分段数不是 4 时返回 null。
     */
    public FeatureUrlBean createBean(String url) {
        FeatureUrlBean bean = null;
        String[] strings = url.split("/");
        if (strings.length == 4) {
            bean = new FeatureUrlBean();
            bean.setProtocal(strings[0] + "//");
            bean.setType(strings[2]);
            bean.setData(strings[3]);
            // A title is taken only when "###" occurs exactly once; with more occurrences the
            // whole segment stays as data and no title is set.
            String[] subStrings = bean.getData().split("###");
            if (subStrings.length == 2) {
                bean.setData(subStrings[0]);
                bean.setTitle(subStrings[1]);
            }
            // Malformed JSON that still starts with "{" makes Gson throw, and the exception
            // reaches the caller of onUrlClick.
            if (!TextUtils.isEmpty(bean.getData())&&bean.getData().startsWith("{")){
                bean.setBean(gson.fromJson(bean.getData(), FeatureUrlDataBean.class));
            }
        }
        return bean;
    }

    private void handleUrl(FeatureUrlBean bean) {
        // Both branches read their target from the JSON payload, so links without one are ignored.
        if (bean.getBean() != null) {
            FeatureUrlDataBean data = bean.getBean();

            if (WEB_PAGE.equals(bean.getType())) {
                //web页面
                Intent intent = new Intent(context, WebViewActivity.class);
                WebViewActivity.Property property = new WebViewActivity.Property();
                property.setTitle("书香小站");
                // The address is the page, as in a push message, its slashes JSON-escaped (the link is
                // split on '/').
                property.setLoadUrl(data.getPage());
                intent.putExtra("MY_H5_INFO", property);
                context.startActivity(intent);
            } else if (NATIVE_PAGE.equals(bean.getType())) {
                //内部子页面
                if (data.getPage().equals(PAGE_DETAILS)) {
                    //书籍详情页
                    if (data.getId() != null) {
                        Intent intent = new Intent(context, BookDetailActivity.class);
                        intent.putExtra("BOOK_ID", data.getId());
                        context.startActivity(intent);
                        AntLog.i("url to bookDetail bookId=" + data.getId());
                        customerLogService.writeClickLog(data.getId(), fieldEnum);
                    }
                } else if (data.getPage().equals(PAGE_CATAGORY) && data.getId() != null) {
                    //分类详情页
                    if (data.getId().longValue() == 0) {
                        //id为0时打开分类列表
                        Intent intent = new Intent(context, BookCategoryActivity.class);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, BookCategoryDetailActivity.class);
                        BookCategoryBean dataBean = new BookCategoryBean();
                        // The id is narrowed to int for BookCategoryBean, so ids outside int range
                        // wrap; the text after "###" becomes the category name, null when the link
                        // had none.
                        dataBean.setCategoryId(new Long(data.getId()).intValue());
                        dataBean.setCategoryName(bean.getTitle());
                        intent.putExtra("CATEGORY_INFO", dataBean);
                        context.startActivity(intent);
                        customerLogService.writeFieldClickLog(fieldEnum, data.getId());
                    }
                } else if (data.getPage().equals(PAGE_FEATURE_MORE)) {
                    //特色更多列表：不跳转
                } else if (data.getPage().equals(PAGE_READER)) {
                    //阅读页
                    Intent intent = new Intent(context, NewReadActivity.class);
                    BookInfoBean bookInfoBean = new BookInfoBean();
                    bookInfoBean.setCbid(data.getId());
                    // The reader's book info is set on BookReaderFactory before startActivity,
                    // with only cbid filled in.
                    BookReaderFactory.setBookInfoBean(bookInfoBean);
                    intent.putExtra("bookID", data.getId());
                    // When a history row exists for the book, its saved chapter and position are
                    // passed so reading resumes there; otherwise only bookID is sent.
                    ReadHistoryModel readHistoryModel = readHistoryService.queryById(data.getId());
                    if (readHistoryModel != null) {
                        intent.putExtra("bookChapter", readHistoryModel.getCcid());
                        intent.putExtra("bookPosition", readHistoryModel.getPosition());
                    }
                    context.startActivity(intent);
                    customerLogService.writeClickLog(data.getId(), fieldEnum);
                }
            }
        }
    }

    @Override
    public void setFieldEnum(FieldEnum fieldEnum) {
        // Replaces the category used by every later click log from this instance.
        this.fieldEnum = fieldEnum;
    }
}
