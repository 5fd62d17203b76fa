// Stand-in for the TreeRecyclerView library (com.baozi.treerecyclerview, JitPack only), which no registry serves: only what the app uses.
package com.baozi.treerecyclerview.item;

import com.baozi.treerecyclerview.manager.ItemManager;

import java.util.ArrayList;
import java.util.List;

/** A row with children that are inserted below it when it expands and removed when it collapses. */
public abstract class TreeItemGroup<D> extends TreeItem<D> {
    private boolean isExpand;
    private List<TreeItem> child;

    @Override
    public void setData(D data) {
        super.setData(data);
        child = null;
    }

    /** Built once from the data by initChildList. */
    public List<TreeItem> getExpandChild() {
        if (child == null) {
            List<TreeItem> list = data == null ? null : initChildList(data);
            child = list == null ? new ArrayList<>() : list;
        }
        return child;
    }

    protected abstract List<TreeItem> initChildList(D data);

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        if (expand == isExpand) {
            return;
        }
        isExpand = expand;
        if (expand) {
            onExpand();
        } else {
            onCollapse();
        }
    }

    /** Sets the flag without adding or removing rows (for lists that already show the children). */
    public void setExpandState(boolean expand) {
        isExpand = expand;
    }

    protected void onExpand() {
        ItemManager<TreeItem> manager = getItemManager();
        if (manager != null) {
            manager.addItems(manager.getItemPosition(this) + 1, getExpandChild());
        }
    }

    /** Removes the children and, from expanded child groups, their rows too (those groups close). */
    protected void onCollapse() {
        ItemManager<TreeItem> manager = getItemManager();
        if (manager != null) {
            List<TreeItem> shown = new ArrayList<>();
            collectShown(shown);
            manager.removeItems(shown);
        }
    }

    private void collectShown(List<TreeItem> out) {
        for (TreeItem item : getExpandChild()) {
            out.add(item);
            if (item instanceof TreeItemGroup && ((TreeItemGroup) item).isExpand()) {
                ((TreeItemGroup) item).collectShown(out);
                ((TreeItemGroup) item).isExpand = false;
            }
        }
    }
}
