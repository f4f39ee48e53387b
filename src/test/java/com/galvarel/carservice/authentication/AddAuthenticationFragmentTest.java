package com.galvarel.carservice.authentication;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.galvarel.carservice.R;
import com.galvarel.carservice.TestBackend;
import com.galvarel.carservice.garage.GarageFragment;
import com.galvarel.carservice.garage.NopassGarageFragment;
import com.galvarel.carservice.garage.PassGarageFragment;
import com.dorsario.component.base.TitleBarFragmentActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.galvarel.carservice.garage.GarageScreens.addCar;
import static com.galvarel.carservice.garage.GarageScreens.footer;
import static com.galvarel.carservice.garage.GarageScreens.licencePhoto;
import static com.galvarel.carservice.garage.GarageScreens.next;
import static com.galvarel.carservice.garage.GarageScreens.nextForResult;
import static com.galvarel.carservice.garage.GarageScreens.open;
import static com.galvarel.carservice.garage.GarageScreens.pickPhoto;
import static com.galvarel.carservice.garage.GarageScreens.row;
import static com.galvarel.carservice.garage.GarageScreens.rows;
import static com.galvarel.carservice.garage.GarageScreens.tapRightBar;
import static com.galvarel.carservice.garage.GarageScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddAuthenticationFragmentTest {

    /**
     * Holds the licence photos written by licencePhoto; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Only the host that GarageFragment.launch starts from; setUp rebuilds it before every test.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Hands back the fragment, and the screen hosting it through the one-element array, because
     * callers need both: the screen to tap its title bar or start the next screen, the fragment
     * for its rows. Waiting for exactly one row holds because each test's user owns a single car.
     */
    private GarageFragment openGarage(TitleBarFragmentActivity[] screen) throws InterruptedException {
        GarageFragment.launch(home);
        screen[0] = next(home);
        GarageFragment garage = (GarageFragment) screen[0].getFragment();
        TestBackend.waitFor(() -> rows(garage) == 1);
        return garage;
    }

    /** Picks the photo from the album, as the photo choice's popup offers, and waits for its reading. */
    private static void readLicence(TitleBarFragmentActivity auth, File photo) throws InterruptedException {
        auth.findViewById(R.id.select_img).performClick();
        // Lets the click's popup be shown before it is read back.
        shadowOf(Looper.getMainLooper()).idle();
        ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Position 1 is the album entry; the child view, position and id are passed together, as
        // ListView item listeners receive them.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        pickPhoto(auth, photo);
        // succ_layout turns visible once the reading is back; waitFor throws after 10 s if it
        // never does.
        TestBackend.waitFor(() -> auth.findViewById(R.id.succ_layout).getVisibility() == View.VISIBLE);
    }

    /**
     * The car starts unverified, so the verified list is empty and offers only its footer to add
     * one.
     */
    @Test
    public void licenceWithTheCarsPlateMovesTheCarToTheVerifiedList() throws Exception {
        addCar(TestBackend.signIn("13800000811").getUserId(), "渝C30001");
        TitleBarFragmentActivity[] garageScreen = new TitleBarFragmentActivity[1];
        openGarage(garageScreen);
        // The right title-bar button leads from the garage to the verified list.
        tapRightBar(garageScreen[0]);
        TitleBarFragmentActivity verifiedScreen = next(garageScreen[0]);
        PassGarageFragment verified = (PassGarageFragment) verifiedScreen.getFragment();
        // The empty state marks the list's load as finished before its footer is used.
        TestBackend.waitFor(() -> verified.getEmptyView().findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        footer(verified, R.string.garage_add_nopass_car).performClick();

        // the car to verify is picked from the cars not verified yet
        TitleBarFragmentActivity auth = next(verifiedScreen);
        auth.findViewById(R.id.add_car_text).performClick();
        // The picker is started for a result, but Robolectric does not pass results between
        // separately built activities. So it is built from the recorded intent, and its result is
        // handed back by hand through receiveResult.
        ShadowActivity.IntentForResult pick = nextForResult(auth);
        TitleBarFragmentActivity picker = open(pick.intent);
        NopassGarageFragment cars = (NopassGarageFragment) picker.getFragment();
        TestBackend.waitFor(() -> rows(cars) == 1);
        // Selects the only unverified car and confirms with the right bar, which sets the result
        // read below.
        row(cars, 0).performClick();
        tapRightBar(picker);
        shadowOf(auth).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("渝C30001", text(auth.getWindow().getDecorView(), R.id.car_type_text));

        // The photo's plate is the picked car's, so the send is accepted and auth finishes.
        readLicence(auth, licencePhoto(tmp.getRoot(), "carLicense=渝C30001;vin=LFV2A21K8H4000001;engineNumber=CUF000001"));
        assertEquals("LFV2A21K8H4000001", text(auth.getWindow().getDecorView(), R.id.a_vin_text));
        auth.findViewById(R.id.call_service).performClick();
        TestBackend.waitFor(auth::isFinishing);

        // The send also closes the verified list that auth came from and starts a fresh one from
        // auth.
        assertTrue(verifiedScreen.isFinishing());
        PassGarageFragment verifiedNow = (PassGarageFragment) next(auth).getFragment();
        TestBackend.waitFor(() -> rows(verifiedNow) == 1);
        assertEquals("渝C30001", text(row(verifiedNow, 0), R.id.car_type_text));
        assertEquals("已认证", text(row(verifiedNow, 0), R.id.car_state_text));
    }

    /**
     * Enters verification from the garage row instead, with a photo whose plate differs from the
     * car's.
     */
    @Test
    public void licenceWithAnotherPlateIsRefused() throws Exception {
        addCar(TestBackend.signIn("13800000812").getUserId(), "渝C30002");
        TitleBarFragmentActivity[] garageScreen = new TitleBarFragmentActivity[1];
        GarageFragment garage = openGarage(garageScreen);
        row(garage, 0).performClick();
        TitleBarFragmentActivity auth = next(garageScreen[0]);

        readLicence(auth, licencePhoto(tmp.getRoot(), "carLicense=渝C39999;vin=LFV2A21K8H4000002;engineNumber=CUF000002"));
        auth.findViewById(R.id.call_service).performClick();

        // The refusal shows as a dialog right after the click; its OK closes the form.
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("认证失败", text(refused.getWindow().getDecorView(), R.id.dialog_title));
        refused.findViewById(R.id.dialog_ok).performClick();
        assertTrue(auth.isFinishing());
        // Reuses garageScreen to hold the reopened screen; the car must still be listed and
        // unverified.
        GarageFragment again = openGarage(garageScreen);
        assertEquals("未认证", text(row(again, 0), R.id.car_state_text));
    }
}
