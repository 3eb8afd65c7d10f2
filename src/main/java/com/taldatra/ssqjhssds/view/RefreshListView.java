/*
 * ListView with a pull-down refresh header and a load-more footer. Touch moves in onTouchEvent
 * grow the header; releasing past the loading height calls startRefresh, which posts onRefresh to
 * the listener after 400 ms, and stopRefresh lets the Scroller shrink the header again frame by
 * frame in computeScroll. Load-more starts from onScroll near the list end or from a footer click,
 * posts onLoadMore after 200 ms, and waits for the host to call stopLoadMore, showLoadError or
 * showNoMoreFooter. The refreshing and loadingMore flags and one main-thread Handler tie these
 * paths together, and the position getters and item-click wrapper strip header and footer rows
 * from raw positions.
 */
package com.taldatra.ssqjhssds.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.taldatra.ssqjhssds.R;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
    private RefreshHeaderView headerView;
    private RefreshFooterView footerView;
    /**
     * -1 means no gesture is being tracked; onTouchEvent seeds it on the first event and resets it
     * on up or cancel.
     */
    private float lastTouchY = -1;
    /**
     * The only value ever set is 0, in smoothScrollHeader; computeScroll applies the scroller's Y
     * to the header only in that mode.
     */
    private int scrollMode;
    private Scroller scroller;
    private AbsListView.OnScrollListener scrollListener;
    private IRefreshListViewListener refreshListener;
    private boolean pullRefreshEnabled = true;
    private boolean refreshing = false;
    private boolean headerEnabled = true;
    private boolean pullLoadEnabled = true;
    private boolean loadingMore;
    private boolean autoLoadMore = true;
    private boolean adapterSet = false;
    /**
     * Read only by getLastVisiblePosition, to decide whether the last raw row is the footer.
     */
    private boolean footerVisible = true;
    private Context context;
    /**
     * Set on the first touch move and never cleared here, so onScroll calls that come before any
     * drag, such as on first layout, do not start a load.
     */
    private boolean scrolledByTouch = false;
    /**
     * Row total from the last onScroll, counting header and footer rows.
     */
    private int totalItemCount;
    /**
     * Bound to the main looper, so the delayed onRefresh and onLoadMore posts run on the UI
     * thread; startRefresh clears every post on it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Upper limit for the header height while the user pulls.
     */
    private int headerMaxHeight;
    /**
     * Pull threshold that arms a refresh, and the height the header rests at while refreshing.
     */
    private int headerLoadingHeight;

    public RefreshListView(Context context) {
        super(context);
        initView(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Every constructor runs this, so header, footer and scroller always exist once the view is
     * built.
     */
    private void initView(Context context) {
        this.context = context;
        scroller = new Scroller(context, new DecelerateInterpolator());
        // The list itself is the platform's scroll listener; the overridden setOnScrollListener
        // only stores an outer listener that onScroll and onScrollStateChanged forward to.
        super.setOnScrollListener(this);
        headerView = new RefreshHeaderView(context);
        // The header row goes in here, before any adapter; the footer is only created and is added
        // later by setPullLoadEnable.
        addHeaderView(headerView);
        footerView = new RefreshFooterView(context);
        headerLoadingHeight = this.context.getResources().getDimensionPixelSize(R.dimen.refresh_listview_header_loading_height);
        headerMaxHeight = this.context.getResources().getDimensionPixelSize(R.dimen.refresh_listview_header_max_height);
        // Turns off the platform edge effect, leaving the header as the only feedback at the top.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Only the first adapter triggers footer setup; later adapters keep whatever pull-load
        // state is current.
        if (!adapterSet) {
            adapterSet = true;
            // Pull-load is on by default, so its footer goes in now. setPullLoadEnable adds it
            // only when the flag flips, hence the flip.
            if (pullLoadEnabled) {
                pullLoadEnabled = false;
                setPullLoadEnable(true);
            }
        }
        super.setAdapter(adapter);
    }

    @Override
    public int getFirstVisiblePosition() {
        // Maps the raw row to a data index by dropping the header row: raw 0 and 1 both give 0,
        // raw 5 gives 4. Internal code calls super.getFirstVisiblePosition to see the real header
        // row.
        int position = super.getFirstVisiblePosition();
        if (headerEnabled) {
            position = position <= 1 ? 0 : (position - 1);
        }
        return position;
    }

    /**
     * Steps back off the final row when the list has a footer row, counted from the last onScroll
     * total, then drops the header row. For example, with 1 header, 10 items and a footer (12
     * rows), a raw 11 gives 9. Until onScroll has run, the total is 0.
     */
    @Override
    public int getLastVisiblePosition() {
        int position = super.getLastVisiblePosition();
        if (footerVisible && getFooterViewsCount() > 0) {
            if (position == totalItemCount - 1) {
                position--;
            }
        }
        if (headerEnabled) {
            if (position < 1) {
                position = 0;
            } else {
                position--;
            }
        }
        return position;
    }

    /**
     * 下拉刷新开关
     */
    public void setPullRefreshEnable(boolean enable) {
        // onTouchEvent and startRefresh also check this flag, so a disabled header is both hidden
        // and never pulled or refreshed.
        this.pullRefreshEnabled = enable;
        if (!pullRefreshEnabled) {
            headerView.setVisibility(GONE);
        } else {
            headerView.setVisibility(VISIBLE);
        }
    }

    /**
     * Changes only the footer's own visibility; it does not add it to or remove it from the list.
     */
    public void setLoadMoreViewVisible(boolean visible) {
        if (visible) {
            footerView.show();
        } else {
            footerView.hide();
        }
    }

    public void setPullLoadEnable(boolean enable) {
        // Any no-more footer from showFooterText is dropped on every call, even when the flag does
        // not change.
        if (noMoreView != null) {
            this.removeFooterView(noMoreView);
            noMoreView.setVisibility(GONE);
            noMoreView = null;
        }

        // The footer is added or removed only when the flag really changes, so repeated calls
        // never add it twice.
        if (pullLoadEnabled != enable) {
            pullLoadEnabled = enable;
            if (!pullLoadEnabled) {
                // Clearing loadingMore makes a still-pending notifyLoadMore post do nothing.
                stopLoadMore();
                removeFooterView(footerView);
                footerView.setState(RefreshFooterView.STATE_NORMAL);
                footerView.setVisibility(RefreshFooterView.GONE);
            } else {
                loadingMore = false;
                addFooterView(footerView);
                footerView.setState(RefreshFooterView.STATE_NORMAL);
                footerView.setVisibility(RefreshFooterView.VISIBLE);
                // Clicking the footer, including in the error state, calls startLoadMore, which
                // does nothing while a load is still marked as running.
                footerView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startLoadMore();
                    }
                });
            }
        }
    }

    /**
     * 下拉刷新、加载更多回调
     */
    public void setRefreshListViewListener(IRefreshListViewListener listener) {
        refreshListener = listener;
    }

    /**
     * Overloads rather than overrides the platform method, because it takes this class's own
     * listener type. Example with 1 header, 10 items and a footer (count 12): raw 0 is ignored,
     * raw 3 becomes 2, raw 11 becomes 10, which is not below 12 - 1 - 1 = 10 and is ignored. Only
     * position is remapped; parent and id pass through unchanged.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (getAdapter() instanceof HeaderViewListAdapter) {
                    HeaderViewListAdapter adapter = (HeaderViewListAdapter) (getAdapter());
                    if (position < adapter.getHeadersCount()) {
                        return;
                    }
                    position = position - adapter.getHeadersCount();
                    if (position >= adapter.getCount() - adapter.getHeadersCount() - adapter.getFootersCount()) {
                        return;
                    }
                }
                listener.onItemClick(parent, view, position, id);
            }
        });
    }

    /**
     * 触发刷新
     */
    public void startRefresh() {
        // Calls made while already refreshing do nothing, so a refresh is reported once until
        // stopRefresh.
        if (pullRefreshEnabled) {
            if (!refreshing && headerView != null) {
                refreshing = true;
                headerView.setState(RefreshHeaderView.STATE_REFRESHING);
                if (refreshListener != null) {
                    // This clears every pending post on the handler, including a load-more
                    // notification still waiting, so that load-more is stopped too.
                    handler.removeCallbacksAndMessages(null);
                    stopLoadMore();
                    // The listener is read again when the post runs, since it may have been
                    // replaced or set to null during the 400 ms wait.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (refreshListener != null)
                                refreshListener.onRefresh();
                        }
                    }, 400);
                }
                // Runs even with no listener; since refreshing is now true, the header animates to
                // headerLoadingHeight and stays there until stopRefresh.
                smoothScrollHeader();
            }
        }
    }

    public void startLoadMore() {
        // A second call while a load is running does nothing, so onLoadMore fires at most once per
        // load until stopLoadMore resets the flag.
        if (pullLoadEnabled && !loadingMore) {
            if (footerView != null) {
                loadingMore = true;
                setLoadMoreViewVisible(true);
                footerView.setState(RefreshFooterView.STATE_LOADING);
                // notifyLoadMore checks loadingMore again, so a stopLoadMore or startRefresh
                // within the 200 ms cancels the callback.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyLoadMore();
                    }
                }, 200);
            }
        }
    }

    final void notifyLoadMore() {
        // Both conditions are checked when the post runs, not when it was queued.
        if (loadingMore && refreshListener != null) {
            refreshListener.onLoadMore();
        }
    }

    public void stopRefresh() {
        // smoothScrollHeader must run after refreshing is cleared, because it reads that flag to
        // pick a target height of 0 instead of the loading height.
        if (refreshing) {
            refreshing = false;
            smoothScrollHeader();
            headerView.setState(RefreshHeaderView.STATE_PULL_DOWN);
        }
    }

    public void stopLoadMore() {
        // Resets the footer to its normal text but leaves it in the list and visible.
        loadingMore = false;
        if (footerView != null) {
            footerView.setState(RefreshFooterView.STATE_NORMAL);
        }
    }

    /**
     * delta may be negative when the finger moves up; the result is capped at headerMaxHeight
     * here, and setVisiableHeight raises anything below 0 to 0.
     */
    private void updateHeaderHeight(float delta) {
        int newHeight = (int) delta + headerView.getVisiableHeight();

        if (newHeight > headerMaxHeight)
            newHeight = headerMaxHeight;

        headerView.setVisiableHeight(newHeight);

        // While a refresh runs the header stays in its refreshing state; otherwise the arrow state
        // follows the threshold, e.g. a height of 130 against a loading height of 120 gives
        // STATE_PULL_UP.
        if (pullRefreshEnabled && !refreshing) {
            if (headerView.getVisiableHeight() > headerLoadingHeight) {
                headerView.setState(RefreshHeaderView.STATE_PULL_UP);
            } else {
                headerView.setState(RefreshHeaderView.STATE_PULL_DOWN);
            }
        }

        // Keeps the list pinned at its first row, so the growing header stays in view rather than
        // the rows scrolling with the finger.
        setSelection(0);
        invalidate();
    }

    /**
     * Target is 0 when idle and headerLoadingHeight while refreshing.
     */
    private void smoothScrollHeader() {
        int finalHeight = 0;
        if (refreshing)
            finalHeight = headerLoadingHeight;
        scrollMode = 0;
        // Stops any running animation so the new one starts from the header's current height.
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        int startHeight = headerView.getVisiableHeight();
        // Y carries the height: from 180 with a loading height of 120 this is startScroll(0, 180,
        // 0, -60, 300), which computeScroll then applies frame by frame.
        scroller.startScroll(0, startHeight, 0, finalHeight - startHeight, 300);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the start point when a move arrives without a down this view recorded.
        if (lastTouchY == -1) {
            lastTouchY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                scrolledByTouch = true;

                // Finger travel is halved here and divided by 1.5 in the call below, so the header
                // grows by a third of it: a 90 px drag gives 45, then 30 px.
                final float deltaY = (ev.getRawY() - lastTouchY) / 2f;
                lastTouchY = ev.getRawY();
                // Uses the raw position, where 0 means the header row is on screen. Upward moves
                // shrink a visible header first; once it is at 0 they fall through to normal
                // scrolling.
                if (super.getFirstVisiblePosition() == 0 && pullRefreshEnabled &&
                        (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / 1.5f);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastTouchY = -1;
                // During a refresh a release only snaps back when the header was pulled past the
                // loading height; otherwise past the threshold starts a refresh and below it
                // collapses to 0.
                if (super.getFirstVisiblePosition() == 0 && pullRefreshEnabled) {
                    if (refreshing) {
                        if (headerView.getVisiableHeight() > headerLoadingHeight)
                            smoothScrollHeader();
                    } else {
                        if (headerView.getVisiableHeight() > headerLoadingHeight) {
                            startRefresh();
                        } else {
                            smoothScrollHeader();
                        }
                    }
                }
                break;
        }
        // Every event also reaches ListView, so normal scrolling and clicks keep working during a
        // pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Each frame copies the scroller's Y into the header height, and postInvalidate asks for
        // the next frame until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            if (scrollMode == 0) {
                headerView.setVisiableHeight(scroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * Only stores the listener. The real registration happens in initView.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Cached for getLastVisiblePosition, which has no other way to get the row total.
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Counts include header and footer rows, so with 12 rows, first 5 and 6 visible, 11 >= 11
        // triggers.
        if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
            // An error footer blocks the automatic load, so a failed load is not retried on every
            // scroll; a retry then needs a footer click.
            boolean footerError =
                    footerView != null && footerView.getState() == RefreshFooterView.STATE_ERROR;
            if (autoLoadMore && pullLoadEnabled && !loadingMore && scrolledByTouch && !refreshing && !footerError) {
                Log.d("janedoe", "onScroll ");
                startLoadMore();
            }
        }
    }

    /**
     * display error in load more, and click it to reload data
     */
    public void showLoadError() {
        if (footerView != null) {
            footerView.setState(RefreshFooterView.STATE_ERROR);
        }
    }

    public void showNoMoreFooter() {
        // Uses the fixed message and centered text on the standard no-more layout.
        showFooterText("已全部加载，祝您中头奖！",R.layout.view_common_listview_footer_nomore, Gravity.CENTER);
    }

    public void showNoMoreText(String message, int gravity) {
        showFooterText(message,R.layout.view_common_listview_footer_nomore, gravity);
    }

    private View noMoreView;

    public View showFooterText(String message, int layoutResId, int gravity) {
        // Disabling pull-load first removes the load footer and clears any previous no-more view,
        // so the call below inflates a fresh one.
        setPullLoadEnable(false);
        this.inflateFooterView(layoutResId).setVisibility(VISIBLE);
        // This second call returns the same view the line above inflated, since noMoreView is now
        // set.
        View textView = this.inflateFooterView(layoutResId).findViewById(R.id.tv_common_list_view_no_more);
        if (textView != null) {
            ((TextView) textView).setText(message);
            ((TextView) textView).setGravity(gravity);
        }
        // Removing before adding keeps the no-more view in the list once, however often this is
        // called.
        removeFooterView(noMoreView);
        addFooterView(noMoreView);
        return noMoreView;
    }

    public View inflateFooterView(int layoutResId) {
        // Inflates only when no view is cached, so layoutResId is ignored until setPullLoadEnable
        // clears noMoreView.
        if (noMoreView == null) {
            noMoreView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        }
        return noMoreView;
    }

    public static interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public static interface OnItemLongClickListener {
        boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * 下拉刷新、上拉加载回调
     */
    public static interface IRefreshListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Footer row built with the application context. setState stores its state so onScroll can
     * check for STATE_ERROR.
     */
    public static class RefreshFooterView extends LinearLayout {

        public static final int STATE_NORMAL = 0;
        public static final int STATE_LOADING = 2;
        public static final int STATE_ERROR = 3;

        protected ProgressBar mLoadingView;
        public TextView mHintView;
        protected int mCurrentState;
        protected Context mContext;

        public RefreshFooterView(Context context, AttributeSet attrs) {
            super(context.getApplicationContext(), attrs);
            initView(context.getApplicationContext());
        }

        public RefreshFooterView(Context context) {
            super(context.getApplicationContext());
            initView(context.getApplicationContext());
        }

        private void initView(Context context) {
            mContext = context;
            LinearLayout moreView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.refresh_listview_footer, null);
            addView(moreView);
            moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            mHintView = (TextView) moreView.findViewById(R.id.refresh_list_footer_text);
            mLoadingView = (ProgressBar) moreView.findViewById(R.id.refresh_list_footer_progressbar);
            // Starts GONE; setPullLoadEnable(true) makes it visible when it adds it to the list.
            hide();
        }

        public void setState(int state) {
            // Any value other than the three constants is stored without changing the views.
            mCurrentState = state;
            if (state == STATE_LOADING) {
                mHintView.setText("加载中...");
                mLoadingView.setVisibility(View.VISIBLE);
            } else if (state == STATE_NORMAL) {
                mHintView.setText("查看更多");
                mLoadingView.setVisibility(View.INVISIBLE);
            } else if (state == STATE_ERROR) {
                mHintView.setText("获取数据失败，点击重试");
                mLoadingView.setVisibility(View.INVISIBLE);
            }
        }

        public int getState() {
            return mCurrentState;
        }

        public void hide() {
            setVisibility(View.GONE);
        }

        public void show() {
            setVisibility(View.VISIBLE);
        }
    }


    /**
     * 头部刷新显示控制
     */
    public static class RefreshHeaderView extends LinearLayout {
        private FrameLayout mContainer;
        private ProgressBar mLoadingView;
        private TextView mHintTextView;
        private ImageView mArrowImageView;
        private Animation mRotateUpAnim;
        private Animation mRotateDownAnim;

        private final int ROTATE_ANIM_DURATION = 200;

        public static final int STATE_INVISIBLE = 0;
        public static final int STATE_PULL_DOWN = 1;
        public static final int STATE_PULL_UP = 2;
        public static final int STATE_REFRESHING = 3;
        private int mState = STATE_INVISIBLE;

        public RefreshHeaderView(Context context, AttributeSet attrs) {
            super(context.getApplicationContext(), attrs);
            initView(context.getApplicationContext());
        }

        public RefreshHeaderView(Context context) {
            super(context.getApplicationContext());
            initView(context.getApplicationContext());
        }

        private void initView(Context context) {
            // The container starts at height 0, so the header row is collapsed until a pull or a
            // refresh sets its height.
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
            mContainer = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.refresh_listview_header, null);
            addView(mContainer, lp);
            setGravity(Gravity.BOTTOM);

            mLoadingView = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);
            mArrowImageView = (ImageView) findViewById(R.id.pull_to_refresh_image);
            mHintTextView = (TextView) findViewById(R.id.pull_to_refresh_text);

            // The arrow flips 180 degrees around its center in 200 ms, and fill-after holds the
            // end angle.
            mRotateUpAnim = new RotateAnimation(
                    0.0f,
                    -180.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f);
            mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
            mRotateUpAnim.setFillAfter(true);

            mRotateDownAnim = new RotateAnimation(
                    -180.0f, 0.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f);
            mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
            mRotateDownAnim.setFillAfter(true);
        }


        /**
         * Animations depend on the previous state: the arrow flips back only when leaving
         * STATE_PULL_UP, and entering STATE_PULL_UP flips it once even though updateHeaderHeight
         * calls this on every move.
         */
        public void setState(int state) {
            switch (state) {
                case STATE_INVISIBLE:
                    mContainer.setVisibility(INVISIBLE);
                    break;
                case STATE_PULL_DOWN:
                    mContainer.setVisibility(VISIBLE);
                    mArrowImageView.setVisibility(VISIBLE);
                    mLoadingView.setVisibility(INVISIBLE);

                    if (mState == STATE_PULL_UP) {
                        mArrowImageView.startAnimation(mRotateDownAnim);
                    }
                    if (mState == STATE_REFRESHING) {
                        mArrowImageView.clearAnimation();
                    }
                    mHintTextView.setText("下拉刷新");
                    break;
                case STATE_PULL_UP:
                    mContainer.setVisibility(VISIBLE);
                    mArrowImageView.setVisibility(VISIBLE);
                    mLoadingView.setVisibility(INVISIBLE);

                    if (mState != STATE_PULL_UP) {
                        mArrowImageView.clearAnimation();
                        mArrowImageView.startAnimation(mRotateUpAnim);
                        mHintTextView.setText("松开刷新");
                    }
                    break;
                case STATE_REFRESHING:
                    mContainer.setVisibility(VISIBLE);
                    mArrowImageView.clearAnimation();
                    mArrowImageView.setVisibility(INVISIBLE);
                    mLoadingView.setVisibility(INVISIBLE);
                    mHintTextView.setText("刷新中...");
                    break;
            }
            // Stored last, so the checks above see the state being left.
            mState = state;
        }

        public void setVisiableHeight(int height) {
            // Negative heights from upward drags or scroller overshoot are raised to 0.
            if (height < 0)
                height = 0;
            LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
            lp.height = height;
            mContainer.setLayoutParams(lp);
        }

        /**
         * Returns the container's laid-out height, not the height last passed to
         * setVisiableHeight.
         */
        public int getVisiableHeight() {
            return mContainer.getHeight();
        }
    }

}
