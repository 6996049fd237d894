// Stand-in for BRVAH 3.x (not on Maven Central): the load-more footer of a BaseQuickAdapter. When an item near the end
// is bound (preLoadNumber) it asks its OnLoadMoreListener for the next page; loadMoreComplete / loadMoreEnd tell it the
// page came in / there is no more. The footer shows a progress spinner while a page loads.
package com.chad.library.adapter.base.module;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class BaseLoadMoreModule {
    private final BaseQuickAdapter<?, ?> adapter;
    private OnLoadMoreListener loadMoreListener;
    private LoadMoreStatus loadMoreStatus = LoadMoreStatus.Complete;
    private boolean isEnableLoadMore = false;
    private int preLoadNumber = 1;

    public BaseLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        isEnableLoadMore = true;
    }

    public boolean isEnableLoadMore() {
        return isEnableLoadMore;
    }

    public void setEnableLoadMore(boolean enable) {
        boolean had = hasLoadMoreView();
        isEnableLoadMore = enable;
        if (had != hasLoadMoreView()) adapter.notifyDataSetChanged();
    }

    public int getPreLoadNumber() {
        return preLoadNumber;
    }

    public void setPreLoadNumber(int preLoadNumber) {
        if (preLoadNumber > 1) this.preLoadNumber = preLoadNumber;
    }

    @NonNull
    public LoadMoreStatus getLoadMoreStatus() {
        return loadMoreStatus;
    }

    /** Whether the adapter shows the footer (a listener is set and there are items). */
    public boolean hasLoadMoreView() {
        return loadMoreListener != null && isEnableLoadMore && !adapter.getData().isEmpty();
    }

    /** The page came in: more may be loaded. */
    public void loadMoreComplete() {
        if (!hasLoadMoreView()) return;
        loadMoreStatus = LoadMoreStatus.Complete;
        adapter.notifyItemChanged(getLoadMoreViewPosition());
    }

    /** No more pages. */
    public void loadMoreEnd() {
        if (!hasLoadMoreView()) return;
        loadMoreStatus = LoadMoreStatus.End;
        adapter.notifyItemChanged(getLoadMoreViewPosition());
    }

    /** Loading the page failed. */
    public void loadMoreFail() {
        if (!hasLoadMoreView()) return;
        loadMoreStatus = LoadMoreStatus.Fail;
        adapter.notifyItemChanged(getLoadMoreViewPosition());
    }

    /** A new first page: more may be loaded again. */
    public void reset() {
        if (loadMoreListener != null) loadMoreStatus = LoadMoreStatus.Complete;
    }

    public int getLoadMoreViewPosition() {
        return adapter.getHeaderLayoutCount() + adapter.getData().size();
    }

    /** Called when the item at position is bound: asks for the next page near the end. */
    public void autoLoadMore(int position) {
        if (!hasLoadMoreView() || loadMoreStatus != LoadMoreStatus.Complete) return;
        if (position < adapter.getItemCount() - preLoadNumber) return;
        loadMoreStatus = LoadMoreStatus.Loading;
        View rv = adapter.getRecyclerViewOrNull();
        Runnable ask = () -> {
            if (loadMoreListener != null) loadMoreListener.onLoadMore();
        };
        if (rv != null) rv.post(ask);
        else ask.run();
    }

    /** The footer item. */
    public BaseViewHolder createLoadMoreViewHolder(ViewGroup parent) {
        FrameLayout footer = new FrameLayout(parent.getContext());
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar progress = new ProgressBar(parent.getContext());
        footer.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return new BaseViewHolder(footer);
    }

    public void convert(BaseViewHolder holder) {
        ((ViewGroup) holder.itemView).getChildAt(0)
                .setVisibility(loadMoreStatus == LoadMoreStatus.Loading ? View.VISIBLE : View.GONE);
    }
}
