/*
 * Resolves an Android layout resource ID to the matching binding class, and turns root-view tag
 * strings and integer property IDs into layout IDs and property names. A tag string such as
 * "layout/fg_home_layout_0" is converted by getLayoutId into an R.layout constant, and that
 * constant can then be passed to getDataBinder, which calls the static bind of the binding class
 * for that layout. convertBrIdToString works on its own, indexing a fixed table of property names
 * held in the nested lookup class. No state changes after class loading, so the methods can be
 * called in any order.
 */
package android.databinding;

import android.view.View;

/**
 * Package-private, so only code inside android.databinding can reach these lookups directly; it
 * holds no fields that change, so one instance is as good as another.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 15;

  /**
   * No setup is needed because every lookup reads only constants and the static name table.
   */
  public DataBinderMapper() {
  }

  /**
   * Picks the binding class by matching layoutId against R.layout constants and returns whatever
   * that class's static bind(view, bindingComponent) produces; for example a layoutId equal to
   * R.layout.fg_home_layout yields FgHomeLayoutBinding.bind(view, bindingComponent). The view and
   * component are passed through untouched, so any check on a view that does not match the layout
   * happens inside bind, not here.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Using R.layout fields as case labels compiles only while they are constant expressions with
    // distinct values; two layouts sharing an ID would be a compile error rather than a silent
    // wrong match.
    switch(layoutId) {
      // Each case returns at once, so there is no fall-through between layouts and the order of
      // cases does not affect the result.
      case com.evvera.reader.R.layout.ac_book_content_layout:
        return com.evvera.reader.databinding.AcBookContentLayoutBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.ac_book_details_layout:
        return com.evvera.reader.databinding.AcBookDetailsLayoutBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.ac_monthly_book_store:
        return com.evvera.reader.databinding.AcMonthlyBookStoreBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.ac_monthly_payment_layout:
        return com.evvera.reader.databinding.AcMonthlyPaymentLayoutBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.ac_monthly_privilege:
        return com.evvera.reader.databinding.AcMonthlyPrivilegeBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.ac_my_consume_record:
        return com.evvera.reader.databinding.AcMyConsumeRecordBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.ac_my_h5:
        return com.evvera.reader.databinding.AcMyH5Binding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.ac_my_monthly_big_item:
        return com.evvera.reader.databinding.AcMyMonthlyBigItemBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.ac_my_monthly_layout:
        return com.evvera.reader.databinding.AcMyMonthlyLayoutBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.ac_my_read_history:
        return com.evvera.reader.databinding.AcMyReadHistoryBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.ac_my_recharge_record:
        return com.evvera.reader.databinding.AcMyRechargeRecordBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.ac_my_setting:
        return com.evvera.reader.databinding.AcMySettingBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.ac_my_setting_auto_buy:
        return com.evvera.reader.databinding.AcMySettingAutoBuyBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.ac_pay_layout:
        return com.evvera.reader.databinding.AcPayLayoutBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.ac_reader_catch_layout:
        return com.evvera.reader.databinding.AcReaderCatchLayoutBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.ac_recommended_layout:
        return com.evvera.reader.databinding.AcRecommendedLayoutBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.ac_select_gender:
        return com.evvera.reader.databinding.AcSelectGenderBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.ac_share_layout:
        return com.evvera.reader.databinding.AcShareLayoutBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.ac_weal_center_layout:
        return com.evvera.reader.databinding.AcWealCenterLayoutBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.fg_book_shelf_gridview_item:
        return com.evvera.reader.databinding.FgBookShelfGridviewItemBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.fg_discovery_layout:
        return com.evvera.reader.databinding.FgDiscoveryLayoutBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.fg_home_layout:
        return com.evvera.reader.databinding.FgHomeLayoutBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.fg_monthly_layout:
        return com.evvera.reader.databinding.FgMonthlyLayoutBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.fg_new_monthly_layout:
        return com.evvera.reader.databinding.FgNewMonthlyLayoutBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.fg_rank_item_layout:
        return com.evvera.reader.databinding.FgRankItemLayoutBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.fg_rank_item_list_item_layout:
        return com.evvera.reader.databinding.FgRankItemListItemLayoutBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.fg_rank_layout:
        return com.evvera.reader.databinding.FgRankLayoutBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.item_ac_details_book:
        return com.evvera.reader.databinding.ItemAcDetailsBookBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.item_fg_rank_listview_item:
        return com.evvera.reader.databinding.ItemFgRankListviewItemBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.item_home_module_footer_layout:
        return com.evvera.reader.databinding.ItemHomeModuleFooterLayoutBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.item_home_module_title_layout:
        return com.evvera.reader.databinding.ItemHomeModuleTitleLayoutBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.item_monthly_grid_item:
        return com.evvera.reader.databinding.ItemMonthlyGridItemBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.item_monthly_gride_powrer:
        return com.evvera.reader.databinding.ItemMonthlyGridePowrerBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.item_monthly_payment:
        return com.evvera.reader.databinding.ItemMonthlyPaymentBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.item_monthly_privilege_listview:
        return com.evvera.reader.databinding.ItemMonthlyPrivilegeListviewBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.item_type1_layout:
        return com.evvera.reader.databinding.ItemType1LayoutBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.item_type2_layout:
        return com.evvera.reader.databinding.ItemType2LayoutBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.item_type4_layout:
        return com.evvera.reader.databinding.ItemType4LayoutBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.item_type6_layout:
        return com.evvera.reader.databinding.ItemType6LayoutBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.item_type7_layout:
        return com.evvera.reader.databinding.ItemType7LayoutBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.item_weal_center_head:
        return com.evvera.reader.databinding.ItemWealCenterHeadBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.item_weal_center_item:
        return com.evvera.reader.databinding.ItemWealCenterItemBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.pop_bookshelf_delete_button:
        return com.evvera.reader.databinding.PopBookshelfDeleteButtonBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.pop_bookshelf_delete_confirm:
        return com.evvera.reader.databinding.PopBookshelfDeleteConfirmBinding.bind(view, bindingComponent);
      case com.evvera.reader.R.layout.pop_monthly_reciver_gift:
        // Adding a new bound layout means adding a case here and a matching tag case in
        // getLayoutId, or the two lookups will disagree about which layouts are known.
        return com.evvera.reader.databinding.PopMonthlyReciverGiftBinding.bind(view, bindingComponent);
    }
    // Any layoutId not listed, including 0 (which getLayoutId returns for an unknown or null tag),
    // ends here, so callers must be ready for a null binding.
    return null;
  }

  /**
   * Multi-root form taking an array of views; its body ignores bindingComponent, views and
   * layoutId alike.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Returns null for every input, so a caller that tries this form for any layout gets no
    // binding back.
    return null;
  }

  /**
   * Turns a tag string into an R.layout constant by switching on the tag's String.hashCode and
   * then confirming with equals, which avoids a chain of string comparisons for every tag. Returns
   * 0 when the tag is null or matches none of the listed strings.
   */
  int getLayoutId(String tag) {
    // Checked first because tag.hashCode() on a null reference would throw; a null tag is treated
    // the same as an unknown one.
    if (tag == null) {
      return 0;
    }
    // String.hashCode is fixed by the Java specification, so the case constants below stay valid
    // across JVMs and runs as long as the tag strings are not changed.
    final int code = tag.hashCode();
    // The cases run in ascending hash order, but Java matches switch labels by value, so that
    // order only makes the list easier to search and has no effect on which case is taken.
    switch(code) {
      // Every case follows the same pattern: compute the hash, land on the case with that value,
      // then confirm the exact text. For example "layout/ac_recommended_layout_0" takes this case,
      // passes equals, and returns R.layout.ac_recommended_layout.
      case -2109514281: {
        // The equals check is needed because different strings can share a hash code; a tag that
        // collides with this value but differs in text must not be mistaken for this layout.
        if(tag.equals("layout/ac_recommended_layout_0")) {
          return com.evvera.reader.R.layout.ac_recommended_layout;
        }
        // A hash match with different text breaks out of the switch and reaches the final return
        // 0, rather than falling into the next case's comparison.
        break;
      }
      case -2050889792: {
        if(tag.equals("layout/ac_my_consume_record_0")) {
          return com.evvera.reader.R.layout.ac_my_consume_record;
        }
        break;
      }
      case -1997342503: {
        // Each tag compared here ends in "_0", so a tag for the same layout with any other suffix,
        // such as "layout/ac_my_h5_1", matches none of the cases and resolves to 0.
        if(tag.equals("layout/ac_my_h5_0")) {
          return com.evvera.reader.R.layout.ac_my_h5;
        }
        break;
      }
      case -1948423081: {
        if(tag.equals("layout/ac_weal_center_layout_0")) {
          return com.evvera.reader.R.layout.ac_weal_center_layout;
        }
        break;
      }
      case -1937477818: {
        if(tag.equals("layout/ac_my_setting_0")) {
          return com.evvera.reader.R.layout.ac_my_setting;
        }
        break;
      }
      case -1911653729: {
        if(tag.equals("layout/ac_my_recharge_record_0")) {
          return com.evvera.reader.R.layout.ac_my_recharge_record;
        }
        break;
      }
      case -1855356922: {
        if(tag.equals("layout/ac_monthly_book_store_0")) {
          return com.evvera.reader.R.layout.ac_monthly_book_store;
        }
        break;
      }
      case -1635138267: {
        if(tag.equals("layout/item_home_module_footer_layout_0")) {
          return com.evvera.reader.R.layout.item_home_module_footer_layout;
        }
        break;
      }
      case -1498083856: {
        if(tag.equals("layout/ac_my_monthly_big_item_0")) {
          return com.evvera.reader.R.layout.ac_my_monthly_big_item;
        }
        break;
      }
      case -1461545162: {
        if(tag.equals("layout/ac_book_details_layout_0")) {
          return com.evvera.reader.R.layout.ac_book_details_layout;
        }
        break;
      }
      case -1412037363: {
        if(tag.equals("layout/item_ac_details_book_0")) {
          return com.evvera.reader.R.layout.item_ac_details_book;
        }
        break;
      }
      case -1313479969: {
        if(tag.equals("layout/ac_book_content_layout_0")) {
          return com.evvera.reader.R.layout.ac_book_content_layout;
        }
        break;
      }
      case -1262368296: {
        if(tag.equals("layout/ac_monthly_privilege_0")) {
          return com.evvera.reader.R.layout.ac_monthly_privilege;
        }
        break;
      }
      case -1211810739: {
        if(tag.equals("layout/fg_rank_item_layout_0")) {
          return com.evvera.reader.R.layout.fg_rank_item_layout;
        }
        break;
      }
      case -884966274: {
        if(tag.equals("layout/ac_monthly_payment_layout_0")) {
          return com.evvera.reader.R.layout.ac_monthly_payment_layout;
        }
        break;
      }
      case -880038063: {
        if(tag.equals("layout/item_monthly_gride_powrer_0")) {
          return com.evvera.reader.R.layout.item_monthly_gride_powrer;
        }
        break;
      }
      case -708865826: {
        if(tag.equals("layout/item_monthly_payment_0")) {
          return com.evvera.reader.R.layout.item_monthly_payment;
        }
        break;
      }
      case -617125334: {
        if(tag.equals("layout/ac_pay_layout_0")) {
          return com.evvera.reader.R.layout.ac_pay_layout;
        }
        break;
      }
      case -532582109: {
        if(tag.equals("layout/fg_discovery_layout_0")) {
          return com.evvera.reader.R.layout.fg_discovery_layout;
        }
        break;
      }
      case -444802460: {
        if(tag.equals("layout/item_type7_layout_0")) {
          return com.evvera.reader.R.layout.item_type7_layout;
        }
        break;
      }
      case -248288955: {
        if(tag.equals("layout/item_type6_layout_0")) {
          return com.evvera.reader.R.layout.item_type6_layout;
        }
        break;
      }
      case -76842362: {
        if(tag.equals("layout/pop_bookshelf_delete_button_0")) {
          return com.evvera.reader.R.layout.pop_bookshelf_delete_button;
        }
        break;
      }
      case 144738055: {
        if(tag.equals("layout/item_type4_layout_0")) {
          return com.evvera.reader.R.layout.item_type4_layout;
        }
        break;
      }
      case 150413755: {
        if(tag.equals("layout/pop_monthly_reciver_gift_0")) {
          return com.evvera.reader.R.layout.pop_monthly_reciver_gift;
        }
        break;
      }
      case 380744102: {
        if(tag.equals("layout/fg_monthly_layout_0")) {
          return com.evvera.reader.R.layout.fg_monthly_layout;
        }
        break;
      }
      case 453454801: {
        if(tag.equals("layout/ac_my_setting_auto_buy_0")) {
          return com.evvera.reader.R.layout.ac_my_setting_auto_buy;
        }
        break;
      }
      case 469132546: {
        if(tag.equals("layout/fg_home_layout_0")) {
          return com.evvera.reader.R.layout.fg_home_layout;
        }
        break;
      }
      case 537765065: {
        if(tag.equals("layout/item_type2_layout_0")) {
          return com.evvera.reader.R.layout.item_type2_layout;
        }
        break;
      }
      case 734278570: {
        if(tag.equals("layout/item_type1_layout_0")) {
          return com.evvera.reader.R.layout.item_type1_layout;
        }
        break;
      }
      case 749028791: {
        if(tag.equals("layout/ac_my_read_history_0")) {
          return com.evvera.reader.R.layout.ac_my_read_history;
        }
        break;
      }
      case 802788356: {
        if(tag.equals("layout/item_monthly_grid_item_0")) {
          return com.evvera.reader.R.layout.item_monthly_grid_item;
        }
        break;
      }
      case 943032805: {
        if(tag.equals("layout/fg_new_monthly_layout_0")) {
          return com.evvera.reader.R.layout.fg_new_monthly_layout;
        }
        break;
      }
      case 1097169582: {
        if(tag.equals("layout/pop_bookshelf_delete_confirm_0")) {
          return com.evvera.reader.R.layout.pop_bookshelf_delete_confirm;
        }
        break;
      }
      case 1131844456: {
        if(tag.equals("layout/ac_my_monthly_layout_0")) {
          return com.evvera.reader.R.layout.ac_my_monthly_layout;
        }
        break;
      }
      case 1158750148: {
        if(tag.equals("layout/item_fg_rank_listview_item_0")) {
          return com.evvera.reader.R.layout.item_fg_rank_listview_item;
        }
        break;
      }
      case 1341846613: {
        if(tag.equals("layout/fg_rank_layout_0")) {
          return com.evvera.reader.R.layout.fg_rank_layout;
        }
        break;
      }
      case 1533233917: {
        if(tag.equals("layout/ac_select_gender_0")) {
          return com.evvera.reader.R.layout.ac_select_gender;
        }
        break;
      }
      case 1549873926: {
        if(tag.equals("layout/fg_book_shelf_gridview_item_0")) {
          return com.evvera.reader.R.layout.fg_book_shelf_gridview_item;
        }
        break;
      }
      case 1563201340: {
        if(tag.equals("layout/item_weal_center_head_0")) {
          return com.evvera.reader.R.layout.item_weal_center_head;
        }
        break;
      }
      case 1605811119: {
        if(tag.equals("layout/item_weal_center_item_0")) {
          return com.evvera.reader.R.layout.item_weal_center_item;
        }
        break;
      }
      case 1833895832: {
        if(tag.equals("layout/fg_rank_item_list_item_layout_0")) {
          return com.evvera.reader.R.layout.fg_rank_item_list_item_layout;
        }
        break;
      }
      case 1867058811: {
        if(tag.equals("layout/item_monthly_privilege_listview_0")) {
          return com.evvera.reader.R.layout.item_monthly_privilege_listview;
        }
        break;
      }
      case 1871467219: {
        if(tag.equals("layout/ac_share_layout_0")) {
          return com.evvera.reader.R.layout.ac_share_layout;
        }
        break;
      }
      case 2007065340: {
        if(tag.equals("layout/item_home_module_title_layout_0")) {
          return com.evvera.reader.R.layout.item_home_module_title_layout;
        }
        break;
      }
      case 2136437571: {
        if(tag.equals("layout/ac_reader_catch_layout_0")) {
          return com.evvera.reader.R.layout.ac_reader_catch_layout;
        }
        break;
      }
    }
    // 0 is the "not found" result for both an unmatched hash and a hash match whose text differs;
    // getDataBinder has no case for it, so passing it on yields null.
    return 0;
  }

  /**
   * Maps an integer property ID to its name by using it directly as an index into
   * InnerBrLookup.sKeys. For example 1 gives "bean" and 10 gives "vipInfo", while -1 or 11 give
   * null.
   */
  String convertBrIdToString(int id) {
    // The two bounds guard against ArrayIndexOutOfBoundsException: with 11 names the valid range
    // is 0 to 10 inclusive, so 11 is rejected by the length test and any negative ID by the first
    // test.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    // The index is the ID itself, so the position of each name in sKeys is its ID; reordering,
    // inserting or removing an entry shifts every name after it to a different ID.
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Nested static class, so the name array is built only when the class is first used, which here
   * happens on the first call to convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Index 0 holds "_all" and the rest follow in ascending alphabetical order; the field is
     * neither private nor final, so other code in this class can reassign the array or overwrite
     * entries, and convertBrIdToString would then return the changed values.
     */
    static String[] sKeys = new String[]{
      "_all",
      "bean",
      "big",
      "bookInfo",
      "item",
      "month",
      "pay",
      "presenter",
      "str",
      "vipConfig",
      "vipInfo"};
  }
}
