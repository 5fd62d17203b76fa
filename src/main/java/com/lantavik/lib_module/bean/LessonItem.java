/*
 * A leaf tree row for one lesson of the textbook tree, binding the lesson's name, view count and
 * total count into the lesson layout.
 */
package com.lantavik.lib_module.bean;

import androidx.annotation.NonNull;

import com.baozi.treerecyclerview.item.TreeItem;
import app.ids.ViewIds;
import com.lantavik.mathematics_android.R;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.lantavik.lib_module.response_bean.TextbookGetTreeNodeResponseBean;

public class LessonItem extends TreeItem<TextbookGetTreeNodeResponseBean.DataBean.ChildListBeanXX.ChildListBeanX.ChildListBean> {
    @Override
    public int getLayoutId() {
        return R.layout.item_video_learning_lesson;
    }

    /**
     * Integer division by six: indexes 0 to 5 give 0, indexes 6 to 11 give 1, and index 13 gives
     * 2.
     */
    @Override
    public int getSpanSize(int index) {
        return index/6;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        holder.setText(ViewIds.tv,data.getName());
        holder.setText(ViewIds.tv_viewCount,String.valueOf(data.getViewCount()));
        holder.setText(ViewIds.tv_count,"/"+data.getCount()+")");
    }
}
