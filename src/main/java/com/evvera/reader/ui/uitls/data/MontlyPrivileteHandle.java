/*
 * Builds the list of six monthly-member privilege entries shown in the VIP screen. getList pairs
 * an icon resource and a label with a link made from a shared base URL plus a per-entry fragment
 * after '#'. getMessList takes that list and attaches the matching description from strs by index.
 */
package com.evvera.reader.ui.uitls.data;

import com.evvera.reader.R;
import com.evvera.reader.beans.vip.MonthlyVipUrlBean;

import java.util.ArrayList;

public class MontlyPrivileteHandle {
    public static ArrayList<MonthlyVipUrlBean> getList(){
        ArrayList<MonthlyVipUrlBean> urlList = new ArrayList<MonthlyVipUrlBean>();
        String baseUrl="http://reader.example/html/vip/discountPrivilege.html#";
        urlList.add(new MonthlyVipUrlBean(R.mipmap.icon_my_vip_privilege1, "好书免费读",baseUrl+"freeRead"));
        urlList.add(new MonthlyVipUrlBean(R.mipmap.icon_my_vip_privilege2, "包月礼包",baseUrl+"gift"));
        urlList.add(new MonthlyVipUrlBean(R.mipmap.icon_my_vip_privilege3, "专享限免",baseUrl+"timeLimitFree"));
        urlList.add(new MonthlyVipUrlBean(R.mipmap.icon_my_vip_privilege4, "折扣特权",baseUrl+"discount"));
        urlList.add(new MonthlyVipUrlBean(R.mipmap.icon_my_vip_privilege5, "签到特权",baseUrl+"sign"));
        urlList.add(new MonthlyVipUrlBean(R.mipmap.icon_my_vip_privilege6, "专属活动",baseUrl+"activity"));
        return urlList;
    }

    /**
     * Descriptions in the same order as the entries built by getList; entry i receives strs[i].
     */
    public static String[] strs={
            "包月书库10万好书，全场免费畅读",
            "包月开通期间，每月可领取包月礼包",
            "每周定时提供优质好书，包月用户免费",
            "非包月VIP书籍，享受8折购买优惠",
            "包月用户每周一次免费补签特权",
            "每月推出金彩活动，大奖等你拿"
    };
    public static ArrayList<MonthlyVipUrlBean> getMessList(){
        ArrayList<MonthlyVipUrlBean> list = getList();
        int size = list.size();
        // The loop count comes from getList, so strs must hold at least that many entries in
        // matching order, or strs[i] throws ArrayIndexOutOfBoundsException.
        for (int i=0;i<size;i++){
            list.get(i).setMess(strs[i]);
        }
        return list;
    }
}
