/*
 * Runs the Q&A screens end to end against TestBackend: asking with a photo, listing and keyword
 * search, answering, follow-up chat, and the my-Q&A tabs with deletion. Screens are reached the
 * way the app reaches them, by launching from a plain activity or clicking, and next turns the
 * last started intent into a built activity. Setup that is not under test, such as asking or
 * answering as another user, goes through the app's Macropus client via call. TestBackend.signIn
 * switches which user the following requests and screens act as. Each question text carries a
 * distinct tag, QK1 to QK4, so searches and list checks can pick out that test's question.
 */
package com.galvarel.carservice.qa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.R;
import com.galvarel.carservice.TestBackend;
import com.galvarel.carservice.utils.su.MediumPool;
import com.galvarel.carservice.utils.su.http.Macropus;
import com.dorsario.component.bean.TResponse;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Q&A from the home grid's entry, MediumPool.launchQa, against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QaTest {

    /**
     * Holds the JPEG written for the album pick; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // Every test starts signed out; tests that need a user sign in through TestBackend
        // themselves.
        AppPreference.clearLoginInfo(RuntimeEnvironment.getApplication());
    }

    /** The screen that the last one started, built from its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Idling 100 ms of virtual time first lets anything the previous screen posted with a
        // short delay run before its started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A request through the app's own client, as the signed-in user. */
    private static <T> T call(Observable<TResponse<T>> request) throws InterruptedException {
        Object[] got = new Object[1];
        // Success and error land in the same slot, so the wait ends either way; an error leaves a
        // Throwable there, which makes the cast below throw.
        request.subscribe(r -> got[0] = r, e -> got[0] = e);
        TestBackend.waitFor(() -> got[0] != null);
        @SuppressWarnings("unchecked") TResponse<T> response = (TResponse<T>) got[0];
        // When the reply is not a success, the server's message becomes the assertion text.
        assertTrue(response.message, response.isSuccess());
        return response.data;
    }

    /** User A asks (no photo), user B answers; answers the question's id. */
    private static int askedAndAnswered(String asker, String answerer, String question, String answer) throws Exception {
        // signIn returns the account, whose user id is a numeric string; each signIn switches the
        // acting user, so the question is asked as asker, answered as answerer, and the answerer
        // stays signed in afterwards.
        int a = Integer.parseInt(TestBackend.signIn(asker).getUserId());
        int qaId = call(Macropus.getInstance().askQuestionNew(a, question, null, null)).getQaId();
        int b = Integer.parseInt(TestBackend.signIn(answerer).getUserId());
        call(Macropus.getInstance().answerQuestionNew(b, qaId, answer, null));
        return qaId;
    }

    private static AnswerDetailsActivity details(int qaId) {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // The details screen is launched from a plain activity for the given question id, as the
        // app does.
        MediumPool.launchDetails(main, qaId, 0);
        return next(main, AnswerDetailsActivity.class);
    }

    /** The Q&A home, opened as the home grid's item does. */
    private static QaActivity home() {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        MediumPool.launchQa(main);
        return next(main, QaActivity.class);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Waits until the list's first row shows the question. */
    private static View firstRowShows(RecyclerView list, String question) throws InterruptedException {
        TestBackend.waitFor(() -> {
            // Position 0 has no view holder until the adapter has data and has laid out, hence the
            // null check inside the wait.
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            return row != null && text(row.itemView.findViewById(R.id.view_title)).equals(question);
        });
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static void click(View view) {
        view.performClick();
        // ButterKnife takes one click per frame
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asks through the home's ask screen with one photo picked from the album; the question's details come next. */
    private AnswerDetailsActivity ask(QaActivity home, String question) throws Exception {
        click(home.findViewById(R.id.view_goto_ask));
        AskActivity ask = next(home, AskActivity.class);
        ((EditText) ask.findViewById(R.id.view_question)).setText(question);
        ((EditText) ask.findViewById(R.id.view_supplement)).setText("冷车启动时明显");
        // The add-photo button shows the album chooser as a DialogFragment tagged AlbumDialog; its
        // album option starts a GET_CONTENT pick for a result.
        click(ask.findViewById(R.id.view_addphoto));
        DialogFragment album = (DialogFragment) ask.getSupportFragmentManager().findFragmentByTag("AlbumDialog");
        click(album.getDialog().findViewById(R.id.view_select_album));
        ShadowActivity.IntentForResult pick = shadowOf(ask).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A real 200x150 JPEG is written so the app has an actual image to read and upload; the
        // test later checks that the uploaded photo is served with a non-empty body.
        File photo = new File(tmp.getRoot(), "engine.jpg");
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivering the file URI as the pick's result must add exactly one photo to the ask
        // screen's list.
        shadowOf(ask).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(1, ((ListView) ask.findViewById(R.id.view_list)).getAdapter().getCount());
        click(ask.findViewById(R.id.view_positive));
        // The ask screen finishes once the question is posted and then opens that question's
        // details.
        TestBackend.waitFor(ask::isFinishing);
        return next(ask, AnswerDetailsActivity.class);
    }

    @Test
    public void questionAskedWithAPhotoIsListedAndFoundByKeyword() throws Exception {
        TestBackend.signIn("13900001201");
        QaActivity home = home();
        AnswerDetailsActivity details = ask(home, "发动机异响QK1是什么原因");
        // The details screen fills its title asynchronously, so the test waits for it.
        TestBackend.waitFor(() -> text(details.findViewById(R.id.view_title)).equals("发动机异响QK1是什么原因"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.layout_image).getVisibility());
        // The asker's own question shows the photo block but no answer button.
        assertEquals(View.GONE, details.findViewById(R.id.view_answerbutton).getVisibility());
        // The question is read back from the server by keyword to check the supplement text and
        // the URL of the uploaded photo.
        JsonObject asked = JsonParser.parseString(TestBackend.post("/api/galvarel/qa/queryQas", "{\"searchKeyword\":\"QK1\"}"))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("questionList").get(0).getAsJsonObject();
        assertEquals("冷车启动时明显", asked.get("questionSupplement").getAsString());
        HttpURLConnection photo = (HttpURLConnection) new URL(asked.getAsJsonArray("imageList").get(0).getAsString()).openConnection();
        assertEquals(200, photo.getResponseCode());
        assertTrue(photo.getContentLength() > 0);

        // closing the new question's details brings the home list up to date
        details.finish();
        View first = firstRowShows(home.findViewById(R.id.view_list), "发动机异响QK1是什么原因");
        // The new unanswered row shows its state text and its first thumbnail.
        assertEquals("暂无人回答", text(first.findViewById(R.id.view_state)));
        assertEquals(View.VISIBLE, first.findViewById(R.id.view_image_1).getVisibility());

        click(home.findViewById(R.id.view_search));
        SearchQaActivity search = next(home, SearchQaActivity.class);
        EditText keyword = search.findViewById(R.id.view_search);
        // Searching with an empty keyword is refused with a toast before any results appear.
        click(search.findViewById(R.id.view_search_button));
        assertEquals("请输入搜索的问题", ShadowToast.getTextOfLatestToast());
        keyword.setText("QK1");
        click(search.findViewById(R.id.view_search_button));
        RecyclerView results = search.findViewById(R.id.view_list);
        CharSequence title = ((TextView) firstRowShows(results, "发动机异响QK1是什么原因").findViewById(R.id.view_title)).getText();
        assertEquals(1, results.getAdapter().getItemCount());
        // The matched keyword must be highlighted by exactly one ForegroundColorSpan whose range
        // covers QK1 in the title.
        ForegroundColorSpan[] spans = ((Spanned) title).getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("QK1", title.subSequence(((Spanned) title).getSpanStart(spans[0]), ((Spanned) title).getSpanEnd(spans[0])).toString());
    }

    @Test
    public void answerShorterThanSevenCharactersRefusedThenShownInTheDetails() throws Exception {
        // One user asks through the client and a second user signs in, so the details screen
        // offers that second user the answer button.
        int asker = Integer.parseInt(TestBackend.signIn("13900001211").getUserId());
        call(Macropus.getInstance().askQuestionNew(asker, "轮胎多久换一次QK2", null, null));
        TestBackend.signIn("13900001212");
        QaActivity home = home();
        click(firstRowShows(home.findViewById(R.id.view_list), "轮胎多久换一次QK2"));
        AnswerDetailsActivity details = next(home, AnswerDetailsActivity.class);
        TestBackend.waitFor(() -> details.findViewById(R.id.view_answerbutton).getVisibility() == View.VISIBLE);
        click(details.findViewById(R.id.view_answerbutton));
        AnswerActivity answer = next(details, AnswerActivity.class);
        assertEquals("轮胎多久换一次QK2", text(answer.findViewById(R.id.view_question)));
        EditText content = answer.findViewById(R.id.view_answer);
        content.setText("看磨损程度");
        click(answer.findViewById(R.id.view_positive));
        // A five-character answer is refused with a toast and the screen stays open; the
        // ten-character one below is accepted.
        assertEquals("请输入六个字以上", ShadowToast.getTextOfLatestToast());
        assertTrue(!answer.isFinishing());

        content.setText("一般四到六万公里更换");
        click(answer.findViewById(R.id.view_positive));
        // Once the answer screen finishes, the details screen is expected to reload and show the
        // new answer and a count of one.
        TestBackend.waitFor(answer::isFinishing);
        RecyclerView answers = details.findViewById(R.id.view_all_answer);
        TestBackend.waitFor(() -> answers.findViewHolderForAdapterPosition(0) != null);
        assertEquals("一般四到六万公里更换", text(answers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_answer)));
        assertEquals("共1条回答", text(details.findViewById(R.id.view_state)));
    }

    @Test
    public void askerFollowsUpAndAnswererReplies() throws Exception {
        // askedAndAnswered leaves the answerer signed in, so the asker signs in again before
        // opening the details.
        int qaId = askedAndAnswered("13900001221", "13900001222", "空调不制冷QK3", "先检查一下冷媒是否不足");
        TestBackend.signIn("13900001221");
        AnswerDetailsActivity details = details(qaId);
        RecyclerView answers = details.findViewById(R.id.view_all_answer);
        TestBackend.waitFor(() -> answers.findViewHolderForAdapterPosition(0) != null);
        View answer = answers.findViewHolderForAdapterPosition(0).itemView;
        // Before any follow-up, the answer's state label is hidden.
        assertEquals(View.GONE, answer.findViewById(R.id.view_state).getVisibility());
        click(answer.findViewById(R.id.view_check_qa));
        ShadowActivity.IntentForResult open = shadowOf(details).getNextStartedActivityForResult();
        // The check link opens ChatActivity for a result with request code 729; the same intent is
        // reused later to open the chat as the answerer.
        assertEquals(729, open.requestCode);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open.intent).setup().get();
        assertEquals("先检查一下冷媒是否不足", text(chat.findViewById(R.id.view_answer)));
        ((EditText) chat.findViewById(R.id.view_input)).setText("怎么看冷媒是否不足？");
        click(chat.findViewById(R.id.view_send));
        RecyclerView talk = chat.findViewById(R.id.view_list);
        TestBackend.waitFor(() -> talk.findViewHolderForAdapterPosition(0) != null);
        assertEquals("怎么看冷媒是否不足？", text(talk.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_content)));
        // the question's page learns of the follow-up (MessageEvent 213)
        TestBackend.waitFor(() -> "追问".equals(text(answers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_state))));

        // Switching to the answerer and building a second ChatActivity from the same intent shows
        // the talk from the other side: the one follow-up loads first, and the reply is added at
        // position 1 with a name label that starts with the reply prefix.
        TestBackend.signIn("13900001222");
        ChatActivity reply = Robolectric.buildActivity(ChatActivity.class, open.intent).setup().get();
        RecyclerView replyTalk = reply.findViewById(R.id.view_list);
        TestBackend.waitFor(() -> replyTalk.getAdapter().getItemCount() == 1);
        ((EditText) reply.findViewById(R.id.view_input)).setText("看低压管的压力");
        click(reply.findViewById(R.id.view_send));
        TestBackend.waitFor(() -> replyTalk.findViewHolderForAdapterPosition(1) != null);
        assertTrue(text(replyTalk.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.view_name)).startsWith("追答"));
        assertEquals("看低压管的压力", text(replyTalk.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.view_content)));
    }

    /** The list of the my-Q&A tab showing that fragment. */
    private static RecyclerView mine(FragmentActivity screen, Class<? extends Fragment> tab) {
        // Searches the fragments attached to the screen's support manager for the given tab class
        // and returns that tab's list; a tab that is not attached fails the test.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.view_list);
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    private static void deleteFirstRow(RecyclerView list) throws InterruptedException {
        // A long press opens the delete confirmation; confirming it must close the dialog, empty
        // the list and show the empty-view text, which is looked up from the list's grandparent.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.dialog_ok));
        assertTrue(!dialog.isShowing());
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, ((View) list.getParent().getParent()).findViewById(R.id.empty_view_tv).getVisibility());
    }

    @Test
    public void myQuestionsAndMyAnswersListedAndDeleted() throws Exception {
        // askedAndAnswered leaves the answerer signed in, so this home and its my-answers tab
        // belong to the answerer.
        askedAndAnswered("13900001231", "13900001232", "刹车片QK4怎么选", "陶瓷刹车片噪音小粉尘少");
        QaActivity answererHome = home();
        click(answererHome.findViewById(R.id.view_my_answer));
        MineQaActivity answererMine = next(answererHome, MineQaActivity.class);
        RecyclerView myAnswers = mine(answererMine, MineAnswerFragment.class);
        View row = firstRowShows(myAnswers, "刹车片QK4怎么选");
        assertEquals("陶瓷刹车片噪音小粉尘少", text(row.findViewById(R.id.view_content)));
        // The answerer asked nothing, so the my-questions tab must be empty.
        assertEquals(0, mine(answererMine, MineQuestionFragment.class).getAdapter().getItemCount());
        deleteFirstRow(myAnswers);

        TestBackend.signIn("13900001231");
        QaActivity askerHome = home();
        // The same button opens the screen holding both tabs; here the questions tab is picked out
        // by its fragment class.
        click(askerHome.findViewById(R.id.view_my_answer));
        RecyclerView myQuestions = mine(next(askerHome, MineQaActivity.class), MineQuestionFragment.class);
        // the answer was deleted above
        assertTrue(text(firstRowShows(myQuestions, "刹车片QK4怎么选").findViewById(R.id.view_state)).endsWith("共0条回答"));
        deleteFirstRow(myQuestions);
        // After the asker deletes the question, a keyword search on the server finds nothing.
        JsonObject found = JsonParser.parseString(TestBackend.post("/api/galvarel/qa/queryQas", "{\"searchKeyword\":\"QK4\"}")).getAsJsonObject();
        assertEquals(0, found.getAsJsonObject("data").getAsJsonArray("questionList").size());
    }
}
