package com.lantavik.lib_module.bean;

import android.graphics.Color;

import androidx.annotation.NonNull;

import c.c.a.e.c_2;
import c.c.a.e.d_2;
import c.c.a.f.b_2;
import app.resource.IdRes;
import app.resource.LayoutRes;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.lantavik.lib_module.response_bean.TextbookGetTreeNodeResponseBean;

import java.util.List;

/**
 * Section row without a background swap, unlike the chapter row.
 */
public class SectionItemParent extends d_2<TextbookGetTreeNodeResponseBean.DataBean.ChildListBeanXX.ChildListBeanX> {
    public boolean mIsSelected;

    @Override
    public int getLayoutId() {
        return LayoutRes.item_video_learning_section;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        holder.a(IdRes.tv,data.getName());
        holder.a(IdRes.tv_viewCount,String.valueOf(data.getViewCount()));
        holder.a(IdRes.tv_count,"/"+data.getCount()+")");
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
     * Children go right after this row, and the inserted count must match the notified range.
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
    public List<c_2> initChildList(TextbookGetTreeNodeResponseBean.DataBean.ChildListBeanXX.ChildListBeanX dataModel) {
        // Lesson children are built without passing this section as their parent.
        return c.c.a.d.c_2.a(dataModel.getChildList(),LessonItem.class);
    }
}
