/*
 * Shows a question with its images, author and answer count, plus a paged, pull-to-refresh list of
 * answers. gentleView creates the presenter and asks it for page 1. Results arrive in onSuccess,
 * which redraws the question header and either replaces or appends answers, while onCompleted and
 * onError stop the refresh spinners. RxBus events 920 and 213 received after onStart reload page
 * 1, and the subscriptions are dropped in onDestroy. When the screen is opened with type 1,
 * finishing posts event 341.
 */
package com.galvarel.carservice.qa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvarel.carservice.R;
import com.galvarel.carservice.base.BaseNewActivity;
import com.galvarel.carservice.qa.ach.CommonContract;
import com.galvarel.carservice.qa.ach.details.QaDetailsPresenter;
import com.galvarel.carservice.qa.adapter.QaDetailsAdapter;
import com.galvarel.carservice.qa.bean.AnswerData;
import com.galvarel.carservice.utils.su.GlideUtils;
import com.galvarel.carservice.utils.su.MessageEvent;
import com.galvarel.carservice.utils.su.RxBus;
import com.galvarel.carservice.views.Gallery;
import com.common.view.CircleImageView;
import com.common.view.FullyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dorsario.component.helper.ActivityUIHelper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class AnswerDetailsActivity extends BaseNewActivity implements OnRefreshLoadmoreListener, CommonContract.AnswerView {

    private static final String TAG = "AnswerDetailsActivity";

    private static final String KEY_DATA = "DATA";
    private static final String KEY_TYPE = "TYPE";
    @BindView(R.id.view_all_answer)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_view_tv)
    TextView mEmptyTextView;

    // 问题内容
    @BindView(R.id.view_head)
    CircleImageView mHeadImageView;
    @BindView(R.id.view_name)
    TextView nameTextView;
    @BindView(R.id.view_state)
    TextView mStateTextView;
    @BindView(R.id.view_title)
    TextView mTitleTextView;
    @BindView(R.id.view_content)
    TextView mContentTextView;
    @BindView(R.id.view_image_1)
    ImageView oneImageView;
    @BindView(R.id.view_image_2)
    ImageView twoImageView;
    @BindView(R.id.layout_image)
    View imageLayout;
    @BindView(R.id.view_answerbutton)
    ImageView mAnswerImageView;

    private QaDetailsAdapter mAdapter;

    private int qaId;

    /**
     * Latest response, null until the first onSuccess; the click handlers read its images and
     * question text.
     */
    private AnswerData data;

    private CommonContract.AnswerPresenter mPresenter;


    /**
     * Launch type from the intent; 1 makes finish post event 341.
     */
    private int mType = 0;
    /**
     * Next page to request on load-more; onSuccess sets it to the loaded page plus one, for
     * example 2 after page 1 arrives.
     */
    private int pageIndex = 1;

    public static void start(Context context, int qaId, int type) {
        Intent starter = new Intent(context, AnswerDetailsActivity.class);
        starter.putExtra(KEY_DATA, qaId);
        starter.putExtra(KEY_TYPE, type);
        context.startActivity(starter);
    }

    @Override
    protected int gentleLayout() {
        return R.layout.activity_answer_details;
    }

    @Override
    protected void gentleView(Bundle savedInstanceState) {
        mPresenter = new QaDetailsPresenter(this, this);
        qaId = getIntent().getIntExtra(KEY_DATA, 0);
        mType = getIntent().getIntExtra(KEY_TYPE, 0);

        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(true);

        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new QaDetailsAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);

        // Initial load of page 1; the third argument is true here and on event reloads, and false
        // for pull refresh and load-more.
        mPresenter.load(qaId, 1, true);

    }

    private void setupQuestion(AnswerData data) {
        mTitleTextView.setText(data.getQuestion());
        mContentTextView.setText(data.getQuestionSupplement());
        mContentTextView.setVisibility(TextUtils.isEmpty(data.getQuestionSupplement()) ? View.GONE : View.VISIBLE);
        // The image row is hidden for a null or empty list; one image fills the first view, two
        // or more fill both views with the first two images.
        imageLayout.setVisibility(data.getImageList() != null && data.getImageList().size() > 0 ? View.VISIBLE : View.GONE);
        if (data.getImageList() != null) {
            if (data.getImageList().size() == 1) {
                oneImageView.setVisibility(View.VISIBLE);
                twoImageView.setVisibility(View.GONE);
                GlideUtils.displayQa(getActivity(), data.getImageList().get(0), oneImageView);
            } else if (data.getImageList().size() >= 2) {
                oneImageView.setVisibility(View.VISIBLE);
                twoImageView.setVisibility(View.VISIBLE);
                GlideUtils.displayQa(getActivity(), data.getImageList().get(0), oneImageView);
                GlideUtils.displayQa(getActivity(), data.getImageList().get(1), twoImageView);
            }
        }
        Glide.with(getActivity())
                .load(data.getUserHeadImageUrl())
                .error(R.drawable.default_avatar_l)
                .into(mHeadImageView);
        nameTextView.setText(data.getUserName());
        // The header shows the answer count from the current response, so it updates on every page
        // received.
        mStateTextView.setText(MessageFormat.format("共{0}条回答", data.getAnswerCount()));

        // The answer button is hidden when the signed-in user asked the question.
        mAnswerImageView.setVisibility(getUserId() != data.getUserId() ? View.VISIBLE : View.GONE);
    }


    @OnClick({R.id.view_back, R.id.view_image_1, R.id.view_image_2, R.id.view_answerbutton})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.view_image_1:
                // Opens the gallery at index 0 or 1, matching the tapped image view.
                setupGallery((ArrayList<String>) data.getImageList(), 0);
                break;
            case R.id.view_image_2:
                setupGallery((ArrayList<String>) data.getImageList(), 1);
                break;
            case R.id.view_answerbutton:
                // Starts AnswerActivity after a 50 ms delay through the activity handler, passing
                // this question's id and text.
                getHandler().postDelayed(() -> AnswerActivity.start(getActivity(), qaId, data.getQuestion()), 50);
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (mType == 1) {
            // Posted from a new thread after finishing, only when the screen was launched with
            // type 1.
            new Thread(() -> RxBus.getDefault().post(new MessageEvent(341, "success"))).start();

        }
    }

    private void setupGallery(ArrayList<String> images, int position) {
        // Nothing is shown until a response with a non-empty image list has arrived.
        if (data == null || data.getImageList() == null)
            return;
        List<String> imageList = data.getImageList();
        if (imageList.size() > 0) {
            Gallery gallery = Gallery.newInstance(images, position);
            gallery.show(getSupportFragmentManager(), "Gallery");
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull refresh reloads page 1; onSuccess then resets pageIndex to 2.
        mPresenter.load(qaId, 1, false);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Load-more requests the page after the last one received.
        mPresenter.load(qaId, pageIndex, false);
    }

    @Override
    public void setPresenter(CommonContract.AnswerPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onSuccess(AnswerData data, int pageNow) {
        this.data = data;
        this.pageIndex = pageNow + 1;
        setupQuestion(data);
        // Page 1 replaces the list and shows the empty text when it has no answers; later pages
        // append and hide it.
        if (pageNow == 1) {
            mAdapter.setData(data.getAnswerList());
            mEmptyTextView.setVisibility(data.getAnswerList() == null || data.getAnswerList().size() <= 0 ? View.VISIBLE : View.GONE);

        } else {
            mAdapter.addData(data.getAnswerList());
            mEmptyTextView.setVisibility(View.GONE);

        }
    }


    @Override
    public void onFail(String msg) {
        ActivityUIHelper.toast(msg, this);
    }

    @Override
    public void onCompleted() {
        // Both spinners are stopped whichever gesture started the load, so one handler serves
        // refresh and load-more.
        this.mRefreshLayout.finishLoadmore();
        this.mRefreshLayout.finishRefresh();
    }

    @Override
    public void onError() {
        this.mRefreshLayout.finishLoadmore();
        this.mRefreshLayout.finishRefresh();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Subscribes on each onStart; event 920, posted by AnswerActivity after a successful
        // answer, and event 213 both reload page 1 through the presenter when it exists.
        Subscription subscription = RxBus.getDefault().doSubscribe(MessageEvent.class, new Action1<MessageEvent>() {
            @Override
            public void call(MessageEvent e) {
                if (e.getCode() == 920)
                    if (mPresenter != null)
                        mPresenter.load(qaId, 1, true);

                if (e.getCode() == 213)
                    if (mPresenter != null)
                        mPresenter.load(qaId, 1, true);
            }
        });

        // Registered under this activity so that unSubscribe in onDestroy can drop it.
        RxBus.getDefault().addSubscription(this, subscription);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter and removes the RxBus subscriptions registered for this activity.
        if (mPresenter != null) mPresenter.release();
        RxBus.getDefault().unSubscribe(this);
    }
}
