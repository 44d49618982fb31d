package com.galsatix.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsatix.R;

import java.util.List;

/**
 * RecyclerView adapter that shows the items of setItems and, while showLoading(true) holds, a
 * loader row after them. Subclasses create, bind and give ids to the item rows only; positions
 * passed to them index the items.
 */
public abstract class FooterLoaderAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEWTYPE_ITEM = 1;
    private static final int VIEWTYPE_LOADER = 2;

    private boolean showLoader;
    private List<T> mItems;
    private LayoutInflater mInflater;

    public FooterLoaderAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The caller refreshes the list afterwards (notifyDataSetChanged).
     */
    public void showLoading(boolean status) {
        showLoader = status;
    }

    public void setItems(List<T> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    private int getItemsCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public int getItemCount() {
        return getItemsCount() + (showLoader ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == getItemsCount() ? VIEWTYPE_LOADER : VIEWTYPE_ITEM;
    }

    @Override
    public long getItemId(int position) {
        return position == getItemsCount() ? RecyclerView.NO_ID : getYourItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEWTYPE_LOADER) {
            View view = mInflater.inflate(R.layout.row_loader, parent, false);
            // The loader spans the whole width of a grid.
            if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).setFullSpan(true);
            }
            return new LoaderViewHolder(view);
        }
        return getYourItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof LoaderViewHolder)) {
            bindYourViewHolder(holder, position);
        }
    }

    public abstract long getYourItemId(int position);

    public abstract RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent);

    public abstract void bindYourViewHolder(RecyclerView.ViewHolder holder, int position);
}
