package com.lantavik.lib_module.bean;

import android.graphics.Color;

import androidx.annotation.NonNull;

import c.c.a.e.c_2;
import c.c.a.e.d_2;
import c.c.a.f.b_2;
import app.resource.DrawableRes;
import app.resource.IdRes;
import app.resource.LayoutRes;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.lantavik.lib_module.response_bean.ScholasticTestInfoResponseBean;

import java.util.List;

/**
 * Chapter row with a progress bar; the children are papers, not sections.
 */
public class ChapterWithProgressItemParent extends d_2<ScholasticTestInfoResponseBean.DataBean.ChildListBeanX> {
    public boolean mIsSelected;

    @Override
    public int getLayoutId() {
        return LayoutRes.item_academic_testing_chapter;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        holder.a(IdRes.tv,data.getName());
        // 获取进度
        int progress = data.getProgress();
        // Progress 100 or more shows the full state. 51 to 99 uses bar 2, 1 to 50 uses bar 3, and
        // 0 or below shows the empty state. For example, 50 falls in bar 3.
        if(progress >= 100){
            // Each branch sets all four containers so a recycled view never keeps an earlier state
            // visible.
            holder.a(IdRes.progress_bar_rl,true);
            holder.a(IdRes.progress_bar_rl_2,false);
            holder.a(IdRes.progress_bar_rl_3,false);
            holder.a(IdRes.progress_bar_rl_4,false);
        }else if(progress > 50){
            holder.a(IdRes.progress_bar_rl,false);
            holder.a(IdRes.progress_bar_rl_2,true);
            holder.a(IdRes.progress_bar_rl_3,false);
            holder.a(IdRes.progress_bar_rl_4,false);
            holder.b(IdRes.progress_bar_2,progress);
            holder.a(IdRes.progress_tv_2,progress+"%");

        }else if(progress > 0){
            holder.a(IdRes.progress_bar_rl,false);
            holder.a(IdRes.progress_bar_rl_2,false);
            holder.a(IdRes.progress_bar_rl_3,true);
            holder.a(IdRes.progress_bar_rl_4,false);
            holder.b(IdRes.progress_bar_3,progress);
            holder.a(IdRes.progress_tv_3,progress+"%");
        }else {
            holder.a(IdRes.progress_bar_rl,false);
            holder.a(IdRes.progress_bar_rl_2,false);
            holder.a(IdRes.progress_bar_rl_3,false);
            holder.a(IdRes.progress_bar_rl_4,true);
        }
        if(mIsSelected){
            holder.c(IdRes.tv,Color.parseColor("#333333"));
            holder.a(IdRes.selected_iv,true);
            holder.a(IdRes.not_selected_iv,false);
            holder.a(IdRes.item_root,DrawableRes.bg_shadow);

        }else {
            holder.c(IdRes.tv,Color.parseColor("#666666"));
            holder.a(IdRes.selected_iv,false);
            holder.a(IdRes.not_selected_iv,true);
            holder.a(IdRes.item_root,DrawableRes.bg_white);
        }
    }

    /**
     * Inserts children after this row; the size passed to notify must equal the number added.
     */
    @Override
    public void onExpand() {
        b_2 manager = getItemManager();
        if(null!=manager){
            int pos = manager.a(this);
            List<c_2> dataCollection = manager.a().a();
            dataCollection.addAll(pos+1,getExpandChild());
            manager.a().notifyItemRangeInserted(pos+1,getExpandChild().size());
        }
    }

    /**
     * Keep this styling the same as the selected branch in onBindViewHolder, or rebinding will
     * change how the row looks.
     */
    public void setSelected(ViewHolder holder,boolean isSelected){
        this.mIsSelected = isSelected;
        if(mIsSelected){
            holder.c(IdRes.tv, Color.parseColor("#333333"));
            holder.a(IdRes.selected_iv,true);
            holder.a(IdRes.not_selected_iv,false);
            holder.a(IdRes.item_root,DrawableRes.bg_shadow);
        }else {
            holder.c(IdRes.tv,Color.parseColor("#666666"));
            holder.a(IdRes.selected_iv,false);
            holder.a(IdRes.not_selected_iv,true);
            holder.a(IdRes.item_root,DrawableRes.bg_white);
        }
    }

    @Override
    public List<c_2> initChildList(ScholasticTestInfoResponseBean.DataBean.ChildListBeanX dataModel) {
        // Children are built from the paper list with this chapter set as their parent.
        return c.c.a.d.c_2.b(dataModel.getPaperList(),LessonWithProgressItem.class,this);
    }
}
