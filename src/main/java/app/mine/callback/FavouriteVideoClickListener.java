/*
 * Handles a tap on a swipe-menu item in the favourite video list: it closes the menu, looks up the
 * row's bean by adapter position and asks the fragment to update that video's collection state.
 */
package app.mine.callback;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import com.lantavik.lib_module.response_bean.VideoListResponseBean;
import com.lantavik.mine.view.MyFavouriteVideoFragment;

/**
 * 点击事件
 */
public class FavouriteVideoClickListener implements SwipeMenuItemClickListener {

    public final MyFavouriteVideoFragment fragment;

    public FavouriteVideoClickListener(MyFavouriteVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
        //关闭菜单
        menuBridge.closeMenu();
        //拿到点击下标
        int position = menuBridge.getAdapterPosition();
        VideoListResponseBean.DataBean.ListBean listBean = MyFavouriteVideoFragment.MyRecyclerViewAdapter
                .getItems(MyFavouriteVideoFragment.getAdapter(fragment)).get(position);
        // A null entry at that position ends the handler without any request.
        if(listBean == null) {
            return;
        }
        // Sends 0 with the row's resource id only; the tapped item is not checked, as
        // FavouriteVideoMenuCreator adds a single right-menu item.
        MyFavouriteVideoFragment.updateCollectionOf(fragment, 0, listBean.getResId());
    }
}
