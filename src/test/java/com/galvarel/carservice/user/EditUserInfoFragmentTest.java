/*
 * Drives the profile-editing screen under Robolectric with TestBackend answering requests, and
 * checks that nickname, avatar, phone-number and industry edits reach both the local AppPreference
 * store and the server. Each test first signs a phone number in through
 * SettingFragmentTest.signIn, which also stores that number as the nickname, and only then builds
 * the screen. Results on the server side are checked by signing the same number in again and
 * reading the returned bean. Asynchronous work is awaited with TestBackend.waitFor or by advancing
 * the main looper's clock. Every test uses a different phone number, so no test sees a user that
 * another test changed.
 */
package com.galvarel.carservice.user;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.R;
import com.galvarel.carservice.TestBackend;
import com.galvarel.carservice.utils.su.MessageEvent;
import com.galvarel.carservice.utils.su.RxBus;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.imagepicker.model.ImageEntry;
import com.dorsario.component.imagepicker.ui.PhotoPickerActivity;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;

import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditUserInfoFragmentTest {

    /**
     * Holds the picked avatar file; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Robolectric's application context, passed to every AppPreference read and write.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Starting the backend and then wiping any stored login makes every test begin signed out,
        // whatever an earlier test saved.
        TestBackend.start();
        AppPreference.clearLoginInfo(app);
    }

    /**
     * Signs in before building the screen, so the login is already stored when the screen is set
     * up; setup() returns it created, started and resumed.
     */
    private static EditUserInfoFragment open(String phone) {
        SettingFragmentTest.signIn(phone);
        return Robolectric.buildActivity(EditUserInfoFragment.class).setup().get();
    }

    @Test
    public void nicknameSavedOnTheServerOnceTypingStops() throws Exception {
        EditUserInfoFragment screen = open("13900000811");
        EditText nickname = (EditText) screen.findViewById(R.id.edit_user_name);
        // The nickname starts as the phone number because signIn stored the number as the
        // nickname.
        assertEquals("13900000811", nickname.getText().toString());
        nickname.setText("老司机");
        // Advances the main looper's clock by two seconds so that a save the screen schedules
        // after the text stops changing can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Waits until the reply has updated the stored nickname; a fresh sign-in then shows that
        // the server kept it.
        TestBackend.waitFor(() -> "老司机".equals(AppPreference.getUserNickName(app)));
        assertEquals("老司机", TestBackend.signIn("13900000811").getNickName());
    }

    @Test
    public void chosenAvatarUploadedAndSavedWithItsUrl() throws Exception {
        EditUserInfoFragment screen = open("13900000812");
        File picked = new File(tmp.newFolder("DCIM"), "me.jpg");
        // A 300×300 solid red bitmap written as a JPEG at quality 90 gives the upload a real,
        // non-empty image file.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        screen.findViewById(R.id.edit_user_img).performClick();
        // Tapping the avatar must start the photo picker for a result; its request intent is
        // reused below so the reply matches that request.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<ImageEntry> photos = new ArrayList<>();
        photos.add(new ImageEntry(picked.getAbsolutePath()));
        // Answers as the picker would: RESULT_OK with a list holding the single chosen entry under
        // KEY_PHOTOS.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra(PhotoPickerActivity.KEY_PHOTOS, photos));

        // The success toast marks the end of the upload and the profile save; only then is the
        // stored image URL read.
        TestBackend.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String url = AppPreference.getUserImg(app);
        assertEquals(url, TestBackend.signIn("13900000812").getHeadImageUrl());
        // Fetching the stored URL shows that the upload is served back: status 200 and a positive
        // content length.
        HttpURLConnection image = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, image.getResponseCode());
        assertTrue(image.getContentLength() > 0);
    }

    @Test
    public void phoneChangedWithTheCodeSentToTheNewNumber() throws Exception {
        // Keeps the user id so the last assertion can show that the new number signs in to the
        // same account.
        String userId = SettingFragmentTest.signIn("13900000813").getUserId();
        EditUserInfoFragment profile = Robolectric.buildActivity(EditUserInfoFragment.class).setup().get();
        profile.findViewById(R.id.edit_phone_layout).performClick();
        // The phone row opens UpdatePhoneFragment in a title-bar screen; next checks the fragment
        // class and builds that screen.
        TitleBarFragmentActivity screen = SettingFragmentTest.next(profile, UpdatePhoneFragment.class);
        EditText phone = (EditText) screen.findViewById(R.id.upd_phone_edit);
        EditText code = (EditText) screen.findViewById(R.id.upd_code_edit);
        // A seven-digit number is refused with a toast even though a code is filled in.
        phone.setText("1390000");
        code.setText("123456");
        screen.findViewById(R.id.update_btn).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        phone.setText("13900000814");
        code.setText("");
        // The code field is empty before this request, so the wait below ends only once the screen
        // has put a six-character code in it.
        screen.findViewById(R.id.update_code_btn).performClick();
        TestBackend.waitFor(() -> code.length() == 6);
        screen.findViewById(R.id.update_btn).performClick();
        // A successful change finishes the screen; afterwards the stored user name and nickname
        // both hold the new number.
        TestBackend.waitFor(screen::isFinishing);
        assertEquals("13900000814", AppPreference.getUserName(app));
        assertEquals("13900000814", AppPreference.getUserNickName(app));
        assertEquals(userId, TestBackend.signIn("13900000814").getUserId());
    }

    /** Taps the industry row and answers the picker it opens. */
    private static SelectIndustryActivity picker(EditUserInfoFragment profile) {
        profile.findViewById(R.id.edit_industry_layout).performClick();
        // Robolectric only records the start, so the picker is built here from the intent the row
        // started.
        SelectIndustryActivity picker = Robolectric.buildActivity(SelectIndustryActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        // Idling lets the list lay out its rows so that row() can find their view holders.
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    /**
     * The view holder at that adapter position in the picker's list, or null when that row is not
     * laid out.
     */
    private static RecyclerView.ViewHolder row(SelectIndustryActivity picker, int position) {
        return ((RecyclerView) picker.findViewById(R.id.view_select)).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void industryPickedFromItsRowAndShown() throws Exception {
        EditUserInfoFragment profile = open("13900000815");
        TextView industry = (TextView) profile.findViewById(R.id.edit_user_industry);
        // A fresh user has no industry, so the field starts empty.
        assertEquals("", industry.getText().toString());
        String[] names = app.getResources().getStringArray(R.array.industry);
        // Picking position 1 and then 2 shows that a second pick replaces the first; position 2,
        // for example, must show and store names[2].
        for (int position : new int[]{1, 2}) {
            SelectIndustryActivity picker = picker(profile);
            row(picker, position).itemView.performClick();
            // view_positive confirms the checked row.
            picker.findViewById(R.id.view_positive).performClick();
            String name = names[position];
            TestBackend.waitFor(() -> name.equals(industry.getText().toString()));
            assertEquals(name, AppPreference.getUserIndustry(app));
        }
        SelectIndustryActivity picker = picker(profile);
        // When reopened, the picker marks the current industry: the tip of row 2 is shown and the
        // tip of row 1 is hidden.
        assertEquals(View.GONE, row(picker, 1).itemView.findViewById(R.id.view_tip).getVisibility());
        assertEquals(View.VISIBLE, row(picker, 2).itemView.findViewById(R.id.view_tip).getVisibility());
        MessageEvent[] closed = new MessageEvent[1];
        // A one-element array lets the lambda record the event; the subscription is dropped right
        // after the wait so it can't see later events.
        Subscription seen = RxBus.getDefault().doSubscribe(MessageEvent.class, e -> closed[0] = e);
        // Confirming without checking a new row still posts a MessageEvent, and the industry stays
        // names[2] both on screen and in storage.
        picker.findViewById(R.id.view_positive).performClick();
        TestBackend.waitFor(() -> closed[0] != null);
        seen.unsubscribe();
        assertEquals(names[2], industry.getText().toString());
        assertEquals(names[2], AppPreference.getUserIndustry(app));
    }
}
