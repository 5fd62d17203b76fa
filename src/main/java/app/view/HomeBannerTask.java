/*
 * Timer task that advances the home banner pager one page per run, only while the fragment reports
 * its page resumed.
 */
package app.view;

import com.lantavik.home.view.HomeFragment;

import java.util.Objects;
import java.util.TimerTask;

public class HomeBannerTask extends TimerTask {
    public final HomeFragment fragment;

    public HomeBannerTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (HomeFragment.isPageResumed(fragment)) {
            // The change is posted to the UI thread because a TimerTask runs on the timer's
            // thread. With 4 pages, item 3 moves to (3+1)%4 = 0, scrolling smoothly.
            Objects.requireNonNull(fragment.getActivity()).runOnUiThread(() -> HomeFragment.getBannerPager(fragment).setCurrentItem((HomeFragment.getBannerPager(fragment).getCurrentItem() + 1) % HomeFragment.getBannerPager(fragment).getAdapter().getCount(), true));
        }
    }
}
