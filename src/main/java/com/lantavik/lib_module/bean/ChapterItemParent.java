/*
 * A tree row for one chapter of a textbook response. It binds the chapter's name and counts, draws
 * a selected or unselected style, and on expansion splices its child rows into the adapter list.
 * Selection lives in the public flag mIsSelected: onBindViewHolder reads it on every rebind, and
 * setSelected both writes it and applies it to a live holder. The children come from initChildList
 * as SectionItemParent rows, with this item passed as their parent.
 */
package com.lantavik.lib_module.bean;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.baozi.treerecyclerview.manager.ItemManager;
import com.lantavik.mathematics_android.R;
import app.ids.ViewIds;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.lantavik.lib_module.response_bean.TextbookGetTreeNodeResponseBean;

import java.util.List;

public class ChapterItemParent extends TreeItemGroup<TextbookGetTreeNodeResponseBean.DataBean.ChildListBeanXX> {
    /**
     * onBindViewHolder reads this flag so that a recycled holder is restyled to match it. Setting
     * it through setSelected also refreshes the visible row.
     */
    public boolean mIsSelected;

    @Override
    public int getLayoutId() {
        return R.layout.item_video_learning_chapter;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        holder.setText(ViewIds.tv,data.getName());
        holder.setText(ViewIds.tv_viewCount,String.valueOf(data.getViewCount()));
        // Only the slash and the closing bracket are written around the count; for example, a
        // count of 12 shows "/12)".
        holder.setText(ViewIds.tv_count,"/"+data.getCount()+")");
        if(mIsSelected){
            holder.setTextColor(ViewIds.tv,Color.parseColor("#333333"));
            holder.setVisible(ViewIds.selected_iv,true);
            holder.setVisible(ViewIds.not_selected_iv,false);
            holder.setBackgroundRes(ViewIds.item_root,R.drawable.bg_shadow);

        }else {
            holder.setTextColor(ViewIds.tv,Color.parseColor("#666666"));
            holder.setVisible(ViewIds.selected_iv,false);
            holder.setVisible(ViewIds.not_selected_iv,true);
            holder.setBackgroundRes(ViewIds.item_root,R.drawable.bg_white);
        }
    }

    @Override
    public void onExpand() {
        ItemManager manager = getItemManager();
        if(null!=manager){
            int pos = manager.getItemPosition(this);
            List<TreeItem> dataCollection = manager.getAdapter().getDatas();
            // Children go straight after this row: at position 3 with four children they fill
            // positions 4 to 7. The notify call must follow the insert with that same start and
            // size. With no manager, nothing is inserted.
            dataCollection.addAll(pos+1,getExpandChild());
            manager.getAdapter().notifyItemRangeInserted(pos+1,getExpandChild().size());
        }
    }

    /**
     * This repeats the bind styling on the given holder, so the change shows without waiting for a
     * rebind.
     */
    public void setSelected(ViewHolder holder,boolean isSelected){
        this.mIsSelected = isSelected;
        if(mIsSelected){
            holder.setTextColor(ViewIds.tv, Color.parseColor("#333333"));
            holder.setVisible(ViewIds.selected_iv,true);
            holder.setVisible(ViewIds.not_selected_iv,false);
            holder.setBackgroundRes(ViewIds.item_root,R.drawable.bg_shadow);
        }else {
            holder.setTextColor(ViewIds.tv,Color.parseColor("#666666"));
            holder.setVisible(ViewIds.selected_iv,false);
            holder.setVisible(ViewIds.not_selected_iv,true);
            holder.setBackgroundRes(ViewIds.item_root,R.drawable.bg_white);
        }
    }

    @Override
    public List<TreeItem> initChildList(TextbookGetTreeNodeResponseBean.DataBean.ChildListBeanXX dataModel) {
        return com.baozi.treerecyclerview.factory.ItemHelperFactory.createTreeItemList(dataModel.getChildList(), SectionItemParent.class,this);
    }
}
