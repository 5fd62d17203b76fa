/*
 * Text watcher for the name field of CompleteInformationFragment. After each edit it shows the
 * name label only while the field is empty. It also cuts the text at the first character that
 * TextInputUtil rejects and caps it at 30 characters, moving the cursor to the cut point.
 */
package complete.info.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import app.core.util.TextInputUtil;

import com.lantavik.complete_information.view.CompleteInformationFragment;

public class InputLengthWatcher implements TextWatcher {

    public final CompleteInformationFragment fragment;

    public InputLengthWatcher(CompleteInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Reads the field through the fragment's static accessors, while the edits below are
            // made on s.
            Editable et = CompleteInformationFragment.getNameEt(fragment).getText();
            if (et == null)
                return;

            String name = et.toString();
            if (TextUtils.isEmpty(name)) {
                CompleteInformationFragment.getNameTv(fragment).setVisibility(View.VISIBLE);
            } else {
                CompleteInformationFragment.getNameTv(fragment).setVisibility(View.INVISIBLE);
            }
            int len = name.length();//获取输入框内容字符长度
            int index = TextInputUtil.findInvalidIndex(name);//检测是否包含特殊字符
            // Example: if the fourth character is rejected, index is 3, so s keeps three
            // characters and the cursor moves to 3. Calling setText fires this watcher again on
            // the shortened text.
            if (index != -1) {
                s.delete(index, s.length());//删除特殊字符及其后面的内容
                CompleteInformationFragment.getNameEt(fragment).setText(s);
                CompleteInformationFragment.getNameEt(fragment).setSelection(index);//重置光标为该字符的索引
            }
            //当长度大于30时，截掉后面的字符
            if (len > 30) {
                s.delete(30, s.length());
                CompleteInformationFragment.getNameEt(fragment).setText(s);
                CompleteInformationFragment.getNameEt(fragment).setSelection(30);
            }
        } catch (Exception e) {
            Log.e("wvrgfbwqgnsajdbaf", "Exception: " + e.getMessage());
        }
    }
}
