/*
 * Drives the finance screen end to end against the test backend: the product list, one product's
 * details, its apply page and its call button. Robolectric only records the Intent each click
 * starts, so each next screen is built by hand from the Intent the previous one recorded. The
 * backend answers asynchronously, so list content is awaited before it is read. A second test
 * feeds an HTML table through MxgsaTagHandler to check how rows and cells become text.
 */
package com.galvarel.carservice.finance;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.galvarel.carservice.R;
import com.galvarel.carservice.TestBackend;
import com.galvarel.carservice.wallet.webkit.WebPages;
import com.dorsario.component.base.TitleBarFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FinanceCarActivityTest {

    @Before
    public void setUp() throws Exception {
        // Starts the backend before every test, because the product list loads from it after the
        // activity is set up.
        TestBackend.start();
    }

    private static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheProductsOnSaleAndOpensOnesDetails() throws Exception {
        // The home screen's Intent.
        FinanceCarActivity activity = Robolectric.buildActivity(FinanceCarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FinanceCarActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.pull_refresh_list);
        // The list fills after the backend answers, so this waits for both product rows to be laid
        // out; reading child views sooner would find an empty list.
        TestBackend.waitFor(() -> list.getChildCount() == 2);
        assertEquals("新车分期 首付低至两成", text(list.getChildAt(0), R.id.f_name_text));
        assertEquals("1250", text(list.getChildAt(0), R.id.f_people_text));
        assertEquals("二手车贷款 最快当天放款", text(list.getChildAt(1), R.id.f_name_text));

        list.getChildAt(0).performClick();
        // The click only records the details Intent; building the activity from it shows which
        // product's data it carries.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        FinanceDeatilActivity details = Robolectric.buildActivity(FinanceDeatilActivity.class, intent).setup().get();
        assertEquals("新车分期 首付低至两成", text(details.getWindow().getDecorView(), R.id.text_title));
        assertEquals("1. 在线提交申请\n\n2. 审核通过后到店签约",
                text(details.getWindow().getDecorView(), R.id.html_text).trim());

        // 办理: the product's application page.
        details.findViewById(R.id.banli_img).performClick();
        intent = shadowOf(details).getNextStartedActivity();
        TitleBarFragmentActivity page = Robolectric.buildActivity(TitleBarFragmentActivity.class, intent).setup().get();
        assertEquals("新车分期 首付低至两成", page.getTitleBar().getTitle());
        // The WebView's last requested URL is looked up in WebPages, and the page it maps to must
        // include the product's phone number.
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(WebPages.get(url).contains("咨询电话 023-55550101"));

        // The call button dials the product's number once confirmed.
        details.findViewById(R.id.call_img).performClick();
        // The call button shows a confirmation dialog first, and the call Intent is started only
        // after its OK button is pressed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_ok).performClick();
        intent = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        assertEquals(Uri.parse("tel:023-55550101"), intent.getData());
    }

    @Test
    public void processTablesReadRowByRow() {
        // Each cell is followed by a space, each row ends in a newline and the table's end adds
        // one more, so two rows give "首付 两成 \n期数 36 \n\n".
        assertEquals("首付 两成 \n期数 36 \n\n", android.text.Html.fromHtml(
                "<table><tr><td>首付</td><td>两成</td></tr><tr><td>期数</td><td>36</td></tr></table>", null,
                new MxgsaTagHandler(RuntimeEnvironment.getApplication())).toString());
    }
}
