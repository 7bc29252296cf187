/*
 * Holds the header row of the welfare-center list and fills its sign-in strip with one
 * WelfareSignItemView per sign-in entry. setHeadBinding must run before bindData or initListener,
 * because both use headBinding, and bindData also uses the viewList that setHeadBinding creates.
 * Item views are inflated once and reused on later binds. The pool grows when a list is longer
 * than it. The holder is the click listener for every item view and for the sign image, and a
 * click on that image opens ShareActivity.
 */
package com.evvera.reader.ui.wealcenter.Adapters.holders;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.evvera.reader.R;
import com.evvera.reader.beans.weal.WelfareCenterSignItemBean;
import com.evvera.reader.databinding.ItemWealCenterHeadBinding;
import com.evvera.reader.ui.wealcenter.Adapters.views.WelfareSignItemView;
import com.evvera.reader.ui.wealcenter.activities.ShareActivity;

import java.util.ArrayList;
import java.util.List;

public class WealCenterHeadHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private View root;
    private LayoutInflater inflater;
    private WelfareSignItemView signItemView;
    private List<WelfareSignItemView> viewList;
    private List<WelfareCenterSignItemBean> data = null;
    public ItemWealCenterHeadBinding headBinding;

    public WealCenterHeadHolder(View itemView) {
        super(itemView);
        this.root = itemView;
        inflater = LayoutInflater.from(itemView.getContext());
    }

    public void setHeadBinding(ItemWealCenterHeadBinding headBinding) {
        this.headBinding = headBinding;
        initView();
    }

    private void initView() {
        viewList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // The strip is passed as parent with attachToRoot false, so the view gets the strip's
            // layout params while bindData decides when to add it. Seven views are made up front,
            // so a seven-entry list needs no further inflation.
            signItemView = (WelfareSignItemView) inflater.inflate(R.layout.item_welfare_head_sign_item, headBinding.lineSignLayoutGroup, false);
            viewList.add(signItemView);
        }
    }

    public void bindData(List<WelfareCenterSignItemBean> listData) {
        // A null or empty list returns early and leaves the strip and data as they were, so views
        // from an earlier bind stay shown.
        if (listData == null || listData.isEmpty()){
            return;
        }
        this.data = listData;
        // Tops the pool up to the list length: 9 entries with 7 pooled views inflates 2 more. The
        // pool never shrinks, so a shorter list just leaves spare views out of the strip.
        if (listData.size() > viewList.size()) {
            int n = listData.size() - viewList.size();
            for (int i = 0; i < n; i++) {
                signItemView = (WelfareSignItemView) inflater.inflate(R.layout.item_welfare_head_sign_item, headBinding.lineSignLayoutGroup, false);
                viewList.add(signItemView);
            }
        }
        // Clearing must come first, because each pooled view still has the strip as parent from
        // the previous bind, and adding a view that already has a parent throws.
        headBinding.lineSignLayoutGroup.removeAllViews();
        for (int i = 0; i < listData.size(); i++) {
            WelfareCenterSignItemBean bean = listData.get(i);
            signItemView = viewList.get(i);
            signItemView.setItemData(bean);
            // The bean is stored as the view's tag so it can be read back from the clicked view.
            signItemView.setTag(bean);
            signItemView.setOnClickListener(this);
            headBinding.lineSignLayoutGroup.addView(signItemView);
        }

    }

    /**
     * Uses headBinding, so it only works after setHeadBinding.
     */
    public void initListener() {
        headBinding.welfareHeadSignImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
     // Only the sign image's id has a case here. Item views also route clicks here, but they do
     // nothing unless their id matches.
     switch (v.getId()){
         case R.id.welfare_head_sign_image:{
             Context context = headBinding.welfareHeadSignImage.getContext();
             Intent intent = new Intent(context, ShareActivity.class);
             context.startActivity(intent);
             break;
         }
     }
    }
}
