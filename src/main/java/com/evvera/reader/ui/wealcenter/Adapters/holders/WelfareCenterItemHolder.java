/*
 * Binds one welfare-center row to its data-binding object and forwards taps on the row's button,
 * with the row view and its current bean, to an optional listener. setBinding must be called
 * before bindData, which writes the bean into that binding.
 */
package com.evvera.reader.ui.wealcenter.Adapters.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evvera.reader.beans.weal.WealCenterItemBean;
import com.evvera.reader.databinding.ItemWealCenterItemBinding;

public class WelfareCenterItemHolder extends RecyclerView.ViewHolder {

    private ItemWealCenterItemBinding binding;
    private WealCenterItemBean item;
    private OnWealCenterItemClickListener listener;
    private View itemView;

    public void setListener(OnWealCenterItemClickListener listener){
        this.listener = listener;
    }

    public interface OnWealCenterItemClickListener{
        void onItemClicked(View item, WealCenterItemBean bean);
    }

    public ItemWealCenterItemBinding getBinding() {
        return binding;
    }

    public void setBinding(ItemWealCenterItemBinding binding) {
        this.binding = binding;
        // Puts the button in its selected state once, when the binding is attached. How that state
        // looks comes from the layout's resources.
        binding.wealItemBtn.setSelected(true);
        binding.wealItemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener and item are read at click time, so a click reports whichever
                // listener and bean are current. The item is null until a non-null bindData.
                if (listener != null){
                    listener.onItemClicked(itemView, item);
                }
            }
        });
    }

    public WelfareCenterItemHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    public void bindData(WealCenterItemBean item){
        // A null item keeps the previous bean and the values already in the binding.
        if (item == null){
            return;
        }
        this.item = item;
        binding.setItem(this.item);
    }
}
