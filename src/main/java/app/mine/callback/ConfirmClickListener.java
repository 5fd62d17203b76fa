/*
 * Confirm-button handler for the fragment's wheel popup. It copies the wheel's selected string
 * into either the sex or the grade text view, then submits user info with only that field replaced
 * by the index found for that string, and closes the popup.
 */
package app.mine.callback;

import android.view.View;

import com.lantavik.mine.view.ModifyInformationFragment;

public class ConfirmClickListener implements View.OnClickListener {

    public final ModifyInformationFragment fragment;

    public ConfirmClickListener(ModifyInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The sex flag decides which field the wheel is editing; when it is false the selection is
        // treated as a grade.
        if (ModifyInformationFragment.isSexSelected(fragment)) {
            ModifyInformationFragment.getSexText(fragment)
                .setText(ModifyInformationFragment.getWheelView(fragment).getSelectStr());
            // Grade and name come from the fragment's current fields, so they are resubmitted
            // unchanged; the new sex index is looked up from the same selected string just shown.
            ModifyInformationFragment.submitUserInfo(fragment, fragment.grade, ModifyInformationFragment.sexIndexOf(fragment,
                ModifyInformationFragment.getWheelView(fragment).getSelectStr()), fragment.name);
        } else {
            ModifyInformationFragment.getGradeText(fragment)
                    .setText(ModifyInformationFragment.getWheelView(fragment).getSelectStr());
            ModifyInformationFragment.submitUserInfo(fragment, ModifyInformationFragment.gradeIndexOf(fragment,
                    ModifyInformationFragment.getWheelView(fragment).getSelectStr()), fragment.sex, fragment.name);
        }
        // Runs on both branches, after the submit call.
        ModifyInformationFragment.getPopupWindow(fragment).dismiss();
    }
}
