/*
 * Base fragment for a camera screen. It builds the preview surface and controls, opens the camera
 * once the surface exists, closes it when the surface goes away, and turns taps into focus areas.
 * A shutter press shoots at once after a successful tap focus; otherwise it forces a focus at the
 * screen centre whose callback shoots, with a delayed handler message as a fallback, and takePic
 * lets only the first attempt reach the camera. Preview and picture sizes follow the tab state, a
 * wake lock follows resume and pause, and orientation changes rotate the shutter icon. Subclasses
 * supply openAlbum and the picture callback.
 */
package com.dorsario.component.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.view.ViewConfigurationCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.dorsario.baselib.utils.CommonHandler;
import com.dorsario.baselib.utils.PathManager;
import com.dorsario.component.R;
import com.dorsario.component.base.BaseFragment;
import com.dorsario.component.base.OnBackStackListener;
import com.dorsario.component.dialog.CommonDialog;
import com.dorsario.component.utils.DensityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * object:拍照界面基类
 */
public abstract class CameraBaseFragment extends BaseFragment implements SurfaceHolder.Callback,
        View.OnClickListener, View.OnTouchListener, Camera.PictureCallback,OnBackStackListener, CommonHandler.MessageHandler {

    /**
     * 标签类型
     */
    public enum ScanTab {

        SCAN_QR,    //物料扫描

        TAKE_PHOTO_EXERCISE;    //拍题

        /**
         * Maps an ordinal to its constant, or null when the index is negative or past the last
         * one; for example, 1 gives TAKE_PHOTO_EXERCISE and 2 gives null.
         */
        public static ScanTab get(int index){
            return index > -1 && index < values().length ? values()[index]:null;
        }
    }

    /**
     * Modes for setCameraPara: photo and exercise both choose bounded preview and picture sizes,
     * while scan hands setup to CameraManager.
     */
    public final int CAMERA_PARA_PHOTO          = 0; // 拍照模式
    public final int CAMERA_PARA_SCAN           = 1; // 扫描模式
    public final int CAMERA_PARA_EXECISE        = 2; // 人工智能模式

    /** 日志标签 */
    public final String TAG="CameraBaseFragment";

    /** 判断对焦成功 */
    private boolean isCameraFocused = false;

    /** 控制是否拍照 判断是待输入状态  true表示此时正在拍照   fasle表示等待拍照即可按拍照按钮*/
    protected boolean isTakedPhoto=false;

    /** 相机灯是否开启 */
    private boolean mIsLightOn = false;

    /**
     * Last reported orientation value, used as the start angle of the shutter rotation and
     * replaced after each change.
     */
    protected int mCurrentOrien =0; //当前屏幕方向状态

    /** 是否点击了tablayout */
    private boolean isClickTab;

    /** 图片旋转500毫秒旋转时间 */
    public static final int IMAGE_ROTATE_DURING = 500;

    /** SurfaceView */
    protected SurfaceHolder mSurfaceHolder;
    private SurfaceView mSurfaceView;

    /** 相机管理类 */
    protected CameraManager mCameraManager;

    /** OrientationManager监听器 */
    protected OrientationManager.OrienChangedListener mOrienChangedListener=new OrientationManager.OrienChangedListener(){
        // Animates from the stored orientation before overwriting it, so the rotation starts at
        // the previous angle.
        @Override
        public void OrienChanged(int orienMode, int orienState) {
            screenRotateAnim(orienMode, mCurrentOrien);//屏幕方向改变执行动画
            mCurrentOrien =orienMode;
        }
    };
    /** 滑动的最短距离 */
    protected int mMinTouchSlop;
    /** 最后一个点击的X位置 */
    private int mLastX;
    /**
     * Receives the touches that onTouch turns into swipes or focus taps.
     */
    protected View mControlLayout;
    /**
     * A touch that ends inside this layout's on-screen bounds does not trigger focus.
     */
    protected View mBottomLayout;
    /** 灯按钮 */
    protected ImageView mCameraLight;
    /** 关闭按钮 */
    protected ImageView mCameraClose;
    /** 相册 */
    protected ImageView mCameraAlbum;
    /** 拍照 */
    protected ImageView mTakePhotoView;

    protected CameraFocusImageView mFocusImageView;

    /** handler */
    protected CommonHandler mHandler;

    /** 保存图片的名字 */
    protected String mSavePicName;
    /** 保存图片的路径 */
    protected String mSavePicPath;

    /**
     * Delayed message that calls takePic as a fallback after a forced focus; if the focus callback
     * has already shot, the second call finds isTakedPhoto set and skips the camera.
     */
    private static final int MSG_TAKE_PIC = 1001;
    public static final int SELECT_PIC = 100;
    public static final int TAKE_PHOTO = 101;
    protected static final int REQUEST_CROPER_CAMERA = 102;
    protected static final int REQUEST_CROPER_PHOTO = 103;
    /** 拍照图片 */
    public static final int MAX_CAMERA_PIC_SIZE = 3000000; //拍照图片最大值
    /** 默认拍照时长 */
    public static final int TAKE_PIC_DELAY = 2000;

    /** 滚动标签状态  此参数表示记录当前正在滚动的标签类型 */
    protected ScanTab mScanTabStatus;

    /**
     * The wake lock is created in onCreateView, acquired in onResume and released in onPause.
     */
    private PowerManager pm ;
    private PowerManager.WakeLock mWakeLock;

    //region 声明周期 layout init

    protected int getLayout() {
        // Subclasses may return another layout, but the default initView still looks up the base
        // view ids, so that layout must contain them.
        return R.layout.camera_base_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayout(),container,false);
        initView(rootView);

        cameraInit();

        // Default save folder and file name; a non-empty "output" argument replaces both.
        mSavePicPath= PathManager.getCameraPath();
        mSavePicName= SavePictureHelper.getCacheImageName();

        Bundle bundle=getArguments();
        if(bundle!=null){
            String savePicName=bundle.getString("output");
            if(!TextUtils.isEmpty(savePicName)){
                // Splits at the last separator; for example, a/b/c.jpg gives the name c.jpg and
                // the folder a/b.
                String filename=savePicName.substring(savePicName.lastIndexOf(File.separator)+1);
                String filePath=savePicName.substring(0,savePicName.lastIndexOf(File.separator));
                mSavePicName=filename;
                mSavePicPath=filePath;
            }
        }

        // Delivers MSG_TAKE_PIC back to handleMessage on this fragment.
        mHandler = new CommonHandler(this);

        ViewConfiguration configuration = ViewConfiguration.get(getActivity());
        // Paging slop from the system configuration; onTouch treats a horizontal move of more than
        // a quarter of it as a swipe, not a tap.
        mMinTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);

        // Registered here and removed again in onDestroyView.
        OrientationManager.getInstance(getActivity()).addOrientationManagerListener(mOrienChangedListener);

        pm = (PowerManager)getActivity().getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen at full brightness while it is held, which here is
        // between onResume and onPause.
        mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, TAG);

        return rootView;
    }

    /**
     * 初始化view
     */
    protected void initView(View rootView){
        mSurfaceView = (SurfaceView) rootView.findViewById(R.id.surface_view);
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
        // PUSH_BUFFERS was required for camera preview surfaces on older platform releases; newer
        // releases set it automatically.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        mControlLayout = rootView.findViewById(R.id.camera_control_view);
        mControlLayout.setOnTouchListener(this);

        mCameraLight = (ImageView) rootView.findViewById(R.id.camera_light);
        mCameraLight.setOnClickListener(this);
        /* 无闪光灯时隐藏手电筒 */
        if(!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)){
            mCameraLight.setVisibility(View.GONE);
        }

        mCameraClose = (ImageView) rootView.findViewById(R.id.camera_close);
        mCameraClose.setOnClickListener(this);
        mCameraAlbum = (ImageView) rootView.findViewById(R.id.camera_album);
        mCameraAlbum.setOnClickListener(this);

        mBottomLayout = rootView.findViewById(R.id.camera_control_bottom_layout);
        mFocusImageView= (CameraFocusImageView) rootView.findViewById(R.id.focus_image_view);
        mTakePhotoView = (ImageView) rootView.findViewById(R.id.camera_take_photo);
        mTakePhotoView.setOnClickListener(this);
    }

    protected void cameraInit() {
        // Only constructs the manager; the camera itself is opened later, from surfaceCreated.
        mCameraManager = new CameraManager(getActivity());
    }

    /**
     * 相机开启
     */
    protected synchronized void cameraOpen() {
        /* 防止活动被关闭时回调事件 */
        if (!isAdded()||!isResumed()) {
            return;
        }
        /* 根据页面确定摄像头参数 */
        if (!mCameraManager.isOpen()) {
            // An exception here shows the error dialog, whose OK and cancel actions both finish
            // the host activity.
            try{
                mCameraManager.openDriver(mSurfaceHolder);
                mCameraManager.startPreview();
            }catch (Exception e){
                e.printStackTrace();
                initCameraError();
            }
            // Applies the tab-specific camera settings right after a fresh open, so they are set
            // once per open.
            setCameraParaByTab();
        }
        // Re-enables the light and album buttons, which surfaceCreated disables before opening.
        setViewEnable(true);
    }

    /**
     * 相机停止
     */
    protected synchronized void cameraStop() {
        // Does nothing when the camera is already closed; otherwise it clears the preview-frame
        // callback before it stops the preview and releases the camera.
        if (mCameraManager.isOpen()) {
            mCameraManager.requestPreviewFrame(null);
            mCameraManager.stopPreview();
            mCameraManager.closeDriver();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mSurfaceView = null;
        mSurfaceHolder = null;
        OrientationManager.getInstance(getActivity()).removeOrientationManagerListener(mOrienChangedListener);
        mOrienChangedListener = null;
        mCameraManager=null;
        if (mHandler != null) {
            // Drops a pending delayed shot so that it does not fire after the view is gone.
            mHandler.removeMessages(MSG_TAKE_PIC);
            mHandler = null;
        }
    }

    //end region

    //region SurfaceHolder回调

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // mSurfaceHolder is null after onDestroyView, so a late surface callback opens nothing.
        if (mSurfaceHolder != null) {
            setViewEnable(false);
            cameraOpen();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCameraManager != null) {
            // Turns the flash off before closing, so the flag and the icon read off when the
            // surface is created again.
            Camera.Parameters parameter = mCameraManager.tryGetParameter();
            if (parameter != null) {
                parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCameraManager.trySetParameter(parameter);
                mIsLightOn = false;
                if(mCameraLight != null)
                    mCameraLight.setImageResource(R.drawable.camera_light_off);
            }
        }
        if (mCameraManager != null) {
            cameraStop();
        }
    }

    //end region
    private void initCameraError(){
        // Shows the dialog only while the fragment is attached.
        if(isAdded()){
            CommonDialog dialog =new CommonDialog(getActivity());
            dialog.setTitle(getString(R.string.camera_open_error_title));
            dialog.setMessage(getActivity().getString(R.string.camera_open_error_des));
            dialog.setOkBtn(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getActivity() != null)
                      getActivity().finish();
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if(getActivity() != null)
                        getActivity().finish();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Only MSG_TAKE_PIC is handled; other codes are ignored.
        switch (msg.what) {
            case MSG_TAKE_PIC:
                // The fragment may have been detached, or its view destroyed, during the delay.
                if (!isAdded() || mCameraManager == null) {
                    return;
                }
                takePic();
                break;
        }
    }

    /**
     * Covers only the light and album buttons; takePic disables the shutter button separately.
     */
    public void setViewEnable(boolean enable) {
        mCameraLight.setEnabled(enable);
        mCameraAlbum.setEnabled(enable);
    }

//    region 基本事件处理

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.camera_light) {
            cameraLightOn();
        } else if (v.getId() == R.id.camera_take_photo) {
            takePhoto();
        } else if (v.getId() == R.id.camera_close) {
           closeFragment();
        } else if (v.getId() == R.id.camera_album) {
            openAlbum();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking the action sends second-finger pointer events to no case, so they are ignored.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mLastX = (int) event.getX();
                isClickTab = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int diff = Math.abs((int) (event.getX() - mLastX));
                // Any horizontal move over a quarter of the slop marks the gesture as a swipe;
                // with a 24 px slop, a move of 7 px or more counts. Each down resets the flag.
                if (diff > mMinTouchSlop/4) { //tab滑动
                    isClickTab = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // On up or cancel, a swipe or a touch inside the bottom layout's bounds is
                // consumed without focusing.
                Point mPoint = new Point((int) event.getX(), (int) event.getY());
                Rect rect = new Rect();
                mBottomLayout.getGlobalVisibleRect(rect);
                if (rect.contains(mPoint.x, mPoint.y) || isClickTab) {
                    return true;
                }
                // Shows the focus ring and focuses at the touch point; on success,
                // mAutoFocusCallback marks the camera as focused, so the next shutter press shoots
                // at once.
                mFocusImageView.startFocus(mPoint);
                setOnFocus(mPoint,mAutoFocusCallback);
                break;
        }
        // Returning true for every event, including down, keeps the rest of the gesture coming to
        // this view.
        return true;
    }
    //end region

    /** 打开或关闭手电筒 */
    public boolean cameraLightOn() {
        // Toggles between torch and off, updating the icon and the flag together. It returns the
        // resulting state, or the unchanged state when there is no manager or no readable
        // parameters.
        if (mCameraManager != null) {
            Camera.Parameters parameter = mCameraManager.tryGetParameter();
            if (parameter == null) {
                return mIsLightOn;
            }
            if (mIsLightOn) {
                parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCameraLight.setImageResource(R.drawable.camera_light_off);
                mIsLightOn = false;
            }else{
                parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCameraLight.setImageResource(R.drawable.camera_light_on);
                mIsLightOn = true;
            }
            mCameraManager.trySetParameter(parameter);
        }
        return mIsLightOn;
    }

    /** 关闭拍照窗口 */
    public void closeFragment(){
        if(getActivity() != null)
          getActivity().finish();
    }

    /** 打开相册**/
    public abstract void openAlbum();

    /** 照相 */
    public void takePhoto(){
        if (!isAdded() || mCameraManager == null) {
            return;
        }
        // Without an earlier successful tap focus, it focuses at the display centre.
        // mForceFocusCallback shoots when focusing ends, and MSG_TAKE_PIC shoots after 2000 ms if
        // that has not happened.
        if (!isCameraFocused) {
            int width=getActivity().getWindowManager().getDefaultDisplay().getWidth();
            int height=getActivity().getWindowManager().getDefaultDisplay().getHeight();
            // The display centre; for example, 1080x1920 gives the point (540, 960).
            Point point=new Point(width/2,height/2);
            setOnFocus(point,mForceFocusCallback);
            mFocusImageView.startFocus(point);
            mHandler.sendEmptyMessageDelayed(MSG_TAKE_PIC, TAKE_PIC_DELAY);//若对焦不成功
        } else {
            takePic();
        }
    }

    /** 拍照 **/
    private void takePic(){
        // Only a call made while isTakedPhoto is false reaches the camera and disables the
        // controls. The flag is set even when takePicture throws, so later calls here do nothing.
        if(!isTakedPhoto){
            try {
                mCameraManager.takePicture(this);
            }catch (Exception e){
                e.printStackTrace();
                initCameraError();
            }
            mTakePhotoView.setEnabled(false);
            setViewEnable(false);
        }
        isTakedPhoto=true;
    }

    /** 设置对焦 **/
    @SuppressLint("NewApi")
    public void setOnFocus(Point point,Camera.AutoFocusCallback autoFocusCB) {
        if (mCameraManager != null) {
            Camera.Parameters parameters = mCameraManager.tryGetParameter();
            if (parameters != null && parameters.getMaxNumFocusAreas() > 0) {
                List<Camera.Area> areas = new ArrayList<>();
                // Focus square of ±100 dp around the point. The preview is shown turned by 90
                // degrees, so the sensor's x runs along the view's y and its y against the view's
                // x; the pixel edges are mapped into the Camera.Area range -1000..1000 and clamped
                // to it.
                int FocusSide=DensityUtils.dip2px(getActivity(),100);//对焦区域的边长 单位像素
                int FocusMax=1000;
                int viewWidth=mSurfaceView.getWidth();
                int viewHeight=mSurfaceView.getHeight();
                // Example with a 1080x1920 view, a tap at (540, 960) and a 300 px side: left =
                // toAreaCoord(660, 1920) = -313, right = toAreaCoord(1260, 1920) = 312, top =
                // toAreaCoord(240, 1080) = -556 and bottom = toAreaCoord(840, 1080) = 555.
                int left=toAreaCoord(point.y-FocusSide,viewHeight);
                int top=toAreaCoord(viewWidth-point.x-FocusSide,viewWidth);
                int right=toAreaCoord(point.y+FocusSide,viewHeight);
                int bottom=toAreaCoord(viewWidth-point.x+FocusSide,viewWidth);
                // Only the outer edges are clamped, so left and top stay at or above -1000 and
                // right and bottom at or below 1000. For example, a tap near the view's top gives
                // a left below -1000, which becomes -1000.
                if(left<-FocusMax){
                    left=-FocusMax;
                }
                if(top<-FocusMax){
                    top=-FocusMax;
                }
                if(right>FocusMax){
                    right=FocusMax;
                }
                if(bottom>FocusMax){
                    bottom=FocusMax;
                }
                Rect rect=new Rect(left,top,right,bottom);
                // A weight of 100 lies within the 1..1000 range that Camera.Area accepts; with a
                // single area, the weight has no relative effect.
                areas.add(new Camera.Area(rect,100));
                parameters.setFocusAreas(areas);
                mCameraManager.trySetParameter(parameters);
                mCameraManager.setAutoFocus(autoFocusCB);
            }else{
                // Devices that report no focus areas still run a plain autofocus with the same
                // callback.
                mCameraManager.setAutoFocus(autoFocusCB);
            }
        }
    }
    /** 将预览像素坐标映射到对焦区域坐标 -1000..1000 */
    private int toAreaCoord(int pixel, int size) {
        // Scales 0..size linearly onto -1000..1000; for example, 960 of 1920 gives 0. A zero size,
        // as before layout, returns 0 instead of dividing by zero, and values outside the range
        // are left to the caller to clamp.
        return size > 0 ? pixel * 2000 / size - 1000 : 0;
    }

    /** 拍照成功自动对焦回调 */
    Camera.AutoFocusCallback mAutoFocusCallback = new Camera.AutoFocusCallback() {
        // Tap focus: a success sets isCameraFocused, which nothing in this class clears, so later
        // shutter presses shoot without refocusing.
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
                isCameraFocused = true;
                mFocusImageView.onFocusSuccess();
            } else {
                mFocusImageView.onFocusFailed();
            }
        }
    };



    /** 拍照自动对焦回调 */
    Camera.AutoFocusCallback mForceFocusCallback = new Camera.AutoFocusCallback() {
        // Shoots whatever the focus result; the delayed MSG_TAKE_PIC then reaches a takePic that
        // skips the camera while isTakedPhoto stays set.
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
                mFocusImageView.onFocusSuccess();
            } else {
                mFocusImageView.onFocusFailed();
            }
            takePic();
        }
    };

    /** 屏幕旋转动画 */
    public void screenRotateAnim(int curOrien, int lastOrien) {
        // Treats both orientation values as rotation angles and animates the shutter icon between
        // them over 500 ms; equal values skip the animation.
        if (curOrien != lastOrien) {
            ObjectAnimator.ofFloat(mTakePhotoView, "rotation", lastOrien, curOrien)
                    .setDuration(IMAGE_ROTATE_DURING)
                    .start();
        }
    }

    /** 根据tablayout状态设置相机属性 */
    protected void setCameraParaByTab(){
        // With no tab state, it uses plain photo mode; SCAN_QR maps to scan mode and
        // TAKE_PHOTO_EXERCISE to exercise mode.
        if(mScanTabStatus==null){
            setCameraPara(CAMERA_PARA_PHOTO);
        }else if(mScanTabStatus.equals(ScanTab.SCAN_QR)){
            setCameraPara(CAMERA_PARA_SCAN);
        }else if(mScanTabStatus.equals(ScanTab.TAKE_PHOTO_EXERCISE)){
            setCameraPara(CAMERA_PARA_EXECISE);
        }
    }

    /** 设置合适的像素 */
    @SuppressLint("NewApi")
    private void setCameraPara(int type) {

        switch (type) {
            // Photo and exercise modes choose preview and picture sizes by the same rule, each
            // from its own supported list.
            case CAMERA_PARA_PHOTO:
            case CAMERA_PARA_EXECISE:
                if (mCameraManager != null) {
                    Camera.Parameters parameter = mCameraManager.tryGetParameter();
                    List<Camera.Size> sizeList;
                    int[] sizeResult;
                    if (parameter != null) {
                        /* 获取预览尺寸 */
                        sizeList = parameter.getSupportedPreviewSizes();
                        sizeResult = getAdjustSize(sizeList);
                        parameter.setPreviewSize(sizeResult[0], sizeResult[1]);

                        /* 获取相片尺寸 */
                        sizeList = parameter.getSupportedPictureSizes();
                        sizeResult = getAdjustSize(sizeList);
                        parameter.setPictureSize(sizeResult[0], sizeResult[1]);

                        mCameraManager.trySetParameter(parameter);
                    }
                }
                break;
            case CAMERA_PARA_SCAN:
                if (mCameraManager != null) {
                    mCameraManager.setCameraPara();
                }
                break;
        }
    }

    /** 根据图片数量大小和长,宽生成一个最合适的数组 */
    private int[] getAdjustSize(List<Camera.Size> sizeList){
        int[] sizeResult = {0, 0};
        // A null or empty list returns {0, 0}.
        if (sizeList == null || sizeList.size() < 1) {
            return sizeResult;
        }
        // Walks the list in its given order and takes a size when both its sides are at least
        // those of the current pick and its area is under 3,000,000. For example, 640x480,
        // 1920x1080, 1600x1200, 4000x3000 gives 1920x1080: the 1600 width is too small and
        // 12,000,000 is too large.
        for (Camera.Size size : sizeList) {
            if (size.width >= sizeResult[0] && size.height >= sizeResult[1]) {
                if(size.width * size.height >= MAX_CAMERA_PIC_SIZE){
                    continue;
                }
                sizeResult[0] = size.width;
                sizeResult[1] = size.height;
            }
        }
        return sizeResult;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acquired on each resume and released in onPause, so the screen stays on only while the
        // camera screen is in front.
        if(mWakeLock != null)
            mWakeLock.acquire();
    }

    @Override
    public void onPause() {
        // Releases the lock before super.onPause, which pairs it with the acquire in onResume.
        if(mWakeLock != null)
            mWakeLock.release();
        super.onPause();
    }
}
