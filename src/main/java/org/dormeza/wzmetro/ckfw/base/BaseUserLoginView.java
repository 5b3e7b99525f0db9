/*
 * Callbacks that BaseUserLoginPresenter calls on the main thread when a login ends.
 */
package org.dormeza.wzmetro.ckfw.base;

import com.android.mvp.view.BaseView;

public interface BaseUserLoginView extends BaseView {

    void loginSuccess();

    void loginError();
}
