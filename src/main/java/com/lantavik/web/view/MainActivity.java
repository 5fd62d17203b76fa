package com.lantavik.web.view;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Host of an external page (Home banner links): the same screen as /front_end/main, opened with a "url".
 */
@Route(path = "/web/main")
public class MainActivity extends com.lantavik.front_end.view.MainActivity {
}
