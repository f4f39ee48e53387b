/*
 * Abstract list fragment that wraps an AbsListView in a load-more container inside a
 * pull-to-refresh frame, and drives paging through a small request state machine. A pull, an
 * auto-refresh or a click on the error view enters STATE_REFRESH and calls refresh. Reaching the
 * list end enters STATE_LOAD_MORE and calls loadMore. Subclasses report back through onLoadSuccess
 * or onLoadFailed, which update the adapter and return the state to STATE_IDLE. A DataSetObserver
 * on the adapter keeps the empty view and the load-more footer in step with the data. When
 * cacheKey is non-empty, each refreshed page is saved as JSON, and on start it is reloaded in the
 * background and delivered to the main thread through the handler.
 */
package com.galvarel.carservice.fragments;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvarel.carservice.R;
import com.galvarel.carservice.utils.GsonFactory;
import com.galvarel.carservice.utils.LogHelper;
import com.dorsario.baselib.cache.CacheManagerFactory;
import com.dorsario.baselib.cache.Query;
import com.dorsario.baselib.threadpool.ThreadManager;
import com.dorsario.baselib.utils.CommonHandler;
import com.dorsario.component.base.BaseFragment;
import com.dorsario.component.bean.TaskException;
import com.dorsario.component.helper.ActivityUIHelper;
import com.dorsario.component.loadmore.LoadMoreContainer;
import com.dorsario.component.loadmore.LoadMoreContainerBase;
import com.dorsario.component.loadmore.LoadMoreHandler;
import com.dorsario.component.ptr.PtrClassicFrameLayout;
import com.dorsario.component.ptr.PtrDefaultHandler;
import com.dorsario.component.ptr.PtrFrameLayout;
import com.dorsario.component.ptr.PtrHandler;
import com.dorsario.component.ptr.fragments.PageListDto;
import com.dorsario.component.ptr.fragments.PullToRefreshAdapter;
import com.dorsario.component.views.CommonEmptyView;
import com.dorsario.component.views.WebErrorView;

import java.lang.reflect.Type;

/**
 * V is the concrete list widget and D the item type carried in PageListDto pages. The fragment
 * serves as its own message handler, pull handler, load-more handler and error-view click
 * listener.
 */
public abstract class PullToRefreshBaseListFragment<V extends AbsListView, D> extends BaseFragment
        implements CommonHandler.MessageHandler, PtrHandler, LoadMoreHandler,WebErrorView.WebErrorViewClickListener {
    /**
     * The only message what-value handleMessage acts on; its obj carries a cache page deserialized
     * off the main thread.
     */
    private static final int MSG_LOAD_CACHE_FINISHED = 1000;
    /**
     * Values of mState. checkCanDoLoadMore refuses any non-idle state, and checkCanDoRefresh
     * refuses only STATE_LOAD_MORE, so a load-more never starts during a refresh and a pull never
     * starts during a load-more.
     */
    protected static final int STATE_IDLE = 0;
    protected static final int STATE_REFRESH = 1;
    protected static final int STATE_LOAD_MORE = 2;

    protected int mState;
    /**
     * Paging, empty-view and data-change paths dereference this without a null check.
     * onActivityCreated sets it before any request is triggered.
     */
    PullToRefreshAdapter mAdapter;

    private static final int DEFAULT_COUNT_PER_PAGE = 20;

    /**
     * Dispatches to handleMessage and also runs the delayed auto-refresh and the focus request.
     * onDestroyView clears everything pending on it.
     */
    protected final CommonHandler mHandler = new CommonHandler(this);

    /**
     * Forwards item clicks to onListItemClick, casting the parent to V.
     */
    private final AdapterView.OnItemClickListener mOnClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            onListItemClick((V) parent, v, position, id);
        }
    };

    /** 自动刷新间隔 */
    protected long mDefaultAutoRefreshTime = 0;

    /**
     * Null after onDestroyView and in an inflated layout without a pullrefreshview child. Every
     * use is null-checked except the one in onRefreshBegin's caller chain, which passes it on
     * unused.
     */
    protected PtrClassicFrameLayout mPullToRefreshListView;

    protected LoadMoreContainerBase mLoadMoreContainer;

    /**
     * Either the code-built default, a CommonEmptyView found by id empty in an inflated layout, or
     * one given to setEmptyView.
     */
    protected CommonEmptyView mEmptyView;

    private String mEmptyText;

    /**
     * Opaque token from the last page received (cache, refresh or load-more), handed back
     * unchanged to loadMore.
     */
    protected String mPageKey;

    /**
     * Page size for refresh and loadMore. It is also the divisor in onLoadMore, so it must stay
     * above zero.
     */
    protected int mCountPerPage = DEFAULT_COUNT_PER_PAGE;

    /**
     * Resolved lazily by ensureList from the fragment's view.
     */
    V mList;

    boolean mListShown;

    private final Runnable mRequestFocus = new Runnable() {
        @Override
        public void run() {
            mList.focusableViewAvailable(mList);
        }
    };

    /**
     * mAutoRefresh gates the delayed refresh in onActivityCreated. mShowLoadMore gates every
     * loadMoreFinish call except the one in clear.
     */
    private boolean mAutoRefresh = true;
    private boolean mShowLoadMore = true;

    /**
     * -1 is passed through as the image resource for the empty and loading states.
     * disableShowEmpty replaces it with a transparent color.
     */
    private int mEmptyResId = -1;

    private int mLoadingResId = -1;

    private boolean isDefaultLoadCache = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A negative id builds the hierarchy in code. The root FrameLayout holds a hidden progress
        // container and a list container. The list container holds a plain TextView with id empty,
        // then the pull frame wrapping the load-more container wrapping the list view.
        int resId = getLayoutResId();
        View view;
        if (resId < 0) {
            Context context = getActivity();

            FrameLayout layout = new FrameLayout(context);
            view = layout;
            layout.setId(R.id.root_container);

            LinearLayout pframe = new LinearLayout(context);
            pframe.setId(R.id.progress_container);
            pframe.setOrientation(LinearLayout.VERTICAL);
            pframe.setVisibility(View.GONE);
            pframe.setGravity(Gravity.CENTER);

            ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
            pframe.addView(progress, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.addView(pframe, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            FrameLayout lframe = new FrameLayout(context);
            lframe.setId(R.id.list_container);

            // empty view
            TextView tv = new TextView(getActivity());
            tv.setId(R.id.empty);
            tv.setGravity(Gravity.CENTER);
            lframe.addView(tv, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            mPullToRefreshListView = new PtrClassicFrameLayout(context);

            // The load-more container is created first so that the list view, and later the
            // default empty view, can be added into it.
            mLoadMoreContainer = onCreateLoadMoreContainer(inflater, savedInstanceState);
            V contentView = onCreatePullToRefreshView(inflater, savedInstanceState);
            mLoadMoreContainer.addView(contentView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mPullToRefreshListView.addView(mLoadMoreContainer,
                    new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // onViewHierarchyDone runs only after the list view is a child, and the footer is
            // configured after that.
            mLoadMoreContainer.onViewHierarchyDone();
            configLoadMoreContainer();

            // createDefaultEmptyView adds itself to mLoadMoreContainer, so it must run after the
            // container exists. The view stays GONE until a load shows the loading state.
            if (useDefaultEmptyView()) {
                mEmptyView = createDefaultEmptyView();
            }

            lframe.addView(mPullToRefreshListView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // The pull frame is finalized only once its content and the empty view are in place.
            mPullToRefreshListView.onViewHierarchyDone();
            configPullToRefreshListView();
            layout.addView(lframe, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            layout.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // The inflated layout must supply views with ids pullrefreshview and loadmoreview. A
            // CommonEmptyView with id empty is optional. loadmoreview is dereferenced at once by
            // configLoadMoreContainer.
            view = inflater.inflate(resId, container, false);

            mPullToRefreshListView = (PtrClassicFrameLayout) view.findViewById(R.id.pullrefreshview);
            configPullToRefreshListView();

            mLoadMoreContainer = (LoadMoreContainerBase) view.findViewById(R.id.loadmoreview);
            configLoadMoreContainer();

            mEmptyView = (CommonEmptyView) view.findViewById(R.id.empty);
            // Only this path shows the loading state immediately. The code-built path waits for
            // onRefreshBegin.
            if (mEmptyView == null && useDefaultEmptyView()) {
                mEmptyView = createDefaultEmptyView();
                showLoading();
            }
        }
        return view;
    }

    private void configPullToRefreshListView() {
        if (mPullToRefreshListView != null) {
            // Pulls are ignored while the finger moves sideways, and the header takes 800 ms to
            // close after a refresh completes.
            mPullToRefreshListView.disableWhenHorizontalMove(true);
            mPullToRefreshListView.setDurationToCloseHeader(800);
        }
    }

    protected void configLoadMoreContainer() {
        // Installs the container's default footer. Subclasses may override to install their own.
        mLoadMoreContainer.useDefaultFooter(null);
    }

    /**
     * Error-view clicks route to onRefreshClicked. mEmptyText is usually still unset here, because
     * onViewCreated fills in the default later; showEmpty applies the text again at display time.
     */
    private CommonEmptyView createDefaultEmptyView() {
        CommonEmptyView emptyView = new CommonEmptyView(getActivity());
        emptyView.setBackgroundColor(getResources().getColor(R.color.white));
        emptyView.getErrorView().setErrorViewClickListener(this);
        emptyView.setId(R.id.empty);
        emptyView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mEmptyText)) {
            emptyView.setEmptyText(mEmptyText);
        }
        mLoadMoreContainer.addView(emptyView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return emptyView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A default is filled only when no text was set, so setEmptyText before this point wins.
        if (TextUtils.isEmpty(mEmptyText)) {
            mEmptyText = getString(R.string.cube_views_load_more_loaded_empty);
        }

        // Throws if the view holds no AbsListView with id android.R.id.list, so handlers are
        // attached only to a complete hierarchy.
        ensureList();

        if (mPullToRefreshListView != null) {
            mPullToRefreshListView.setPtrHandler(this);
        }

        mLoadMoreContainer.setLoadMoreHandler(this);
    }

    /**
     * Call after onViewCreated for the cleared text to stick, since onViewCreated replaces empty
     * text with the default.
     */
    public void disableShowEmpty() {
        mEmptyText = null;
        mEmptyResId = android.R.color.transparent;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        mAutoRefresh = autoRefresh;
    }

    public void setDefaultAutoRefreshTime(long time) {
        mDefaultAutoRefreshTime = time;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter exists before any refresh or cache message, both of which dereference it.
        setListAdapter(onCreateAdapter(getActivity()));
        if (mPullToRefreshListView != null) {
            String cacheKey = cacheKey();
            long lastUpdateTime = 0;
            if (!TextUtils.isEmpty(cacheKey)) {
                // The cache key doubles as the key under which the pull frame stores its last
                // update time.
                mPullToRefreshListView.setLastUpdateTimeKey(cacheKey);
                lastUpdateTime = mPullToRefreshListView.getLastUpdateTime();
            }
            // Example: with mDefaultAutoRefreshTime 60000, an update 30 s ago skips the refresh
            // and one 90 s ago triggers it. With the default 0, any earlier update triggers it.
            // The 200 ms delay posts the refresh on the handler, after this method returns.
            if (mAutoRefresh &&
                    (lastUpdateTime == 0 || System.currentTimeMillis() - lastUpdateTime > mDefaultAutoRefreshTime)) {
                mHandler.postDelayed(
                        () -> triggerRefresh(true),
                        200);
            }
        }
        // The cache read runs in the background. Its result reaches the adapter through
        // handleMessage.
        if (isDefaultLoadCache) {
            tryLoadCache();
        }
    }

    protected void setDefaultLoadCache(boolean defaultLoadCache) {
        isDefaultLoadCache = defaultLoadCache;
    }

    @Override
    public void onDestroyView() {
        // Drops a pending cache message, delayed refresh or focus request so none of them touch
        // released views.
        mHandler.removeCallbacksAndMessages(null);
        mList = null;
        mListShown = false;
        mEmptyView = null;
        mPullToRefreshListView = null;
        mAdapter = null;
        super.onDestroyView();
    }

    /**
     * 触发刷新
     *
     * @param showPullAnim 是否使用下拉刷新动画
     */
    public void triggerRefresh(boolean showPullAnim) {
        // With data missing and an empty view present, the header animation is skipped and
        // onRefreshBegin runs directly, so the empty view shows the loading state. The
        // no-animation branch passes the frame, possibly null, to onRefreshBegin, which does not
        // use it.
        if (showPullAnim && mPullToRefreshListView != null) {
            if (mEmptyView != null && mAdapter.isDataEmpty()) {
                onRefreshBegin(mPullToRefreshListView);
            } else {
                mPullToRefreshListView.autoRefresh();
            }
        } else {
            onRefreshBegin(mPullToRefreshListView);
        }
    }

    /**
     * Hook for subclasses, called through mOnClickListener; does nothing by default.
     */
    public void onListItemClick(V l, View v, int position, long id) {

    }

    public void setListAdapter(PullToRefreshAdapter adapter) {
        // The data observer moves from the old adapter to the new one, so onDataChanged never
        // fires for a detached adapter.
        boolean hadAdapter = mAdapter != null;
        if (hadAdapter) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        // Before the list exists, the adapter is only stored; ensureList attaches it later.
        if (mList != null) {
            setListAdapter(mList, adapter);
            if (!mListShown && !hadAdapter) {
                // The list was hidden, and previously didn't have an
                // adapter.  It is now time to show it.
                setListShown(true);
            }
        }
    }

    public void setSelection(int position) {
        // ensureList resolves the list lazily and throws if the fragment view is not created yet.
        // The same holds for the accessors below.
        ensureList();
        mList.setSelection(position);
    }

    public int getSelectedItemPosition() {
        ensureList();
        return mList.getSelectedItemPosition();
    }

    public long getSelectedItemId() {
        ensureList();
        return mList.getSelectedItemId();
    }

    public V getListView() {
        ensureList();
        return mList;
    }

    /**
     * Swaps the list and the empty view, and does nothing when the shown state is unchanged.
     */
    private void setListShown(boolean shown) {
        ensureList();
        if (mListShown != shown) {
            mListShown = shown;
            if (mEmptyView == null) {
                mList.setVisibility(shown ? View.VISIBLE : View.GONE);
            } else {
                if (shown) {
                    mEmptyView.setVisibility(View.GONE);
                    mList.setVisibility(View.VISIBLE);
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mList.setVisibility(View.GONE);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void ensureList() {
        if (mList != null) {
            return;
        }
        View root = getView();
        if (root == null) {
            throw new IllegalStateException("Content view not yet created");
        }
        if (root instanceof AbsListView) {
            mList = (V) root;
        } else {
            final View rawListView = root.findViewById(android.R.id.list);
            if (!(rawListView instanceof AbsListView)) {
                if (rawListView == null) {
                    throw new RuntimeException(
                            "Your content must have a ListView whose id attribute is " +
                                    "'android.R.id.list'");
                }
                throw new RuntimeException(
                        "Content has view with id attribute 'android.R.id.list' "
                                + "that is not a ListView class");
            }
            mList = (V) rawListView;
        }
        // Marked shown before the adapter is attached, so attaching a first adapter here does not
        // toggle visibility.
        mListShown = true;
        mList.setOnItemClickListener(mOnClickListener);
        // An adapter set before the list existed is attached now. Its observer is unregistered and
        // mAdapter is cleared first so the call counts as a first adapter and registers the
        // observer only once.
        if (mAdapter != null) {
            PullToRefreshAdapter adapter = mAdapter;
            adapter.unregisterDataSetObserver(mDataSetObserver);
            mAdapter = null;
            setListAdapter(adapter);
        }
        // Make sure our UI is in the correct state.
        mHandler.post(mRequestFocus);
    }

    /**
     * Binds the adapter to the concrete widget type, for example through a cast.
     */
    abstract protected void setListAdapter(V listView, PullToRefreshAdapter adapter);

    abstract protected PullToRefreshAdapter onCreateAdapter(Context context);

    /**
     * Used only when the hierarchy is built in code; an inflated layout supplies its own
     * container.
     */
    abstract protected LoadMoreContainerBase onCreateLoadMoreContainer(LayoutInflater inflater, Bundle savedInstanceState);

    /**
     * Must return a view with id android.R.id.list, or ensureList throws in onViewCreated.
     */
    abstract protected V onCreatePullToRefreshView(LayoutInflater inflater, Bundle savedInstanceState);

    /**
     * return layout resource id or -1 if you want to inflate the default layout
     *
     * @return resource id or -1
     */
    protected int getLayoutResId() {
        return -1;
    }

    /**
     * @return if the fragment use default empty view
     */
    protected boolean useDefaultEmptyView() {
        return true;
    }

    public final PtrClassicFrameLayout getPullToRefreshListView() {
        return mPullToRefreshListView;
    }

    public final LoadMoreContainerBase getLoadMoreContainer() {
        return mLoadMoreContainer;
    }

    protected void setPageKey(PageListDto<D> listDto) {
        // The footer learns whether the adapter is empty and whether the page reports more data.
        mPageKey = listDto.getPageKey();
        if (mShowLoadMore) {
            mLoadMoreContainer.loadMoreFinish(mAdapter.isDataEmpty(), listDto.hasMore());
        }
    }

    protected String cacheKey() {
        // Returning null or empty disables both caching and last-update tracking.
        return null;
    }

    protected Type cacheDeserializeType() {
        // Must describe PageListDto of D whenever cacheKey is non-empty, since Gson uses it to
        // rebuild the cached page.
        return null;
    }

    protected void tryLoadCache() {
        String cacheKey = cacheKey();
        if (!TextUtils.isEmpty(cacheKey)) {
            ThreadManager.getInstance().executeUiTask(new Runnable() {
                @Override
                public void run() {
                    // The query runs synchronously inside the background task. Missing content or
                    // a null parse result sends nothing.
                    Query<String> query = new Query<>(CacheManagerFactory.getDefault(), cacheKey);
                    String cacheContent = query.querySync();
                    if (cacheContent != null) {
                        PageListDto<D> cacheData = (PageListDto<D>) GsonFactory.getDefault()
                                .fromJson(cacheContent, cacheDeserializeType());
                        if (cacheData != null) {
                            // The page is handed to the main thread as a handler message, because
                            // the adapter must be changed there.
                            Message msg = Message.obtain(mHandler, MSG_LOAD_CACHE_FINISHED, cacheData);
                            mHandler.sendMessage(msg);
                        }
                    }
                }
            }, this);
        }
    }

    protected void trySaveCache(final PageListDto<D> data) {
        String cacheKey = cacheKey();
        if (!TextUtils.isEmpty(cacheKey)) {
            // Serializes the page to JSON and writes it under the key in a background task,
            // overwriting the previous page.
            ThreadManager.getInstance().addUiTask(new Runnable() {
                @Override
                public void run() {
                    String cacheContent = GsonFactory.getDefault().toJson(data);
                    CacheManagerFactory.getDefault().setCacheDataSync(cacheKey, cacheContent);
                }
            });
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_CACHE_FINISHED:
                PageListDto<D> cacheData = (PageListDto<D>) msg.obj;
                // A cached page replaces the current items, updates the page key and footer, and
                // then calls the onCacheLoaded hook.
                replaceAllItems(cacheData);
                setPageKey(cacheData);
                onCacheLoaded(cacheData);
                break;
        }
    }

    private void replaceAllItems(PageListDto<D> items) {
        mAdapter.replaceAllItems(items);
    }

    private void addItems(PageListDto<D> items) {
        mAdapter.add(items);
    }

    protected void updateEmptyViewShown() {
        if (mEmptyView != null) {
            // Hides the empty view when there is data, and otherwise shows the empty state without
            // touching the list's visibility.
            if (!mAdapter.isDataEmpty()) {
                mEmptyView.setVisibility(View.GONE);
            } else {
                showEmpty();
            }
        }
    }

    protected void showEmpty() {
        // Requires mEmptyView to be non-null; every caller in this class checks it first.
        mEmptyView.setEmptyText(mEmptyText);
        mEmptyView.showEmpty(mEmptyResId);
    }

    protected void onCacheLoaded(PageListDto<D> cacheData) {
    }

    protected boolean isLoading() {
        return mState != STATE_IDLE;
    }

    @Override
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
        // Tests mList instead of the content argument, because in the code-built layout the
        // frame's content is the load-more container. A pull starts only when the list is scrolled
        // to its top.
        return mState != STATE_LOAD_MORE && PtrDefaultHandler.checkContentCanBePulledDown(frame, mList, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // frame may be null when called from onRefreshClicked or triggerRefresh, and it is not
        // used. The loading state replaces the empty view only when there is nothing to show.
        mState = STATE_REFRESH;
        if (mEmptyView != null && mAdapter.isDataEmpty()) {
            showLoading();
        }

        refresh(mCountPerPage);
    }

    abstract protected void refresh(int count);

    protected void showLoading() {
        // Clears the text so the loading indicator appears without the empty message.
        mEmptyView.setEmptyText(null);
        mEmptyView.showLoading(mLoadingResId);
    }

    @Override
    public boolean checkCanDoLoadMore(LoadMoreContainerBase frame, View content) {
        // Refuses a load-more while any refresh or load-more is in flight.
        return !isLoading();
    }

    @Override
    public void onLoadMore(final LoadMoreContainer loadMoreContainer) {
        mState = STATE_LOAD_MORE;

        // Rounds up the loaded count to whole pages; the requested index is 1-based. Example: 45
        // items at 20 per page gives (45+19)/20 = 3, so page 4 is requested. 40 items gives 59/20
        // = 2, so page 3. 0 items gives page 1.
        int nextPageIndex = (mAdapter.getCount() + (mCountPerPage - 1)) / mCountPerPage;

        loadMore(mPageKey, nextPageIndex + 1, mCountPerPage);
    }

    protected abstract void loadMore(String pageKey, int pageIndex, int pageSize);

    public void onLoadSuccess(PageListDto<D> listDto) {
        // A refresh replaces items and caches the page, and a load-more appends. A success
        // arriving while idle leaves the items alone but still updates the page key. A null page
        // only finishes the request.
        if (listDto != null) {
            if (mState == STATE_REFRESH) {
                replaceAllItems(listDto);
                trySaveCache(listDto);
            } else if (mState == STATE_LOAD_MORE) {
                addItems(listDto);
            }
            setPageKey(listDto);
        }
        onLoadFinished(false);
    }

    public void onLoadFailed(Throwable throwable) {
        // The state is reset before the empty view is updated, so a retry from the error view can
        // start at once.
        dismissProgress();
        onLoadFinished(true);

        // With no data on screen, a TaskException shows the empty state and any other error shows
        // the retry-capable error view. With data already shown, the failure is reported through
        // ActivityUIHelper and the list is kept.
        if (mEmptyView != null && mAdapter.isDataEmpty()) {
            if (throwable != null && throwable instanceof TaskException) {
                showEmpty();
            } else {
                mEmptyView.showError();
            }

            LogHelper.w("PullToRefreshBaseListFragment", "onLoadFailed ", throwable);
        } else {
            ActivityUIHelper.showFailure(throwable, getActivity());
        }
    }

    protected void onLoadFinished(boolean failed) {
        if (mState == STATE_REFRESH) {
            if (mPullToRefreshListView != null) {
                // Closes the pull header with result code 2 on failure and 1 on success.
                mPullToRefreshListView.refreshComplete(failed ? 2 : 1);
            }
        } else {
            // A successful load-more needs nothing here, because setPageKey has already updated
            // the footer. Any failure outside a refresh marks the footer as errored.
            if (failed) {
                mLoadMoreContainer.loadMoreError(-1, null);
            }
        }
        // Always runs, so every success or failure returns the fragment to idle.
        mState = STATE_IDLE;
    }

    public void setCountPerPage(int countPerPage) {
        mCountPerPage = countPerPage;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mLoadMoreContainer.setOnScrollListener(listener);
    }

    public CommonEmptyView getEmptyView() {
        return mEmptyView;
    }

    public void setEmptyView(CommonEmptyView emptyView) {
        // Only the error-click listener is wired here. The view is not added to the hierarchy.
        mEmptyView = emptyView;
        if (mEmptyView != null) {
            mEmptyView.getErrorView().setErrorViewClickListener(this);
        }
    }

    public void setEmptyText(String emptyText) {
        mEmptyText = emptyText;
    }

    public void setEmptyImageResource(int resId) {
        mEmptyResId = resId;
    }

    public void setLoadingImageResource(int resId) {
        mLoadingResId = resId;
    }

    @Override
    public void onRefreshClicked() {
        // Retry from the error view refreshes directly, without the pull animation and with no
        // frame.
        onRefreshBegin(null);
    }

    public void clear() {
        // Empties the adapter and marks the footer as empty with no more pages, whatever
        // mShowLoadMore is.
        mAdapter.replaceAllItems(null);

        mLoadMoreContainer.loadMoreFinish(true, false);
    }

    public int getState() {
        return mState;
    }

    public void setShouldShowLoadMore(boolean showLoadMore) {
        mShowLoadMore = showLoadMore;
    }

    /**
     * Registered on each adapter through setListAdapter, so every adapter change reaches
     * onDataChanged.
     */
    private DataSetObserver mDataSetObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            onDataChanged();
        }
    };

    protected void onDataChanged() {
        // cancel loadmore event if data is empty
        this.updateEmptyViewShown();
        // mAdapter is null-checked here, because onDestroyView clears it while the adapter may
        // still notify.
        if (mShowLoadMore && (mAdapter == null || mAdapter.isDataEmpty())) {
            mLoadMoreContainer.loadMoreFinish(true, false);
        }
    }
}
