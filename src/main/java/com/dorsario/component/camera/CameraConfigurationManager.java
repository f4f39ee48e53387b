/*
 * Picks the camera's preview and picture sizes once from its parameters, stores them, and later
 * writes them back along with a portrait display rotation. initFromCameraParameters must run
 * before setDesiredCameraParameters, which reads the stored points. Both sizes come from one
 * search that scores each supported size by how far its long-to-short side ratio is from the
 * screen's, within a pixel limit.
 */
package com.dorsario.component.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;

import com.dorsario.component.utils.DensityUtils;

import java.util.List;

/**
 * 相机参数：预览尺寸取与屏幕比例最接近、不超过屏幕像素数的最大一档，拍照尺寸取与屏幕比例最接近、
 * 小于 {@link CameraBaseFragment#MAX_CAMERA_PIC_SIZE} 的最大一档；竖屏显示预览。
 */
class CameraConfigurationManager {

    private final Context mContext;
    private Point mCameraResolution;
    private Point mPictureResolution;

    CameraConfigurationManager(Context context) {
        mContext = context;
    }

    void initFromCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        int width = DensityUtils.getScreenWidth(mContext);
        int height = DensityUtils.getScreenHeight(mContext);
        // 相机尺寸是横向的，按长边比短边比较
        float ratio = (float) Math.max(width, height) / Math.min(width, height);
        Camera.Size preview = parameters.getPreviewSize();
        Camera.Size picture = parameters.getPictureSize();
        // The limit is one above the screen's pixel count because the search keeps only sizes
        // strictly below it, so a size equal to the screen, such as 1920x1080 on a 1080x1920
        // screen, still qualifies.
        mCameraResolution = findBestSize(parameters.getSupportedPreviewSizes(), ratio, width * height + 1,
                new Point(preview.width, preview.height));
        mPictureResolution = findBestSize(parameters.getSupportedPictureSizes(), ratio,
                CameraBaseFragment.MAX_CAMERA_PIC_SIZE, new Point(picture.width, picture.height));
    }

    /**
     * safeMode 只设尺寸和方向，不设对焦模式。
     */
    void setDesiredCameraParameters(Camera camera, boolean safeMode) {
        Camera.Parameters parameters = camera.getParameters();
        if (!safeMode && parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        parameters.setPreviewSize(mCameraResolution.x, mCameraResolution.y);
        parameters.setPictureSize(mPictureResolution.x, mPictureResolution.y);
        camera.setParameters(parameters);
        // Rotates the preview by 90 degrees for portrait display.
        camera.setDisplayOrientation(90);
    }

    Point getCameraResolution() {
        return mCameraResolution;
    }

    Point getPictureResolution() {
        return mPictureResolution;
    }

    private static Point findBestSize(List<Camera.Size> sizes, float ratio, int maxPixels, Point fallback) {
        Point best = null;
        float bestDiff = Float.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (size.width * size.height >= maxPixels) {
                    continue;
                }
                float diff = Math.abs((float) Math.max(size.width, size.height) / Math.min(size.width, size.height) - ratio);
                // Ratio differences within 0.01 count as a tie that the larger size wins: on a
                // 1.778 screen, 1280x720 and 1920x1080 both differ by 0, so 1920x1080 is kept,
                // while 800x480 (1.667, off by 0.111) loses to either.
                if (best == null || diff < bestDiff - 0.01f
                        || (diff < bestDiff + 0.01f && size.width * size.height > best.x * best.y)) {
                    best = new Point(size.width, size.height);
                    // Keeps the smallest difference seen, so a larger size taken on a near tie
                    // does not loosen the bar for later sizes.
                    bestDiff = Math.min(diff, bestDiff);
                }
            }
        }
        // With no list, or every size over the limit, the camera's current size is kept.
        return best != null ? best : fallback;
    }
}
