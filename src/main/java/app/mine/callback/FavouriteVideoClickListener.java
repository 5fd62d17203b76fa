package app.mine.callback;

import c.s.b.a.m;
import c.s.b.a.p;

import com.lantavik.lib_module.response_bean.VideoListResponseBean;
import com.lantavik.mine.view.MyFavouriteVideoFragment;

/**
 * 点击事件
 */
public class FavouriteVideoClickListener implements p {

    /**
     * Handles taps on the swipe menu of the favourite video list.
     */
    public final MyFavouriteVideoFragment fragment;

    public FavouriteVideoClickListener(MyFavouriteVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(m menuBridge) {
        //关闭菜单
        menuBridge.a();
        //拿到点击下标
        int position = menuBridge.b();
        // The position indexes straight into the adapter's items, so the list must not change
        // between the swipe and the tap.
        VideoListResponseBean.DataBean.ListBean listBean = MyFavouriteVideoFragment.MyRecyclerViewAdapter
                .getItems(MyFavouriteVideoFragment.getAdapter(fragment)).get(position);
        // Null rows are skipped so no page opens without a resource id.
        if(listBean == null) {
            return;
        }
        // Unlike papers, videos open by resource id alone, with no answer id.
        MyFavouriteVideoFragment.loadPageOf(fragment, 0, listBean.getResId());
    }
}
