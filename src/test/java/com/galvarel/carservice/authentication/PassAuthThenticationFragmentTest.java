package com.galvarel.carservice.authentication;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.galvarel.carservice.R;
import com.galvarel.carservice.TestBackend;
import com.galvarel.carservice.garage.GarageFragment;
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
import org.robolectric.shadows.ShadowToast;

import static com.galvarel.carservice.garage.GarageScreens.addVerifiedCar;
import static com.galvarel.carservice.garage.GarageScreens.next;
import static com.galvarel.carservice.garage.GarageScreens.row;
import static com.galvarel.carservice.garage.GarageScreens.rows;
import static com.galvarel.carservice.garage.GarageScreens.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PassAuthThenticationFragmentTest {

    /**
     * Its root is handed to addVerifiedCar; JUnit removes the folder after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void verifiedCarShowsItsDetailsAndIsDeleted() throws Exception {
        // A phone number no other test uses, so the garage holds only this car, which the one-row
        // wait relies on.
        addVerifiedCar(TestBackend.signIn("13800000821").getUserId(), "渝D40001", "LFV2A21K8H4000021", "CUF000021", tmp.getRoot());
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        GarageFragment.launch(home);
        TitleBarFragmentActivity garageScreen = next(home);
        GarageFragment garage = (GarageFragment) garageScreen.getFragment();
        TestBackend.waitFor(() -> rows(garage) == 1);
        row(garage, 0).performClick();

        TitleBarFragmentActivity details = next(garageScreen);
        View page = details.getWindow().getDecorView();
        // The details load after the screen opens; waiting for the VIN to be filled lets the
        // checks below read settled text.
        TestBackend.waitFor(() -> !text(page, R.id.vin_text_p).isEmpty());
        assertEquals("渝D40001", text(page, R.id.license_text_p));
        assertEquals("LFV2A21K8H4000021", text(page, R.id.vin_text_p));
        assertEquals("CUF000021", text(page, R.id.engine_text_p));
        assertEquals("奥迪 奥迪A4L 2018款 30周年 40TFSI 进取型", text(page, R.id.car_name_text));

        // Delete asks for confirmation first; after OK the detail screen finishes once the back
        // end answers, and a success toast shows.
        details.findViewById(R.id.del_car_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_ok).performClick();
        TestBackend.waitFor(details::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // A new garage launched from the same host shows its empty view once its load is done, and
        // then it must have no rows.
        GarageFragment.launch(home);
        GarageFragment garageNow = (GarageFragment) next(home).getFragment();
        TestBackend.waitFor(() -> garageNow.getEmptyView().findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(garageNow));
    }
}
