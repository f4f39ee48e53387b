/*
 * Shows every comment for one repair shop as a single, unpaged list, each row with nickname,
 * circular avatar, text, a star rating and the first shop reply. launch puts the shop id in the
 * arguments, onViewCreated reads it into id, and refresh sends it in the request body, so refresh
 * depends on onViewCreated having run first. A successful response goes through handleBean into
 * onLoadSuccess, and CommentAdapter then draws the rows from the base class's data. loadMore does
 * nothing and load-more is switched off, so each refresh brings the whole list at once.
 */
package com.galvarel.carservice.repair;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvarel.carservice.R;
import com.galvarel.carservice.fragments.PullToRefreshListFragment;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.repair.bean.CommentBean;
import com.galvarel.carservice.repair.bean.CommentList;
import com.galvarel.carservice.utils.LogHelper;
import com.squareup.okhttp.RequestBody;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.ptr.fragments.BaseListAdapter;
import com.dorsario.component.ptr.fragments.PageListDto;
import com.dorsario.component.ptr.fragments.PullToRefreshAdapter;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * function:显示商家评论信息及商家回复
 */

public class RepairCommentFragment extends PullToRefreshListFragment<CommentBean> {
    /**
     * Shop id read from the arguments under "repair_ben"; it stays null if that key is absent, and
     * the request is then built with null.
     */
    private String id;


    /**
     * The "repair_ben" key must match the one read in onViewCreated, or id stays null.
     */
    public static void launch(Context context, String id) {
        Bundle args = new Bundle();
        args.putString("repair_ben", id);
        Intent intent = TitleBarFragmentActivity.createIntent(context, "更多评论", args, RepairCommentFragment.class);
        context.startActivity(intent);
    }


    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Turned off because loadMore is empty and the list arrives whole from refresh.
        setShouldShowLoadMore(false);
        Bundle arguments = getArguments();
        // Assumes the fragment was opened through launch, which sets the arguments Bundle.
        id = arguments.getString("repair_ben");
        if (id != null) {
            // Logging only; the value is not checked or changed here.
            LogHelper.d("RepairComment", "rePairBean" + id.toString());
        } else {
            LogHelper.d("RepairComment", "rePairBean---null");
        }
    }

    @Override
    protected PullToRefreshAdapter onCreateAdapter(Context context) {
        return new CommentAdapter(getActivity());
    }

    @Override
    protected void loadMore(String pageInfo, int pageNo, int pageSize) {
        // 评论列表一次加载完毕，不分页
    }

    @Override
    protected void refresh(int pageSize) {
        // Builds the comment-list request body from id and sends it through RepairService; a
        // response goes to handleBean and an error to onLoadFailed.
        UserParamsInterceptor userPrams = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
        RequestBody requestBody = userPrams.getCommentList(id);
        sendRequest(ServiceFactory.getInstance().RepairService().getCommentList(requestBody), this::handleBean, this::onLoadFailed);
    }

    @Override
    public void onLoadFailed(Throwable e) {
        // Only prints the stack trace; this fragment changes no state on failure.
        e.printStackTrace();
    }

    private void handleBean(CommentList mBean) {
        PageListDto<CommentBean> pageListDto = new PageListDto<CommentBean>();
        // A null response still reaches onLoadSuccess, as a dto whose dataList is null, so the
        // base class handles the empty case.
        if (mBean != null) {
            pageListDto.dataList = mBean.getCommentList();
            // A fixed page key; with loadMore empty, nothing in this class reads it.
            pageListDto.pageKey = "aaaa";
        } else {
            pageListDto.dataList = null;
        }
        onLoadSuccess(pageListDto);
    }

    /**
     * Renders each CommentBean from the base adapter's getData list into a comment_item row.
     */
    private final class CommentAdapter extends BaseListAdapter<CommentBean> {
        private LayoutInflater mInflater;

        CommentAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommentBean info = getData().get(position);
            TestViewHolder holder;
            // Inflates and looks up the child views only for a new row and keeps them in the tag;
            // recycled rows take the holder back from the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.comment_item, null);
                holder = new TestViewHolder();
                holder.textName = (TextView) convertView.findViewById(R.id.cm_name);
                holder.uerImg = (ImageView) convertView.findViewById(R.id.cm_img);
                holder.textContent = (TextView) convertView.findViewById(R.id.cm_content);
                holder.star1 = (ImageView) convertView.findViewById(R.id.s_star_1);
                holder.star2 = (ImageView) convertView.findViewById(R.id.s_star_2);
                holder.star3 = (ImageView) convertView.findViewById(R.id.s_star_3);
                holder.star4 = (ImageView) convertView.findViewById(R.id.s_star_4);
                holder.star5 = (ImageView) convertView.findViewById(R.id.s_star_5);
                holder.replyLayout = (LinearLayout) convertView.findViewById(R.id.reply_layout);
                holder.replyText = (TextView) convertView.findViewById(R.id.reply_text);
                convertView.setTag(holder);
            } else {
                holder = (TestViewHolder) convertView.getTag();
            }
            holder.textName.setText(info.getNickname());
            holder.textContent.setText(info.getComment());
            // The avatar is cropped to a circle, and the default avatar is shown while the image
            // loads.
            Glide.with(getActivity())
                    .load(info.getUserHeadImageUrl())
                    .bitmapTransform(new CropCircleTransformation(getActivity()))
                    .placeholder(R.drawable.default_avatar_l)
                    .into(holder.uerImg);
            // Only the first reply is shown; the layout is hidden otherwise, since a recycled row
            // may still be showing a reply from an earlier comment.
            if (info.getReplyInfos() != null && info.getReplyInfos().size() > 0) {
                holder.replyLayout.setVisibility(View.VISIBLE);
                holder.replyText.setText("商家回复:  " + info.getReplyInfos().get(0).getContent());
            } else {
                holder.replyLayout.setVisibility(View.GONE);
            }
            try {
                // The rating is parsed as a float and rounded: "3.6" gives 4 stars, "2.5" gives 3,
                // and "2.4" gives 2. A null or non-numeric rating throws and is caught below, and
                // the stars then keep whatever visibility the recycled row had.
                int state = Math.round(Float.parseFloat(info.getRating()));
                // Each branch sets all five stars, so a recycled row never keeps stars from its
                // earlier comment.
                if (state == 1) {
                    holder.star1.setVisibility(View.VISIBLE);
                    holder.star2.setVisibility(View.GONE);
                    holder.star3.setVisibility(View.GONE);
                    holder.star4.setVisibility(View.GONE);
                    holder.star5.setVisibility(View.GONE);

                } else if (state == 2) {
                    holder.star1.setVisibility(View.VISIBLE);
                    holder.star2.setVisibility(View.VISIBLE);
                    holder.star3.setVisibility(View.GONE);
                    holder.star4.setVisibility(View.GONE);
                    holder.star5.setVisibility(View.GONE);
                } else if (state == 3) {
                    holder.star1.setVisibility(View.VISIBLE);
                    holder.star2.setVisibility(View.VISIBLE);
                    holder.star3.setVisibility(View.VISIBLE);
                    holder.star4.setVisibility(View.GONE);
                    holder.star5.setVisibility(View.GONE);
                } else if (state == 4) {
                    holder.star1.setVisibility(View.VISIBLE);
                    holder.star2.setVisibility(View.VISIBLE);
                    holder.star3.setVisibility(View.VISIBLE);
                    holder.star4.setVisibility(View.VISIBLE);
                    holder.star5.setVisibility(View.GONE);
                } else if (state == 5) {
                    holder.star1.setVisibility(View.VISIBLE);
                    holder.star2.setVisibility(View.VISIBLE);
                    holder.star3.setVisibility(View.VISIBLE);
                    holder.star4.setVisibility(View.VISIBLE);
                    holder.star5.setVisibility(View.VISIBLE);
                } else {
                    // Any rounded value outside 1 to 5, such as 0 or 6, hides every star.
                    holder.star1.setVisibility(View.GONE);
                    holder.star2.setVisibility(View.GONE);
                    holder.star3.setVisibility(View.GONE);
                    holder.star4.setVisibility(View.GONE);
                    holder.star5.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }

    /**
     * Caches the row's child views so getView looks them up only once per inflated row.
     */
    private class TestViewHolder {
        TextView textName;
        ImageView uerImg;
        TextView textContent;
        ImageView star1;
        ImageView star2;
        ImageView star3;
        ImageView star4;
        ImageView star5;
        LinearLayout replyLayout;
        TextView replyText;
    }
}
