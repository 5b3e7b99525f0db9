/*
 * Completes a login through a quick account type on the Result view. checkUserExist asks the
 * server whether the phone number is already bound, then either shows a warning dialog or tells
 * the view to register. register parses the account's user info and hands the resulting request to
 * the inherited handlerToken.
 */
package org.dormeza.wzmetro.ckfw.presenter.login;

import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;
import com.google.gson.Gson;

import org.dormeza.wzmetro.ckfw.base.BaseUserLoginPresenter;
import org.dormeza.wzmetro.ckfw.bean.AliPayUserInfo;
import org.dormeza.wzmetro.ckfw.bean.WxUserInfoModel;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.MessageDialog;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.login.Result;

public class ResultPresenter extends BaseUserLoginPresenter<Result> {
    private MessageDialog<Object> mMessageDialog;

    @Override
    public void initPresenterData() {
        // The message is fixed to the phone-already-bound case, so this dialog serves only that
        // outcome of checkUserExist.
        mMessageDialog = new MessageDialog<>(mContext);
        mMessageDialog.setCancelable(false);
        mMessageDialog.setMessage("手机号已经被其他快捷账号绑定");
        // Confirm ends the flow as a login error, while cancel sends the user back to the login
        // screen.
        mMessageDialog.setOnConfirmClickListener(ignored -> {
            mMessageDialog.dismiss();
            mView.loginError();
        });
        mMessageDialog.setOnCancelClickListener(() -> {
            mView.backLogin();
            mMessageDialog.dismiss();
        });
    }



    /**
     *
     * @param type
     * @param phone
     * @param authType
     */
    public void checkUserExist(final String type, final String phone,final String authType){
        // Arguments reach the helper in the order authType, phone, type, which differs from this
        // method's parameter order.
        Net.getInstance().getUserHttpHelper().checkUserExist(authType,phone,type, new ResponseCallback<ResultModel<Boolean>>() {
            @Override
            public void onResponse(ResultModel<Boolean> response) {
               // Only code 200 acts: true shows the bound-phone warning, false lets the view
               // register; other codes and onFailure do nothing.
               if(response.getCode()==200){
                   Boolean data= response.getData();
                   if(data){
                       mMessageDialog.show();
                   }else{
                       mView.doRegister();
                   }
               }

            }

            @Override
            public void onFailure(String msg) {

            }
        });


    }


    /**
     * 注册
     *
     * @param phone    手机号码
     * @param type     "2" 支付宝登录, "3" 微信登录
     * @param userInfo 对应类型的用户信息
     */
    public void register(String phone,String type,String userInfo){
        // The user info JSON is parsed into the model matching the type; a type other than 2 or 3
        // sends no request at all.
        if(type.equals("2")){
            Gson gson=new Gson();
            AliPayUserInfo aliPayUserInfo=gson.fromJson(userInfo,AliPayUserInfo.class);
            handlerToken(Net.getInstance().getUserHttpHelper().register(phone,type,aliPayUserInfo));
        }else if(type.equals("3")){
            Gson gson=new Gson();
            WxUserInfoModel wxUserInfoModel=gson.fromJson(userInfo,WxUserInfoModel.class);
            handlerToken(Net.getInstance().getUserHttpHelper().register(phone,type,wxUserInfoModel));

        }
    }
}
