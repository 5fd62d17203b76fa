// Stand-in for the TreeRecyclerView library (com.baozi.treerecyclerview, JitPack only), which no registry serves: only what the app uses.
package com.baozi.treerecyclerview.adpater;

/**
 * SHOW_DEFAULT: rows are shown as given and clicks never expand; SHOW_EXPAND: a click on a group
 * expands or collapses it; SHOW_ALL: every group is shown fully expanded.
 */
public enum TreeRecyclerType {
    SHOW_DEFAULT, SHOW_EXPAND, SHOW_ALL
}
