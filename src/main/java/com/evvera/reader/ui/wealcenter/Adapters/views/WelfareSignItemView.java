/*
 * A row view for one sign-in day that inflates its own layout into itself. From a status code it
 * sets a top badge's text and background and a title's text and colour. Each view builds its own
 * code-to-style table in mMap. setItemData turns a sign-in bean into a code: status 1 picks the
 * signed style, status 2 the make-up style, and anything else uses the bean's day number.
 */
package com.evvera.reader.ui.wealcenter.Adapters.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.weal.WelfareCenterSignItemBean;

import java.util.HashMap;
import java.util.Map;

public class WelfareSignItemView extends LinearLayout {

    private TextView top;
    private TextView title;
    /**
     * Keyed by the S constants. Codes absent from the map are ignored by setType.
     */
    private Map<Integer, TypeBean> mMap;

    public static final Integer S1 = 0X1;
    public static final Integer S2 = 0X2;
    public static final Integer S3 = 0X3;
    public static final Integer S4 = 0X4;
    public static final Integer S5 = 0X5;
    public static final Integer S6 = 0X6;
    public static final Integer S7 = 0X7;

    /**
     * Values 11 and 12 sit above the day codes 1 to 7, so they can never clash with a day number.
     */
    public static final Integer S_RE_SIGIN = 0X0B;
    public static final Integer S_SIGED = 0X0C;

    public WelfareSignItemView(Context context) {
        this(context, null);
    }

    public WelfareSignItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WelfareSignItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The map must exist before any setType. Inflation with attachToRoot true must precede
        // initView, since findViewById only finds the children once they are attached to this
        // view.
        initData();
        LayoutInflater.from(context).inflate(R.layout.view_sign_item_layout, this, true);
        initView();
        handData();
        initListener();
    }

    private void initData() {
        mMap = new HashMap<>();

        mMap.put(S1, new TypeBean("周一", "未签", R.mipmap.icon_my_sign_notsign, R.color.book_font_gray));
        mMap.put(S2, new TypeBean("周二", "未签", R.mipmap.icon_my_sign_notsign, R.color.book_font_gray));
        mMap.put(S3, new TypeBean("周三", "未签", R.mipmap.icon_my_sign_notsign, R.color.book_font_gray));
        mMap.put(S4, new TypeBean("周四", "未签", R.mipmap.icon_my_sign_notsign, R.color.book_font_gray));
        mMap.put(S5, new TypeBean("周五", "未签", R.mipmap.icon_my_sign_notsign, R.color.book_font_gray));
        mMap.put(S6, new TypeBean("周六", "未签", R.mipmap.icon_my_sign_notsign, R.color.book_font_gray));
        mMap.put(S7, new TypeBean(null, "未签", R.mipmap.img_my_sign_gift, R.color.book_font_gray));

        mMap.put(S_RE_SIGIN, new TypeBean("补", "补签", R.mipmap.icon_my_sign_notsign, R.color.book_font_gold));
        mMap.put(S_SIGED, new TypeBean(null, "已签", R.mipmap.icon_my_sign_signed, R.color.book_font_f66));
    }

    private void initView() {
        top = (TextView) findViewById(R.id.view_txt_top);
        title = (TextView) findViewById(R.id.view_txt_title);

    }

    private void handData() {

    }

    private void initListener() {

    }

    public void setItemData(WelfareCenterSignItemBean bean){
        // Status 1 gives code 12 and status 2 gives code 11. Status 0 with day 3 gives code 3. A
        // day outside 1 to 7 has no entry, so nothing changes.
        setType(bean.getStatus() == 1 ? S_SIGED : bean.getStatus() == 2 ? S_RE_SIGIN : bean.getDay());
    }

    public void setType(int type) {
        // Only codes 0 to 20 reach the lookup. Anything outside returns early and the view keeps
        // its previous look.
        if (type < 0 || type > 20) {
            return;
        }
        TypeBean typeBean = mMap.get(type);
        if (typeBean == null){
            return;
        }
        // Whether the badge shows text depends on the entry's title: a null title blanks the
        // badge, otherwise the badge shows the tag.
        top.setText(typeBean.getTitle() == null ? "" : typeBean.getTag());
        top.setBackgroundResource(typeBean.getImgRes());

        title.setText(typeBean.getTitle() == null ? "" : typeBean.getTitle());
        // The style stores resource ids, so the colour id is resolved to an ARGB value here, just
        // as the image id is resolved by setBackgroundResource.
        title.setTextColor(getResources().getColor(typeBean.getTextColorRes()));
    }
}
