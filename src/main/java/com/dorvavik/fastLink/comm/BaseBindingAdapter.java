/*
 * RecyclerView adapter base that keeps its items in an untyped list and pairs with data-binding
 * view holders. On each bind the adapter hands itself to the holder and calls refresh(position).
 * The holder then reads its item back through getItem, or through getObject, which expects a
 * BindingItem wrapper. The list-editing methods change mDatas and then send the matching change
 * notice, and a touch listener turns taps and long presses on rows into callbacks with the row's
 * holder.
 */
package com.dorvavik.fastLink.comm;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.core.view.GestureDetectorCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBindingAdapter<T extends BaseBindingAdapter.BaseViewHolder> extends RecyclerView.Adapter<T> {

    protected ArrayList<Object>           mDatas;
    protected Context                     mContext;
    protected int                         offset;

    public BaseBindingAdapter(Context context) {
        mDatas = new ArrayList<>();
        mContext = context;
    }

    public BaseBindingAdapter(Context context, List data) {
        mDatas = new ArrayList<>();
        mContext = context;
        mDatas.clear();
        if (data != null) {
            mDatas.addAll(data);
        }
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        holder.setAdapter(this);
        holder.refresh(position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Returns null rather than throwing for a negative or too-large position; for example,
     * position 3 in a 3-item list gives null.
     */
    public Object getItem(int position) {
        if (mDatas == null || position < 0 || position >= mDatas.size())
            return null;
        return mDatas.get(position);
    }

    public void add(List data) {
        if (mDatas == null)
            mDatas = new ArrayList<>();
        if (data != null) mDatas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Any position outside 0 to size-1 appends at the end; for example, with 3 items, position 5
     * or -1 adds at index 3 and reports an insert at 3.
     */
    public void insert(int position, Object data) {
        if (position < 0 || position >= getItemCount()) {
            position = getItemCount();
            mDatas.add(data);
        } else {
            mDatas.add(position, data);
        }
        notifyItemInserted(position);
    }

    /**
     * Finds the item by equals and removes only its first match; an item not in the list changes
     * nothing and sends no notice.
     */
    public void delete(Object data) {
        int position = mDatas.indexOf(data);
        if (position >= 0) {
            mDatas.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Returns the backing list itself, so edits made through it are not followed by any change
     * notice.
     */
    public ArrayList<?> get() {
        return mDatas;
    }

    public void set(List data) {
        mDatas.clear();
        if (data != null) mDatas.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        if (mDatas != null)
            mDatas.clear();
        notifyDataSetChanged();
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Each position is its own view type, so onCreateViewHolder receives the position as type (for
     * example 4 for the fifth row), and holders are only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public abstract T onCreateViewHolder(ViewGroup parent, int type);

    public static abstract class BaseViewHolder<DataBinding extends ViewDataBinding> extends RecyclerView.ViewHolder {
        protected Context          mContext;
        protected DataBinding      binding;
        protected BaseBindingAdapter adapter;

        /**
         * Inflates the layout through data binding without attaching it, since the RecyclerView
         * attaches item views itself.
         */
        public BaseViewHolder(ViewGroup parent, int layoutId) {
            //noinspection unchecked
            this((DataBinding) initView(parent, layoutId));
        }
        public BaseViewHolder(DataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            mContext = itemView.getContext();
        }

        public static ViewDataBinding initView(ViewGroup parent, int layoutId) {
            return DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        }

        /**
         * Reads through the adapter set in onBindViewHolder, so it needs at least one bind before
         * use.
         */
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        /**
         * Expects the item to be a BindingItem; any other type throws ClassCastException, and an
         * out-of-range position gives null and then a NullPointerException.
         */
        public Object getObject(int position) {
            return ((BindingItem)getItem(position)).getObj();
        }

        public void setAdapter(BaseBindingAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Hook run on every bind after the adapter is set; subclasses fill the binding here.
         */
        public void refresh(int position) {}
    }

    public static abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
        private RecyclerView mRecyclerView;
        private GestureDetectorCompat mGestureDetectorCompat;

        public OnRecyclerItemClickListener(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
            mGestureDetectorCompat = new GestureDetectorCompat(mRecyclerView.getContext(), new ItemTouchHelperGestureListener());
        }

        public abstract void onItemClick(RecyclerView.ViewHolder vh);
        public void onLongClick(RecyclerView.ViewHolder vh) {}

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            mGestureDetectorCompat.onTouchEvent(e);
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            mGestureDetectorCompat.onTouchEvent(e);
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

        private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap on empty space finds no child and sends no callback, but the tap is still
                // reported as handled.
                View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    onItemClick(mRecyclerView.getChildViewHolder(child));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    onLongClick(mRecyclerView.getChildViewHolder(child));
                }
            }
        }
    }

    /**
     * Wraps an item with the layout to use for it; the one-argument constructor leaves layoutId at
     * 0.
     */
    public static class BindingItem {
        Object obj;
        @LayoutRes
        int layoutId;

        public BindingItem(Object obj, @LayoutRes int layoutId) {
            this.obj = obj;
            this.layoutId = layoutId;
        }

        public BindingItem(Object obj) {
            this.obj = obj;
        }

        public Object getObj() {
            return obj;
        }

        public void setObj(Object obj) {
            this.obj = obj;
        }

        public int getLayoutId() {
            return layoutId;
        }

        public void setLayoutId(int layoutId) {
            this.layoutId = layoutId;
        }
    }


}
