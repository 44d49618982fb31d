/*
 * Sets up a toolbar with an up arrow and a fixed title, then a pager of two fragment pages.
 */
package com.galsatix.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.galsatix.Fragment.CategoryFragment;
import com.galsatix.Fragment.ProductListFragment;
import com.galsatix.R;

/**
 * Catalogue pages: CategoryFragment, then ProductListFragment. A tap on a category moves the
 * viewPager to the products, and ProductListFragment sets the title to that category.
 */
public class ViewCatalogueActivity extends AppCompatActivity {
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_catalogue);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_catalogue));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("View Product Catalogue");

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // FragmentPagerAdapter calls getItem only when a page's fragment is not already held by
        // the fragment manager, so each fragment made here is created once and then reused.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives the product page, and getCount limits positions
                // to 0 and 1.
                return position == 0 ? new CategoryFragment() : new ProductListFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen as the back key would; any other item goes to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
