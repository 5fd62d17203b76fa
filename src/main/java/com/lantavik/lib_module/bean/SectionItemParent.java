/*
 * A tree row for one section inside a textbook chapter, created by ChapterItemParent. It binds the
 * section name and counts, shows a selected or unselected marker and text color, and on expansion
 * inserts its LessonItem children right below itself in the adapter list. Unlike the chapter rows,
 * it never changes the row background, and its initChildList passes no parent item to the factory.
 */
package com.lantavik.lib_module.bean;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.baozi.treerecyclerview.manager.ItemManager;
import app.ids.ViewIds;
import com.lantavik.mathematics_android.R;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.lantavik.lib_module.response_bean.TextbookGetTreeNodeResponseBean;

import java.util.List;

public class SectionItemParent extends TreeItemGroup<TextbookGetTreeNodeResponseBean.DataBean.ChildListBeanXX.ChildListBeanX> {
    /**
     * Bind restyles the row from this flag, and setSelected also applies it to a live holder.
     */
    public boolean mIsSelected;

    @Override
    public int getLayoutId() {
        return R.layout.item_video_learning_section;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        holder.setText(ViewIds.tv,data.getName());
        // The count label is "/" plus the count plus ")"; for example, a count of 8 shows "/8)".
        holder.setText(ViewIds.tv_viewCount,String.valueOf(data.getViewCount()));
        holder.setText(ViewIds.tv_count,"/"+data.getCount()+")");
        // Both branches set the text color and both markers, so a recycled holder never keeps a
        // stale state.
        if(mIsSelected){
            holder.setTextColor(ViewIds.tv,Color.parseColor("#333333"));
            holder.setVisible(ViewIds.selected_iv,true);
            holder.setVisible(ViewIds.not_selected_iv,false);
        }else {
            holder.setTextColor(ViewIds.tv,Color.parseColor("#666666"));
            holder.setVisible(ViewIds.selected_iv,false);
            holder.setVisible(ViewIds.not_selected_iv,true);
        }
    }

    @Override
    public void onExpand() {
        ItemManager manager = getItemManager();
        if(null!=manager){
            // If the manager is missing, expansion does nothing. Otherwise the children start at
            // this row's position plus one, matching the notify range.
            int pos = manager.getItemPosition(this);
            List<TreeItem> dataCollection = manager.getAdapter().getDatas();
            dataCollection.addAll(pos+1,getExpandChild());
            manager.getAdapter().notifyItemRangeInserted(pos+1,getExpandChild().size());
        }
    }

    public void setSelected(ViewHolder holder,boolean isSelected){
        this.mIsSelected = isSelected;
        if(mIsSelected){
            holder.setTextColor(ViewIds.tv, Color.parseColor("#333333"));
            holder.setVisible(ViewIds.selected_iv,true);
            holder.setVisible(ViewIds.not_selected_iv,false);
        }else {
            holder.setTextColor(ViewIds.tv,Color.parseColor("#666666"));
            holder.setVisible(ViewIds.selected_iv,false);
            holder.setVisible(ViewIds.not_selected_iv,true);
        }
    }

    @Override
    public List<TreeItem> initChildList(TextbookGetTreeNodeResponseBean.DataBean.ChildListBeanXX.ChildListBeanX dataModel) {
        return com.baozi.treerecyclerview.factory.ItemHelperFactory.createTreeItemList(dataModel.getChildList(),LessonItem.class);
    }
}
