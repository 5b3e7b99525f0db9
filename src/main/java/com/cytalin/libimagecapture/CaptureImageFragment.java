/*
 * Hosts a camera preview and turns one shutter press into a JPEG byte array delivered to an
 * OnImageCapturedEventListener. A host creates it with newInstance, which fixes the capture mode,
 * and calls setArgs before the view is built. The mode picks the layout, the camera to open and
 * how the picture is post-processed. In the id card modes, the click handler first records the
 * on-screen bounds of the shade and the preview. onPictureTaken then uses those bounds to crop the
 * picture and requires a large enough face on the right half. In the selfie and back-camera modes
 * the picture is rotated instead, and in every mode the JPEG is shrunk by size tier and handed to
 * the listener on the activity's main looper.
 */
package com.cytalin.libimagecapture;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.camerasdk.CameraManager;
import com.cytalin.camerasdk.PhotoModule;
import com.cytalin.camerasdk.ui.CameraRootView;
import com.cytalin.libcommon.utility.LogUtil;
import com.cytalin.libimagecapture.datatype.DetectedRect;
import com.cytalin.libimagecapture.datatype.FaceDetectionUtil;
import com.cytalin.liblivenesscommon.utility.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 图像采集模块的基础 Fragment
 */
public class CaptureImageFragment extends Fragment implements
    CameraManager.CameraPictureCallback, View.OnTouchListener {
  public static final String TAG = "CaptureImageFragment";

  // 采集身份证正面
  public static final int CAPTURE_MODE_IDCARD_FRONT = 0;
  // 采集身份证背面
  public static final int CAPTURE_MODE_IDCARD_BACK = 1;
  // 采集自拍照
  public static final int CAPTURE_MODE_SELFIE = 2;
  // 使用后置摄像头采集
  public static final int CAPTURE_MODE_BACK_CAMERA = 3;

  // 用于保存采集动作Mode的参数名
  private static final String ARG_MODE = "mode";
  /**
   * Overwritten in onCreate from the ARG_MODE argument; a value outside the four constants leaves
   * onCreateView without a layout to inflate.
   */
  private int mCaptureMode = CAPTURE_MODE_IDCARD_FRONT;

  private ImageButton mTakePhotoImageButton;
  private View mPreview;
  private View mRootView;
  private ImageView mIdcardShadeView;
  /**
   * Edges of the shade view in its parent's coordinates, refreshed on each shutter click and read
   * by cutIdcardImage to locate the card inside the picture.
   */
  private int mIdcardBottom;
  private int mIdcardLeft;
  private int mIdcardRight;
  private int mIdcardTop;
  /**
   * Size of the camera preview frame and its edges, centred on the preview view; these are also
   * refreshed on each click so the crop uses the layout that was on screen.
   */
  private int mPreviewFrameWidth;
  private int mPreviewFrameHeight;
  private int mPreviewTop;
  private int mPreviewBottom;
  private int mPreviewRight;
  private int mPreviewLeft;
  private OnImageCapturedEventListener mCapturedEventListener;
  /**
   * Bound to the activity's main looper in setActivity, so the listener is always invoked on that
   * thread.
   */
  private Handler mCallbackThreadHandler;
  private Activity mActivity;

  // Button 控件点击时响应函数
  private View.OnClickListener mTakePhotoButtonClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      LogUtil.i(TAG, "用户按了拍摄按钮");

      // 获得 idcard shade 的边界信息
      mIdcardBottom = mIdcardShadeView.getBottom();
      mIdcardLeft   = mIdcardShadeView.getLeft();
      mIdcardRight  = mIdcardShadeView.getRight();
      mIdcardTop    = mIdcardShadeView.getTop();

      // 获得图像预览块的大小信息
      Point  previewSize = mPhotoModule.getPreviewSize();
      // The edges assume the frame is centred in the view; for a 1080x1920 frame in a view
      // spanning 0..1080 by 0..2000, the centre is (540, 1000), so top is 40 and bottom 1960.
      mPreviewFrameWidth     = previewSize.x;
      mPreviewFrameHeight    = previewSize.y;
      int preview_center_x   = (mPreview.getLeft() + mPreview.getRight()) / 2;
      int preview_center_y   = (mPreview.getTop() + mPreview.getBottom()) / 2;
      mPreviewLeft           = preview_center_x - mPreviewFrameWidth / 2;
      mPreviewRight          = preview_center_x + mPreviewFrameWidth / 2;
      mPreviewTop            = preview_center_y - mPreviewFrameHeight / 2;
      mPreviewBottom         = preview_center_y + mPreviewFrameHeight / 2;

      // The bounds above must be stored before capturing, because onPictureTaken relies on them
      // when the picture arrives.
      mPhotoModule.captureWithCallBack(false);
    }
  };

  // 需要自己实例化一个，相当于 LifeCycle 控制器
  private PhotoModule mPhotoModule = new PhotoModule();

  /**
   * Passes the mode through the fragment arguments, so it is still available when onCreate runs
   * after a recreation.
   */
  public static CaptureImageFragment newInstance(int captureMode) {
    CaptureImageFragment fragment = new CaptureImageFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_MODE, captureMode);
    fragment.setArguments(args);

    return fragment;
  }

  public CaptureImageFragment() {
  }

  /**
   * 初始化 Fragment 参数
   *
   * @param activity
   * @param eventListener
   */
  public void setArgs(Activity activity, OnImageCapturedEventListener eventListener) {

    // Must run before onCreateView: setPhotoModule dereferences mActivity, and onPictureTaken
    // posts through the handler created here.
    setActivity(activity);
    setOnDatabaseImageCapturedEventListener(eventListener);
  }

  public void setActivity(Activity activity) {
    mActivity = activity;
    mCallbackThreadHandler = new Handler(activity.getMainLooper());
  }

  public void setOnDatabaseImageCapturedEventListener(OnImageCapturedEventListener eventListener) {
    mCapturedEventListener = eventListener;
  }

  private void setPhotoModule() {
    LogUtil.d(TAG, "[BEGIN] setPhotoModule");

    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    int wantFacing;
    int nums = Camera.getNumberOfCameras();

    // The values 0 and 1 match Camera.CameraInfo.CAMERA_FACING_BACK and CAMERA_FACING_FRONT, so
    // only the selfie mode asks for the front camera.
    switch (mCaptureMode) {
      case CAPTURE_MODE_IDCARD_FRONT:
      case CAPTURE_MODE_IDCARD_BACK:
      case CAPTURE_MODE_BACK_CAMERA:
        wantFacing = 0;
        break;
      case CAPTURE_MODE_SELFIE:
        wantFacing = 1;
        break;
      default:
        wantFacing = 0;
    }
    LogUtil.i(TAG, "num of camera : " + nums);
    for (int i = 0; i < nums; i++) {
      Camera.getCameraInfo(i, cameraInfo);
      LogUtil.i(TAG, "camera id: " + i + ", facing: " + cameraInfo.facing + ", expect facing: " + wantFacing);
      // The loop has no break, so when several cameras share the wanted facing, the extras written
      // last name the highest matching id.
      if (cameraInfo.facing == wantFacing) {
        // 1. 设置目标摄像头
        mActivity.getIntent().putExtra("android.intent.extras.CAMERA_FACING", i);
        // 2. 设置照片的分辨率为 1920的方案
        mActivity.getIntent().putExtra("max-picture-size", 1920);
        // 3. 设置预览窗口长宽比
        mActivity.getIntent().putExtra("target-preview-ratio", 1.77f);
      }
    }

    // The preview view must exist before init, which is why this method runs only after the layout
    // is inflated.
    mPreview = mRootView.findViewById(R.id.cytalin_face_cameraPreviewView);

    // The module is initialised, switched to its plane mode and started before this fragment
    // registers itself to receive the raw shutter data in onPictureTaken.
    mPhotoModule.init(mActivity, (CameraRootView) mPreview);
    mPhotoModule.setPlaneMode(true, false);
    mPhotoModule.onStart();
    mPhotoModule.setShutterRawDataCallback(this);

    LogUtil.d(TAG, "[END] setPhotoModule");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    try {
      if (getArguments() != null) {
        mCaptureMode = getArguments().getInt(ARG_MODE);
      }
    } catch (Exception e) {
      LogUtil.e(TAG, "Exception", e);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if(null != mPhotoModule) {
      mPhotoModule.onResume();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if(null != mPhotoModule) {
      mPhotoModule.onPause();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if(null != mPhotoModule) {
      mPhotoModule.onStop();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    LogUtil.d(TAG, "[BEGIN] onCreateView called");

    // The id card modes keep this default shade id; the selfie and back-camera layouts use the
    // face skeleton view instead.
    int shader_id = R.id.cytalin_face_idcardSkeletonImageView;
    switch (mCaptureMode) {
      case CAPTURE_MODE_IDCARD_FRONT:
      case CAPTURE_MODE_IDCARD_BACK:
        mRootView = inflater.inflate(R.layout.cytalin_database_image_fanpai, container, false);
        break;
      case CAPTURE_MODE_SELFIE:
        mRootView = inflater.inflate(R.layout.cytalin_database_image_leiizhengjianzhao, container, false);
        shader_id = R.id.cytalin_face_faceSkeletonImageView;
        break;
      case CAPTURE_MODE_BACK_CAMERA:
        mRootView = inflater.inflate(R.layout.cytalin_database_image_leiizhengjianzhao, container, false);
        shader_id = R.id.cytalin_face_faceSkeletonImageView;
        break;
    }

    // 获得身份证框框
    mIdcardShadeView = (ImageView) mRootView.findViewById(shader_id);

    // 设置点击监听
    mTakePhotoImageButton = (ImageButton) mRootView.findViewById(R.id.cytalin_face_takePictureButton);
    LogUtil.d(TAG, "set take photo image button, mTakePhotoImageButton: " + mTakePhotoImageButton);
    mTakePhotoImageButton.setOnClickListener(mTakePhotoButtonClickListener);

    // Runs after the button listener is set and the root view exists, since it looks up the
    // preview inside mRootView.
    setPhotoModule();

    // Only the two id card modes swap the hint text and the shade drawable; the other modes keep
    // what their layout defines.
    if (mCaptureMode == CAPTURE_MODE_IDCARD_BACK) {
      // 背面是拍摄有中国国徽的一面
      ((TextView) mRootView.findViewById(R.id.cytalin_face_hintTextView)).setText(R.string.cytalin_face_database_image_hint_back);
      mIdcardShadeView.setImageResource(R.drawable.cytalin_face_idcard_shade_skeleton_minimum1);
    } else if (mCaptureMode == CAPTURE_MODE_IDCARD_FRONT) {
        ((TextView) mRootView.findViewById(R.id.cytalin_face_hintTextView)).setText(R.string.cytalin_face_database_image_hint_front);
        mIdcardShadeView.setImageResource(R.drawable.cytalin_face_idcard_shade_skeleton_minimum2);
    }

    LogUtil.d(TAG, "[END] onCreateView done");
    return mRootView;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // The module is destroyed on detach rather than in onDestroyView, so it lives as long as the
    // fragment stays attached.
    mPhotoModule.onDestory();
  }

  /**
   * Maps the shade rectangle from screen space into the picture with the axes swapped, so screen
   * vertical becomes image horizontal. It only gives meaningful values after a shutter click has
   * filled the bound fields.
   */
  public Bitmap cutIdcardImage(Bitmap originImage) {

    int image_width = originImage.getWidth();
    int image_height = originImage.getHeight();

    // For example, shade top 300, preview top 100, frame height 1000 and picture width 1920 give
    // startX = 0.2 * 1920 = 384; startY measures from the preview's right edge in the same way.
    int startX = (int) ((double) (mIdcardTop - mPreviewTop) / mPreviewFrameHeight * image_width);
    int startY = (int) ((double) (mPreviewRight - mIdcardRight) / mPreviewFrameWidth * image_height);

    // 身份证的框框旁边余量
    int    idcard_edge = 0;
    // idcard_edge is zero, so the crop is exactly the shade's extent; a shade 500 tall in a 1000
    // high frame yields 960 pixels of a 1920 wide picture.
    int    imageWidth  = (int) ((double) image_width * (mIdcardBottom - mIdcardTop + idcard_edge) / mPreviewFrameHeight);
    int    imageHeight = (int) ((double) image_height * (mIdcardRight - mIdcardLeft + idcard_edge) / mPreviewFrameWidth);

    return Bitmap.createBitmap(originImage, startX, startY, imageWidth, imageHeight);
  }

  @Override
  public void onPictureTaken(final byte[] rawData, final CameraManager.CameraProxy camera) {
    LogUtil.i(TAG, "[BEGIN] onPictureTaken...");

    // RGB_565 uses two bytes per pixel instead of four, halving the memory held by the decoded
    // picture.
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inPreferredConfig = Bitmap.Config.RGB_565;
    Bitmap originImage = BitmapFactory.decodeByteArray(rawData, 0, rawData.length, options);
    LogUtil.i(TAG, "original size " + originImage.getWidth() + "x" + originImage.getHeight());

    String      hint     = "";
    Bitmap      saveImg  = originImage;
    boolean     success  = true;
    DetectedRect faceRect = null;
    switch (mCaptureMode) {
      case CAPTURE_MODE_IDCARD_FRONT:
      case CAPTURE_MODE_IDCARD_BACK:
        final List<DetectedRect> faces;

        // 按照预览框切图
        saveImg = cutIdcardImage(originImage);

        // 缩放被动校准照
        if (saveImg.getWidth() > 1920 + 5) {
          int width  = 0;
          int height = 0;
          // Keeps the aspect ratio and makes the height even; a 2400x1500 crop becomes 1920x1200,
          // while widths up to 1925 are left unscaled.
          height = (int) (1920f / saveImg.getWidth() * saveImg.getHeight());
          if (1 == (height & 1)) height--;
          width = 1920;
          saveImg = Bitmap.createScaledBitmap(saveImg, width, height, true);
        }

        int width  = saveImg.getWidth();
        int height = saveImg.getHeight();
        boolean needCut = false;

        // 长宽为奇数的情况下手动剪切一个像素。保证为偶数
        if ((height & 1) == 1) {
          height -= 1;
          needCut = true;
        }
        if ((width & 1) == 1) {
          width -= 1;
          needCut = true;
        }
        // Trims one row or column so both sides are even; a 1921x1081 image becomes 1920x1080
        // through ImageUtil.getSubBitmap.
        if (needCut || height != saveImg.getHeight() || width != saveImg.getWidth()) {
          saveImg = ImageUtil.getSubBitmap(saveImg, width, height);

          LogUtil.d(TAG, "get sub image, width: " + saveImg.getWidth() + " imageHeight: " + saveImg.getHeight());
        }
        LogUtil.i(TAG, "final image size, width: " + saveImg.getWidth() + " height: " + saveImg.getHeight());

        // 作人脸检测，取第一张人脸判断其位置和大小
        faces = FaceDetectionUtil.DetectAndroid(saveImg);
        // Only the first detected face is checked; any failure still sends the image, but with a
        // null face rectangle.
        if (faces.isEmpty()) {
          LogUtil.w(TAG, "no face on image");
          success = false;
          hint = "上传图像中没有人脸";      // 需要重拍，图中没有人脸
        } else {
          DetectedRect face = faces.get(0);
          LogUtil.d(TAG, "face rect: " + face.toString());
          // Rejects a face whose right edge lies left of the vertical midline; in a 1920 wide
          // image, right = 900 fails because 1800 < 1920.
          if (face.rect.right * 2 < saveImg.getWidth()) {      // 人脸右侧在中轴线左侧
            hint = "未对准摄像瞄准框";
            success = false;
          } else if (face.rect.width() < 140 || face.rect.height() < 140) {
            LogUtil.e(TAG, "should bigger than 140");
            LogUtil.e(TAG, "Current size: " + face.rect.width() + " * " + face.rect.height());
            hint = "上传图像中的人脸太小";
            success = false;
          } else {
            // Both sides of the face rectangle must be at least 140 pixels to reach this branch,
            // and only then is faceRect kept.
            hint = "检测成功";
            faceRect = face;
          }
        }
        LogUtil.i(TAG, hint);
        break;
      case CAPTURE_MODE_SELFIE:
      case CAPTURE_MODE_BACK_CAMERA:
        // 摄像头翻转
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // faceRect stays null in these modes, so the listener never receives a face rectangle for
        // them.
        int wantFacing = 0;
        int nums       = Camera.getNumberOfCameras();

        if (mCaptureMode == CAPTURE_MODE_BACK_CAMERA) {
          wantFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        } else if (mCaptureMode == CAPTURE_MODE_SELFIE) {
          wantFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
        // If no camera has the wanted facing, cameraInfo is left holding the last camera's data.
        for (int i = 0; i < nums; i++) {
          Camera.getCameraInfo(i, cameraInfo);
          if (cameraInfo.facing == wantFacing) {
            break;
          }
        }

        int degree = 0;
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        switch (display.getRotation()) {
          case Surface.ROTATION_0:
            degree = 0;
            break;
          case Surface.ROTATION_90:
            degree = 90;
            break;
          case Surface.ROTATION_180:
            degree = 180;
            break;
          case Surface.ROTATION_270:
            degree = 270;
            break;
        }

        // Front camera with orientation 270 on a display at ROTATION_0 gives (360 - 270) % 360 =
        // 90, then 270 after the added 180. A back camera at 90 gives (90 - 0 + 360) % 360 = 90,
        // also 270.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT || nums == 1) {    // 前置相机 或者 后置相机仅一个
          degree = (360 - (cameraInfo.orientation + degree) % 360) % 360;
        } else {  // 后置摄像头
          degree = (cameraInfo.orientation - degree + 360) % 360;
        }
        // The added 180 can push the angle past 360, up to 450, and it is passed to
        // getRotateBitmap unchanged.
        degree += 180;

        saveImg = ImageUtil.getRotateBitmap(saveImg, degree);
        break;
    }

    byte[] rotatedDatabaseImage;
    try {
      // Quality 80 is the first attempt; a failed conversion returns without calling the listener.
      rotatedDatabaseImage = ImageUtil.convertBitmapToJPEGByteArray(saveImg, 80);
    } catch (IOException e) {
      LogUtil.e(TAG, "bitmap 转换为 jpeg失败， " + e.getLocalizedMessage());
      return;
    }

    // 图像压缩：超过 600KB 时缩小后重新压缩，超过 200KB 时降低质量重新压缩
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    // Above 600 KB both sides are cut to a quarter, leaving 1/16 of the pixels, and re-encoded at
    // quality 25. Above 200 KB only the quality drops to 25, and smaller results keep the quality
    // 80 bytes.
    if(rotatedDatabaseImage.length > 600 * 1024) {
      Bitmap scaledBitmap = Bitmap.createScaledBitmap(saveImg, saveImg.getWidth()/4, saveImg.getHeight()/4, false);
      scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 25, bos);
      rotatedDatabaseImage = bos.toByteArray();
    } else if(rotatedDatabaseImage.length > 200 * 1024) {
      saveImg.compress(Bitmap.CompressFormat.JPEG, 25, bos);
      rotatedDatabaseImage = bos.toByteArray();
    }

    final byte[] image = rotatedDatabaseImage;
    // A face rectangle exists only for an id card image that passed every check, so a null here
    // tells the listener the check failed or was not done.
    final DetectedRect faceRectFinal = success ? faceRect : null;

    mCallbackThreadHandler.post(new Runnable() {
      @Override
      public void run() {
        mCapturedEventListener.OnImageCaptured(image, faceRectFinal);
      }
    });

    LogUtil.d(TAG , "[END] onPictureTaken done");
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {

    // Returning false leaves the touch unconsumed, so other handlers still receive it after
    // focusing starts.
    mPhotoModule.autoFocus();

    return false;
  }
}
