/*
 * Drives the ordering screens end to end under Robolectric: each test starts signed in, opens an
 * order screen from home by picking category, distributor and medium, adds product lines, then
 * checks the shared Constants.arrProduct list, the shown totals, toasts and order history. The
 * helpers build on one another: order opens a screen, simpleOrder and addLine fill it, confirm
 * moves on to the confirmation, and row, quantityField, editQuantity and deleteRow act on list
 * rows. pids flattens the shared product list into one string, so a single assertEquals checks
 * both contents and order. The history helpers find a row by order id, open it, render its lines
 * as text, and set dates through the picker's own listener.
 */
package com.galsatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galsatix.Activity.AdvanceOrderActivity;
import com.galsatix.Activity.DrawerActivity;
import com.galsatix.Activity.OrderConformationActivity;
import com.galsatix.Activity.OrderHistoryActivity;
import com.galsatix.Activity.ParticularOrderHistoryActivity;
import com.galsatix.Activity.SimpleOrderActivity;
import com.galsatix.PojoClass.AdvanceOrderProductPojo;
import com.galsatix.PojoClass.HistoryOrderListPojo;
import com.galsatix.PojoClass.ParticularOrderHistoryResponcePojo;
import com.galsatix.Utility.Constants;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;

/** Order entry, confirmation and history through the app against the backend stand-in. */
public class OrderJobsTest extends AppTestBase {

    /**
     * Runs before every test, so each one starts from a signed-in state.
     */
    @Before
    public void signIn() {
        signedIn();
    }

    /** An order button on home, then School Books, the distributor and the medium. */
    static <T extends Activity> T order(int button, String distributor, Class<T> screen) {
        // The home activity is kept because its button starts the flow, and follow is handed that
        // activity together with the screen class expected at the end.
        DrawerActivity drawer = home();
        drawer.findViewById(button).performClick();
        pick("School Books");
        pick(distributor);
        pick("English Medium");
        return follow(drawer, screen);
    }

    /**
     * ListView.getChildAt returns null for an index it has no child for, so this waits until the
     * list holds more children than position before reading one.
     */
    static View row(ListView list, int position) {
        waitFor(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    /**
     * Each product adds its id, quantity and unit with no separator, then a space; P101 with 3 BOX
     * gives "P1013BOX". The trailing space is trimmed, and an empty list gives "".
     */
    static String pids() {
        StringBuilder pids = new StringBuilder();
        for (AdvanceOrderProductPojo product : Constants.arrProduct) {
            pids.append(product.getPid()).append(product.getQuantity()).append(product.getUmo()).append(' ');
        }
        return pids.toString().trim();
    }

    /** Simple order lines: P101 x3 BOX and P102 x2 PCS, as typed on the simple order screen. */
    static SimpleOrderActivity simpleOrder(String distributor) {
        // The totals asserted later follow from these two lines: 3 BOX of P101 at 12 x 45 is 1620,
        // and 2 of P102 at 30.50 is 61, which makes 1681.00.
        SimpleOrderActivity act = order(R.id.btnSimpleOrder, distributor, SimpleOrderActivity.class);
        addLine(act, "P101", "3", "BOX");
        // No unit is picked here, so the line keeps the screen's current unit; the assertions
        // expect PCS for it.
        addLine(act, "P102", "2", null);
        return act;
    }

    /** The order screen's add-products menu, on to the confirmation. */
    static OrderConformationActivity confirm(Activity act) {
        // Opens the same menu action a user would tap and then waits for the confirmation screen
        // that it starts.
        shadowOf(act).clickMenuItem(R.id.action_add_products);
        return follow(act, OrderConformationActivity.class);
    }

    /**
     * Fills the id and quantity fields, picks a unit only when one is given, then presses add.
     * Invalid input shows up as an error on the field instead of a new entry in
     * Constants.arrProduct.
     */
    static void addLine(SimpleOrderActivity act, String pid, String qty, String unit) {
        ((EditText) act.findViewById(R.id.etProductID)).setText(pid);
        ((EditText) act.findViewById(R.id.edtProductQuantity)).setText(qty);
        if (unit != null) {
            act.findViewById(R.id.spUOM).performClick();
            pick(unit);
        }
        act.findViewById(R.id.btnAddProduct).performClick();
    }

    /** The confirmation rows' quantity field (the adapter replaces its id by the row position). */
    static EditText quantityField(View view) {
        // Depth-first search that returns the first EditText found, including the view itself, or
        // null when the tree holds none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The instanceof test sits in the loop condition so a leaf view that is not an EditText
        // skips the loop and falls through to null without a bad cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = quantityField(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void editQuantity(View row, String qty) {
        // Sets the text first, then fires the focus listener by hand, because the Robolectric
        // views never actually lose focus here.
        EditText et = quantityField(row);
        et.setText(qty);
        // The confirmation list takes a quantity when its field loses focus.
        et.getOnFocusChangeListener().onFocusChange(et, false);
    }

    /**
     * Always deletes the first row. It confirms the dialog's positive button, then idles the main
     * looper so the list and total updates run before the caller asserts.
     */
    static void deleteRow(ListView list) {
        row(list, 0).findViewById(R.id.ivDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Linear scan over the adapter's items by order id, returning null when none matches, which
     * makes it usable as a wait condition.
     */
    static HistoryOrderListPojo historyRow(OrderHistoryActivity act, String orderid) {
        ListView list = (ListView) act.findViewById(R.id.lvOrderHistory);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            HistoryOrderListPojo row = (HistoryOrderListPojo) list.getAdapter().getItem(i);
            if (row.getOrderid().equals(orderid)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Renders each line as "code qty unit price; ", keeping the trailing separator, for example
     * "P102 4 PCS 122.00; ". It waits for at least one line first.
     */
    static String lines(ParticularOrderHistoryActivity act) {
        ListView list = (ListView) act.findViewById(R.id.lvProductOrderHistory);
        waitFor(() -> list.getAdapter().getCount() > 0);
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ParticularOrderHistoryResponcePojo line = (ParticularOrderHistoryResponcePojo) list.getAdapter().getItem(i);
            lines.append(line.getPcode()).append(' ').append(line.getQTY()).append(' ').append(line.getUOM()).append(' ').append(line.getTprice()).append("; ");
        }
        return lines.toString();
    }

    /**
     * Waits until the order is listed, then clicks every position whose id matches, passing a null
     * view, and follows to the detail screen.
     */
    static ParticularOrderHistoryActivity openOrder(OrderHistoryActivity act, String orderid) {
        ListView list = (ListView) act.findViewById(R.id.lvOrderHistory);
        waitFor(() -> historyRow(act, orderid) != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((HistoryOrderListPojo) list.getAdapter().getItem(i)).getOrderid().equals(orderid)) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
            }
        }
        return follow(act, ParticularOrderHistoryActivity.class);
    }

    /**
     * The click only queues the dialog fragment; executePendingTransactions commits it so the
     * lookup by tag finds it right away.
     */
    static DatePickerDialog datePicker(OrderHistoryActivity act, int field) {
        act.findViewById(field).performClick();
        act.getFragmentManager().executePendingTransactions();
        return (DatePickerDialog) act.getFragmentManager().findFragmentByTag("Datepickerdialog");
    }

    /**
     * Calls the date-set listener directly with Calendar fields, including the zero-based MONTH,
     * as the picker itself reports them. Dismissing afterwards takes the fragment away, so the
     * next lookup under the same tag gets the newly shown one.
     */
    static void pickDate(OrderHistoryActivity act, int field, Calendar day) {
        DatePickerDialog dialog = datePicker(act, field);
        dialog.getOnDateSetListener().onDateSet(dialog, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.dismiss();
    }

    @Test
    public void simpleOrderAddsLinesAndGoesOnToConfirmation() {
        SimpleOrderActivity act = simpleOrder("Pune Book Agency");
        // Lines appear in the order they were added, and P102 takes the PCS unit.
        assertEquals("P1013BOX P1022PCS", pids());
        assertEquals("1681.00", text(act, R.id.tvTotalAmount));
        confirm(act);
        // Choosing Pune Book Agency stores its id DIST01 as the selected distributor.
        assertEquals("DIST01", Constants.SEL_DESTRI_ID);
    }

    @Test
    public void advanceOrderTakesQuantitiesByCategoryAndKeepsThemOverAReload() {
        // Two categories are offered. Quantities are typed into rows of the first category, then
        // the second is selected, whose first product is P201.
        AdvanceOrderActivity act = order(R.id.btnAdvanceOrder, "Pune Book Agency", AdvanceOrderActivity.class);
        Spinner categories = (Spinner) act.findViewById(R.id.spCategory);
        ListView list = (ListView) act.findViewById(R.id.lvAdvanceOrder);
        assertEquals(2, categories.getAdapter().getCount());
        ((EditText) row(list, 0).findViewById(R.id.etProductQuantity)).setText("2");
        ((EditText) row(list, 1).findViewById(R.id.etProductQuantity)).setText("3");
        row(list, 1).findViewById(R.id.spUOM).performClick();
        pick("BOX");                                           // puts P102 in the order at once
        // The quantity typed for P201 must still be present after the medium changes below.
        categories.setSelection(1);
        waitFor(() -> "P201".equals(((AdvanceOrderProductPojo) list.getAdapter().getItem(0)).getPid()));
        ((EditText) row(list, 0).findViewById(R.id.etProductQuantity)).setText("1");

        // Another medium reloads the catalogue; getData then calls Reload().
        act.findViewById(R.id.redioMedium).performClick();
        pick("Marathi Medium");
        waitFor(() -> text(act, R.id.redioMedium).equals("Marathi Medium"));
        // The category selection survives the reload, and the list then opens with P202.
        assertEquals(1, categories.getSelectedItemPosition());
        waitFor(() -> "P202".equals(((AdvanceOrderProductPojo) list.getAdapter().getItem(0)).getPid()));

        confirm(act);
        // P102 comes first because the unit pick already added it; P101 and P201 are added only by
        // the confirm action, and both keep PCS.
        assertEquals("P1023BOX P1012PCS P2011PCS", pids());
    }

    @Test
    public void confirmationEditsDeletesTotalsAndPlacesTheOrderSeenInHistory() {
        SimpleOrderActivity simple = simpleOrder("Deccan Distributors");
        OrderConformationActivity act = confirm(simple);
        ListView list = (ListView) act.findViewById(R.id.lvOrderConformation);
        // Two products, with the same 1681.00 total as the simple order screen.
        assertEquals("(2)", text(act, R.id.tvTotalProduct));
        assertEquals("1681.00", text(act, R.id.tvTotalAmount));

        editQuantity(row(list, 1), "4");                      // P102: 4 x 30.50
        // The total becomes 1620 for P101 plus 122 for P102, which is 1742.00.
        assertEquals("1742.00", text(act, R.id.tvTotalAmount));
        deleteRow(list);                                       // P101
        // Deleting row 0 removed P101, so only the edited P102 line is left.
        assertEquals("P1024PCS", pids());
        assertEquals("122.00", text(act, R.id.tvTotalAmount));

        // Placing the order returns to home, shows the success toast, empties the shared list and
        // finishes the confirmation.
        act.findViewById(R.id.btnPlaceOrder).performClick();
        follow(act, DrawerActivity.class);
        assertEquals("Order placed successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(Constants.arrProduct.isEmpty());
        assertTrue(act.isFinishing());

        // A fresh history screen lists the order just placed at position 0, ahead of the earlier
        // orders.
        OrderHistoryActivity history = Robolectric.setupActivity(OrderHistoryActivity.class);
        waitFor(() -> ((ListView) history.findViewById(R.id.lvOrderHistory)).getAdapter().getCount() > 1);
        HistoryOrderListPojo newest = (HistoryOrderListPojo) ((ListView) history.findViewById(R.id.lvOrderHistory)).getAdapter().getItem(0);
        assertEquals("122.00", newest.getTotalamt());
        assertEquals("Deccan Distributors", newest.getDistributorname());
        assertEquals("P102 4 PCS 122.00; ", lines(openOrder(history, newest.getOrderid())));
    }

    @Test
    public void historyListsTheChosenDatesAndOpensAnOrdersLines() {
        DrawerActivity drawer = home();
        drawer.findViewById(R.id.btnOrderHistory).performClick();
        OrderHistoryActivity act = follow(drawer, OrderHistoryActivity.class);
        // The default date range includes order 5001 but not 5000.
        waitFor(() -> historyRow(act, "5001") != null);
        assertEquals(null, historyRow(act, "5000"));          // 30 days ago

        // Moving the From date back 30 days brings order 5000 into the list.
        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.DAY_OF_MONTH, -30);
        pickDate(act, R.id.tvFromDate, monthAgo);
        // The field shows day-month-year with no zero padding, and the month is shifted by one
        // because Calendar counts months from 0.
        assertEquals(monthAgo.get(Calendar.DAY_OF_MONTH) + "-" + (monthAgo.get(Calendar.MONTH) + 1) + "-" + monthAgo.get(Calendar.YEAR), text(act, R.id.tvFromDate));
        // 2 BOX at 12 x 45 gives 1080.00, and 5 PCS at 30.50 gives 152.50.
        assertEquals("P101 2 BOX 1080.00; P102 5 PCS 152.50; ", lines(openOrder(act, "5000")));
    }

    @Test
    public void productIdLookupIgnoresCaseAndSpacesAndRejectsUnknownIds() {
        SimpleOrderActivity act = order(R.id.btnSimpleOrder, "Pune Book Agency", SimpleOrderActivity.class);
        EditText id = (EditText) act.findViewById(R.id.etProductID);
        // The id is trimmed and matched regardless of case, so " p102 " adds P102.
        addLine(act, " p102 ", "1", null);
        assertEquals("P1021PCS", pids());
        // An unknown id sets the error and leaves the list unchanged.
        addLine(act, "P999", "1", null);
        assertEquals("Enter Valid Product Id", id.getError().toString());
        assertEquals("P1021PCS", pids());
    }

    @Test
    public void quantityAndUnitRules() {
        SimpleOrderActivity simple = order(R.id.btnSimpleOrder, "Pune Book Agency", SimpleOrderActivity.class);
        // A quantity of 0 is refused with an error on the quantity field.
        addLine(simple, "P101", "0", null);
        assertEquals("Invalid Quantity", ((EditText) simple.findViewById(R.id.edtProductQuantity)).getError().toString());
        ((TextView) simple.findViewById(R.id.spUOM)).setText("UOM");
        addLine(simple, "P101", "2", null);
        assertEquals("UOM is mandatory", ((TextView) simple.findViewById(R.id.spUOM)).getError().toString());
        // Neither attempt added anything.
        assertTrue(Constants.arrProduct.isEmpty());

        // Advance rows: "007" is kept as 7, a cleared quantity leaves the order, none at all stops it.
        AdvanceOrderActivity act = Robolectric.setupActivity(AdvanceOrderActivity.class);
        ListView list = (ListView) act.findViewById(R.id.lvAdvanceOrder);
        EditText qty = (EditText) row(list, 0).findViewById(R.id.etProductQuantity);
        // The field rewrites the text as soon as it is set, so reading it straight after already
        // gives 7.
        qty.setText("007");
        assertEquals("7", qty.getText().toString());
        shadowOf(act).clickMenuItem(R.id.action_add_products);
        assertEquals("P1017PCS", pids());
        // Clearing the only quantity removes P101, and the add action then stops with a toast
        // instead of going on.
        qty.setText("");
        shadowOf(act).clickMenuItem(R.id.action_add_products);
        assertTrue(Constants.arrProduct.isEmpty());
        assertEquals("Please enter quantity for at least one product", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOrderReplyOtherThanOneShowsItsMessageAndStays() {
        SimpleOrderActivity simple = simpleOrder("Pune Book Agency");
        OrderConformationActivity act = confirm(simple);
        ListView list = (ListView) act.findViewById(R.id.lvOrderConformation);
        // Quantity fields take at most nine digits, so any entry is a number.
        editQuantity(row(list, 0), "12345678901");
        // The 11-digit entry keeps its first nine digits, 123456789. The edited P101 line now sits
        // after P102.
        assertEquals("P1022PCS P101123456789BOX", pids());
        deleteRow(list);
        deleteRow(list);
        // With both rows deleted the total falls to 0.00.
        assertEquals("0.00", text(act, R.id.tvTotalAmount));
        act.findViewById(R.id.btnPlaceOrder).performClick();
        // With no lines, placing the order only shows a toast: the screen stays open and starts
        // nothing.
        waitFor(() -> "Please add at least one product".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(act.isFinishing());
        assertEquals(null, shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void simpleOrderRowEditsKeepTheFieldAndDeleteTheRightProduct() {
        SimpleOrderActivity act = simpleOrder("Pune Book Agency");
        ViewGroup rows = act.findViewById(R.id.llSimpleOrder);
        EditText p101 = quantityField(rows.getChildAt(1));     // the older line shows second
        // Typing character by character checks that the row is not rebuilt on each keystroke.
        p101.setText("");
        p101.append("1");
        p101.append("2");
        // The same EditText instance is still in row 1, so focus and the cursor would survive the
        // edit.
        assertTrue(p101 == quantityField(rows.getChildAt(1)));
        assertEquals("6541.00", text(act, R.id.tvTotalAmount));  // 12 BOX of 12 x 45 + 2 x 30.50
        // Deleting row 1 removes P101, the product shown there, and leaves P102.
        rows.getChildAt(1).findViewById(R.id.ivDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("P1022PCS", pids());

        // A line whose quantity was cleared is replaced when its product is added again.
        quantityField(rows.getChildAt(0)).setText("");
        // The cleared P102 line is replaced, not duplicated, when P102 is added again with 5.
        addLine(act, "P102", "5", null);
        assertEquals("P1025PCS", pids());

        // Back asks first; Yes empties the order and leaves.
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(act.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.isFinishing());
        assertTrue(Constants.arrProduct.isEmpty());
    }

    @Test
    public void reusedRowsKeepOneWatcherAndTheirOwnUnits() {
        // One row view is rebound as positions 1, 0 and 1 (i % 2 for i = 1 to 3), as a ListView
        // reuses a scrapped row.
        AdvanceOrderActivity act = order(R.id.btnAdvanceOrder, "Pune Book Agency", AdvanceOrderActivity.class);
        ListView list = act.findViewById(R.id.lvAdvanceOrder);
        View row = list.getAdapter().getView(0, null, list);
        EditText qty = row.findViewById(R.id.etProductQuantity);
        // mListeners is TextView's private list of text watchers, read by reflection; its size
        // must not grow while the row is rebound.
        int watchers = ((List<?>) ReflectionHelpers.getField(qty, "mListeners")).size();
        ((AdvanceOrderProductPojo) list.getAdapter().getItem(1)).setListunit(null);
        for (int i = 1; i < 4; i++) {
            list.getAdapter().getView(i % 2, row, list);
        }
        assertEquals(watchers, ((List<?>) ReflectionHelpers.getField(qty, "mListeners")).size());
        row.findViewById(R.id.spUOM).performClick();                // P102 now has no units
        assertEquals(null, radio("BOX"));
    }

    @Test
    public void historyDateRangeBoundsEachPickerByTheOtherDate() {
        // Home is opened first, and the history screen is then set up directly.
        home();
        OrderHistoryActivity act = Robolectric.setupActivity(OrderHistoryActivity.class);
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DAY_OF_MONTH, -7);
        pickDate(act, R.id.tvFromDate, weekAgo);
        // After the From date is picked, the To picker's minimum is that date. Only the day of the
        // year is compared, so the time of day is ignored.
        assertEquals(weekAgo.get(Calendar.DAY_OF_YEAR), datePicker(act, R.id.tvToDate).getMinDate().get(Calendar.DAY_OF_YEAR));
        // Picking the same day as To gives a one-day range, which runs a search.
        pickDate(act, R.id.tvToDate, weekAgo);
        // Nothing was ordered a week ago.
        waitFor(() -> "No orders found in given criteria.".equals(ShadowToast.getTextOfLatestToast()));
        // After the To date is picked, the From picker's maximum is that date.
        assertEquals(weekAgo.get(Calendar.DAY_OF_YEAR), datePicker(act, R.id.tvFromDate).getMaxDate().get(Calendar.DAY_OF_YEAR));
    }
}
