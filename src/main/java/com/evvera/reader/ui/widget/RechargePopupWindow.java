/*
 * Shows a recharge popup with a grid of recharge amounts and three labels summarising the selected
 * chapters, their price and the balance. Tapping a grid cell passes that cell's amount to the
 * registered RechargeListener and closes the popup, and the cancel view only closes it. The labels
 * are filled from the DownloadBottomBean by setTitleData, which both setPayBean and initData call,
 * so they get filled whether the bean arrives before or after the views are bound.
 */
package com.evvera.reader.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.ui.common.BasePopupWindow;
import com.evvera.reader.beans.reader.DownloadBottomBean;
import com.evvera.reader.ui.widget.adapter.RechargeGrideVieBean;
import com.evvera.reader.ui.recharge.adapter.RechargePopupGridViewAdater;
import com.evvera.reader.utils.AntLog;

import java.util.ArrayList;
import java.util.List;

public class RechargePopupWindow extends BasePopupWindow implements View.OnClickListener{

    private RechargePopupGridViewAdater mAdapter;

    private TextView obtCancel;

    private TextView chapterSum;
    private TextView priceSum;
    private TextView balance;

    private GridView mGridView;
    private RechargeListener listener;
    private List<RechargeGrideVieBean> data = new ArrayList<>();
    private DownloadBottomBean payBean;
    /**
     * Callback that receives the chosen recharge amount so the caller can go on to a
     * payment-channel choice; the popup only forwards the value.
     */
    public interface RechargeListener{
        void showPayChannelWindow(double recharge);
    }
    public void setListener(RechargeListener listener){
        this.listener = listener;
    }
    public RechargePopupWindow(Context context) {
        super(context);
    }

    /**
     * If this runs before initView, setTitleData does nothing yet, and initData fills the labels
     * later from the stored bean.
     */
    public void setPayBean(DownloadBottomBean payBean) {
        this.payBean = payBean;
        setTitleData();
    }

    @Override
    public int getLayout() {
        return R.layout.popup_recharge_layout;
    }

    @Override
    public void initView() {
        mGridView = ((GridView) root.findViewById(R.id.pop_recharge_gridView));
        obtCancel = ((TextView) root.findViewById(R.id.app_toolbar_menu));
        mAdapter = new RechargePopupGridViewAdater(context, inflater);
        mGridView.setAdapter(mAdapter);
        chapterSum = ((TextView) root.findViewById(R.id.pop_recharge_chapter_sum));
        priceSum = ((TextView) root.findViewById(R.id.pop_recharge_chapter_price));
        balance = ((TextView) root.findViewById(R.id.pop_recharge_chapter_balance));
    }

    @Override
    public void initData() {
        setTitleData();

    }

    @Override
    public void initListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AntLog.i("gridView itemOnClicked");
                // The amount is read from the adapter's own list at the tapped position, and the
                // popup is dismissed even when no listener is set.
                if (listener != null)
                    listener.showPayChannelWindow(mAdapter.getData().get(position).getAmount());
                mWindow.dismiss();

            }
        });
        obtCancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The cancel control uses the toolbar-menu id from the popup layout, and its only
            // action is to close the window.
            case R.id.app_toolbar_menu:
                mWindow.dismiss();
                break;
        }
    }
    public void setData(List<RechargeGrideVieBean> data){
        this.data = data;
    }
    public void setTitleData(){
        // Checking only chapterSum stands for all three labels, because initView binds them
        // together; with no bean or no views yet, the call is a no-op.
        if(payBean != null && chapterSum != null){
            chapterSum.setText("已选："+payBean.getChapterSum() + "章节");
            priceSum.setText("价格："+payBean.getVipPrice() + "春卷");
            balance.setText("余额："+payBean.getPriceBalance() + "春卷");
        }
    }
}
