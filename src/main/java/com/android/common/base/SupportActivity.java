package com.android.common.base;

import com.android.common.helper.ActivityDelegateHelper;

/**
 * 相当于Activity
 *
 */
public interface SupportActivity {

    ActivityDelegateHelper getSupportDelegate();

    /**
     * 加载根Fragment, 即Activity内的第一个Fragment 也可以理解为初始Fragment
     *
     * @param containerId 容器id
     * @param toFragment  目标Fragment
     */
    void loadRootFragment(int containerId, SupportFragment toFragment);

    /**
     * 处理回退事件
     */
    void onSupportBackPressed();

}
