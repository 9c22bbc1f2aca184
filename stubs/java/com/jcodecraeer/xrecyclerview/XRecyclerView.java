/* Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview, not served by any registry): a RecyclerView
 * that asks its LoadingListener to refresh when pulled down at the top, and to load more when a scroll
 * stops with the last item visible. The progress styles are only recorded; no header or footer views. */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XRecyclerView extends RecyclerView {
    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isRefreshing = false;
    private boolean isLoadingData = false;
    private int mRefreshProgressStyle;
    private int mLoadingMoreProgressStyle;
    private float mDownY;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setRefreshProgressStyle(int style) {
        mRefreshProgressStyle = style;
    }

    public void setLoadingMoreProgressStyle(int style) {
        mLoadingMoreProgressStyle = style;
    }

    public void refresh() {
        if (pullRefreshEnabled && mLoadingListener != null) {
            isRefreshing = true;
            mLoadingListener.onRefresh();
        }
    }

    // 与原库一样：刷新头、加载尾的状态变化会让列表重新布局（列表据此显示已换好的数据）
    public void refreshComplete() {
        isRefreshing = false;
        requestLayout();
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        requestLayout();
    }

    // 在顶部下拉超过 60dp 后松手即刷新
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getRawY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !isRefreshing && !canScrollVertically(-1)
                && ev.getRawY() - mDownY > 60 * getResources().getDisplayMetrics().density) {
            refresh();
        }
        return super.dispatchTouchEvent(ev);
    }

    // 滚动停下且最后一项可见时加载更多
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only a LinearLayoutManager or a subclass such as GridLayoutManager triggers load-more in
        // this stub; the library also handles StaggeredGridLayoutManager.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || !loadingMoreEnabled
                || isLoadingData || isRefreshing || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int count = layoutManager.getItemCount();
        if (layoutManager.getChildCount() > 0 && count > layoutManager.getChildCount()
                && layoutManager.findLastVisibleItemPosition() >= count - 1) {
            isLoadingData = true;
            mLoadingListener.onLoadMore();
        }
    }
}
