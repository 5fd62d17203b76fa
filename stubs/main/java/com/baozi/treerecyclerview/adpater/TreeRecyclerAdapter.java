// Stand-in for the TreeRecyclerView library (com.baozi.treerecyclerview, JitPack only), which no registry serves: only what the app uses.
package com.baozi.treerecyclerview.adpater;

import androidx.annotation.NonNull;

import com.baozi.treerecyclerview.base.BaseRecyclerAdapter;
import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

/** Shows a tree as a flat list of TreeItems; how groups open depends on the TreeRecyclerType. */
public class TreeRecyclerAdapter extends BaseRecyclerAdapter<TreeItem> {
    private final TreeRecyclerType type;

    public TreeRecyclerAdapter() {
        this(TreeRecyclerType.SHOW_DEFAULT);
    }

    public TreeRecyclerAdapter(TreeRecyclerType type) {
        this.type = type == null ? TreeRecyclerType.SHOW_DEFAULT : type;
    }

    /** With SHOW_ALL the groups are flattened with all their descendants. */
    @Override
    public void setDatas(List<TreeItem> datas) {
        if (type == TreeRecyclerType.SHOW_ALL && datas != null) {
            List<TreeItem> all = new ArrayList<>();
            addAll(all, datas);
            datas = all;
        }
        super.setDatas(datas);
    }

    private static void addAll(List<TreeItem> out, List<TreeItem> items) {
        for (TreeItem item : items) {
            out.add(item);
            if (item instanceof TreeItemGroup) {
                ((TreeItemGroup) item).setExpandState(true);
                addAll(out, ((TreeItemGroup) item).getExpandChild());
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getData(position).getLayoutId();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TreeItem item = getData(position);
        item.setItemManager(getItemManager());
        item.onBindViewHolder(holder);
    }

    /** With SHOW_EXPAND a group toggles first, then the listener runs. */
    @Override
    protected void onItemClick(ViewHolder holder, int position) {
        TreeItem item = getData(position);
        item.setItemManager(getItemManager());
        if (type == TreeRecyclerType.SHOW_EXPAND && item instanceof TreeItemGroup) {
            TreeItemGroup group = (TreeItemGroup) item;
            group.setExpand(!group.isExpand());
        }
        super.onItemClick(holder, position);
    }

    @Override
    public int getItemSpanSize(int position, int spanCount) {
        int size = getData(position).getSpanSize(spanCount);
        return size <= 0 ? spanCount : Math.min(size, spanCount);
    }
}
