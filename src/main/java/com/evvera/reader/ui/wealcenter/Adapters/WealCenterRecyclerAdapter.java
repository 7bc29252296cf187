/*
 * Lists welfare center entries below one header row that shows sign-in data, and uses data binding
 * for both kinds of row. Position 0 is always the header, and position n shows data entry n-1. The
 * header list and the entry list are set separately: setHeadData refreshes only row 0, while
 * setData refreshes every row. The item click listener is passed to holders when they are created,
 * so it must be set before rows are first built.
 */
package com.evvera.reader.ui.wealcenter.Adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evvera.reader.R;
import com.evvera.reader.beans.weal.WealCenterItemBean;
import com.evvera.reader.beans.weal.WelfareCenterSignItemBean;
import com.evvera.reader.databinding.ItemWealCenterHeadBinding;
import com.evvera.reader.databinding.ItemWealCenterItemBinding;
import com.evvera.reader.ui.wealcenter.Adapters.holders.WealCenterHeadHolder;
import com.evvera.reader.ui.wealcenter.Adapters.holders.WelfareCenterItemHolder;

import java.util.List;

/**
 * 福利中心 适配器
 */

public class WealCenterRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String SIGN_SP_TAG = "sign_signed";

    private final LayoutInflater inflate;
    private Context context;
    private List<WealCenterItemBean> data;
    private List<WelfareCenterSignItemBean> headData;

    /**
     * Given to each item holder when it is created. Holders built earlier keep the listener they
     * received then.
     */
    private WelfareCenterItemHolder.OnWealCenterItemClickListener itemListener;


    public void setItemListener(WelfareCenterItemHolder.OnWealCenterItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * A null list is ignored, so the current entries stay in place.
     */
    public void setData(List<WealCenterItemBean> data){
        if(data != null){
            this.data = data;
            notifyDataSetChanged();
        }
    }

    /**
     * Accepts null. Only row 0 is refreshed, so the item rows are not rebound.
     */
    public void setHeadData(List<WelfareCenterSignItemBean> headData) {
        this.headData = headData;
        this.notifyItemChanged(0);
    }

    public WealCenterRecyclerAdapter(Context context) {
        this.context = context;
        this.inflate = LayoutInflater.from(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // The header binding is inflated and attached to its holder, and initListener is then
        // called on that holder.
        if(viewType == WealCenterItemType.HEAD.getType()){
            ItemWealCenterHeadBinding headBinding
                    = DataBindingUtil.inflate(inflate, R.layout.item_weal_center_head,parent,false);
            WealCenterHeadHolder wealCenterHeadHolder = new WealCenterHeadHolder(headBinding.getRoot());
            wealCenterHeadHolder.setHeadBinding(headBinding);
            wealCenterHeadHolder.initListener();
            viewHolder = wealCenterHeadHolder;
        }else if(viewType == WealCenterItemType.ITEM.getType()){
            // The item holder receives its binding and the listener that is current at this
            // moment.
            ItemWealCenterItemBinding itemBinding = DataBindingUtil.inflate(inflate, R.layout.item_weal_center_item,parent,false);
            WelfareCenterItemHolder wealCenterItemHolder = new WelfareCenterItemHolder(itemBinding.getRoot());
            wealCenterItemHolder.setBinding(itemBinding);
            wealCenterItemHolder.setListener(itemListener);
            viewHolder = wealCenterItemHolder;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if(holder instanceof WealCenterHeadHolder){
                WealCenterHeadHolder headHolder = (WealCenterHeadHolder) holder;
                // The header receives the whole sign-in list rather than a single entry.
                headHolder.bindData(headData);
            }
            if(holder instanceof WelfareCenterItemHolder){
                WelfareCenterItemHolder itemHolder = (WelfareCenterItemHolder) holder;
                // The header takes position 0, so the index shifts down by one: position 3 binds
                // data.get(2).
                itemHolder.bindData(data.get(position - 1));
            }
    }

    @Override
    public int getItemCount() {
        // The extra row is the header. Five entries give 6 rows, and a null list gives only the
        // header.
        return data == null?1:data.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position after 0 uses the item type, so onCreateViewHolder is only ever asked for
        // these two types.
        return position == 0?WealCenterItemType.HEAD.getType():WealCenterItemType.ITEM.getType();
    }

}
