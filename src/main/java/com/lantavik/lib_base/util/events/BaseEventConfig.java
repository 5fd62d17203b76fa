/*
 * Compile-time int constants, so code using them inlines 6 and 8 directly.
 */
package com.lantavik.lib_base.util.events;

/**
 * 管理自定义事件的配置类.
 */
public class BaseEventConfig {

    public static final int PAY_FINISH = 6;

    // 底部栏状态切换事件
    public static final int NAV_BOTTOMBAR_STATUS = 8;

}
