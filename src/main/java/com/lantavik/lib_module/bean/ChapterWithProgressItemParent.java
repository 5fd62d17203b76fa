/*
 * A tree row for one chapter of a test-info response. It shows the chapter name, one of four
 * progress panels chosen by the chapter's progress value, and a selected or unselected style.
 * Selection is held in mIsSelected, reapplied on each bind and changed live by setSelected. On
 * expansion, the child rows are spliced into the adapter's list just below this row; initChildList
 * builds them as LessonWithProgressItem rows from the chapter's paper list, with this item as
 * parent.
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
import com.lantavik.lib_module.response_bean.ScholasticTestInfoResponseBean;

import java.util.List;

public class ChapterWithProgressItemParent extends TreeItemGroup<ScholasticTestInfoResponseBean.DataBean.ChildListBeanX> {
    /**
     * A public selection flag: bind reads it, and setSelected writes it and restyles the holder
     * passed in.
     */
    public boolean mIsSelected;

    @Override
    public int getLayoutId() {
        return R.layout.item_academic_testing_chapter;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        holder.setText(ViewIds.tv,data.getName());
        // 获取进度
        int progress = data.getProgress();
        // Exactly one of the four panels is visible: 100 or more uses the first, 51 to 99 the
        // second, 1 to 50 the third, and 0 or below the fourth. Only the second and third panels
        // get a bar value and a percent label.
        if(progress >= 100){
            holder.setVisible(ViewIds.progress_bar_rl,true);
            holder.setVisible(ViewIds.progress_bar_rl_2,false);
            holder.setVisible(ViewIds.progress_bar_rl_3,false);
            holder.setVisible(ViewIds.progress_bar_rl_4,false);
        }else if(progress > 50){
            holder.setVisible(ViewIds.progress_bar_rl,false);
            holder.setVisible(ViewIds.progress_bar_rl_2,true);
            holder.setVisible(ViewIds.progress_bar_rl_3,false);
            holder.setVisible(ViewIds.progress_bar_rl_4,false);
            holder.setProgress(ViewIds.progress_bar_2,progress);
            // A progress of 75 lands here and shows "75%", while 50 falls through to the next
            // branch.
            holder.setText(ViewIds.progress_tv_2,progress+"%");

        }else if(progress > 0){
            holder.setVisible(ViewIds.progress_bar_rl,false);
            holder.setVisible(ViewIds.progress_bar_rl_2,false);
            holder.setVisible(ViewIds.progress_bar_rl_3,true);
            holder.setVisible(ViewIds.progress_bar_rl_4,false);
            holder.setProgress(ViewIds.progress_bar_3,progress);
            holder.setText(ViewIds.progress_tv_3,progress+"%");
        }else {
            holder.setVisible(ViewIds.progress_bar_rl,false);
            holder.setVisible(ViewIds.progress_bar_rl_2,false);
            holder.setVisible(ViewIds.progress_bar_rl_3,false);
            holder.setVisible(ViewIds.progress_bar_rl_4,true);
        }
        // This is set on every bind because holders are recycled and may still carry another row's
        // selection style.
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
            // The insertion index is one past this row, so the children appear directly beneath
            // it. The notify call must use the same start and count as the addAll, or the adapter
            // and the list will disagree.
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
            holder.setBackgroundRes(ViewIds.item_root,R.drawable.bg_shadow);
        }else {
            holder.setTextColor(ViewIds.tv,Color.parseColor("#666666"));
            holder.setVisible(ViewIds.selected_iv,false);
            holder.setVisible(ViewIds.not_selected_iv,true);
            holder.setBackgroundRes(ViewIds.item_root,R.drawable.bg_white);
        }
    }

    @Override
    public List<TreeItem> initChildList(ScholasticTestInfoResponseBean.DataBean.ChildListBeanX dataModel) {
        return com.baozi.treerecyclerview.factory.ItemHelperFactory.createTreeItemList(dataModel.getPaperList(),LessonWithProgressItem.class,this);
    }
}
