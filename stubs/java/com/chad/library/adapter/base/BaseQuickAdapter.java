// Stand-in for BRVAH 3.x (com.github.CymChad:BaseRecyclerViewAdapterHelper, not on Maven Central): a RecyclerView
// adapter over a data list with one item layout; subclasses bind an item in convert(). Optional header views sit
// before the items, a load-more footer after them (adapters that implement LoadMoreModule). Positions given to
// listeners and getItem are positions in the data.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    public static final int HEADER_VIEW = 0x10000111;
    public static final int LOAD_MORE_VIEW = 0x10000222;

    private final int layoutResId;
    private List<T> data;
    private LinearLayout headerLayout;
    private OnItemClickListener onItemClickListener;
    private BaseLoadMoreModule loadMoreModule;
    private RecyclerView recyclerView;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
        if (this instanceof LoadMoreModule) loadMoreModule = new BaseLoadMoreModule(this);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    /** Binds one item. */
    protected abstract void convert(@NonNull VH holder, T item);

    @NonNull
    public List<T> getData() {
        return data;
    }

    /** Shows the list instead of the current data. */
    public void setList(@Nullable Collection<? extends T> list) {
        // The data becomes a new copy of list, unlike BRVAH, which clears its current data list
        // and adds list's items into it; so here a list passed earlier to setNewInstance is left
        // unchanged.
        data = list == null ? new ArrayList<>() : new ArrayList<>(list);
        if (loadMoreModule != null) loadMoreModule.reset();
        notifyDataSetChanged();
    }

    /** Uses the given list itself as the data (BRVAH 3: no copy). */
    public void setNewInstance(@Nullable List<T> list) {
        data = list == null ? new ArrayList<>() : list;
        if (loadMoreModule != null) loadMoreModule.reset();
        notifyDataSetChanged();
    }

    /** Adds items at the end. */
    public void addData(@NonNull Collection<? extends T> newData) {
        if (newData.isEmpty()) return;
        boolean hadFooter = loadMoreModule != null && loadMoreModule.hasLoadMoreView();
        int start = getHeaderLayoutCount() + data.size();
        if (!(data instanceof ArrayList)) data = new ArrayList<>(data);
        data.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
        if (!hadFooter && loadMoreModule != null && loadMoreModule.hasLoadMoreView()) {
            notifyItemInserted(loadMoreModule.getLoadMoreViewPosition());
        }
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Nullable
    public T getItemOrNull(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Adds a view to the header (before the items). */
    public int addHeaderView(@NonNull View view, int index) {
        boolean created = false;
        if (headerLayout == null) {
            headerLayout = new LinearLayout(view.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            created = true;
        }
        int count = headerLayout.getChildCount();
        if (index < 0 || index > count) index = count;
        headerLayout.addView(view, index);
        if (created) notifyItemInserted(0);
        return index;
    }

    public int getHeaderLayoutCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    /** The load-more footer; the adapter must implement LoadMoreModule. */
    @NonNull
    public BaseLoadMoreModule getLoadMoreModule() {
        if (loadMoreModule == null) throw new IllegalStateException("Please first implements LoadMoreModule");
        return loadMoreModule;
    }

    @Nullable
    public RecyclerView getRecyclerViewOrNull() {
        return recyclerView;
    }

    @NonNull
    public RecyclerView getRecyclerView() {
        if (recyclerView == null) throw new IllegalStateException("Please get it after onAttachedToRecyclerView()");
        return recyclerView;
    }

    @NonNull
    public Context getContext() {
        return getRecyclerView().getContext();
    }

    @Override
    public int getItemCount() {
        int footer = loadMoreModule != null && loadMoreModule.hasLoadMoreView() ? 1 : 0;
        return getHeaderLayoutCount() + data.size() + footer;
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) return HEADER_VIEW;
        int index = position - headers;
        if (index < data.size()) return getDefItemViewType(index);
        return LOAD_MORE_VIEW;
    }

    /** The view type of the data item at position. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW) {
            if (headerLayout.getParent() instanceof ViewGroup) ((ViewGroup) headerLayout.getParent()).removeView(headerLayout);
            return (VH) new BaseViewHolder(headerLayout);
        }
        if (viewType == LOAD_MORE_VIEW) return (VH) loadMoreModule.createLoadMoreViewHolder(parent);
        VH holder = onCreateDefViewHolder(parent, viewType);
        // Every data holder gets this click listener, which reads onItemClickListener at tap time,
        // so a listener set after the holders exist still gets taps; BRVAH attaches one only if a
        // listener is already set when the holder is created.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION || onItemClickListener == null) return;
            onItemClickListener.onItemClick(this, v, position - getHeaderLayoutCount());
        });
        return holder;
    }

    /** The holder of a data item of viewType. */
    @NonNull
    protected VH onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layoutResId);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    protected VH createBaseViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutResId) {
        // The holder is always a plain BaseViewHolder cast to VH, unlike BRVAH, which builds the
        // VH subclass by reflection, so an adapter whose VH is a subclass does not get that
        // subclass here.
        return (VH) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (loadMoreModule != null) loadMoreModule.autoLoadMore(position);
        int type = holder.getItemViewType();
        if (type == HEADER_VIEW) return;
        if (type == LOAD_MORE_VIEW) {
            loadMoreModule.convert(holder);
            return;
        }
        convert(holder, getItem(position - getHeaderLayoutCount()));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup items = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == HEADER_VIEW || type == LOAD_MORE_VIEW) return grid.getSpanCount();
                    return items.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }
}
