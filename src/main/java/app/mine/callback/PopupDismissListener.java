/*
 * Resets the fragment's window alpha to 1.0, fully opaque, whenever the popup closes, so the reset
 * is the same whether confirm or cancel closed it.
 */
package app.mine.callback;

import android.widget.PopupWindow;

import com.lantavik.mine.view.ModifyInformationFragment;

//popupWindow消失监听器
public class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final ModifyInformationFragment fragment;

    public PopupDismissListener(ModifyInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        ModifyInformationFragment.setWindowAlpha(fragment, 1.0f);
    }
}
