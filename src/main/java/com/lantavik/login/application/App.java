/*
 * Application class for the login package; all of its behavior comes from BaseApplication.
 */
package com.lantavik.login.application;

import com.lantavik.lib_base.application.BaseApplication;

public class App extends BaseApplication {
}
