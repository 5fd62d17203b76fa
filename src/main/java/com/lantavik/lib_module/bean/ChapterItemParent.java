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
import com.lantavik.lib_module.response_bean.TextbookGetTreeNodeResponseBean;

import java.util.List;

/**
 * Chapter row in the tree list; mIsSelected must survive rebinding because onBindViewHolder
 * redraws the style from it.
 */
public class ChapterItemParent extends d_2<TextbookGetTreeNodeResponseBean.DataBean.ChildListBeanXX> {
    public boolean mIsSelected;

    @Override
    public int getLayoutId() {
        return LayoutRes.item_video_learning_chapter;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        holder.a(IdRes.tv,data.getName());
        holder.a(IdRes.tv_viewCount,String.valueOf(data.getViewCount()));
        // Only the closing parenthesis is added here, so the opening text must come from the
        // layout.
        holder.a(IdRes.tv_count,"/"+data.getCount()+")");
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
     * Children are inserted right after this row; the notify range must match the addAll count or
     * the adapter and list go out of step.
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
     * Updates the flag and the bound views at once, so the row changes without waiting for a
     * rebind.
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
    public List<c_2> initChildList(TextbookGetTreeNodeResponseBean.DataBean.ChildListBeanXX dataModel) {
        // Children are section rows built with this chapter passed as their parent.
        return c.c.a.d.c_2.b(dataModel.getChildList(), SectionItemParent.class,this);
    }
}
