package com.lantavik.mine.application;

import com.lantavik.lib_base.application.BaseApplication;

/**
 * 此类为Application<br>
 */
public class App extends BaseApplication {
}
