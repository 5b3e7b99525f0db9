package com.android.common.base;

/**
 * 相当于Fragment
 *
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public interface SupportFragment {

    /**
     * 处理回退事件
     *
     * @return false则继续向上传递, true则消耗掉该事件
     */
    boolean onSupportBackPressed();

    /**
     * 是否结束后进入截屏页
     *
     * @return false默认自动进入
     */
    boolean enableTakeScreen();

    String getFragmentId();
}
