/*
 * Drives the catalogue screens end to end under Robolectric. The catalogue() helper posts the
 * catalogue request straight to the test backend, stores the parsed reply in
 * Constants.commanAdvanceOrder and sets division D1. Tests then build ViewCatalogActivity,
 * ViewCatalogProductActivity, ProductCatelogDetail, ViewCatalogueActivity and FavoriteActivity on
 * top of that state. filter() plays ProductFilter by hand and passes its result back to the host
 * with receiveResult, because the host only sees a result that is handed over this way. The list
 * helpers idle the looper until RecyclerView rows exist, since replies arrive on other threads.
 * Filter fields on the screens and the wishlist preference outlive a single screen, so tests check
 * them directly.
 */
package com.galsatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.SearchView;

import com.galsatix.Activity.DrawerActivity;
import com.galsatix.Activity.FavoriteActivity;
import com.galsatix.Activity.ProductCatelogDetail;
import com.galsatix.Activity.ProductFilter;
import com.galsatix.Activity.ViewCatalogActivity;
import com.galsatix.Activity.ViewCatalogProductActivity;
import com.galsatix.Activity.ViewCatalogueActivity;
import com.galsatix.Fragment.CategoryFragment;
import com.galsatix.PojoClass.AdvanceOrderPojo;
import com.galsatix.PojoClass.DivisionResponsePojo;
import com.galsatix.Utility.Constants;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/** Catalogue, catalogue pages and favourites against the backend stand-in, then their rules. */
public class CatalogJobsTest extends AppTestBase {

    /**
     * JUnit runs the base class's resetConstants first, so every test starts from reset static
     * state plus the dealer preferences that signedIn stores.
     */
    @Before
    public void signIn() {
        signedIn();
    }

    /** The School Books catalogue as the ViewCategoryProductList call returns it, with its division chosen. */
    static void catalogue() throws Exception {
        // Posts a fixed body (user U1001, division D1, empty medium) without going through the
        // app's own network code, so the catalogue exists without passing through the home screen.
        HttpURLConnection c = (HttpURLConnection) new URL("http://distportal.example/mobile/ViewCategoryProductList.aspx").openConnection();
        // getOutputStream throws unless output is enabled first, so this must come before the
        // write.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write("{\"un\":\"U1001\",\"req\":\"9\",\"DivID\":\"D1\",\"mediumid\":\"\"}".getBytes("UTF-8"));
        // Reading the input stream sends the request; the parsed reply becomes the app-wide
        // catalogue that the screens read from Constants.
        Constants.commanAdvanceOrder = new Gson().fromJson(new InputStreamReader(c.getInputStream(), "UTF-8"), AdvanceOrderPojo.class);
        // Only the id is set, and it matches the DivID sent above; the screens reach the chosen
        // division through the application object.
        DivisionResponsePojo div = new DivisionResponsePojo();
        div.setDivid("D1");
        app().setDivisionResponsePojo(div);
    }

    /**
     * With the catalogue already stored, the category screen can be started with no intent extras.
     */
    static ViewCatalogActivity catalog() throws Exception {
        catalogue();
        return Robolectric.setupActivity(ViewCatalogActivity.class);
    }

    /**
     * CatPos is the category's index in the whole catalogue: in the seed data 0 is Notebooks and 1
     * is Textbooks.
     */
    static ViewCatalogProductActivity products(int catPos) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ViewCatalogProductActivity.class).putExtra("CatPos", catPos);
        return Robolectric.buildActivity(ViewCatalogProductActivity.class, in).setup().get();
    }

    /**
     * A view holder exists only once its row is laid out, so this idles until it does; a position
     * that never gets laid out fails the test through waitFor after 15 seconds.
     */
    static View row(RecyclerView rv, int pos) {
        waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The names shown in a list, in order, separated by commas. */
    static String names(RecyclerView rv, int id) {
        // Waits for any pending layout so that the rows match the adapter's current items; an
        // empty adapter skips the loop and yields "".
        waitFor(() -> !rv.isLayoutRequested());
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // For example, rows Notebooks and Textbooks give "Notebooks,Textbooks".
            s.append(i > 0 ? "," : "").append(text(row(rv, i), id));
        }
        return s.toString();
    }

    static RecyclerView list(Activity act) {
        // Picks catalog_recycler_view on the category screen and product_recycler_view on any
        // other activity passed in.
        return act.findViewById(act instanceof ViewCatalogActivity ? R.id.catalog_recycler_view : R.id.product_recycler_view);
    }

    /**
     * Opens ProductFilter from the host's Filter button, ticks the named categories, types the
     * description and price range, presses the button (btnFilte or btnClear) and hands the result back.
     */
    static void filter(Activity host, int button, String desc, String from, String to, String... cats) {
        // The button is btnCatFilter on the category screen and btnProFilter elsewhere. The click
        // starts ProductFilter for a result; the shadow only records the intent, and the next line
        // takes it.
        host.findViewById(host instanceof ViewCatalogActivity ? R.id.btnCatFilter : R.id.btnProFilter).performClick();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // ProductFilter is built from the recorded intent, so it gets the extras the host sent.
        ProductFilter f = Robolectric.buildActivity(ProductFilter.class, started.intent).setup().get();
        RecyclerView rv = f.findViewById(R.id.filter_recycler_view);
        // Each name clicks every row with that name. Clicking a box the screen already shows
        // ticked unticks it, and the second call in filterByCategoryDescriptionAndPriceThenClear
        // relies on that.
        for (String cat : cats) {
            for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                if (text(row(rv, i), R.id.catName).equals(cat)) {
                    row(rv, i).findViewById(R.id.chkSelected).performClick();
                }
            }
        }
        ((EditText) f.findViewById(R.id.fedt_desc)).setText(desc);
        ((EditText) f.findViewById(R.id.fedt_fromPrice)).setText(from);
        ((EditText) f.findViewById(R.id.fedt_toPrice)).setText(to);
        // ProductFilter may stay open instead of finishing, as after the empty-filter toast; a
        // result is handed back only when it is finishing.
        f.findViewById(button).performClick();
        if (f.isFinishing()) {
            shadowOf(host).receiveResult(started.intent, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        }
    }

    /**
     * The extras are those the list screens send when they open a product, with Notification
     * false.
     */
    static ProductCatelogDetail detail(String catId, String pid, String name) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ProductCatelogDetail.class)
                .putExtra("catId", catId).putExtra("productId", pid).putExtra("productName", name).putExtra("Notification", false);
        ProductCatelogDetail act = Robolectric.buildActivity(ProductCatelogDetail.class, in).setup().get();
        // Returns only once the shown product id equals pid, so callers get a filled page.
        waitFor(() -> text(act, R.id.proId).equals(pid));
        return act;
    }

    /**
     * Walks home, then the Confirm Order button, then the category list, a category row, and a
     * product row. "(2)" is the number of products in Notebooks.
     */
    @Test
    public void browseTheCatalogue() {
        DrawerActivity drawer = home();
        drawer.findViewById(R.id.btnConfirmOrder).performClick();
        ViewCatalogActivity cat = follow(drawer, ViewCatalogActivity.class);
        assertEquals("Notebooks,Textbooks", names(list(cat), R.id.categoryName));
        assertEquals("(2)", text(row(list(cat), 0), R.id.catItemSize));

        // Row 1 is Textbooks; the product screen is titled with the category name and lists that
        // category's three products.
        row(list(cat), 1).performClick();
        ViewCatalogProductActivity pro = follow(cat, ViewCatalogProductActivity.class);
        assertEquals("Textbooks", pro.getTitle().toString());
        assertEquals("P201,P202,P203", names(list(pro), R.id.proId));
        assertEquals("120.0", text(row(list(pro), 0), R.id.proAmt));

        row(list(pro), 0).performClick();
        ProductCatelogDetail detail = follow(pro, ProductCatelogDetail.class);
        // Fields are read from the content root and waited on, because the description arrives
        // after the screen starts.
        View page = detail.findViewById(android.R.id.content);
        waitFor(() -> text(page, R.id.proDesc).equals("State board mathematics, standard 5"));
        assertEquals("CAT2", text(page, R.id.catId));
    }

    /**
     * The pager holds one CategoryFragment and one other fragment, in either order in the fragment
     * manager, so they are told apart by class. Both lists use the id catalog_recycleView, so each
     * is looked up inside its own fragment's view.
     */
    @Test
    public void cataloguePages() throws Exception {
        catalogue();
        ViewCatalogueActivity act = Robolectric.setupActivity(ViewCatalogueActivity.class);
        ViewPager pager = act.findViewById(R.id.viewPager);
        waitFor(() -> act.getSupportFragmentManager().getFragments().size() == 2);
        List<Fragment> pages = act.getSupportFragmentManager().getFragments();
        Fragment first = pages.get(0) instanceof CategoryFragment ? pages.get(0) : pages.get(1);
        Fragment second = pages.get(0) == first ? pages.get(1) : pages.get(0);
        RecyclerView cats = first.getView().findViewById(R.id.catalog_recycleView);
        RecyclerView products = second.getView().findViewById(R.id.catalog_recycleView);
        assertEquals("Notebooks,Textbooks", names(cats, R.id.categoryName));
        // Before any category is chosen, the product page holds all 5 products: 2 Notebooks and 3
        // Textbooks.
        assertEquals(5, products.getAdapter().getItemCount());

        // Tapping Notebooks moves the pager to page 1, titles the screen with that category and
        // narrows the products to its 2.
        row(cats, 0).findViewById(R.id.routcategories).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("View Product Catalogue (Notebooks)", act.getTitle().toString());
        assertEquals("Long Notebook 200 Pages,Drawing Book A4", names(products, R.id.productName));
    }

    /**
     * P101 is added from its detail page first, so the Favourites screen opened from the drawer
     * menu has one row, carrying the category id CAT1.
     */
    @Test
    public void favourites() {
        DrawerActivity drawer = home();
        detail("CAT1", "P101", "Long Notebook 200 Pages").findViewById(R.id.loutwishlist).performClick();
        navigate(drawer, R.id.nav_favorite);
        FavoriteActivity fav = follow(drawer, FavoriteActivity.class);
        RecyclerView rv = fav.findViewById(R.id.favorite_recycler_view);
        assertEquals("Long Notebook 200 Pages", text(row(rv, 0), R.id.proName));
        assertEquals("CAT1", text(row(rv, 0), R.id.categoryId));

        row(rv, 0).performClick();
        ProductCatelogDetail detail = follow(fav, ProductCatelogDetail.class);
        waitFor(() -> text(detail.findViewById(android.R.id.content), R.id.proDesc).equals("Single line, 200 pages, hard cover"));
    }

    /**
     * Search is not case-sensitive: "TEXT" matches Textbooks.
     */
    @Test
    public void categorySearchNarrowsByNameAndOpensTheRightCategory() throws Exception {
        ViewCatalogActivity cat = catalog();
        SearchView search = cat.findViewById(R.id.searchCategory);
        search.setQuery("TEXT", false);
        assertEquals("Textbooks", names(list(cat), R.id.categoryName));
        // the row keeps its place in the whole catalogue
        row(list(cat), 0).performClick();
        // Row 0 of the narrowed list still sends CatPos 1, its index in the full catalogue; -1
        // would mean the extra was missing.
        assertEquals(1, shadowOf(cat).getNextStartedActivity().getIntExtra("CatPos", -1));

        // A query with no match empties the list, and an empty query brings both categories back.
        search.setQuery("zzz", false);
        assertEquals("", names(list(cat), R.id.categoryName));
        search.setQuery("", false);
        assertEquals("Notebooks,Textbooks", names(list(cat), R.id.categoryName));
    }

    @Test
    public void filterByCategoryDescriptionAndPriceThenClear() throws Exception {
        ViewCatalogActivity cat = catalog();
        // Ticking Textbooks stores the category lower-cased in the static catLst, as
        // "[textbooks]".
        filter(cat, R.id.btnFilte, "", "", "", "Textbooks");
        assertEquals("Textbooks", names(list(cat), R.id.categoryName));
        assertEquals("[textbooks]", ViewCatalogActivity.catLst.toString());

        // Textbooks comes back ticked; unticking it leaves the description alone
        filter(cat, R.id.btnFilte, "PAPER", "", "", "Textbooks");
        // With Textbooks unticked only the description PAPER applies; it matches one Notebooks
        // product, hence "(1)".
        assertEquals("Notebooks", names(list(cat), R.id.categoryName));
        assertEquals("(1)", text(row(list(cat), 0), R.id.catItemSize));

        // Price bounds: 100 to 200 leaves only Textbooks, 40 to 100 keeps both categories, and a
        // lower bound of 200 with no upper bound keeps none.
        filter(cat, R.id.btnFilte, "", "100", "200");
        assertEquals("Textbooks", names(list(cat), R.id.categoryName));
        filter(cat, R.id.btnFilte, "", "40", "100");
        assertEquals("Notebooks,Textbooks", names(list(cat), R.id.categoryName));
        filter(cat, R.id.btnFilte, "", "200", "");
        assertEquals("", names(list(cat), R.id.categoryName));

        // btnClear nulls the static desc and p_from, empties catLst and shows the whole catalogue
        // again.
        filter(cat, R.id.btnClear, "", "", "");
        assertEquals("Notebooks,Textbooks", names(list(cat), R.id.categoryName));
        assertNull(ViewCatalogActivity.desc);
        assertNull(ViewCatalogActivity.p_from);
        assertTrue(ViewCatalogActivity.catLst.isEmpty());
    }

    @Test
    public void productFilterByDescriptionAndPriceThenClear() throws Exception {
        catalog();
        ViewCatalogProductActivity pro = products(1);
        // With nothing entered the filter only shows a toast, and ProductFilter stays open, so
        // filter() hands nothing back.
        filter(pro, R.id.btnFilte, "", "", "");
        assertEquals("Please Select Add One Filter", ShadowToast.getTextOfLatestToast());

        // "mathematics" keeps P201 and P202 and sets the static checkFilter.
        filter(pro, R.id.btnFilte, "mathematics", "", "");
        assertTrue(ViewCatalogProductActivity.checkFilter);
        assertEquals("P201,P202", names(list(pro), R.id.proId));
        // An upper price of 115 drops P201, which is priced 120.0.
        filter(pro, R.id.btnFilte, "mathematics", "", "115");
        assertEquals("P202", names(list(pro), R.id.proId));
        // an open product screen starts narrowed while the filter holds
        assertEquals("P202", names(list(products(1)), R.id.proId));

        // Clearing resets checkFilter and brings back all three Textbooks products.
        filter(pro, R.id.btnClear, "", "", "");
        assertFalse(ViewCatalogProductActivity.checkFilter);
        assertEquals("P201,P202,P203", names(list(pro), R.id.proId));
    }

    /**
     * Each products(0) builds a new screen, which reads the catalogview preference as it starts.
     * Unset or "2" gives a grid; "1" gives a list with 80dp images and sets Constants.isListView
     * to 1; "3" gives a list with 32dp images.
     */
    @Test
    public void viewStyleFollowsSettings() throws Exception {
        catalogue();
        // The expected widths convert dp to pixels with the screen density and truncate to int.
        float dp = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        assertTrue(list(products(0)).getLayoutManager() instanceof GridLayoutManager);

        setPref("catalogview", "1");
        RecyclerView rv = list(products(0));
        assertFalse(rv.getLayoutManager() instanceof GridLayoutManager);
        assertEquals((int) (80 * dp), row(rv, 0).findViewById(R.id.pro_image).getLayoutParams().width);
        assertEquals(1, Constants.isListView);

        setPref("catalogview", "3");
        rv = list(products(0));
        assertFalse(rv.getLayoutManager() instanceof GridLayoutManager);
        assertEquals((int) (32 * dp), row(rv, 0).findViewById(R.id.pro_image).getLayoutParams().width);

        setPref("catalogview", "2");
        assertTrue(list(products(0)).getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void wishListAddOnceAndRemove() throws Exception {
        catalogue();
        ProductCatelogDetail p101 = detail("CAT1", "P101", "Long Notebook 200 Pages");
        p101.findViewById(R.id.loutwishlist).performClick();
        // The first click adds P101. A second click on the same product gives the already-added
        // toast and adds no second entry.
        assertEquals("You Are Added This Product In WishList", ShadowToast.getTextOfLatestToast());
        p101.findViewById(R.id.loutwishlist).performClick();
        assertEquals("This Product Is All Readdy In WishList.", ShadowToast.getTextOfLatestToast());
        detail("CAT1", "P102", "Drawing Book A4").findViewById(R.id.loutwishlist).performClick();
        // The wishlist preference holds JSON keyed by product id, with "category:name" as each
        // value.
        assertTrue(pref("wishlist").contains("\"P101\":\"CAT1:Long Notebook 200 Pages\""));
        assertTrue(pref("wishlist").contains("\"P102\":\"CAT1:Drawing Book A4\""));

        // FavoriteActivity lists both stored products.
        FavoriteActivity fav = Robolectric.setupActivity(FavoriteActivity.class);
        RecyclerView rv = fav.findViewById(R.id.favorite_recycler_view);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Deletes row 0 twice and confirms each time; left is the count expected after each
        // delete, and the deleted id must be gone from the preference. After the last delete the
        // preference is removed and no_data shows.
        for (int left = 1; left >= 0; left--) {
            String pid = text(row(rv, 0), R.id.proId);
            row(rv, 0).findViewById(R.id.delete).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // A final copy is needed for use in the lambda.
            final int n = left;
            waitFor(() -> rv.getAdapter().getItemCount() == n);
            assertTrue(pref("wishlist") == null || !pref("wishlist").contains(pid));
        }
        assertNull(pref("wishlist"));
        assertEquals(View.VISIBLE, fav.findViewById(R.id.no_data).getVisibility());
    }
}
