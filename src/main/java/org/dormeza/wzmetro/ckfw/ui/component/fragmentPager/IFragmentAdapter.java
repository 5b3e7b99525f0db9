package org.dormeza.wzmetro.ckfw.ui.component.fragmentPager;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * 当页面滑动太块时隐藏和销毁fragment adapter
 * <p>
 */
public interface IFragmentAdapter {
    /**
     * 开始准备更新页面
     *
     * @param container adapter 的 ViewGroup 对象
     */
    void startUpdate(ViewGroup container);


    /**
     * Positions run from 0 to getCount() minus 1.
     */
    Fragment instantiateItem(ViewGroup container, int position);

    /**
     * Toggles the visibility of an already instantiated page instead of destroying it, for pages
     * swiped past quickly.
     */
    void showFragment(ViewGroup container, int position, int visible);

    /**
     * @param container 容器
     * @param position  位置
     */
    void destroyItem(ViewGroup container, int position, Object object);


    /**
     * 通知页面更新完成
     *
     * @param container adapter 的 ViewGroup 对象
     */
    void finishUpdate(ViewGroup container);

    /**
     * @param position 位置
     * @return true 需要立即加载
     */
    boolean isPriorityLoad(int position);

    /**
     * @return 数量
     */
    int getCount();


}
