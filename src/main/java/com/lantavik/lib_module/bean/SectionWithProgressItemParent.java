package com.lantavik.lib_module.bean;

import android.graphics.Color;

import androidx.annotation.NonNull;

import c.c.a.e.c_2;
import c.c.a.e.d_2;
import c.c.a.f.b_2;
import app.resource.IdRes;
import app.resource.LayoutRes;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.lantavik.lib_module.response_bean.ScholasticTestInfoResponseBean;

import java.util.List;
import java.util.Random;

/**
 * Section row with progress; the value shown is random, not taken from the data.
 */
public class SectionWithProgressItemParent extends d_2<ScholasticTestInfoResponseBean.DataBean.ChildListBeanX> {

    public boolean mIsSelected;

    @Override
    public int getLayoutId() {
        return LayoutRes.item_academic_testing_section;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        holder.a(IdRes.tv,data.getName());
        Random random = new Random();
        // nextInt(100) returns 0 to 99, so the first branch is never taken and a new value appears
        // on every bind.
        int progress = random.nextInt(100);
        if(progress > 100){
            holder.a(IdRes.progress_bar_rl,true);
            holder.a(IdRes.progress_bar_rl_2,false);
            holder.a(IdRes.progress_bar_rl_3,false);
        }else if(progress > 50){
            holder.a(IdRes.progress_bar_rl,false);
            holder.a(IdRes.progress_bar_rl_2,true);
            holder.a(IdRes.progress_bar_rl_3,false);
            holder.b(IdRes.progress_bar_2,progress);
            holder.a(IdRes.progress_tv_2,progress+"%");

        }else {
            holder.a(IdRes.progress_bar_rl,false);
            holder.a(IdRes.progress_bar_rl_2,false);
            holder.a(IdRes.progress_bar_rl_3,true);
            holder.b(IdRes.progress_bar_3,progress);
            holder.a(IdRes.progress_tv_3,progress+"%");
        }
        if(mIsSelected){
            holder.c(IdRes.tv,Color.parseColor("#333333"));
            holder.a(IdRes.selected_iv,true);
            holder.a(IdRes.not_selected_iv,false);
        }else {
            holder.c(IdRes.tv,Color.parseColor("#666666"));
            holder.a(IdRes.selected_iv,false);
            holder.a(IdRes.not_selected_iv,true);
        }
    }

    /**
     * The inserted count and the notified range must stay equal.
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

    public void setSelected(ViewHolder holder,boolean isSelected){
        this.mIsSelected = isSelected;
        if(mIsSelected){
            holder.c(IdRes.tv, Color.parseColor("#333333"));
            holder.a(IdRes.selected_iv,true);
            holder.a(IdRes.not_selected_iv,false);
        }else {
            holder.c(IdRes.tv,Color.parseColor("#666666"));
            holder.a(IdRes.selected_iv,false);
            holder.a(IdRes.not_selected_iv,true);
        }
    }

    @Override
    public List<c_2> initChildList(ScholasticTestInfoResponseBean.DataBean.ChildListBeanX dataModel) {
        // Paper children are built without passing a parent reference.
        return c.c.a.d.c_2.a(dataModel.getPaperList(),LessonWithProgressItem.class);
    }
}
