/*
 * Shows the products of the shared advance order in a staggered grid, and switches to one
 * category's products when told to through the application's observer. On creation it joins every
 * category's product list, builds the adapter through getData(true, -1, ...) and registers itself
 * on the observer, and onDestroyView unregisters it. When the observer value is 6 and
 * Constants.SEL_CAT_POS differs from the shown position, update retitles the ViewCatalogueActivity
 * and rebuilds the adapter with that category's products.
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

import com.galsatix.Activity.OrderApplication;
import com.galsatix.Activity.ViewCatalogueActivity;
import com.galsatix.Adapter.ProductListAdapter;
import com.galsatix.PojoClass.AdvanceOrderCategoryPojo;
import com.galsatix.PojoClass.AdvanceOrderProductPojo;
import com.galsatix.R;
import com.galsatix.Utility.Constants;
import com.galsatix.Utility.MyUtility;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class ProductListFragment extends Fragment implements Observer {
    private RecyclerView mRecyclerView;
    private StaggeredGridLayoutManager mLayoutManager;
    ProductListAdapter ProductListAdapter;
    LinearLayoutManager mLinearLayoutManager;
    ArrayList<AdvanceOrderCategoryPojo> arrCategories = new ArrayList<>();
    OrderApplication orderApplication;
    /**
     * -1 marks the combined view of all categories. The value is passed to the adapter as its
     * category position.
     */
    int CatPos = -1;
    ArrayList<AdvanceOrderProductPojo> arrproducts = new ArrayList<>();
    boolean isLoading = false;
    AppCompatActivity act;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_category, container, false);
        act = (AppCompatActivity) getActivity();
        // Constants.commanAdvanceOrder must be set before this view is created, because it is read
        // here without a null check.
        if (Constants.commanAdvanceOrder.getListcat() != null && Constants.commanAdvanceOrder.getListcat().size() > 0) {
            arrCategories = Constants.commanAdvanceOrder.getListcat();

            // Products are appended in category order. For example, categories with 3 and 2
            // products give a list of 5, with category 0's products first.
            for (int i = 0; i < arrCategories.size(); i++) {
                arrproducts.addAll(arrCategories.get(i).getListprod());
            }
        }
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.catalog_recycleView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // This runs before orderApplication is assigned, and getData does not use that field.
        getData(true,CatPos ,arrproducts);
        orderApplication = (OrderApplication) act.getApplication();
        orderApplication.getNavneetObserver().addObserver(this);
        return root;
    }
    /**
     * With loadMore true, each call builds a new ProductListAdapter over the given array and
     * replaces the old one, which gets its loading indicator just before it is dropped. isLoading
     * is reset before the new adapter is attached, so the guard only blocks a call made while a
     * load is still in progress. With loadMore false, the method only clears isLoading.
     */
    public void getData(boolean loadMore,int CatPos,ArrayList<AdvanceOrderProductPojo> array) {
        if (loadMore) {
            if (isLoading) {
                return;
            }

            isLoading = true;
            if (ProductListAdapter != null) {
                ProductListAdapter.showLoading(true);
                ProductListAdapter.notifyDataSetChanged();
            }
            isLoading = false;
            ProductListAdapter = new ProductListAdapter(act, array, R.layout.layout_cat_product_item,CatPos);

            if (MyUtility.isTablet(act))
                setAdapter(ProductListAdapter, 4,array);
            else
                setAdapter(ProductListAdapter, 2,array);
        }
        else {
            isLoading = false;
        }
    }
    /**
     * Unlike CategoryFragment, old scroll listeners are cleared first, so rebuilding for each
     * category leaves only the listener added here.
     */
    public void setAdapter(ProductListAdapter adapter, int spanCount,ArrayList<AdvanceOrderProductPojo> array) {
        adapter.setHasStableIds(true);
        adapter.setItems(array);
        mRecyclerView.setAdapter(adapter);

        mLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.clearOnScrollListeners();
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
                    // Only the first span's last fully visible position is compared with the item
                    // count. Reaching the end only clears isLoading, and no further items are
                    // fetched.
                    int lastVisible[] = layoutManager.findLastCompletelyVisibleItemPositions(new int[nRow]);
                    if (lastVisible[0] >= ProductListAdapter.getItemCount() - 1) {
                        endHasBeenReached = true;
                    }
                } catch (Exception e) {

                }
                if (endHasBeenReached) {//you have reached the end of the list
                    isLoading = false;

                }
            }
        };
    }

    @Override
    public void onDestroyView() {
        // The observer belongs to the application and outlives this view, so it must stop calling
        // update once the view is destroyed.
        orderApplication.getNavneetObserver().deleteObserver(this);
        super.onDestroyView();
    }

    @Override
    public void update(Observable observable, Object o)
    {

        // Other values are ignored, including 4, which OTPBroadcast sets on the same observer.
        if(orderApplication.getNavneetObserver().getValue()==6)
        {
            // Selecting the category already shown does nothing. For example, with CatPos -1 and
            // SEL_CAT_POS 2, the title takes category 2's name and the grid is rebuilt with
            // category 2's products.
            if(CatPos!=Constants.SEL_CAT_POS)
            {
                CatPos =Constants.SEL_CAT_POS;
                ((ViewCatalogueActivity)act).setTitle("View Product Catalogue (" + arrCategories.get(CatPos).getCat()+ ")");

                if (arrCategories != null )
                {
                    // arrproducts now refers to that category's own list instead of the combined
                    // list built in onCreateView.
                    arrproducts = arrCategories.get(CatPos).getListprod();
                    getData(true, CatPos,arrproducts );

                }
            }

        }
    }
}
