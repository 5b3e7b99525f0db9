/*
 * Drives the user information screen: changing the avatar by camera or gallery, a nickname dialog,
 * and the face recognition settings. initPresenterData must run first because it creates every
 * dialog the other methods show. For the camera, startTakePhoto asks for permission, stores a
 * cache file path in mFileName and launches capture; takePhotoResult later uploads that same path,
 * so it depends on the earlier call. uploadPhoto compresses the image, uploads it, saves the
 * returned thumbnail in preferences and posts an RxBus event. The face methods either fetch
 * certification info to open FaceForceAgreement, or switch face status on the server and then
 * refresh the user info.
 */
package org.dormeza.wzmetro.ckfw.presenter.userInformation;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.android.common.bus.RxBus;
import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;
import com.android.mvp.presenter.BasePresenterImp;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.dormeza.wzmetro.ckfw.action.APermissionAction;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.ChangeNicknameDialog;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.MessageDialog;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.UploadAvatarDialog;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.identify.FaceForceAgreement;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.userInfomation.UserInformation;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

import top.zibin.luban.Luban;

public class UserInformationPresenter extends BasePresenterImp<UserInformation> implements ChangeNicknameDialog.OnConfirmClickListener {
    private UploadAvatarDialog mUploadAvatarDialog;
    private ChangeNicknameDialog mChangeNickname;
    private ProgressDialog mProgressDialog;
    /**
     * Path of the pending camera photo. It is set only after camera permission is granted and is
     * read back by takePhotoResult.
     */
    private String mFileName;
    private MessageDialog<Object> mDoUpdateFaceDialog;

    @Override
    public void initPresenterData() {
        mUploadAvatarDialog = new UploadAvatarDialog(mContext);
        mUploadAvatarDialog.setOnPhotoItemClick(new UploadAvatarDialog.OnPhotoItemClick() {
            @Override
            public void takePhoto() {
                startTakePhoto();
            }

            @Override
            public void photoAlbum() {
                selectPhoto();
            }
        });

        mChangeNickname = new ChangeNicknameDialog(mContext);
        mChangeNickname.setOnConfirmClickListener(this);
        mChangeNickname.setCancelable(false);
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setTitle(null);
        mProgressDialog.setMessage("正在上传");
        mProgressDialog.setIndeterminate(false);
        // Not cancelable, so the progress dialog stays up until one of uploadPhoto's callbacks
        // dismisses it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setOnCancelListener(null);

        mDoUpdateFaceDialog = new MessageDialog<>(mContext);
        mDoUpdateFaceDialog.setMessage("您是否要更新人脸信息");
        mDoUpdateFaceDialog.setCancelable(false);
        // Confirming closes the prompt, then starts fetching certification info for the face
        // update.
        mDoUpdateFaceDialog.setOnConfirmClickListener(o -> {
            mDoUpdateFaceDialog.dismiss();
            onFaceOpenClick();
        });
    }


    /**
     * Needs storage permission. When it is granted, an openable image picker is launched with
     * request code 1002; when it is denied, nothing happens.
     */
    private void selectPhoto() {
        mView.requestPermission(new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE"
        }, new APermissionAction<Boolean>() {
            @Override
            public void onNext(Boolean granted) {
                if (granted) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    mView.startActivityForResult(intent, 1002);
                }
            }

            @Override
            protected String getPermissionMessage() {
                return "权限使用说明：用于提供您可能感兴趣的功能，包括上传头像、获取手机照片等，以提升您的使用体验，不授权该权限不影响APP正常使用。";
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    private void startTakePhoto() {
        mView.requestPermission(new String[]{
                "android.permission.CAMERA"
        }, new APermissionAction<Boolean>() {
            @Override
            public void onNext(Boolean granted) {
                if (granted) {
                    // Photos go to the app cache as "Avatar" + user id + "T" + current millis +
                    // ".jpg". For user id 42 that is cacheDir/Avatar42T<millis>.jpg, so every
                    // capture gets a new name.
                    String cPath = mContext.getCacheDir() + File.separator;
                    mFileName = cPath + "Avatar" + SharedPreferencesUtils.get(0, "userid", "") +
                            "T" + System.currentTimeMillis() + ".jpg";
                    takePhotoSystemCamera(mFileName);
                }
            }

            @Override
            protected String getPermissionMessage() {
                return "权限使用说明：用于提供您可能感兴趣的功能，包括上传头像、获取手机照片等，以提升您的使用体验，不授权该权限不影响APP正常使用。";
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * From Android M onward the camera gets a content URI from FileProvider with the authority
     * package name + ".fileProvider", which must match a provider declared for the app, along with
     * read and write grants. Older versions get a plain file URI.
     */
    public void takePhotoSystemCamera(String path) {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(mContext,
                    mContext.getPackageName()
                            + ".fileProvider",
                    new File(path));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(new File(path));
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                uri);
        mView.startTakeResultToActivity(intent);
    }


    public void showAvatarDialog() {
        mUploadAvatarDialog.show();
    }


    public void showChangNiceNameDialog() {
        mChangeNickname.show();
    }

    @Override
    public void onConfirm(String nickName) {

    }

    /**
     * Uploads the file that the preceding startTakePhoto named in mFileName.
     */
    public void takePhotoResult() {
        uploadPhoto(new File(mFileName));
    }

    /**
     * A missing file returns before the progress dialog is shown. Compression and the upload call
     * run on an io thread.
     */
    public void uploadPhoto(File originalFile) {
        if (!originalFile.exists()) {
            return;
        }
        mProgressDialog.show();
        Observable.just(originalFile)
                .subscribeOn(Schedulers.io())
                .map(file -> {
                    // Luban's get() compresses synchronously and returns a list of output files.
                    return Luban.with(mContext).load(file).get();
                })
                .flatMap(files -> {
                    // The first compressed file is uploaded. If compression produced no files, the
                    // original is sent instead.
                    if (files.size() > 0) {
                        File file = files.get(0);
                        return Net.getInstance().getUserHttpHelper()
                                .uploadUserAvatar(SharedPreferencesUtils.get(0,
                                        "userid", ""), file);
                    }
                    return Net.getInstance().getUserHttpHelper()
                            .uploadUserAvatar(SharedPreferencesUtils.get(0,
                                    "userid", ""), originalFile);
                })
                .observeOn(Schedulers.io())
                .subscribe(new Observer<ResultModel<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultModel<String> response) {
                        // Only code 200 stores the returned thumbnail under "user_photo_thumb",
                        // closes the avatar dialog and posts the update event so that listeners
                        // refresh the avatar.
                        if (response.getCode() == 200) {
                            SharedPreferencesUtils.put(0, "user_photo_thumb",
                                    response.getData());
                            if (mUploadAvatarDialog != null) {
                                mUploadAvatarDialog.dismiss();
                            }
                            RxBus.get().post(new PersonCenterEvent.UpdateUserAvatarInformationEvent());
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * The certification data string goes to FaceForceAgreement under "result_detail". The view
     * starts that screen only when the code is 200 and the data isn't null.
     */
    public void onFaceOpenClick() {
        Net.getInstance().getUserHttpHelper().getCertifyInfo(new ResponseCallback<ResultModel<String>>() {
            @Override
            public void onResponse(ResultModel<String> response) {
                String data = response.getData();
                if (response.getCode() == 200 && data != null) {
                    FaceForceAgreement info = new FaceForceAgreement();
                    Bundle bundle = new Bundle();
                    bundle.putString("result_detail", data);
                    info.setArguments(bundle);
                    mView.start(info);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Reads the locally cached "face_enable" flag, which is false when it has never been stored.
     */
    public void checkFaceOpenStatus() {
        boolean faceOpenStatus = SharedPreferencesUtils.get(0,
                "face_enable", false);
        mView.checkFaceOpenStatus(faceOpenStatus);
    }

    public void checkFaceOpenStatusChange(boolean faceOpenType) {
        Net.getInstance().getItpsHttpHelper().changeFaceStatus(faceOpenType,
                new ResponseCallback<ResultModel<Void>>() {
                    @Override
                    public void onResponse(ResultModel<Void> response) {
                        // The switch shows (code == 200) == requested state. Enabling with 200
                        // shows on and enabling with 500 shows off, while disabling with 200 shows
                        // off and disabling with 500 shows on. So a success keeps the requested
                        // state and a server error reverts it. User info is refetched after 1.5 s
                        // whatever the code.
                        mView.checkFaceOpenStatus(response.getCode() == 200 == faceOpenType);
                        Observable.timer(1500, TimeUnit.MILLISECONDS)
                                .subscribe(aLong -> RxBus.get().post(new PersonCenterEvent.ItpsGetUserInfoEvent(true)));
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A network failure always reverts the switch to the state before the
                        // toggle.
                        mView.checkFaceOpenStatus(!faceOpenType);
                    }
                });
    }

    /**
     * Only shows the prompt; its confirm button leads on to onFaceOpenClick.
     */
    public void doUpdateFace() {
        mDoUpdateFaceDialog.show();
    }
}
