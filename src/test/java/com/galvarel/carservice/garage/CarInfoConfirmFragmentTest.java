/*
 * Follows a car added through its licence photo: from the add-car screen to the upload screen,
 * through a picked photo whose JPEG comment carries the plate, VIN and engine number, to the
 * confirm screen. The confirm screen shows those fields, a model is set by event, and the garage
 * then lists the car as verified. Each screen is built from the Intent the previous one recorded.
 * Asynchronous steps, such as the upload and the screens finishing, are awaited before they are
 * checked.
 */
package com.galvarel.carservice.garage;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import com.galvarel.carservice.R;
import com.galvarel.carservice.TestBackend;
import com.galvarel.carservice.garage.event.SelectCarBandEvent;
import com.dorsario.baselib.event.EventBus;
import com.dorsario.component.base.TitleBarFragmentActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static com.galvarel.carservice.garage.GarageScreens.licencePhoto;
import static com.galvarel.carservice.garage.GarageScreens.next;
import static com.galvarel.carservice.garage.GarageScreens.pickPhoto;
import static com.galvarel.carservice.garage.GarageScreens.row;
import static com.galvarel.carservice.garage.GarageScreens.rows;
import static com.galvarel.carservice.garage.GarageScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Native graphics let Bitmap.compress in licencePhoto write real JPEG bytes for the upload.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarInfoConfirmFragmentTest {

    /**
     * Holds the written licence photo and is removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void carReadFromItsLicencePhotoIsAddedVerified() throws Exception {
        TestBackend.signIn("13800000831");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AddCarModelsFragment.launch(home, "");
        TitleBarFragmentActivity addCar = next(home);
        addCar.findViewById(R.id.add_license_text).performClick();
        TitleBarFragmentActivity upload = next(addCar);
        // Opening the licence upload replaces the add-car screen, which finishes.
        assertTrue(addCar.isFinishing());

        upload.findViewById(R.id.get_img_btn).performClick();
        // Answers the picker the upload screen opened with a photo whose comment carries the
        // licence fields.
        pickPhoto(upload, licencePhoto(tmp.getRoot(), "carLicense=渝E50001;vin=LFV2A21K8H4000031;engineNumber=CUF000031"));
        // the upload's progress goes once Qiniu's SDK has put the photo
        TestBackend.waitFor(() -> {
            // Checking the type keeps any other dialog from ending the wait.
            Dialog progress = ShadowDialog.getLatestDialog();
            return progress instanceof ProgressDialog && !progress.isShowing();
        });
        upload.findViewById(R.id.upload_img_btn).performClick();
        // Submitting the uploaded photo finishes the upload screen and opens the confirm screen.
        TestBackend.waitFor(upload::isFinishing);

        TitleBarFragmentActivity confirm = next(upload);
        View page = confirm.getWindow().getDecorView();
        // The plate, VIN and engine number shown are the ones written into the photo's comment.
        assertEquals("渝E50001", text(page, R.id.license_text));
        assertEquals("LFV2A21K8H4000031", text(page, R.id.vin_text));
        assertEquals("CUF000031", text(page, R.id.engine_text));
        // Sets the model directly by event, so no pickers are needed.
        EventBus.getDefault().post(new SelectCarBandEvent("30102", "长安CS752018款 280T 自动睿智型"));
        TestBackend.waitFor(() -> !text(page, R.id.car_model_text).isEmpty());
        confirm.findViewById(R.id.confirm_btn).performClick();
        TestBackend.waitFor(confirm::isFinishing);

        GarageFragment.launch(home);
        GarageFragment garage = (GarageFragment) next(home).getFragment();
        TestBackend.waitFor(() -> rows(garage) == 1);
        assertEquals("渝E50001", text(row(garage, 0), R.id.car_type_text));
        // A car confirmed from its licence photo is listed as verified, unlike a car added by
        // plate alone.
        assertEquals("已认证", text(row(garage, 0), R.id.car_state_text));
    }
}
