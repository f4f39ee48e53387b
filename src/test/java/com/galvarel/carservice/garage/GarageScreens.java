package com.galvarel.carservice.garage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvarel.carservice.R;
import com.galvarel.carservice.TestBackend;
import com.galvarel.carservice.bean.UpLoadBean;
import com.galvarel.carservice.fragments.PullToRefreshExpandListFragment;
import com.galvarel.carservice.fragments.PullToRefreshListFragment;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.utils.DataUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;
import com.squareup.okhttp.RequestBody;
import com.dorsario.component.base.TitleBarFragmentActivity;

import com.dorsario.component.imagepicker.model.ImageEntry;
import com.dorsario.component.imagepicker.ui.PhotoPickerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers for the garage screens: start the screen another one launched, find and tap rows,
 * and write a licence photo that carries its fields as a JPEG comment.
 */
public final class GarageScreens {

    /** Puts a car not verified yet into the user's garage, straight through the service. */
    public static String addCar(String userId, String plate) {
        // Returns the new car's id so that addVerifiedCar can verify that car.
        RequestBody body = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class).addCarInfoNo(userId, "10101", plate);
        return ServiceFactory.getInstance().carService().addCarInfoNo(body, DataUtils.pretreatment(body,
                RuntimeEnvironment.getApplication())).toBlocking().first().data.getCarId();
    }

    /** Puts a car verified with an uploaded licence photo into the user's garage, through the services. */
    public static void addVerifiedCar(String userId, String plate, String vin, String engineNumber, File folder) throws Exception {
        String carId = addCar(userId, plate);
        UserParamsInterceptor params = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
        UpLoadBean slot = ServiceFactory.getInstance().userService().getQiniuToken(params.getQiniuToken("2", "1"))
                .toBlocking().first().data.getFileList().get(0);
        // A one-element array, so the upload callback can set it from inside the lambda.
        ResponseInfo[] done = new ResponseInfo[1];
        new UploadManager(ServiceFactory.uploadConfig().build()).put(licencePhoto(folder, "carLicense=" + plate + ";vin=" + vin
                + ";engineNumber=" + engineNumber), slot.getUrlKey(), slot.getUpToken(), (key, info, response) -> done[0] = info, null);
        // put completes on its own thread, so the wait is for its callback.
        TestBackend.waitFor(() -> done[0] != null);
        RequestBody body = params.carVerify(userId, carId, "10101", plate, vin, engineNumber, slot.getImageUrl());
        // Code 0 is the verify call's success.
        assertEquals(0, ServiceFactory.getInstance().userService().carVerify(body, DataUtils.pretreatment(body,
                RuntimeEnvironment.getApplication())).toBlocking().first().code);
    }

    /** Starts the screen an Intent names, as Android does with a launch() call's Intent. */
    public static TitleBarFragmentActivity open(Intent intent) {
        return Robolectric.buildActivity(TitleBarFragmentActivity.class, intent).setup().get();
    }

    /** The screen the activity started last. */
    public static TitleBarFragmentActivity next(Activity from) {
        // Takes the Intent off Robolectric's list, so each call moves to the next screen started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return open(intent);
    }

    /** The text of the view (or of its first TextView with that id). */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row views of a car list. */
    public static View row(PullToRefreshListFragment<?> list, int position) {
        // Builds a fresh row view from the adapter, not the one on screen.
        return list.getListAdapter().getView(position, null, list.getListView());
    }

    public static int rows(PullToRefreshListFragment<?> list) {
        // Before the first load there is no adapter, which counts as zero rows.
        return list.getListAdapter() == null ? 0 : list.getListAdapter().getCount();
    }

    /** The list footer showing this text. */
    public static View footer(PullToRefreshListFragment<?> list, int textId) {
        ListView listView = list.getListView();
        ListAdapter adapter = listView.getAdapter();
        String wanted = listView.getContext().getString(textId);
        // Footers fill the adapter's last positions. With 5 rows and 1 footer, only position 5 is
        // checked.
        for (int i = adapter.getCount() - listView.getFooterViewsCount(); i < adapter.getCount(); i++) {
            View v = adapter.getView(i, null, listView);
            if (v instanceof TextView && wanted.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no footer " + wanted);
    }

    /** Taps the item of a sectioned picker list that shows this text. */
    public static void tapItem(PullToRefreshExpandListFragment<?> picker, String label) {
        ExpandableListView list = (ExpandableListView) picker.getListView();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // The item is built fresh and clicked directly, so the tap works only if the
                // adapter set a click listener on the item view.
                View item = adapter.getChildView(g, c, false, null, list);
                if (label.equals(text(item, R.id.list_item_text))) {
                    item.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no item " + label);
    }

    /** Taps the text button on the right of the title bar. */
    public static void tapRightBar(Activity activity) {
        ((ViewGroup) activity.findViewById(R.id.title_right_container)).getChildAt(0).performClick();
    }

    /** The screen the activity started last for a result: its request, taken off both lists. */
    public static ShadowActivity.IntentForResult nextForResult(Activity from) {
        // A start for a result is also recorded as a plain start. Dropping that entry keeps a
        // later next() from reopening this screen.
        shadowOf(from).getNextStartedActivity();
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("no screen started for a result", started);
        return started;
    }

    /** Answers the photo picker the screen opened with this one photo. */
    public static void pickPhoto(Activity host, File photo) {
        ArrayList<ImageEntry> photos = new ArrayList<>();
        photos.add(new ImageEntry(photo.getAbsolutePath()));
        // The result is matched to the screen's request by the recorded Intent's request code.
        shadowOf(host).receiveResult(nextForResult(host).intent, Activity.RESULT_OK,
                new Intent().putExtra(PhotoPickerActivity.KEY_PHOTOS, photos));
    }

    /** A JPEG photo whose comment carries the licence's fields, like "carLicense=..;vin=..;engineNumber=..". */
    public static File licencePhoto(File folder, String comment) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(800, 500, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        byte[] image = jpeg.toByteArray();
        byte[] text = comment.getBytes(StandardCharsets.UTF_8);
        // The same file name every time, so a second photo in one folder replaces the first.
        File photo = new File(folder, "licence.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The first two bytes are JPEG's start-of-image marker, which the comment segment has
            // to follow.
            out.write(image, 0, 2);
            // A COM marker, then its big-endian length, which counts the two length bytes too. A
            // 60-byte comment gives 62, written as 0x00 0x3E. The comment must stay under 65534
            // bytes.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xFE, (byte) ((text.length + 2) >> 8), (byte) (text.length + 2)});
            out.write(text);
            // The rest of the image follows unchanged after the comment segment.
            out.write(image, 2, image.length - 2);
        }
        return photo;
    }
}
