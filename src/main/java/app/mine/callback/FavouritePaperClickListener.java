/*
 * Handles a tap on a swipe-menu item in the favourite paper list: it closes the menu, looks up the
 * row's bean by adapter position and asks the fragment to update that paper's collection state.
 */
package app.mine.callback;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import com.lantavik.lib_module.response_bean.PaperListResponseBean;
import com.lantavik.mine.view.MyFavouritePaperFragment;

/**
 * 点击事件
 */
public class FavouritePaperClickListener implements SwipeMenuItemClickListener {

    public final MyFavouritePaperFragment fragment;

    public FavouritePaperClickListener(MyFavouritePaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
        //关闭菜单
        menuBridge.closeMenu();
        //拿到点击下标
        int position = menuBridge.getAdapterPosition();
        PaperListResponseBean.DataBean.ListBean listBean = MyFavouritePaperFragment.MyRecyclerViewAdapter
                .getItems(MyFavouritePaperFragment.getAdapter(fragment)).get(position);
        // A null entry at that position ends the handler without any request.
        if(listBean == null) {
            return;
        }
        // Sends 0 with the row's answer id and resource id; the tapped item is not checked, as
        // FavouritePaperMenuCreator adds a single right-menu item.
        MyFavouritePaperFragment.updateCollectionOf(fragment, listBean.getAnswerId(), 0, listBean.getResId());
    }
}
