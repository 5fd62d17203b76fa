package app.mine.callback;

import android.graphics.Color;
import android.widget.LinearLayout;

import app.core.mine.DrawableIds;
import c.s.b.a.l;
import c.s.b.a.n;
import c.s.b.a.o;

import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.mine.view.MyFavouritePaperFragment;

/**
 * {@link MyFavouritePaperFragment} 使用的侧滑菜单创建器,
 * 用于创建侧滑菜单项的样式.
 */
public class FavouritePaperMenuCreator implements n {

    public final MyFavouritePaperFragment fragment;

    public FavouritePaperMenuCreator(MyFavouritePaperFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Builds a single right side delete item for every row; position and the left menu are not
     * used.
     */
    @Override
    public void a(l leftMenu, l rightMenu, int position) {
        // 右侧菜单栏
        o rightDeleteItem = new o(BaseApplication.getContext());
        rightDeleteItem.a("删除");
        // The background comes from the fragment's resources, so the fragment must be attached
        // when this runs.
        rightDeleteItem.a(fragment.getResources().getDrawable(DrawableIds.laout_shape));
        rightDeleteItem.b(Color.WHITE);
        rightDeleteItem.c(15);
        rightDeleteItem.d(120);
        rightDeleteItem.a(LinearLayout.LayoutParams.MATCH_PARENT);
        // Adding it to rightMenu places the item on the right swipe side only.
        rightMenu.a(rightDeleteItem);
    }

}
