/*
 * A leaf tree row for one test paper, showing the paper's name and one of two icons depending on
 * whether its progress is complete.
 */
package com.lantavik.lib_module.bean;

import androidx.annotation.NonNull;

import com.baozi.treerecyclerview.item.TreeItem;
import app.ids.ViewIds;
import com.lantavik.mathematics_android.R;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.lantavik.lib_module.response_bean.ScholasticTestInfoResponseBean;

public class LessonWithProgressItem extends TreeItem<ScholasticTestInfoResponseBean.DataBean.ChildListBeanX.PaperListBean> {
    @Override
    public int getLayoutId() {
        return R.layout.item_academic_testing_lesson;
    }

    @Override
    public int getSpanSize(int index) {
        // Integer division by six; for example, index 14 gives 2.
        return index/6;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        holder.setText(ViewIds.tv,data.getPaperName());
        // Only a progress of exactly 100 shows the first icon; 99, or any value above 100, shows
        // the second.
        if(data.getProgress() == 100){
            holder.setVisible(ViewIds.lesson_view_iv,true);
            holder.setVisible(ViewIds.lesson_never_view_iv,false);
        }else {
            holder.setVisible(ViewIds.lesson_view_iv,false);
            holder.setVisible(ViewIds.lesson_never_view_iv,true);
        }
    }
}
