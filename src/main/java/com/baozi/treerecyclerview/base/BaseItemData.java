/*
 * A deprecated base for item data that holds only a view type, exposed through a getter and a
 * setter.
 */
package com.baozi.treerecyclerview.base;

import androidx.annotation.Keep;

@Deprecated
@Keep
public abstract class BaseItemData {

    public int viewItemType;

    public int getViewItemType() {
        return viewItemType;
    }

    public void setViewItemType(int viewItemType) {
        this.viewItemType = viewItemType;
    }
}
