/*
 * A routed activity that sets the agreement layout and, on a fresh start, places the fragment that
 * ARouter resolves for /agreement/fragment_main into its fragment container.
 */
package com.lantavik.agreement.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.app.agreement.R;
import com.app.agreement.contract.AgreementActivityContract;
import app.core.util.FragmentUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_module.view.BaseAppCompatActivity;

@Route(path = "/agreement/main")
public class MainActivity extends BaseAppCompatActivity implements AgreementActivityContract {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement_activity_main);
        Fragment fragment = (Fragment) ARouter.getInstance()
                .build("/agreement/fragment_main")
                .navigation();
        // This is skipped when state is restored, because the fragment manager re-creates the
        // earlier fragment, and adding another would stack a second copy.
        if (null != fragment && null == savedInstanceState) {
            FragmentUtil.addFragment(getSupportFragmentManager(), R.id.fragment, fragment);
        }
    }

}
