/*
 * Provides the splash fragment registered at route "/splash/fragment_main". It inflates one of
 * four splash layouts, picked from the system uptime, and returns it as its view. initListeners
 * and initData are called after inflation, but both have empty bodies.
 */
package com.lantavik.splash.view;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lantavik.mathematics_android.R;
import app.update.ui.UpdateHostView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lantavik.lib_module.view.BaseFragment;

@Route(path = "/splash/fragment_main")
public class MainFragment extends BaseFragment implements UpdateHostView {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = null;
        // 随机选择一个启动页布局
        int type = (int) (SystemClock.elapsedRealtime() % 4);
        switch (type) {
            case 0:
                view = inflater.inflate(R.layout.splash_fragment_main_1, null);
                break;
            case 1:
                view = inflater.inflate(R.layout.splash_fragment_main_2, null);
                break;
            case 2:
                view = inflater.inflate(R.layout.splash_fragment_main_3, null);
                break;
            case 3:
                view = inflater.inflate(R.layout.splash_fragment_main_4, null);
                break;
        }

        initListeners();

        initData();

        return view;
    }

    public final void initData() {
    }

    public final void initListeners() {

    }
}
