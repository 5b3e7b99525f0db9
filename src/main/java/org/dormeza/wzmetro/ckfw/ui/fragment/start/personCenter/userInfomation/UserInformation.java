/*
 * A personal-information screen that shows the nickname, phone, avatar, certification,
 * authorization and face-login state read from SharedPreferences. Each field has a bus handler,
 * registered through the presenter, that re-reads the preferences when its PersonCenterEvent
 * arrives. Clicks open the Identify or ChangeNiceName fragments, post bus events, or call the
 * presenter. For the avatar, the presenter launches intents through startPhotoResultToActivity or
 * startTakeResultToActivity; onActivityResult then turns a gallery URI into a file path for the
 * presenter to upload. The presenter reports the face switch state through checkFaceOpenStatus.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.userInfomation;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.android.common.bus.RxBus;
import com.android.http.manager.GlideManager;

import java.io.File;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.databinding.FragmentUserInformationBinding;
import org.dormeza.wzmetro.ckfw.presenter.userInformation.UserInformationPresenter;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.identify.Identify;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

public class UserInformation extends BaseRedDefaultToolbarFragment<UserInformationPresenter, FragmentUserInformationBinding> implements  CompoundButton.OnCheckedChangeListener {


    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    private final int CAMERA_RESULT = 1001;
    private final int PHOTO_RESULT = 1002;


    @Override
    protected void afterInitView(View savedInstanceState) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.person_information);
        mTitle.setTextSize(18);
        mTitle.setTextColor(Color.WHITE);
        mLeftImg.setVisibility(View.VISIBLE);
        // Without a stored nickname, the field shows a fixed prefix followed by the stored phone
        // number.
        binding.niceName.setText(SharedPreferencesUtils.get(0 , "user_name" , "用户" + SharedPreferencesUtils.get(0 , "phone" ,  "")));
        binding.phone.setText(SharedPreferencesUtils.get(0 , "phone" , ""));
        loadAvatar();
        mPresenter.createBusInstance(PersonCenterEvent.UpdateUserAvatarInformationEvent.class , (event) -> loadAvatar());
        mPresenter.createBusInstance(PersonCenterEvent.UpdateUserUserNameInformationEvent.class , (event) -> {
            binding.niceName.setText(SharedPreferencesUtils.get(0 ,"user_name" ,"用户" + SharedPreferencesUtils.get(0 , "phone" , "")));
        });
        mPresenter.createBusInstance(PersonCenterEvent.UpdateUserCertifyInformationEvent.class , (event) -> {
            // is_certify defaults to -1, so a missing value counts as uncertified; only the value
            // 1 shows certified.
            binding.verified.setText(SharedPreferencesUtils.get(0 ,  "is_certify" , -1) ==  1 ?  R.string.certify : R.string.uncertify);
        });
        binding.verified.setText(SharedPreferencesUtils.get(0 ,  "is_certify" , -1) ==  1 ?  R.string.certify : R.string.uncertify);
        mPresenter.createBusInstance(PersonCenterEvent.UpdateUserOJFInformationEvent.class , (event) -> {
            binding.ojfAuth.setText(SharedPreferencesUtils.get(0 ,  "auth_ojf" , false ) ?  R.string.auth : R.string.un_auth);
        });
        binding.ojfAuth.setText(SharedPreferencesUtils.get(0 ,  "auth_ojf" , false ) ?  R.string.auth : R.string.un_auth);
        mPresenter.createBusInstance(PersonCenterEvent.UpdateUserHealthInformationEvent.class , (event) -> {
            binding.healthAuth.setText(SharedPreferencesUtils.get(0 ,  "auth_health" , false ) ?  R.string.auth : R.string.un_auth);
        });
        // Registered users see the switch, and the presenter is asked for the current open status;
        // everyone else sees the open button.
        mPresenter.createBusInstance(PersonCenterEvent.UpdateFaceInformationEvent.class , (event) -> {
            boolean isRegisterFace = SharedPreferencesUtils.get(0 , "face_register" , false);
            if (isRegisterFace){    //已经注册过人脸
                binding.faceOpen.setVisibility(View.GONE);
                binding.faceSwitch.setVisibility(View.VISIBLE);
                mPresenter.checkFaceOpenStatus();
            }else{
                binding.faceOpen.setVisibility(View.VISIBLE);
                binding.faceSwitch.setVisibility(View.GONE);
            }
        });
        binding.healthAuth.setText(SharedPreferencesUtils.get(0 ,  "auth_health" , false ) ?  R.string.auth : R.string.un_auth);
        // Posted after the handler above is registered, so that same handler sets the initial face
        // layout.
        RxBus.get().post(new PersonCenterEvent.UpdateFaceInformationEvent());
        binding.verified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verified(v);
            }
        });
        binding.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAvatar(v);
            }
        });
        // The arrow and the avatar image both open the avatar dialog.
        binding.arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAvatar(v);
            }
        });
        binding.niceName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNiceName();
            }
        });
        binding.ojfAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickTextItem(1);
            }
        });
        binding.healthAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickTextItem(2);
            }
        });
        binding.faceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickTextItem(3);
            }
        });
        binding.faceOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFaceOpenClick();
            }
        });
    }

    /**
     * The thumbnail is preferred and always gets the resource host prefix; otherwise the full
     * photo is used as-is when it starts with "http", else it is prefixed too. R.mipmap.avatar is
     * the placeholder, including when both values are empty.
     */
    private void loadAvatar(){
        String userPhoto = SharedPreferencesUtils.get(0 , "user_photo", "");
        String userPhotoThumb = SharedPreferencesUtils.get(0 , "user_photo_thumb" , "");
        if (!TextUtils.isEmpty(userPhotoThumb)){
            GlideManager.showCropBorderImage(mActivity ,binding.avatar ,  "https://res-host.example:6443/res/" + userPhotoThumb , R.mipmap.avatar);
        }else{
            if (userPhoto.startsWith("http")){
                GlideManager.showCropBorderImage(mActivity , binding.avatar , userPhoto, R.mipmap.avatar);
            }else{
                GlideManager.showCropBorderImage(mActivity , binding.avatar , "https://res-host.example:6443/res/" + userPhoto , R.mipmap.avatar);
            }
        }
    }

    /**
     * Opens Identify with flag false only when the user is not certified; for certified users it
     * does nothing. The view argument is not read, which lets onFaceOpenClick pass null.
     */
    public void verified(View view){
        int isCertify = SharedPreferencesUtils.get(0 ,  "is_certify" , -1);
        if (isCertify != 1){
            Identify identify = new Identify();
            Bundle args = new Bundle();
            args.putBoolean("flag" , false);
            identify.setArguments(args);
            start(identify);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //点击头像
    public void onClickAvatar(View view) {
        mPresenter.showAvatarDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_RESULT){
            // The camera case is handed to the presenter; the returned intent is not read here.
            mPresenter.takePhotoResult();
        }else if (requestCode == PHOTO_RESULT){
            if (data == null)return;
            Uri photoUri = data.getData();
            if (photoUri == null || photoUri.getPath() == null)return;
            String path = "";
            // For media documents an id like "image:42" splits to "42", giving the selection
            // "_id=42" against external images. For download documents the whole id must parse as
            // a long, and a non-numeric id returns without uploading.
            if (DocumentsContract.isDocumentUri(mActivity, photoUri)) {
                String wholeId = DocumentsContract.getDocumentId(photoUri);
                if ("com.android.providers.media.documents".equals(photoUri.getAuthority())) {
                    String id = wholeId.split(":")[1];
                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    path = getPathFromUri(mActivity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                } else if ("com.android.providers.downloads.documents".equals(photoUri.getAuthority())) {
                    try {
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(wholeId));
                        path = getPathFromUri(mActivity, contentUri, null);
                    } catch (NumberFormatException e) {
                        return;
                    }
                }
            } else if ("content".equalsIgnoreCase(photoUri.getScheme())) {
                path = getPathFromUri(mActivity, photoUri, null);
            } else if ("file".equalsIgnoreCase(photoUri.getScheme())) {
                path = photoUri.getPath();
            }
            // If no branch found a path, path stays "" or getPathFromUri may return null; a null
            // path is not uploaded.
            if (path == null) return;
            File photoFile = new File(path);
            //上传服务器
            mPresenter.uploadPhoto(photoFile);
        }
    }

    /**
     * Reads the "_data" column of the first row that matches; the result is null when the query
     * gives no cursor or no rows, and the cursor is closed in both cases.
     */
    private static String getPathFromUri(Activity act, Uri uri, String selection) {
        String QX2_DATA_KEY = "_data";
        String[] proj = {QX2_DATA_KEY};
        Cursor cursor = act.getContentResolver().query(uri, proj, selection, null, null);
        String path = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(QX2_DATA_KEY);
                path = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return path;
    }

    public void changeNiceName(){
        start(new ChangeNiceName());
    }

    public void startPhotoResultToActivity(Intent intent){
        startActivityForResult(intent , PHOTO_RESULT);
    }

    public void startTakeResultToActivity(Intent intent){
        startActivityForResult(intent , CAMERA_RESULT);
    }

    /**
     * Type 1 posts the OJF authorization event, 2 the health authorization event, and 3 updates
     * the face only when one is registered; other values are ignored.
     */
    public void onClickTextItem(int type){
        switch (type){
            case 1: //go to ojf
                RxBus.get().post(new PersonCenterEvent.GoAuthOJFEvent());
                break;
            case 2: //go to health
                RxBus.get().post(new CommonEvent.GetHealthAuthEvent());
                break;
            case 3:
                boolean isRegisterFace = SharedPreferencesUtils.get(0 , "face_register", false);
                if (isRegisterFace){
                    mPresenter.doUpdateFace();  //更新人脸信息
                }
                break;
        }
    }

    /**
     * Face login needs certification first; uncertified users get a toast and are sent to
     * Identify.
     */
    public void onFaceOpenClick(){
        int isCertify = SharedPreferencesUtils.get(0 ,  "is_certify" , -1);
        if (isCertify != 1){
            mPresenter.showToast("授权需要先进行实名认证");
            verified(null);
        }else {
            mPresenter.onFaceOpenClick();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mPresenter.checkFaceOpenStatusChange(isChecked);
    }

    /**
     * The listener is detached while the presenter's value is applied so that setChecked does not
     * send it straight back as a user change. This method is also where the switch first gets its
     * listener, so toggles reach onCheckedChanged only after the first call.
     */
    public void checkFaceOpenStatus(boolean faceOpen){
        if (binding == null)return;
        binding.faceSwitch.setOnCheckedChangeListener(null);
        binding.faceSwitch.setChecked(faceOpen);
        binding.faceSwitch.setOnCheckedChangeListener(this);
    }
}
