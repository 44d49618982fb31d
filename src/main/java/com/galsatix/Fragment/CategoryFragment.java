/*
 * Shows the categories of the shared advance order, Constants.commanAdvanceOrder, in a staggered
 * grid. onCreateView takes the category list if present, sets a temporary layout and calls
 * getData(true). On its first call getData builds the CatoriesAdapter and passes it to setAdapter
 * with 4 columns on tablets or 2 otherwise. setAdapter installs a new layout manager and a scroll
 * listener that calls getData(false) once the last item is fully visible, and getData does nothing
 * when loadMore is false.
 */
package com.galsatix.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsatix.Adapter.CatoriesAdapter;
import com.galsatix.PojoClass.AdvanceOrderCategoryPojo;
import com.galsatix.R;
import com.galsatix.Utility.Constants;
import com.galsatix.Utility.MyUtility;

import java.util.ArrayList;

public class CategoryFragment extends Fragment {
    private RecyclerView mRecyclerView;
    private StaggeredGridLayoutManager mLayoutManager;
    public CatoriesAdapter catAdapter;
    LinearLayoutManager mLinearLayoutManager;
    /**
     * This starts empty and is replaced by the shared list itself, only when that list has at
     * least one entry.
     */
    ArrayList<AdvanceOrderCategoryPojo> arrCategories = new ArrayList<>();
    /**
     * Set true on entry to a load and reset only in the adapter-creation branch, so once the
     * showLoading branch runs, every later load request returns early.
     */
    boolean isLoading = false;
    AppCompatActivity act;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_category, container, false);
        act = (AppCompatActivity) getActivity();

        if (Constants.commanAdvanceOrder != null && Constants.commanAdvanceOrder.getListcat() != null && Constants.commanAdvanceOrder.getListcat().size() > 0) {
            arrCategories = Constants.commanAdvanceOrder.getListcat();
        }
        // A two-column placeholder. setAdapter replaces it with a manager sized for the device.
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.catalog_recycleView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        getData(true);
        return root;
    }
    /**
     * With an existing adapter, shows its loading indicator and leaves isLoading true. With no
     * adapter, builds one over arrCategories and attaches it.
     */
    public void getData(boolean loadMore) {
        if (loadMore) {
            if (isLoading) {
                return;
            }

            isLoading = true;
            if (catAdapter != null) {
                catAdapter.showLoading(true);
                catAdapter.notifyDataSetChanged();
            } else {
                isLoading = false;
                catAdapter = new CatoriesAdapter(act, arrCategories, R.layout.layout_categories_item);

                if (MyUtility.isTablet(act))
                    setAdapter(catAdapter, 4);
                else
                    setAdapter(catAdapter, 2);
            }
        }
    }
    /**
     * The adapter receives arrCategories through both its constructor and setItems. Each call adds
     * a scroll listener without removing earlier ones.
     */
    public void setAdapter(CatoriesAdapter adapter, int spanCount) {
        adapter.setHasStableIds(true);
        adapter.setItems(arrCategories);
        mRecyclerView.setAdapter(adapter);

        mLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnScrollListener(
                getOnBottomListener(mLayoutManager, spanCount)
        );
    }
    RecyclerView.OnScrollListener getOnBottomListener(final StaggeredGridLayoutManager layoutManager, final int nRow) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                boolean endHasBeenReached = false;
                try {
                    // One position is returned per span, and only the first span's value is
                    // checked. For example, with 10 items the end counts as reached once span 0's
                    // last fully visible position is 9 or more. Any exception, such as a null
                    // catAdapter, leaves the flag false.
                    int lastVisible[] = layoutManager.findLastCompletelyVisibleItemPositions(new int[nRow]);
                    if (lastVisible[0] >= catAdapter.getItemCount() - 1) {
                        endHasBeenReached = true;
                    }
                } catch (Exception e) {

                }
                if (endHasBeenReached) {//you have reached the end of the list
                    getData(false);
                }
            }
        };
    }

}
