/*
 * Backs an expandable list where each group is a DownLoadExpandableBean with a title and a list of
 * BookContentsItemBean chapters. Each chapter row shows a checkbox, a price or status tag and a
 * download status text. Group and child checkbox taps do not change the data here. They report
 * positions and the new checked state to DownLoadExpandableAdapterCheckedAllListener, so the
 * checkboxes change state only when whoever holds the list updates the beans and refreshes the
 * adapter. Child rows also call DownloadAndPayActivity.selectCanReader, which decides whether a
 * price is shown.
 */
package com.evvera.reader.ui.adapters.activity;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.BookContentsItemBean;
import com.evvera.reader.beans.book.DownLoadExpandableBean;
import com.evvera.reader.ui.activities.DownloadAndPayActivity;

import java.util.List;

public class DownLoadExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Held as the concrete DownloadAndPayActivity because getChildView calls its selectCanReader
     * method.
     */
    private DownloadAndPayActivity context;
    private List<DownLoadExpandableBean> data;
    private LayoutInflater inflater;
    private DownLoadExpandableAdapterCheckedAllListener selectListener;
    /**
     * Supplies the tag text colours used in getChildView.
     */
    private Resources resources;

    public DownLoadExpandableAdapter(DownloadAndPayActivity context, Resources resources) {
        this.context = context;
        this.resources = resources;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<DownLoadExpandableBean> data) {
        // A null list is ignored and the current data stays shown.
        if (data != null) {
            this.data = data;
            this.notifyDataSetChanged();
        }
    }

    public List<DownLoadExpandableBean> getData() {
        return data;
    }

    public void setSelectListener(DownLoadExpandableAdapterCheckedAllListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public int getGroupCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        DownLoadExpandableBean bean = data.get(groupPosition);
        // A missing group, or a group without a chapter list, reports no children.
        return (bean == null || bean.getList() == null) ? 0 : bean.getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the group's title string rather than the bean.
        return data.get(groupPosition).getTitle();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the raw list element; getChildView casts it to BookContentsItemBean.
        return data.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are the positions themselves, and so are child ids below.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        MyHolder hodler;
        if (convertView == null) {
            hodler = new MyHolder();
            convertView = inflater.inflate(R.layout.ac_down_expandable_group, parent, false);
            hodler.title = (TextView) convertView.findViewById(R.id.ac_down_title);
            hodler.checkbox = (CheckBox) convertView.findViewById(R.id.ac_down_check);
            hodler.text = (TextView) convertView.findViewById(R.id.ac_down_text);
            convertView.setTag(hodler);
        } else {
            hodler = (MyHolder) convertView.getTag();
        }
        hodler.title.setText(data.get(groupPosition).getTitle());
        // The title's enabled state follows the bean's isExpanded flag.
        hodler.title.setEnabled(data.get(groupPosition).isExpanded());
        hodler.checkbox.setChecked(data.get(groupPosition).isSelected());
        // A group marked downloaded hides its checkbox and shows the text view instead; a group
        // not marked downloaded does the reverse.
        hodler.checkbox.setVisibility(data.get(groupPosition).isDownload() ? View.GONE : View.VISIBLE);
        hodler.text.setVisibility(data.get(groupPosition).isDownload() ? View.VISIBLE : View.GONE);

        // The group position goes in the tag so the click handler can report which group was
        // tapped.
        hodler.checkbox.setTag(groupPosition);
        hodler.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkbox = (CheckBox) v;
                // isChecked is read after the tap has toggled the box, so the listener receives
                // the new state.
                boolean isChecked = checkbox.isChecked();
                if (selectListener != null) {
                    int postion = (int) v.getTag();
                    selectListener.groupSelected(postion, isChecked);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        MyHolder hodler;
        if (convertView == null) {
            hodler = new MyHolder();
            convertView = inflater.inflate(R.layout.ac_down_expandable_children, parent, false);
            hodler.title = (TextView) convertView.findViewById(R.id.ac_down_child_title);
            hodler.checkbox = (CheckBox) convertView.findViewById(R.id.ac_down_child_check);
            hodler.tag = (TextView) convertView.findViewById(R.id.ac_down_child_tag);
            hodler.text = (TextView) convertView.findViewById(R.id.ac_down_child_text);
            convertView.setTag(hodler);
        } else {
            hodler = (MyHolder) convertView.getTag();
        }

        BookContentsItemBean bean = (BookContentsItemBean) data.get(groupPosition).getList().get(childPosition);
        if (bean != null) {
            // Both positions go into one ItemPositon tag so the click handler can report the exact
            // chapter.
            hodler.checkbox.setTag(new ItemPositon(groupPosition, childPosition));
            hodler.title.setText(bean.getTitle());
            hodler.checkbox.setChecked(bean.isSelected());
            /**
             * 设置下载后的状态
             */
            if (bean.getVipFlag() == -1) {
                hodler.tag.setText("免费");
                hodler.tag.setTextColor(resources.getColor(R.color.book_down_pay_font_396));
            }
            // When both conditions hold, this later label 已购买 (purchased) replaces 免费 (free).
            if (bean.getIsBuy() == 1) {
                hodler.tag.setText("已购买");
                hodler.tag.setTextColor(resources.getColor(R.color.book_down_pay_font_396));
            }
            // 597: chapter is currently downloading
            if (bean.getStatus() == 597) {
                // While downloading, the checkbox is hidden and the status text reads 下载中..
                // (downloading).
                hodler.checkbox.setVisibility(View.GONE);
                hodler.text.setVisibility(View.VISIBLE);
                hodler.text.setText("下载中..");
            } else {
                // Otherwise a downloaded value of 1 hides the checkbox and shows 已下载 (downloaded),
                // and any other value shows the checkbox. The text is set either way but is
                // visible only when downloaded.
                hodler.checkbox.setVisibility(bean.getDownloaded() == 1 ? View.GONE : View.VISIBLE);
                hodler.text.setVisibility(bean.getDownloaded() == 1 ? View.VISIBLE : View.GONE);
                hodler.text.setText("已下载");
            }
            /**
             * 设置书籍状态，付费或者免费
             */
            if (!context.selectCanReader(bean)) {
                // This runs last, so for a chapter the activity reports as not readable, the price
                // replaces any free or purchased label; an amount of 20 shows "20春卷".
                hodler.tag.setText(bean.getAmount() + "春卷");
                hodler.tag.setTextColor(resources.getColor(R.color.book_down_pay_font_f99));
            }

        }
        // Set on every bind. It reads positions from the view's tag rather than from this method's
        // arguments, so a recycled view reports the row it currently shows.
        hodler.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkbox = (CheckBox) v;
                boolean isChecked = checkbox.isChecked();
                if (selectListener != null) {
                    ItemPositon item = (ItemPositon) v.getTag();
                    selectListener.childSelected(item.groupPosition, item.childPosition, isChecked);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as selectable, so the list can deliver child clicks.
        return true;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    /**
     * Shared by group and child rows; tag is only looked up for child rows.
     */
    class MyHolder {
        TextView title;
        TextView tag;
        TextView text;
        CheckBox checkbox;
    }

    /**
     * The group and child position pair stored as a child checkbox's tag.
     */
    public class ItemPositon {
        int groupPosition;
        int childPosition;

        public ItemPositon(int groupPostion, int childPosition) {
            this.groupPosition = groupPostion;
            this.childPosition = childPosition;
        }
    }

    /**
     * Implemented by whoever holds the data to react to checkbox taps; checked is the checkbox
     * state after the tap.
     */
    public interface DownLoadExpandableAdapterCheckedAllListener {
        void groupSelected(int groupPosition, boolean checked);

        void childSelected(int groupPosition, int childPosition, boolean checked);
    }

}
