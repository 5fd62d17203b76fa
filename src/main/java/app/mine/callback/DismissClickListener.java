/*
 * Cancel handler for the fragment's popup: closes it without reading the wheel or submitting
 * anything, unlike ConfirmClickListener.
 */
package app.mine.callback;

import android.view.View;

import com.lantavik.mine.view.ModifyInformationFragment;

public class DismissClickListener implements View.OnClickListener {

    public final ModifyInformationFragment fragment;

    public DismissClickListener(ModifyInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ModifyInformationFragment.getPopupWindow(fragment).dismiss();
    }
}
