/*
 * Gates a web page behind the "scope.certify" authorization. checkAuth asks the server for the
 * app's settings. If that scope is already true, the view shows its holder and loads. Otherwise
 * startAuth fetches the scope description and shows the AuthDialog that initPresenterData builds,
 * so initPresenterData must run before checkAuth's callbacks reach the dialog. Agreeing calls
 * authApp, which loads the page on success; refusing, or any failed settings or description
 * request, closes the page through leftClick.
 */
package org.dormeza.wzmetro.ckfw.presenter.web;

import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;
import com.android.mvp.presenter.BasePresenterImp;

import org.dormeza.wzmetro.ckfw.bean.web.SettingsModel;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.AuthDialog;
import org.dormeza.wzmetro.ckfw.ui.fragment.web.CommonWeb;

public class CommonWebPresenter extends BasePresenterImp<CommonWeb> {
    /**
     * Created once in initPresenterData and shared by startAuth and authApp; it is null until
     * initPresenterData runs.
     */
    private AuthDialog mAuthDialog;
    @Override
    public void initPresenterData() {
        //添加授权弹框
        mAuthDialog=new AuthDialog(mContext);
        // Not cancelable, so the back key cannot dismiss the dialog and the user must choose agree
        // or refuse.
        mAuthDialog.setCancelable(false);
        mAuthDialog.setOnAuthBtnClickListener(new AuthDialog.OnAuthBtnClickListener() {
            @Override
            public void onRefuse() {
                //拒绝授权,直接退出
                mAuthDialog.dismiss();
                mView.leftClick();
            }

            @Override
            public void onAgree(String data) {
                authApp(data);
            }
        });
    }

    /**
     * 应用授权
     * @param data
     */
    private void authApp(String data){
        Net.getInstance().getInnerHttpHelper().authAppPermission(data, "scope.certify", new ResponseCallback<ResultModel<Void>>() {
            @Override
            public void onResponse(ResultModel<Void> response) {
                // Only code 200 counts as granted. On any other code, or on a transport failure
                // below, the dialog stays open behind the error toast, so the user can press agree
                // again.
                if(response.getCode()==200){
                    //授权成功
                    mAuthDialog.dismiss();
                    mView.showHolderView();
                    mView.load();
                }else {
                    showError(null);
                }
            }

            @Override
            public void onFailure(String msg) {
                showError(msg);
            }
        });
    }

    private void showError(String msg){
        // A null or empty message falls back to the fixed "request failed" text, so onFailure("")
        // still shows a readable toast.
        showToast(msg == null || msg.isEmpty() ? "请求失败" : msg);
    }

    /**
     * 校验应用授权
     * @param appId
     */
    public void checkAuth(String title,String appId){
        Net.getInstance().getInnerHttpHelper().settings(appId, new ResponseCallback<ResultModel<SettingsModel>>() {
            @Override
            public void onResponse(ResultModel<SettingsModel> response) {
                if(response.getCode()==200){
                    // A missing key gives null, which is treated like false. Both {} and
                    // {"scope.certify": false} start the authorization flow; only an explicit true
                    // loads directly.
                    Boolean result= (Boolean) response.getData().getAuthSetting().get("scope.certify");
                    if(result==null||!result){
                        startAuth(title,appId);
                    }else {
                        //已经授权
                        mView.showHolderView();
                        mView.load();
                    }
                }else {
                    showError(null);
                    // If the settings cannot be read, the page is closed rather than loaded
                    // without a known authorization.
                    mView.leftClick();
                }
            }

            @Override
            public void onFailure(String msg) {
                showError(msg);
                mView.leftClick();
            }
        });
    }

    /**
     * 开始授权流程
     * @param appId
     */
    private void startAuth(String title,String appId){
        //开始授权
        //获取授权描述
        Net.getInstance().getInnerHttpHelper().getScopeDesc("scope.certify", new ResponseCallback<ResultModel<String>>() {
            @Override
            public void onResponse(ResultModel<String> response) {
                if(response.getCode()==200){
                    // title and appId are captured from checkAuth. setData hands appId to the
                    // dialog before it is shown.
                    mAuthDialog.setTitle(title);
                    mAuthDialog.setContentText(response.getData());
                    mAuthDialog.setData(appId);
                    mAuthDialog.show();
                }else {
                    showError(null);
                    mView.leftClick();
                }
            }

            @Override
            public void onFailure(String msg) {
                showError(msg);
                mView.leftClick();
            }
        });
    }
}
