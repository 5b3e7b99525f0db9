/*
 * Backs the settings screen with confirmation dialogs for logout and cache clearing.
 * initPresenterData builds both dialogs and must run before the show methods. Confirming logout
 * calls the view's logout; the presenter's logout sends the network request and gives feedback
 * only on success. Confirming the cache clear wipes two preference stores, posts a login event,
 * then deletes cache files on an IO thread and reports back on the main thread.
 */
package org.dormeza.wzmetro.ckfw.presenter.settings;

import com.android.common.bus.RxBus;
import com.android.common.common.Logger;
import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;
import com.android.mvp.presenter.BasePresenterImp;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.MessageDialog;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.settings.Settings;
import org.dormeza.wzmetro.ckfw.utils.FileUtils;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

public class SettingsPresenter extends BasePresenterImp<Settings> {

  private MessageDialog<Object> mLogoutMessageDialog;
  /**
   * Package-private, and dismissed from inside its own observer callbacks once file clearing
   * finishes or fails.
   */
  MessageDialog<Object> mClearMessageDialog;
  private MessageDialog<Object> mFaceDestroyDialog;

  @Override
  public void initPresenterData() {
    mLogoutMessageDialog = new MessageDialog<>(mContext);
    mLogoutMessageDialog.setMessage(R.string.please_confirm_logout);
    mLogoutMessageDialog.setCancelable(false);
    mLogoutMessageDialog.setOnConfirmClickListener(o -> {
      mView.logout();
      mLogoutMessageDialog.dismiss();
    });
    mClearMessageDialog = new MessageDialog<>(mContext);
    mClearMessageDialog.setMessage(R.string.please_confirm_clear_cache);
    mClearMessageDialog.setCancelable(false);
    mClearMessageDialog.setOnConfirmClickListener(o -> {
          // Preferences are cleared and the event is posted synchronously on the listener's
          // thread, before any file deletion starts.
          SharedPreferencesUtils.clear(1);
          SharedPreferencesUtils.clear(2);
          RxBus.get().post(new PersonCenterEvent.LoginSuccessEvent());
          // A single emitted item makes each map step run exactly once; the empty string is only
          // passed through.
          Observable.just("")
              .subscribeOn(Schedulers.io())
              .map(s -> {
                File dir = FileUtils.getDiskCacheDir(mContext);
                FileUtils.clearDirFile(mContext, dir);
                return s;
              })
              .map(s -> {
                // The dist folder under the app files directory is cleared only if it exists,
                // while the disk cache directory above is cleared without that check.
                File dir = new File(mContext.getFilesDir(), "dist");
                if (dir.exists()) {
                  FileUtils.clearDirFile(mContext, dir);
                }
                return s;
              })
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                  Logger.i("开始清理");
                }

                @Override
                public void onNext(String s) {

                }

                @Override
                public void onError(Throwable e) {
                  // On failure the error is logged, the dialog is closed without refreshing the
                  // size, and a failure toast is shown.
                  Logger.i("清理失败: " + e);
                  mClearMessageDialog.dismiss();
                  showToast("清除失败");
                }

                @Override
                public void onComplete() {
                  mClearMessageDialog.dismiss();
                  mView.getCacheSize();
                  showToast("清除成功");
                }
              });
        }
    );
  }

  public void logout() {
    Net.getInstance().getUserHttpHelper().logout(new ResponseCallback<ResultModel<String>>() {
      @Override
      public void onResponse(ResultModel<String> response) {
        // A code other than 200, or a request failure, shows no message at all.
        if (response.getCode() == 200) {
          showToast("退出登录成功");
        }
      }

      @Override
      public void onFailure(String errorMsg) {

      }
    });
  }


  public void showLogoutConfirmDialog() {
    mLogoutMessageDialog.show();
  }

  public void showConfirmClearCacheDialog() {
    mClearMessageDialog.show();
  }


}
