/*
 * Builds, for each row, one right-side swipe item with a fixed label on a drawable background,
 * white text of size 15, width 120 and the row's full height; the left menu gets nothing. The
 * position argument is ignored, so every row gets the same menu.
 */
package app.mine.callback;

import android.graphics.Color;
import android.widget.LinearLayout;

import com.lantavik.mathematics_android.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.mine.view.MyFavouritePaperFragment;

/**
 * {@link MyFavouritePaperFragment} 使用的侧滑菜单创建器,
 * 用于创建侧滑菜单项的样式.
 */
public class FavouritePaperMenuCreator implements SwipeMenuCreator {

    public final MyFavouritePaperFragment fragment;

    public FavouritePaperMenuCreator(MyFavouritePaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        // 右侧菜单栏
        SwipeMenuItem rightDeleteItem = new SwipeMenuItem(BaseApplication.getContext());
        rightDeleteItem.setText("删除");
        rightDeleteItem.setBackground(fragment.getResources().getDrawable(R.drawable.laout_shape));
        rightDeleteItem.setTextColor(Color.WHITE);
        rightDeleteItem.setTextSize(15);
        rightDeleteItem.setWidth(120);
        // MATCH_PARENT makes the item as tall as the row it slides out of.
        rightDeleteItem.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(rightDeleteItem);
    }

}
