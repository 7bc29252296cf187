/*
 * Binds a row with a cover, a title, a subtitle and a small icon. An icon name from the server
 * that is one of the keys in iconMap picks a bundled image. Any other non-empty name makes the
 * holder load getBaseIconUrl over the network instead.
 */
package com.evvera.reader.ui.bookstack.main.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.HomeBean;
import com.evvera.reader.ui.common.holder.BaseViewHolder;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class HomeModuleType2Holder extends BaseViewHolder {

    private ImageView imageView,icon;

    private TextView title,subTitle;

    public HomeModuleType2Holder(View itemView) {
        super(itemView);
        // Fills iconMap in the constructor, so the map exists before the first bind; each holder
        // builds its own copy.
        initData();
        imageView=itemView.findViewById(R.id.item_home_type2_cover);
        icon=itemView.findViewById(R.id.item_home_type2_icon);
        title=itemView.findViewById(R.id.item_home_type2_title);
        subTitle=itemView.findViewById(R.id.item_home_type2_subTitle);
    }

    @Override
    public void bindData(HomeBean homeBean) {

        ImageLoader.loadImg(context,homeBean.getItemImage(),imageView);

        title.setText(homeBean.getItemTitle());
        subTitle.setText(homeBean.getItemSubtitle());

        // An empty icon name changes nothing, so the icon view keeps whatever it showed before.
        if(!TextUtils.isEmpty(homeBean.getItemIcon())) {
            if (iconMap.containsKey(homeBean.getItemIcon())) {
                icon.setImageResource(iconMap.get(homeBean.getItemIcon()));
            } else {
                AntLog.i("iconUrl","url="+ homeBean.getBaseIconUrl());
                ImageLoader.loadImg(itemView.getContext(), homeBean.getBaseIconUrl(), icon);
            }
        }
    }


    //a.当服务端返回时，判断icon名称是否包含在iconMap中，在直接设置显示图片。
    //b.当服务端返回的icon,图片名称不匹配时，拼接成完整图片将服务端返回的iconUrl进行网络加载。
    private Map<String,Integer>  iconMap;
    /**
     * Keys are icon file names as the server sends them; "icon_bookstore_author.png" maps to
     * R.mipmap.icon_bookstore_author, and names missing from the map fall back to the network
     * load.
     */
    public void initData(){
        iconMap = new HashMap<>();
        iconMap.put("icon_bookstore_author.png",R.mipmap.icon_bookstore_author);
        iconMap.put("icon_bookstore_bestsell.png",R.mipmap.icon_bookstore_bestsell);
    }

}
