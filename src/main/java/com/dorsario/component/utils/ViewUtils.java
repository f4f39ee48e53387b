/*
 * Static helpers for views, text styling, bitmap sizes and app state. Some share static state
 * across every caller: lastClickTime for the double-click guard and appRunning for the running
 * flag. The text helpers build spans over the range start to end and set the result on the
 * TextView. The size helpers read resource bounds or run a measure pass at screen size, and the
 * task helpers ask ActivityManager for the top task and compare its package name.
 */
package com.dorsario.component.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.TextView;

import com.dorsario.component.views.MeasureLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewUtils {
    /**
     * Check whether a position is in a view
     *
     * @param v the view
     * @param x the position must be in the current view coordinate's system
     * @param y the position must be in the current view coordinate's system
     * @return true if position (x, y) is on view v.
     */
    public static boolean isViewUnder(View v, int x, int y) {
        if (v == null) {
            return false;
        }
        // Bounds are half-open and in the parent's coordinates: with left 10 and right 20, x 10 is
        // inside and x 20 is not.
        return (x >= v.getLeft()) && (x < v.getRight()) && (y >= v.getTop()) && (y < v.getBottom());
    }

    /**
     * Whether the view is animating
     *
     * @param view
     * @return true if view is animating
     */
    public static boolean isViewInAnimation(View view) {
        Animation animation = view.getAnimation();
        if (null == animation) {
            return false;
        }

        // Has started, Not end
        return animation.hasStarted() && !animation.hasEnded();
    }

    /**
     * Draw a view to the bitmap
     *
     * @param view
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = null;
        try {
            // Enable the drawing cache
            view.setDrawingCacheEnabled(true);

            // RGB_565 stores no alpha, so transparent parts of the view are not kept; a zero width
            // or height makes createBitmap throw, which the catch turns into a null result.
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);

            // Disable the drawing cache of this view
            view.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * Shared by every caller in the process, so clicks on different views count against each
     * other.
     */
    private static long lastClickTime;
    private static final long DELAY_TIME = 500;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(DELAY_TIME);
    }

    public static boolean isFastDoubleClick(long delay) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Only accepted clicks update lastClickTime, so with a 500 ms delay, taps at 0, 300 and
        // 600 ms give false, true, false; a gap of 0 or less is never treated as fast.
        if (0 < timeD && timeD < delay) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    //根据传入的倍数改变view的大小
    public static void reSetViewSize(final View view, final float ratio) {
        int width = view.getWidth();
        int height = view.getHeight();
        int area = width * height;
        // A view not yet laid out reports a size of 0, so scaling waits for the next global
        // layout, and the listener removes itself so it runs once.
        if (area <= 0)
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.width = (int) (ratio * view.getWidth());
                    layoutParams.height = (int) (ratio * view.getHeight());
                    view.setLayoutParams(layoutParams);
                }
            });
        else {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Scales the current size: ratio 1.5 turns 200 by 100 into 300 by 150.
            layoutParams.width = (int) (width * ratio);
            layoutParams.height = (int) (height * ratio);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * 依据图片的宽高比获得缩放后的View的实际高（此时View没加载前无法获得宽高）
     *
     * @param context
     * @param id
     * @return
     */
    public static int getViewHeightByBitmap(Context context, int id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, which fills outWidth and outHeight without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), id, options);
        int dstWidth = options.outWidth;
        int dstHeight = options.outHeight;
        int measureWidth = (context.getResources().getDisplayMetrics().widthPixels);
        //四舍五入结果一致
        int realHeight = (measureWidth * 2 * dstHeight + dstWidth) / (dstWidth * 2);
        return realHeight;
    }


    public static void changeTextSize(TextView tv, String text, int start, int end, int size, int mode) {
        SpannableString spString = new SpannableString(text);

        // The true flag makes size a dip value, and mode is a Typeface style such as NORMAL or
        // BOLD; with EXCLUSIVE_EXCLUSIVE, text later inserted at either edge is not covered by the
        // span.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size, true);
        spString.setSpan(ass, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spString.setSpan(new StyleSpan(mode), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spString);
    }



    public static void changeTextColor(TextView tv, String text, int start, int end) {

        SpannableStringBuilder style = new SpannableStringBuilder(text);

        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        // Colors only the characters from start up to, but not including, end.
        style.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        tv.setText(style);
    }

    public static void changeTextSize(TextView tv, String text, int start, int end, int size) {
        changeTextSize(tv, text, start, end, size, Typeface.NORMAL);
    }

    public static void changeTextSize(TextView tv, String text, int start, int end) {
        // The default size is 30 dip in normal style.
        changeTextSize(tv, text, start, end, 30);
    }

    public static void changeTextSize(TextView tv, String text, int start) {
        // Styles from start to the end of the text.
        changeTextSize(tv, text, start, text.length());
    }

    public static boolean isApplicationOnTop(Context c) {

        ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);

        // Looks only at the single most recent running task.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if (!taskInfo.isEmpty()) {

            ComponentName topActivity = taskInfo.get(0).topActivity;
            if (topActivity.getPackageName().equals(c.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHome(Context mContext) {
        List<String> homes = getHomes(mContext);
        List<ActivityManager.RunningTaskInfo> rti = ((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        // Matches if the top task's package is any package that handles the home intent.
        for (String home : homes) {
            if (TextUtils.equals(rti.get(0).topActivity.getPackageName(), home)) {
                return true;

            }
        }
        return false;
    }

    public static List<String> getHomes(Context mContext) {

        List<String> names = new ArrayList<String>();
        PackageManager packageManager = mContext.getPackageManager();
        // 查询所有桌面应用
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // MATCH_DEFAULT_ONLY keeps only activities that also declare CATEGORY_DEFAULT; a package
        // with several home activities appears more than once.
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo ri : resolveInfo) {
            names.add(ri.activityInfo.packageName);
        }
        return names;
    }


    /**
     * 计算viewTmp被inflate出来之后的宽高
     *
     * @param viewTmp
     * @return
     */
    public static int[] getMeasuredViewSize(View viewTmp, MeasureLayout parent) {
        int[] size = new int[2];
        int width = DensityUtils.getScreenWidth(parent.getContext());
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);

        int height = DensityUtils.getScreenHeight(parent.getContext());
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

        // measureChild combines the exact screen specs with the child's layout params, so
        // match_parent children take the screen size and wrap_content ones are capped by it.
        parent.measureChild(viewTmp, widthSpec, heightSpec);
        size[0] = viewTmp.getMeasuredWidth();
        size[1] = viewTmp.getMeasuredHeight();
        return size;
    }

    /**
     * 通过layoutId计算其在拓展之后的measure
     *
     * @param context
     * @param id
     * @return
     */
    public static int[] getMeasuredViewSize(Context context, @LayoutRes int id) {
        MeasureLayout measureLayout = new MeasureLayout(context);
        // Inflating against measureLayout without attaching gives the view the layout params from
        // its XML root, which measureChild needs.
        View inflate = LayoutInflater.from(context).inflate(id, measureLayout, false);
        return getMeasuredViewSize(inflate, measureLayout);
    }


    /**
     * 修改TextView复合图片的颜色
     *
     * @param tv_record
     * @param fillted
     */
    public static void changeTextDrawable(TextView tv_record, int fillted) {
        //得到TextView的所有复合图片
        Drawable[] drawables = tv_record.getCompoundDrawables();
        // getCompoundDrawables returns four slots, left, top, right and bottom, any of which can
        // be null.
        for (int i = drawables.length - 1; i >= 0; i--) {
            if (drawables[i] != null) {
                //修改其颜色
                drawables[i].setColorFilter(fillted, PorterDuff.Mode.SRC_ATOP);
            }
        }

        //把修改完的图片从新放回tv_recoder上
        tv_record.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * 得到图片资源的 长宽
     *
     * @param context
     * @param indicator_service
     * @return
     */
    public static int[] getBitmapSize(Context context, int indicator_service) {
        int[] xy = new int[2];
        //在不将图片读入内存下获得其宽高
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), indicator_service, opts);
        xy[0] = opts.outWidth;
        xy[1] = opts.outHeight;
        //创建bitmap对象
        Bitmap srcBitmap = BitmapFactory.decodeResource(context.getResources(), indicator_service);

        // The returned size is that of the fully decoded bitmap, which replaces the bounds read
        // above.
        xy[0] = srcBitmap.getWidth();
        xy[1] = srcBitmap.getHeight();
        return xy;
    }

    /**
     * Set and read only through the two methods below; it holds whatever the last caller stored
     * and is false until then.
     */
    private static boolean appRunning;

    public static void setAppRunning(boolean bool) {
        appRunning = bool;
    }

    public static boolean isAppRunning() {
        return appRunning;
    }

    /**
     * 计算字符串长度：ASCII字符算1，其他字符算2
     *
     * @param value
     * @return
     */
    public static int getAsciiLength(String value) {
        int valueLength = 0;
        for (int i = 0, length = value.length(); i < length; i++) {
            char temp = value.charAt(i);
            // Each UTF-16 char up to 0x7F counts 1 and any other counts 2, so "ab" plus one
            // non-ASCII letter measures 4, and a character stored as a surrogate pair counts 4.
            if (temp <= 0x007F) {
                valueLength += 1;
            } else {
                valueLength += 2;
            }
        }
        return valueLength;
    }


    //如果某字符串长度，大于指定最大长度，则截断
    /**
     * @param content   原始字符串
     * @param maxLength 最大长度
     * @return 长度不超过maxLength的字符串，被截断时以...结尾
     */
    public static String getFixedString(String content, int maxLength) {
        String newStr = content;

        // Null or empty input is returned unchanged.
        if (!TextUtils.isEmpty(newStr)) {
            // Drops one trailing char per pass until the weighted length fits; "abcdef" with
            // maxLength 4 becomes "abcd...", since the added ellipsis is not counted.
            while (getAsciiLength(newStr) > maxLength) {
                newStr = newStr.substring(0, newStr.length() - 1);
            }
            // The ellipsis is added only when something was removed.
            if (newStr.length() < content.length()) {
                newStr = newStr.concat("...");
            }
        }

        return newStr;
    }


}
