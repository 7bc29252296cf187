/*
 * Backs an expandable list of chapter groups whose checkboxes choose chapters to download or pay
 * for. Each DownLoadExpandableBean supplies a group row, and its list supplies child rows, which
 * are cast to BookContentsItemBean. Checkbox clicks never change the beans here; they only report
 * positions and the new checked state through the listener. The listener's owner must therefore
 * update the beans and refresh the adapter for rows to redraw. Child price labels rely on the
 * owning activity's selectCanReader.
 */
package com.evvera.reader.ui.book.adapter;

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
import com.evvera.reader.ui.book.activity.DownloadAndPayActivity;

import java.util.List;

public class DownLoadExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Null until setData receives a non-null list; while it is null getGroupCount reports zero.
     */
    private List<DownLoadExpandableBean> data;
    private DownloadAndPayActivity context;
    private LayoutInflater inflater;
    //资源
    private Resources resources;


    /**
     * A null argument is ignored, so the previous list and display stay as they were.
     */
    public void setData(List<DownLoadExpandableBean> data) {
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

    /**
     * Optional. When it is unset, checkbox clicks still toggle the box on screen, but nothing is
     * reported.
     */
    private DownLoadExpandableAdapterCheckedAllListener selectListener;

    public interface DownLoadExpandableAdapterCheckedAllListener {
        void groupSelected(int position, boolean isSelected);

        void childSelected(int groupPosition, int childPosition, boolean isSelected);
    }

    public DownLoadExpandableAdapter(DownloadAndPayActivity context, Resources resources) {
        this.context = context;
        this.resources = resources;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        DownLoadExpandableBean bean = data.get(groupPosition);
        // A missing group bean and a null child list both count as zero children.
        return bean != null && bean.getList() != null ? bean.getList().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the group's title string, not the bean itself.
        return data.get(groupPosition).getTitle();
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Group ids equal group positions, and child ids equal child positions within their group.
        return true;
    }


    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        MyHolder hodler;
        // New rows get a holder stored as the view tag and recycled rows reuse it, so every widget
        // state is set again below.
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
        hodler.title.setEnabled(data.get(groupPosition).isExpanded());
        hodler.checkbox.setChecked(data.get(groupPosition).isSelected());
        // A group marked downloaded shows the text label in place of the checkbox; any other group
        // shows the checkbox.
        hodler.checkbox.setVisibility(data.get(groupPosition).isDownload() ? View.GONE : View.VISIBLE);
        hodler.text.setVisibility(data.get(groupPosition).isDownload() ? View.VISIBLE : View.GONE);
        // The position travels in the checkbox tag because a recycled view may be rebound to
        // another group; the listener reads it back at click time.
        hodler.checkbox.setTag(groupPosition);
        hodler.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkbox = (CheckBox) v;
                // By the time onClick runs the CheckBox has already toggled, so isChecked is the
                // new state.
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
        // A child that is not a BookContentsItemBean fails this cast.
        BookContentsItemBean bean = (BookContentsItemBean) data.get(groupPosition).getList().get(childPosition);
        if (bean != null) {
            // Both indices go into the tag as an ItemPositon, so the shared click listener can
            // tell which child was tapped.
            hodler.checkbox.setTag(new ItemPositon(groupPosition, childPosition));
            hodler.title.setText(bean.getTitle());
            //初始化 选种状态
            hodler.checkbox.setChecked(bean.isSelected());

            //设置免费状态
            if (bean.getVipFlag() == -1) { //免费
                hodler.tag.setText("免费");
                hodler.tag.setTextColor(resources.getColor(R.color.book_down_pay_font_396));
            }
            // Runs after the free check, so a chapter that is both free and bought ends with the
            // bought label.
            if (bean.getIsBuy() == 1) {
                hodler.tag.setText("已购买");
                hodler.tag.setTextColor(resources.getColor(R.color.book_down_pay_font_396));
            }
            //设置下载状态
            if (bean.getStatus() == 597) {
                // Status 597 takes precedence over the downloaded flag: the checkbox is hidden and
                // the in-progress text is shown.
                hodler.checkbox.setVisibility(View.GONE);
                hodler.text.setVisibility(View.VISIBLE);
                hodler.text.setText("下载中..");
            } else {
                // Otherwise a downloaded value of 1 hides the checkbox and shows the downloaded
                // text, and any other value shows the checkbox.
                hodler.checkbox.setVisibility(bean.getDownloaded() == 1 ? View.GONE : View.VISIBLE);
                hodler.text.setVisibility(bean.getDownloaded() == 1 ? View.VISIBLE : View.GONE);
                hodler.text.setText("已下载");
            }
            // Checked last, so the price overrides the free or bought label whenever the activity
            // says the chapter cannot be read; with amount 5 the tag reads 5春卷.
            if (!context.selectCanReader(bean)) {
                hodler.tag.setText(bean.getAmount() + "春卷");
                hodler.tag.setTextColor(resources.getColor(R.color.book_down_pay_font_f99));
            }
        }
        // Reassigned on every bind; the indices come from the tag, not from this call's arguments.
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

    class MyHolder {
        TextView title;
        CheckBox checkbox;
        TextView text;
        TextView tag;
    }

    /**
     * Pairs a group index and a child index so both fit in one checkbox tag.
     */
    public class ItemPositon {
        int groupPosition;
        int childPosition;

        public ItemPositon(int groupPostion, int childPosition) {
            this.groupPosition = groupPostion;
            this.childPosition = childPosition;
        }
    }

}
