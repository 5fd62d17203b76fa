/*
 * A tree row for one section in the test-info tree. It shows the section name, a progress panel
 * and a selected or unselected marker, and splices its LessonWithProgressItem children, built from
 * the paper list, beneath itself when expanded. The progress shown is drawn from a new Random on
 * every bind, so it can change each time the row is rebound. Selection is kept in mIsSelected and
 * refreshed by setSelected; initChildList passes no parent to the factory.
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
import com.lantavik.lib_module.response_bean.ScholasticTestInfoResponseBean;

import java.util.List;
import java.util.Random;

public class SectionWithProgressItemParent extends TreeItemGroup<ScholasticTestInfoResponseBean.DataBean.ChildListBeanX> {

    /**
     * A public flag that bind reads and setSelected writes.
     */
    public boolean mIsSelected;

    @Override
    public int getLayoutId() {
        return R.layout.item_academic_testing_section;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        holder.setText(ViewIds.tv,data.getName());
        Random random = new Random();
        // nextInt(100) yields 0 to 99. A value such as 73 shows the second panel with "73%", while
        // 50 or less shows the third panel with its own bar and label.
        int progress = random.nextInt(100);
        if(progress > 100){
            holder.setVisible(ViewIds.progress_bar_rl,true);
            holder.setVisible(ViewIds.progress_bar_rl_2,false);
            holder.setVisible(ViewIds.progress_bar_rl_3,false);
        }else if(progress > 50){
            holder.setVisible(ViewIds.progress_bar_rl,false);
            holder.setVisible(ViewIds.progress_bar_rl_2,true);
            holder.setVisible(ViewIds.progress_bar_rl_3,false);
            holder.setProgress(ViewIds.progress_bar_2,progress);
            holder.setText(ViewIds.progress_tv_2,progress+"%");

        }else {
            holder.setVisible(ViewIds.progress_bar_rl,false);
            holder.setVisible(ViewIds.progress_bar_rl_2,false);
            holder.setVisible(ViewIds.progress_bar_rl_3,true);
            holder.setProgress(ViewIds.progress_bar_3,progress);
            holder.setText(ViewIds.progress_tv_3,progress+"%");
        }
        // Only the text color and the two markers change here; unlike the chapter row, the
        // background is left as it is.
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
            // Children are inserted starting one past this row, and the notify call reports that
            // same start and the child count.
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
    public List<TreeItem> initChildList(ScholasticTestInfoResponseBean.DataBean.ChildListBeanX dataModel) {
        return com.baozi.treerecyclerview.factory.ItemHelperFactory.createTreeItemList(dataModel.getPaperList(),LessonWithProgressItem.class);
    }
}
