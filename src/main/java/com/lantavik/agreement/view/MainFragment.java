/*
 * An agreement page whose three buttons all leave through the host's back press. They differ only
 * in the result set first: none for the back arrow, RESULT_OK for agree, and 2000 for disagree.
 */
package com.lantavik.agreement.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.agreement.R;
import com.app.agreement.contract.AgreementFragmentContract;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lantavik.lib_module.view.BaseFragment;

import java.util.Objects;

@Route(path = "/agreement/fragment_main")
public class MainFragment extends BaseFragment implements AgreementFragmentContract {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with a null parent, so the XML root's layout params are not
        // resolved against container.
        View view = inflater.inflate(R.layout.agreement_fragment_main, null);
        bindButtons(view);
        initData();
        return view;
    }

    public final void bindButtons(View view) {
        view.findViewById(R.id.arrow_left_iv).setOnClickListener(v -> {
            Objects.requireNonNull(getActivity()).onBackPressed();
        });
        view.findViewById(R.id.agree_tv).setOnClickListener(v -> {
            // setResult must come before onBackPressed, because the result is delivered when the
            // activity finishes.
            Objects.requireNonNull(getActivity()).setResult(Activity.RESULT_OK);
            getActivity().onBackPressed();
        });
        view.findViewById(R.id.disagree_tv).setOnClickListener(v -> {
            // The disagree case uses result code 2000 instead of a platform constant, so callers
            // must compare against that number.
            Objects.requireNonNull(getActivity()).setResult(2000);
            getActivity().onBackPressed();
        });
    }

    public final void initData() {

    }

}
