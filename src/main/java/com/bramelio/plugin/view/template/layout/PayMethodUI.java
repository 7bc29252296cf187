/*
 * Builds a payment-method picker on top of the d template: addBody adds a thin split line and a
 * shadowed list to the body's FrameLayout. The list rows come from the payAgents string, which is
 * parsed into type and name entries. An entry gets a row object only when MessageCache reports its
 * payment plugin present, and for some types also the host app and a supported version.
 * setAdatpter must run before the body is built, because the row adapter is created from
 * agentAdapter. Reflection then blanks the list's overscroll edge effect.
 */
package com.bramelio.plugin.view.template.layout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bramelio.plugin.conf.code.TRANS_TYPE;
import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.view.c_2;

import java.lang.reflect.Field;

public class PayMethodUI extends d{
    /**
     * Stays null until setAdatpter is called; initPayAgentListView dereferences it, so building
     * the list before that call throws NullPointerException.
     */
    private g agentAdapter = null;
    /**
     * Raw comma-separated list of "type|name" entries, read only when the body is built.
     */
    private String payAgents;
    public PayMethodUI(Activity cv,String title, String subTitle,
                       String headerRightStr,String bottomTitleStr,String payAgents) {
        super(cv,title, subTitle,
                headerRightStr, bottomTitleStr);
        this.payAgents = payAgents;
    }

    @Override
    protected void addBody(LinearLayout outerLayout, boolean hasNavBar) {
        super.addBody(outerLayout, hasNavBar);

        FrameLayout bodyTopBottomLayout = this.getBodyTopBottomLayout();
        addPaySelectList(bodyTopBottomLayout);
    }
    private void addPaySelectList(FrameLayout plContent) {
        int padding = bO.e(8);

        FrameLayout shadow = createShadowBody();

        c_2 splitLine = new c_2(cV);

        FrameLayout.LayoutParams splitLineLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, bO.e(5));
        splitLineLp.topMargin = bO.e(3);

        e payListView = new e(this, cV);
        initPayAgentListView(payListView);

        //将listView添加到shad布局中
        shadow.addView(payListView);

        // Both children go into one FrameLayout, so the split line (bO.e(5) high, bO.e(3) from the
        // top) is drawn first and the shadow holding the list is stacked over it.
        plContent.addView(splitLine, splitLineLp);
        // bO.e(8) of padding on the left and right insets both children; top and bottom stay 0.
        plContent.setPadding(padding, 0, padding, 0);
        plContent.addView(shadow);
    }

    public  void initPayAgentListView(final ListView lv){

        lv.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        lv.setDivider(null);
        lv.setBackgroundColor(Color.WHITE);
        // setDivider(null) resets the divider height to 0, so the height has to be set after it;
        // with no drawable, the height only adds blank space between rows.
        lv.setDividerHeight(bO.e(12));
        lv.setDrawingCacheEnabled(false);
        lv.setVerticalScrollBarEnabled(false);
        lv.setFadingEdgeLength(0);
        lv.setVerticalFadingEdgeEnabled(true);
        lv.setFocusable(false);

        // A cache color hint of 0 is transparent, so the list paints no solid colour behind rows
        // while scrolling.
        lv.setCacheColorHint(0);
        // 设置ListView的上下padding
        lv.setPadding(0, bO.e(8), 0, bO.e(8));

        /**把这个列表项封装进一个b对象**/
        com.bramelio.plugin.view.template.a.c.b payItemData = generatePayAgentShowData(payAgents);
        // The inner adapter takes the parsed row data and the value of agentAdapter.B(); it is
        // wrapped in a_2, and only the wrapper is set on the list.
        com.bramelio.plugin.view.template.a.b.d payAdapter = new com.bramelio.plugin.view.template.a.b.d(
                cV, payItemData, agentAdapter.B());
        com.bramelio.plugin.view.template.a.a_2 arrowAdapter = new com.bramelio.plugin.view.template.a.a_2(
                payAdapter);

        lv.setAdapter(arrowAdapter);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        payAdapter.ag().setLayoutParams(lp);
        lv.setLayoutParams(lp);

        //去掉列表滚动到边缘时的光晕效果
        try{
            // Reads AbsListView's private mEdgeGlowTop and mEdgeGlowBottom objects from this list
            // and swaps their mGlow and mEdge drawables for fully transparent ones, so overscroll
            // draws nothing. If a field is missing under that name, the exception is caught and
            // ignored and the default effect stays.
            Class<?> absListView = Class.forName(AbsListView.class.getName());
            Field mEdgeGlowTop = absListView.getDeclaredField("mEdgeGlowTop");
            Field mEdgeGlowBottom = absListView.getDeclaredField("mEdgeGlowBottom");
            mEdgeGlowTop.setAccessible(true);
            mEdgeGlowBottom.setAccessible(true);

            Object object = mEdgeGlowTop.get(lv);
            Object object2 = mEdgeGlowBottom.get(lv);
            // hack EdgeGlow mGlow Drawable
            Class<?> edgeEffect = Class.forName(object.getClass().getName());
            // The fields are looked up on the runtime class of the top effect and then also set on
            // the bottom one.
            Field mGlow = edgeEffect.getDeclaredField("mGlow");
            mGlow.setAccessible(true);
            mGlow.set(object, new ColorDrawable(Color.parseColor("#00000000")));
            mGlow.set(object2, new ColorDrawable(Color.parseColor("#00000000")));
            Field mEdge = edgeEffect.getDeclaredField("mEdge");
            mEdge.setAccessible(true);
            mEdge.set(object, new ColorDrawable(Color.parseColor("#00000000")));
            mEdge.set(object2, new ColorDrawable(Color.parseColor("#00000000")));}
        catch(Exception e){

        }
    }


    private FrameLayout createShadowBody() {
        int shadow2d = bO.e(2);

        // Sets the shadow view's shape and depths and calls as() and at() before returning it; it
        // fills its parent and later hosts the list.
        com.bramelio.plugin.view.d.d shadow = new com.bramelio.plugin.view.d.d(
                cV);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        shadow.a(com.bramelio.plugin.view.d.e.rect);
        shadow.a(com.bramelio.plugin.view.d.f.z_depth2);
        shadow.a(com.bramelio.plugin.view.d.g.z_depth2);
        shadow.as();
        shadow.at();
        shadow.setLayoutParams(lp);

        return shadow;
    }

    public void setAdatpter(g adapter) {
        // The adapter goes to the base template and is also kept here for building the rows.
        super.setAdaper(adapter);

        this.agentAdapter = adapter;
    }
    /**
     * 封装即可以支付的渠道到b中
     */
    private com.bramelio.plugin.view.template.a.c.b generatePayAgentShowData(String payAgentsStr) {
        // payAgentsStr must be non-null. For example, "A|Card,B|Wallet" splits into two entries,
        // and each entry splits on a literal '|' (escaped because split takes a regex), giving
        // ["A","Card"]. An entry without '|' has no pa[1] and throws.
        String[] payAgents = payAgentsStr.split(",");
        String[] pa = null;
        com.bramelio.plugin.view.template.a.c.b payAgentItemData = new com.bramelio.plugin.view.template.a.c.b();
        MessageCache cache = MessageCache.getInstance();

        for (String payAgentStr : payAgents) {
            pa = payAgentStr.split("\\|");
            String payType = pa[0];
            String payName=pa[1];

            com.bramelio.plugin.view.template.a.c.c payAgent = null;
            Drawable logo = null;
                // These are separate ifs rather than else-ifs. A type gets a row object only when
                // its plugin check passes. Otherwise payAgent stays null, and that null is still
                // passed to a(...). Each logo is requested at 40 by 40.
                if (payType.equals(TRANS_TYPE.UPMP.getCode()) && cache.isUpmpPayPluginInstalled()) {
                    logo =  da.a(com.bramelio.plugin.view.b.d.UPMP_LOGO,40,40);
                    payAgent = new com.bramelio.plugin.view.template.a.c.c(payAgentItemData, logo, payName, payType);
                }
                if (payType.equals(TRANS_TYPE.ALIPAY.getCode()) && cache.isAlipayPluginInstalled()) {
                    logo = da.a(com.bramelio.plugin.view.b.d.ALI_LOGO,40,40);
                    payAgent = new com.bramelio.plugin.view.template.a.c.c(payAgentItemData, logo, payName, payType);
                }
                if (payType.equals(TRANS_TYPE.WECHAT_WAPORBANK_PAY.getCode()) && cache.isWechatWapPluginInstalled()) {
                    // For both WeChat types, the WeChat app must also be installed and its version
                    // must support that mode; otherwise no row object is made.
                    if (cache.isWechatInstalled() && cache.isWechatPaySupportVersion()) {
                        logo = da.a(com.bramelio.plugin.view.b.d.WECHAT_LOGO,40,40);
                        payAgent = new com.bramelio.plugin.view.template.a.c.c(payAgentItemData, logo, payName, payType);
                    }
                }
                if (payType.equals(TRANS_TYPE.WECHAT_PLUGIN_PAY.getCode()) && cache.isWechatPluginPluginInstalled()) {
                    if (cache.isWechatInstalled() && cache.isWechatPluginPaySupportVersion()) {
                        logo = da.a(com.bramelio.plugin.view.b.d.WECHAT_LOGO,40,40);
                        payAgent = new com.bramelio.plugin.view.template.a.c.c(payAgentItemData, logo, payName, payType);
                    }
                }

                if (payType.equals(TRANS_TYPE.BAIDU_PAY.getCode()) && cache.isBaiduPayPluginInstalled()) {
                    logo = da.a(com.bramelio.plugin.view.b.d.BAIDU_LOGO,40,40);
                    payAgent = new com.bramelio.plugin.view.template.a.c.c(payAgentItemData, logo,payName, payType);
                }
                if (payType.equals(TRANS_TYPE.QQ_PAY.getCode()) && cache.isQqPayPluginInstalled()) {
                    if (cache.isQqPayInstalled() && cache.isQqPaySupportVersion()) {
                        logo = da.a(com.bramelio.plugin.view.b.d.QQ_LOGO,40,40);
                        payAgent = new com.bramelio.plugin.view.template.a.c.c(payAgentItemData, logo,payName, payType);
                    }
                }
                // a(...) is called once per entry, in input order, whether or not a row object was
                // built.
                payAgentItemData.a(payAgent);
            }

        return payAgentItemData;
    }

}
