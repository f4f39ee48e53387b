package com.galvarel.carservice.carservice;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvarel.carservice.R;
import com.galvarel.carservice.TestBackend;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.pickerview.TimePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarServiceFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /** The screen that the last click or launch on {@code from} started. */
    private static TitleBarFragmentActivity next(Activity from) {
        // Robolectric only records started intents; this builds the recorded one into a live
        // screen, and the cast holds because each screen here is a TitleBarFragmentActivity.
        return Robolectric.buildActivity(TitleBarFragmentActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * Idles the main looper after the click, so posted work such as a popup or dialog is in place
     * for the next step.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the field's popup and clicks the row at item; item must be a row the list has laid
     * out, as getChildAt returns null otherwise.
     */
    private static void pick(Activity screen, int id, int item) {
        click(screen, id);
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(list.getChildAt(item), item, item);
    }

    /** Fills the phone and today's date and sends the form. */
    private static void send(Activity form, String phone) {
        ((EditText) form.findViewById(R.id.phone_edit)).setText(phone);
        click(form, R.id.service_time_text);
        // Confirms the date picker without moving it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        click(form, R.id.add_info_btn);
    }

    /**
     * The date picker stays the latest dialog until another is shown, so the wait requires a
     * dialog that has an OK button and is showing.
     */
    private static void sentAndClosed(Activity form) throws InterruptedException {
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok) != null
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void newCarAndInspectionShowUnderNotDone() throws Exception {
        // A phone number no other test uses, so the records listed later are only this test's two.
        TestBackend.signIn("13800001201");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CarServiceFragment.launch(home);
        TitleBarFragmentActivity errands = next(home);

        click(errands, R.id.new_car_layout);
        TitleBarFragmentActivity intro = next(errands);
        assertEquals("新车上户服务简介", ((TextView) intro.findViewById(R.id.text_title)).getText().toString());
        click(intro, R.id.handle_now_btn);
        TitleBarFragmentActivity form = next(intro);
        pick(form, R.id.user_type_text, 0);
        pick(form, R.id.form_type_text, 1);
        send(form, "13800001202");
        sentAndClosed(form);

        click(errands, R.id.car_check_layout);
        intro = next(errands);
        click(intro, R.id.handle_now_btn);
        form = next(intro);
        ((EditText) form.findViewById(R.id.plate_edit)).setText("渝B12012");
        pick(form, R.id.form_type_text, 0);
        send(form, "13800001202");
        sentAndClosed(form);

        click(errands, R.id.service_record_text);
        TitleBarFragmentActivity records = next(errands);
        RecyclerView list = (RecyclerView) records.findViewById(R.id.pull_refresh_list);
        // Waits until both sent errands are listed before switching tabs.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        click(records, R.id.select_layout_2);
        RecyclerView.Adapter notDone = list.getAdapter();
        assertEquals(2, notDone.getItemCount());
        // Rows are created and bound through the adapter by hand instead of read from the layout;
        // view type 0 serves both rows.
        RecyclerView.ViewHolder row = notDone.createViewHolder(list, 0);
        notDone.bindViewHolder(row, 0);
        // Row 0 holds the inspection, which was sent second.
        assertEquals("爱车年审(小型汽车) 渝B12012", ((TextView) row.itemView.findViewById(R.id.record_content)).getText().toString());
        assertEquals("未办", ((TextView) row.itemView.findViewById(R.id.record_state)).getText().toString());
        notDone.bindViewHolder(row, 1);
        assertEquals("新车上户(进口)", ((TextView) row.itemView.findViewById(R.id.record_content)).getText().toString());
    }

    @Test
    public void shortPhoneIsRefusedBeforeSending() throws Exception {
        TestBackend.signIn("13800001203");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the form directly, skipping the errands and intro screens.
        AddServiceInfoFragment.launch(home);
        TitleBarFragmentActivity form = next(home);
        pick(form, R.id.user_type_text, 2);
        pick(form, R.id.form_type_text, 0);
        // Ten digits, one fewer than the signed-in number, so the form refuses it.
        send(form, "1380000120");

        assertEquals("请输入正确电话号码", ShadowToast.getTextOfLatestToast());
        // nothing sent: no waiting progress after the date picker
        assertTrue(ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
    }
}
