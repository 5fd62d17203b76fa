// Stand-in for the TreeRecyclerView library (com.baozi.treerecyclerview, JitPack only), which no registry serves: only what the app uses.
package com.baozi.treerecyclerview.factory;

import com.baozi.treerecyclerview.annotation.TreeDataType;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

/** Builds item objects from data lists. */
public final class ItemHelperFactory {
    private ItemHelperFactory() {
    }

    /** Each data object's class must carry @TreeDataType naming its item class. */
    public static List<TreeItem> createItems(List<?> list, TreeItemGroup parent) {
        List<TreeItem> items = new ArrayList<>();
        if (list != null) {
            for (Object data : list) {
                TreeDataType type = data.getClass().getAnnotation(TreeDataType.class);
                if (type == null) {
                    throw new IllegalArgumentException(data.getClass().getName() + " has no @TreeDataType");
                }
                items.add(createTreeItem(data, type.iClass(), parent));
            }
        }
        return items;
    }

    public static List<TreeItem> createTreeItemList(List<?> list, Class<? extends TreeItem> iClass) {
        return createTreeItemList(list, iClass, null);
    }

    public static List<TreeItem> createTreeItemList(List<?> list, Class<? extends TreeItem> iClass, TreeItemGroup parent) {
        List<TreeItem> items = new ArrayList<>();
        if (list != null) {
            for (Object data : list) {
                items.add(createTreeItem(data, iClass, parent));
            }
        }
        return items;
    }

    /** iClass needs a no-argument constructor. */
    @SuppressWarnings("unchecked")
    public static TreeItem createTreeItem(Object data, Class<? extends TreeItem> iClass, TreeItemGroup parent) {
        TreeItem item;
        try {
            item = iClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + iClass.getName(), e);
        }
        item.setData(data);
        item.setParentItem(parent);
        return item;
    }
}
