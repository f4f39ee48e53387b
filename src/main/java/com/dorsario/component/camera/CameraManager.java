/*
 * Owns one Camera instance and drives it through its lifecycle: openDriver opens it if needed,
 * attaches the preview surface and applies configuration from CameraConfigurationManager;
 * startPreview and stopPreview switch the preview and create or stop an AutoFocusManager;
 * closeDriver releases the camera. The expected order is openDriver, startPreview, then frame,
 * picture or focus requests, then stopPreview and closeDriver. The lifecycle methods are
 * synchronized on the instance. The parameter, picture and focus helpers are not synchronized and
 * only guard against a missing camera.
 */
package com.dorsario.component.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.dorsario.baselib.utils.LibConfigs;
import com.dorsario.baselib.utils.LibLogger;

import java.io.IOException;

/**
 * 相机管理类
 */
public class CameraManager {
    private static final String TAG = "CameraManager";
    private final CameraConfigurationManager mConfigManager;
    /**
     * Set once by the first openDriver and never reset, including by closeDriver, so
     * initFromCameraParameters runs only for the first camera opened by this instance.
     */
    private boolean initialized = false;
    private boolean previewing = false;
    /**
     * A negative id tells open to pick the back-facing camera.
     */
    private int requestedCameraId = -1;
    private Camera mCamera;
    private AutoFocusManager mAutoFocusManager;

    public CameraManager(Context context) {
        // 初始化相机参数管理类
        mConfigManager = new CameraConfigurationManager(context);
    }

    /**
     * 这个函数将相机硬件连接到holder,相机未打开时先打开相机
     *
     * @param holder
     * @throws IOException
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = mCamera;
        long costtime = System.currentTimeMillis();
        // The camera is reused when already open, so calling openDriver again only re-attaches the
        // holder and re-applies parameters.
        if (theCamera == null) {
            // 打开摄像头(默认后置)
            theCamera = mCamera = open(requestedCameraId);
            if (theCamera == null) {
                // open returns null when there is no camera or the explicit id is out of range;
                // this turns that into a checked failure for the caller.
                throw new IOException();
            }
        }
        theCamera.setPreviewDisplay(holder);
        // 初始化相机的默认参数,像素等
        if (!initialized) {
            initialized = true;
            mConfigManager.initFromCameraParameters(theCamera);
        }

        if (LibConfigs.isDebugLog()) {
            LibLogger.i(TAG, "SQY: openDriver.theCamera.openDriver Costs" + (System.currentTimeMillis() - costtime));
        }

        // Snapshots the current parameters as a string before changing them, so they can be
        // restored if applying the desired ones throws.
        Camera.Parameters parameter = tryGetParameter();
        String parametersFlattened = parameter == null ? null : parameter.flatten();
        try {
            // 设置相机默认参数
            mConfigManager.setDesiredCameraParameters(theCamera, false);
        } catch (RuntimeException re) {
            // Reset:
            if (parametersFlattened != null) {
                parameter = tryGetParameter();
                // Restores the snapshot, then retries setDesiredCameraParameters with the second
                // argument true; a second failure is swallowed and the camera keeps whatever state
                // it ended in.
                parameter.unflatten(parametersFlattened);
                try {
                    trySetParameter(parameter);
                    mConfigManager.setDesiredCameraParameters(theCamera, true);
                } catch (RuntimeException re2) {
                    // Well, darn. Give up
                }
            }
        }
        if (LibConfigs.isDebugLog()) {
            LibLogger.i(TAG, "SQY: openDriver.theCamera.setPara Costs" + (System.currentTimeMillis() - costtime));
        }
    }

    /**
     * 打开指定Id的摄像头
     * @param requestedCameraId 摄像头Id;传入负值时默认打开后置摄像头,
     *                         如果没有后置摄像头,打开0号摄像头
     * @return 打开的摄像头,失败时为null
     */
    public static Camera open(int requestedCameraId) {
        // 检测到的摄像头个数
        int numCameras = Camera.getNumberOfCameras();
        // With no cameras, null is returned and openDriver reports it as an IOException.
        if (numCameras == 0) {
            if (LibConfigs.isDebugLog()) {
                LibLogger.w(TAG, "No cameras!");
            }
            return null;
        }

        boolean explicitRequest = requestedCameraId >= 0;

        if (!explicitRequest) {
            // Select a camera if no explicit camera requested
            // 默认获取后置摄像头
            int index = 0;
            // Scans ids in order and stops at the first back-facing one. For example, with camera
            // 0 front and camera 1 back, index becomes 1.
            while (index < numCameras) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(index, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    break;
                }
                index++;
            }

            // If no camera faces back, the loop ends with index equal to numCameras, which sends
            // control to the fallback branch below.
            requestedCameraId = index;
        }

        Camera camera = null;
        if (requestedCameraId < numCameras) {
            if (LibConfigs.isDebugLog()) {
                LibLogger.i(TAG, "Opening camera #" + requestedCameraId);
            }
            camera = Camera.open(requestedCameraId);
        } else {
            // An explicit id beyond the device's cameras gives null rather than a substitute
            // camera.
            if (explicitRequest) {
                if (LibConfigs.isDebugLog()) {
                    LibLogger.w(TAG, "Requested camera does not exist: " + requestedCameraId);
                }
                camera = null;
            } else {
                if (LibConfigs.isDebugLog()) {
                    LibLogger.i(TAG, "No camera facing back; returning camera #0");
                }
                // Fallback used only for automatic selection: camera 0 is opened whatever
                // direction it faces.
                camera = Camera.open(0);
            }
        }

        return camera;

    }

    /**
     * 相机是否已经连接
     * @return
     */
    public synchronized boolean isOpen() {
        return mCamera != null;
    }

    /**
     * 关闭相机
     * Closes the camera driver if still in use.
     */
    public synchronized void closeDriver() {
        if (mCamera != null) {
            // previewing and mAutoFocusManager are left unchanged here, so stopPreview is expected
            // to run before this.
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 开启预览,并开始自动聚焦
     */
    public synchronized void startPreview() {
        long costtime = System.currentTimeMillis();
        Camera theCamera = mCamera;
        // The previewing flag keeps a second call from restarting the preview or creating a second
        // focus manager.
        if (theCamera != null && !previewing) {
            theCamera.startPreview();
            if (LibConfigs.isDebugLog()) {
                LibLogger.i(TAG, "SQY: startPreview.theCamera.startPreview Costs" + (System.currentTimeMillis() - costtime));
            }
            previewing = true;
            // The focus manager is created only once the preview is running.
            mAutoFocusManager = new AutoFocusManager(mCamera);
            mAutoFocusManager.startFocus();
            if (LibConfigs.isDebugLog()) {
                LibLogger.i(TAG, "SQY: startPreview new AutoFocusManager Costs" + (System.currentTimeMillis() - costtime));
            }
        }
    }

    /**
     * 停止预览
     */
    public synchronized void stopPreview() {
        // Focusing is stopped before the preview is stopped, and the manager is dropped so the
        // next startPreview builds a new one.
        if (mAutoFocusManager != null) {
            mAutoFocusManager.stopFocus();
            mAutoFocusManager = null;
        }
        if (mCamera != null && previewing) {
            mCamera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 请求预览图片,仅在预览中时设置回调
     * @param previewCallback
     */
    public synchronized void requestPreviewFrame(Camera.PreviewCallback previewCallback) {
        Camera theCamera = mCamera;
        // When not previewing, the callback is silently ignored and is not stored for later.
        if (theCamera != null && previewing) {
            theCamera.setPreviewCallback(previewCallback);
        }
    }

    public Camera.Parameters tryGetParameter() {
        Camera.Parameters parameters = null;
        try {
            // Returns null instead of throwing when the driver rejects the call, and also when no
            // camera is open.
            parameters = mCamera.getParameters();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        return parameters;
    }

    public void trySetParameter(Camera.Parameters parameters) {
        try {
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCameraPara() {
        Camera.Parameters parameters = tryGetParameter();
        if (null != parameters) {
            // Applies picture and preview sizes already chosen by the configuration manager;
            // nothing is changed if the parameters cannot be read.
            Point pictureResolution = mConfigManager.getPictureResolution();
            parameters.setPictureSize(pictureResolution.x, pictureResolution.y);

            Point cameraResolution = mConfigManager.getCameraResolution();
            parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);

            trySetParameter(parameters);
        }
    }

    public void takePicture(Camera.PictureCallback jpegHandler) {
        if (null != mCamera) {
            mCamera.takePicture(null, null, jpegHandler);
        }
    }

    public void setAutoFocus(Camera.AutoFocusCallback AutoFocusCallback) {
        if (null != mCamera) {
            // Cancels any focus run in progress before starting a new one, so only the latest
            // callback receives the result.
            mCamera.cancelAutoFocus();
            mCamera.autoFocus(AutoFocusCallback);
        }
    }
}
