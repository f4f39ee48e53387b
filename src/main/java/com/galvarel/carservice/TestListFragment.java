/*
 * A demo pull-to-refresh swipe list whose rows are fixed strings returned after a simulated
 * two-second delay. The base list fragment calls refresh and loadMore. Each of them runs a local
 * task through executeUITask and sends its result to onLoadSuccess or to onLoadFailed. Pages are
 * cached under cacheKey and read back as PageListDto<String>. Each row carries a remove button
 * that dismisses that row's position from the swipe list.
 */
package com.galvarel.carservice;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvarel.carservice.fragments.SwipePtrListFragment;
import com.google.gson.reflect.TypeToken;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.ptr.fragments.BaseListAdapter;
import com.dorsario.component.ptr.fragments.PageListDto;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class TestListFragment extends SwipePtrListFragment<String> {
    /**
     * Opens this fragment inside a TitleBarFragmentActivity with a fixed title and no argument
     * bundle.
     */
    public static void launch(Context context) {
        Intent intent = TitleBarFragmentActivity.createIntent(context, "我是下拉刷新", null, TestListFragment.class);
        context.startActivity(intent);
    }

    @Override
    protected String cacheKey() {
        return "asdasd";
    }

    @Override
    protected Type cacheDeserializeType() {
        // An anonymous TypeToken subclass keeps the generic argument at runtime, so Gson can
        // rebuild the cached page with String items; a plain class literal would lose the element
        // type.
        return new TypeToken<PageListDto<String>>() {
        }.getType();
    }

    @Override
    protected BaseListAdapter<String> onCreateAdapter(Context context) {
        return new TextAdapter(getActivity());
    }

    @Override
    protected void refresh(int pageSize) {
        // pageSize is ignored, and every refresh yields the same fixed page.
        executeUITask(this::refreshTask, this::onLoadSuccess, this::onLoadFailed);
    }




    /**
     * Sleeps 2000 ms to stand in for a network call, then returns thirteen identical "1111" rows;
     * the throws clause lets the method be passed as a task reference.
     */
    private PageListDto<String> refreshTask() throws InterruptedException {
        Thread.sleep(2000);
        PageListDto<String> listDto = new PageListDto();
        ArrayList<String> list = new ArrayList<>();
        list.add("1111");
        list.add("1111");
        list.add("1111");
        list.add("1111");
        list.add("1111");
        list.add("1111");
        list.add("1111");
        list.add("1111");
        list.add("1111");
        list.add("1111");
        list.add("1111");
        list.add("1111");
        list.add("1111");
        listDto.dataList = list;
        // Only the refresh page sets pageKey; loadMoreTask leaves it unset.
        listDto.pageKey="aaaa";

        return listDto;
    }

    /**
     * Each load-more returns a single "2222" row after the same 2000 ms sleep.
     */
    private PageListDto<String> loadMoreTask() throws InterruptedException {
        Thread.sleep(2000);
        PageListDto<String> listDto = new PageListDto();
        ArrayList<String> list = new ArrayList<>();
        list.add("2222");
        listDto.dataList = list;
        return listDto;
    }
    @Override
    protected void loadMore(String key, int pageIndex, int pageSize) {
        // key, pageIndex and pageSize are ignored, so every load-more appends the same one-row
        // page.
        executeUITask(this::loadMoreTask, this::onLoadSuccess, this::onLoadFailed);
    }



    private final class TextAdapter extends BaseListAdapter<String> {
        private LayoutInflater mInflater;

        TextAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TestViewHolder viewHolder;
            // Inflates only when no recycled row is given. The holder is stored as the view's tag
            // and also acts as the remove button's click listener.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_test_list, null);
                viewHolder = new TestViewHolder();

                viewHolder.mText = (TextView) convertView.findViewById(R.id.tv_title);

                convertView.setTag(viewHolder);

                convertView.findViewById(R.id.btn_remove).setOnClickListener(viewHolder);
            } else {
                viewHolder = (TestViewHolder) convertView.getTag();
            }


            viewHolder.mText.setText(getItem(position));
            // mPosition must be rewritten on every bind, because a recycled row may now show a
            // different item and the click listener reads this value later.
            viewHolder.mPosition = position;
            return convertView;
        }
    }

    private class TestViewHolder implements View.OnClickListener {
        TextView mText;
        int mPosition;

        @Override
        public void onClick(View v) {
            // Removes the row at the position this holder was last bound to.
            getSwipeListView().dismiss(mPosition);
        }
    }
}
