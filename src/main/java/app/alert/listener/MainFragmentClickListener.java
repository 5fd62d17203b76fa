/*
 * Click listener that passes each click on to the handler MainFragment returns for the fragment
 * given at construction.
 */
package app.alert.listener;

import android.view.View;

import com.lantavik.alert.view.MainFragment;

public class MainFragmentClickListener implements View.OnClickListener {

    public final MainFragment fragment;

    public MainFragmentClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The handler is fetched again on every click rather than cached, so the listener always
        // acts on MainFragment's current answer.
        MainFragment.getClickHandler(fragment).handleClick();
    }
}
