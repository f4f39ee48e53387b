/*
 * Shows one answer with the follow-up exchange under it, and lets the user add to it. gentleView
 * reads the answer from the Intent, decides whether the input row shows and asks the presenter to
 * load the exchange; the presenter reports back through onSuccess, which fills the adapter.
 * Sending goes straight to the server; on success it clears the input, marks the result for the
 * caller, reloads through the presenter and posts an event.
 */
package com.galvarel.carservice.qa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvarel.carservice.R;
import com.galvarel.carservice.base.BaseNewActivity;
import com.galvarel.carservice.base.BaseRecyclerViewAdapter;
import com.galvarel.carservice.qa.ach.CommonContract;
import com.galvarel.carservice.qa.ach.chat.ChatPresenter;
import com.galvarel.carservice.qa.adapter.MainViewHolder;
import com.galvarel.carservice.qa.bean.AnswerData;
import com.galvarel.carservice.qa.bean.ContinueQaData;
import com.galvarel.carservice.qa.bean.QaListData;
import com.galvarel.carservice.utils.su.MessageEvent;
import com.galvarel.carservice.utils.su.RxBus;
import com.galvarel.carservice.utils.su.http.Macropus;
import com.galvarel.carservice.utils.su.http.MacropusException;
import com.dorsario.baselib.su.CommonSubscriber;
import com.dorsario.baselib.su.lisenter.Callback;
import com.dorsario.component.bean.TResponse;
import com.dorsario.component.helper.ActivityUIHelper;

/**
 * 追问追答：一条回答和提问者、回答者之间的往来。只有两者（checkContinueQaStatus 非 0）能发送；
 * 发送成功后重新加载，并发出 MessageEvent(213) 让问题详情刷新。
 */
public class ChatActivity extends BaseNewActivity implements CommonContract.ChatView {

    private static final String KEY_ANSWER = "answer";

    @BindView(R.id.view_name)
    TextView mNameTextView;
    @BindView(R.id.view_answer)
    TextView mAnswerTextView;
    @BindView(R.id.view_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_input)
    View mInputLayout;
    @BindView(R.id.view_input)
    EditText mInputEditText;

    private AnswerData.AnswerListBean answer;
    private CommonContract.ChatPresenter mPresenter;
    private ChatAdapter mAdapter;

    /**
     * Started for a result so the caller learns through RESULT_OK that a message was sent; nothing
     * starts when checkLogin returns false.
     */
    public static void start(Activity activity, AnswerData.AnswerListBean answer, int requestCode) {
        if (checkLogin(activity)) {
            Intent starter = new Intent(activity, ChatActivity.class);
            starter.putExtra(KEY_ANSWER, answer);
            activity.startActivityForResult(starter, requestCode);
        }
    }

    @Override
    protected int gentleLayout() {
        return R.layout.activity_qa_chat;
    }

    @Override
    protected void gentleView(Bundle savedInstanceState) {
        // Every later step reads from this answer, so it must have been put in the Intent by
        // start.
        answer = (AnswerData.AnswerListBean) getIntent().getSerializableExtra(KEY_ANSWER);
        mNameTextView.setText(answer.getUserName());
        mAnswerTextView.setText(answer.getAnswerContent());
        // A status of 0 hides the whole input row; any other value shows it.
        mInputLayout.setVisibility(answer.getCheckContinueQaStatus() == 0 ? View.GONE : View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ChatAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new ChatPresenter(this, this);
        // The first load; send repeats it after each successful message.
        mPresenter.load(getUserId(), answer.getAnswerId());
    }

    @OnClick({R.id.view_back, R.id.view_send})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.view_send:
                send(mInputEditText.getText().toString().trim());
                // The keyboard closes whether or not the send was accepted.
                hideSoftInputMethod(view);
                break;
        }
    }

    private void send(String content) {
        // Whitespace-only input counts as empty here because it was trimmed before the check.
        if (TextUtils.isEmpty(content)) {
            ActivityUIHelper.toast("请输入内容", getActivity());
            return;
        }
        addSubscription(Macropus.getInstance().askForAnswers(getUserId(), answer.getAnswerId(), content)
                .subscribe(new CommonSubscriber<>(getActivity(), true, new Callback<TResponse<QaListData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ActivityUIHelper.toast(MacropusException.parserError(e), getActivity());
                    }

                    @Override
                    public void onNext(TResponse<QaListData> response) {
                        if (response.isSuccess()) {
                            // Input is cleared only on success, so a failed send keeps the text
                            // for another try.
                            mInputEditText.setText("");
                            // Set on every success, so the caller receives RESULT_OK once any send
                            // during this visit has succeeded.
                            setResult(RESULT_OK);
                            // The list is refreshed by loading again rather than by appending the
                            // sent text, so the rows shown are what the server returns.
                            mPresenter.load(getUserId(), answer.getAnswerId());
                            RxBus.getDefault().post(new MessageEvent(213, "success"));
                        } else {
                            ActivityUIHelper.toast(response.message, getActivity());
                        }
                    }
                })));
    }

    @Override
    public void setPresenter(CommonContract.ChatPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onSuccess(ContinueQaData data) {
        // Replaces the adapter's rows with the loaded list each time.
        mAdapter.setData(data.getContinueQaList());
    }

    @Override
    public void onFail(String msg) {
        ActivityUIHelper.toast(msg, getActivity());
    }

    /**
     * Completion and error calls from the presenter need no action here; failures with a message
     * are shown by onFail.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter, whether it was created in gentleView or set later.
        mPresenter.release();
    }

    /**
     * 一行一条追问（提问者）或追答（回答者）
     */
    private static class ChatAdapter extends BaseRecyclerViewAdapter<ContinueQaData.ContinueQaListBean, MainViewHolder> {

        ChatAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MainViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_qa_chat_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MainViewHolder holder, int position) {
            // Rows with status 1 get the follow-up question prefix and every other status gets the
            // follow-up answer prefix, followed by the user name.
            ContinueQaData.ContinueQaListBean item = getItem(position);
            ((TextView) holder.itemView.findViewById(R.id.view_name)).setText(
                    (item.getContinueQaStatus() == 1 ? "追问 · " : "追答 · ") + item.getUserName());
            ((TextView) holder.itemView.findViewById(R.id.view_content)).setText(item.getContent());
        }
    }
}
