/*
 * Static helpers for an order-taking app, mostly a chain of POST calls queued on the application's
 * request queue plus small dialog, preference, device and file utilities. callForDivision stores
 * the division list in Constants.arrDivistion and the chosen division in OrderApplication, then
 * hands its still-showing progress dialog to callForUOM, which stores the unit list and chosen
 * unit the same way and may go on to getData. getData loads the category and product tree into
 * Constants.commanAdvanceOrder, applies the chosen unit through setUom and then reloads a screen
 * or opens one through sendIntent. callForUOM and getData read the application's selected division
 * id, so a division must be set first; every request's "un" field comes from getUNValue. All
 * preference helpers share one private preferences file, and the saved division id and unit name
 * read here decide which list entries are restored.
 */
package com.galsatix.Utility;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.galsatix.Activity.AdActivity;
import com.galsatix.Activity.AdvanceOrderActivity;
import com.galsatix.Activity.OrderApplication;
import com.galsatix.Activity.SimpleOrderActivity;
import com.galsatix.Activity.ViewCatalogActivity;
import com.galsatix.PojoClass.AdvanceOrderPojo;
import com.galsatix.PojoClass.DivisionResponsePojo;
import com.galsatix.PojoClass.UOMResponcePojo;
import com.galsatix.PojoClass.UpgradeAppResponsePojo;
import com.galsatix.R;
import com.galsatix.WebUitility.WebCallCompleteListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyUtility {

    public static final String PHOTOS = "photos";

    /**
     * Only the OK button finishes the activity; the dialog keeps the builder's default cancelable
     * state, so dismissing it with back leaves the screen open.
     */
    public static void noInternetConnectionAvailable(final AppCompatActivity act) {
        AlertDialog.Builder dlgAlert = getAlertDialogBuilder(act, "No Internet Connection Available", "Network Issue");
        dlgAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                act.finish();
            }
        }).show();
    }

    /**
     * Posts the app version and device details and, by the reply, offers an upgrade or reports
     * being current. The progress dialog is shown before the request is queued and every response
     * and error branch dismisses it; with no network it is never shown and the offline dialog
     * closes the activity.
     */
    public static void callForUpgradeApp(final AppCompatActivity act, final String REQUEST_TAG, final ProgressDialog progreeDialog, final WebCallCompleteListener webCallCompleteListener) {
        if (MyUtility.isNetworkAvailable(act)) {
            Log.e("un id ", "" + MyUtility.getPref(act, "com.ordermanagment.prf.userid"));
            final OrderApplication orderApplication = (OrderApplication) act.getApplication();
            progreeDialog.show();
            Map<String, String> cofigDetails = new HashMap<>();
            // The selected distributor's id is preferred for "un"; when getUNValue yields null or
            // only whitespace, the stored user id preference is sent instead.
            String un_Value = getUNValue(act, orderApplication);
            if (chechIF(un_Value))
                cofigDetails.put("un", un_Value);
            else
                cofigDetails.put("un", MyUtility.getPref(act, "com.ordermanagment.prf.userid"));
            // getApplicationVersion gives the installed version name, or "0" when the package
            // lookup fails.
            cofigDetails.put("appver", "" + getApplicationVersion(act));
            cofigDetails.put("req", "20");
            cofigDetails.put("mobno", MyUtility.getPref(act, "com.ordermanagment.prf.mobile"));
            cofigDetails.put("mobimei", getAndroidId(act));
            cofigDetails.put("osv", getAndroidVersion());
            cofigDetails.put("devnm", getDeviceName());
            cofigDetails.put("DeviceToken", com.galsatix.Utility.Constants.DEVICE_TOKEN);
            // The map becomes the JSON body, and the JSON reply is mapped onto
            // UpgradeAppResponsePojo with Gson.
            WebServiceCaller updateApp = new WebServiceCaller(Request.Method.POST, "https://distportal.example/mobile/UpgradeApp.aspx", new JSONObject(cofigDetails), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (response != null) {
                        Gson gson = new Gson();
                        UpgradeAppResponsePojo upgradeAppResponsePojo = gson.fromJson(response.toString(), UpgradeAppResponsePojo.class);

                        // Only a resp equal to "1", in any letter case, counts as success; a
                        // missing resp takes the server-error branch.
                        if (upgradeAppResponsePojo.getResp() != null && upgradeAppResponsePojo.getResp().equalsIgnoreCase("1")) {
                            progreeDialog.dismiss();
                            // chkAd is false here, so neither button of the upgrade dialog leads
                            // to the ad screen. When no upgrade is offered, the "latest version"
                            // toast is suppressed while the forced-update flag is "YES".
                            if (upgradeAppResponsePojo.getUpgradeApp() != null && upgradeAppResponsePojo.getUpgradeApp().equalsIgnoreCase("YES")) {
                                MyUtility.appUpgradeDialog(act, orderApplication, webCallCompleteListener, progreeDialog, false);
                            } else if (!com.galsatix.Utility.Constants.ForceUpdate.equalsIgnoreCase("YES")) {
                                MyUtility.makeToast(act, "You Already Using Latest Version.");
                            }
                        } else {
                            Log.e("error..1", upgradeAppResponsePojo.getResp() + "");
                            MyUtility.makeToast(act, "Server error");
                            progreeDialog.dismiss();
                        }
                    } else {
                        Log.e("error..2", "response is null");
                        MyUtility.makeToast(act, "Server error");
                        progreeDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The toast shows the Volley error message as given, while the log line is
                    // written only when that message is non-null.
                    MyUtility.makeToast(act, error.getMessage());
                    progreeDialog.dismiss();
                    if (error.getMessage() != null)
                        Log.e(REQUEST_TAG + " Response error", error.getMessage());
                }
            });
            // The tag groups this request with the caller's others, so they can be cancelled
            // together through the queue's cancelAll(tag).
            updateApp.setTag(REQUEST_TAG);
            orderApplication.getRequestQueue().add(updateApp);
        } else {
            noInternetConnectionAvailable(act);
        }
    }

    /**
     * With the forced-update flag "YES" the dialog has a single Ok button and cannot be cancelled,
     * so the user must go to the store; otherwise Yes opens the store and No only closes the
     * dialog. In every branch the ad screen follows only when chkAd is true and gotoAdActivity's
     * flag test passes.
     */
    public static void appUpgradeDialog(final AppCompatActivity act, final OrderApplication orderApplication, final WebCallCompleteListener webCallCompleteListener, final ProgressDialog progreeDialog, final boolean chkAd) {
        if (com.galsatix.Utility.Constants.ForceUpdate.equalsIgnoreCase("YES")) {
            AlertDialog.Builder dlgAlert = getAlertDialogBuilder(act, "You have to Update you App!", "Upgrade App");
            dlgAlert.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int whichButton) {
                            getApkDownload(act, orderApplication, webCallCompleteListener, progreeDialog);
                            if (act != null && chkAd)
                                gotoAdActivity(act);
                        }
                    }).setCancelable(false).show();
        } else {
            AlertDialog.Builder dlgAlert = getAlertDialogBuilder(act, " Do you want to upgrade App?", "Upgrade App");
            dlgAlert.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int whichButton) {
                            getApkDownload(act, orderApplication, webCallCompleteListener, progreeDialog);
                            if (act != null && chkAd)
                                gotoAdActivity(act);
                        }
                    }).setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int whichButton) {
                            if (act != null && chkAd)
                                gotoAdActivity(act);
                        }
                    }).setCancelable(false).show();
        }
    }

    /**
     * Starts the ad screen only when Constants.POPUP_FLAG equals Constants.Y ignoring case; any
     * other value, including a different spelling, skips it.
     */
    private static void gotoAdActivity(AppCompatActivity act) {
        if (act != null && com.galsatix.Utility.Constants.POPUP_FLAG.equalsIgnoreCase(com.galsatix.Utility.Constants.Y)) {
            Intent intent = new Intent(act, AdActivity.class);
            act.startActivity(intent);
        }
    }

    /**
     * The market: scheme opens the store app on this package's page; when no installed app handles
     * it, startActivity throws ActivityNotFoundException and the same page is opened as a web
     * address instead.
     */
    public static void getApkDownload(AppCompatActivity act, OrderApplication orderApplication, WebCallCompleteListener webCallCompleteListener, ProgressDialog progreeDialog) {
        final String appPackageName = act.getPackageName();
        try {
            act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * First link of the startup chain: loads the user's divisions, restores or picks a selected
     * division and distributor, then continues to callForUOM with the same progress dialog still
     * showing.
     */
    public static void callForDivision(final AppCompatActivity act, final String REQUEST_TAG, final ProgressDialog progreeDialog, final WebCallCompleteListener webCallCompleteListener) {
        if (MyUtility.isNetworkAvailable(act)) {
            final OrderApplication orderApplication = (OrderApplication) act.getApplication();
            progreeDialog.show();
            Map<String, String> divType = new HashMap<String, String>();

            String un_Value = getUNValue(act, orderApplication);
            if (chechIF(un_Value))
                divType.put("un", un_Value);
            else
                divType.put("un", MyUtility.getPref(act, "com.ordermanagment.prf.userid"));
            divType.put("req", "19");
            WebServiceCaller divisionType = new WebServiceCaller(Request.Method.POST, "http://distportal.example/mobile/UserAllDivision.aspx", new JSONObject(divType), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (response != null) {
                        Log.e("div res",""+response);
                        Gson gson = new Gson();
                        DivisionResponsePojo divisionResponsePojo = gson.fromJson(response.toString(), DivisionResponsePojo.class);
                        if (divisionResponsePojo.getResp() != null && divisionResponsePojo.getResp().equalsIgnoreCase("1")) {
                            // A null list shows a blocking dialog that finishes the activity and
                            // returns early, leaving any earlier Constants.arrDivistion untouched.
                            if (divisionResponsePojo.getListdiv() == null) {
                                AlertDialog.Builder dlgAlert = getAlertDialogBuilder(act, "Please contact Administrator to allocate division", "Order Portal");
                                dlgAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        act.finish();
                                    }
                                }).setCancelable(false).show();
                                progreeDialog.dismiss();
                                return;
                            } else {
                                com.galsatix.Utility.Constants.arrDivistion = divisionResponsePojo.getListdiv();
                            }
                            // The saved division id is matched ignoring case against every entry;
                            // the loop does not break, so if two entries share the id the later
                            // one becomes the application's division.
                            String preSelectedDivId = MyUtility.getPref(act, "com.ordermanagment.prf.selectedDivisionId");
                            if (preSelectedDivId != null && !preSelectedDivId.isEmpty()) {
                                boolean flag = false;
                                for (int i = 0; i < com.galsatix.Utility.Constants.arrDivistion.size(); i++) {
                                    if (preSelectedDivId.equalsIgnoreCase(com.galsatix.Utility.Constants.arrDivistion.get(i).getDivid())) {
                                        orderApplication.setDivisionResponsePojo(com.galsatix.Utility.Constants.arrDivistion.get(i));
                                        flag = true;
                                    }
                                }
                                // When no saved id matches, the first division is used, but only
                                // if it has at least one distributor; its first distributor is
                                // marked selected so getUNValue picks it for "un" on later calls.
                                if (!flag) {
                                    if (com.galsatix.Utility.Constants.arrDivistion.get(0).getLstDistributor() != null && com.galsatix.Utility.Constants.arrDivistion.get(0).getLstDistributor().size() > 0) {
                                        com.galsatix.Utility.Constants.arrDivistion.get(0).getLstDistributor().get(0).setSelected(true);
                                        orderApplication.setDivisionResponsePojo(com.galsatix.Utility.Constants.arrDivistion.get(0));
                                    }
                                }
                            } else {
                                if (com.galsatix.Utility.Constants.arrDivistion.get(0).getLstDistributor() != null && com.galsatix.Utility.Constants.arrDivistion.get(0).getLstDistributor().size() > 0) {
                                    com.galsatix.Utility.Constants.arrDivistion.get(0).getLstDistributor().get(0).setSelected(true);
                                    orderApplication.setDivisionResponsePojo(com.galsatix.Utility.Constants.arrDivistion.get(0));
                                }
                            }
                            // Whether the chain goes on is decided by the first division's
                            // distributor list, whichever division was chosen above; callForUOM is
                            // called with chkData false, so it stops after units and does not load
                            // product data.
                            if (com.galsatix.Utility.Constants.arrDivistion.get(0).getLstDistributor() != null && com.galsatix.Utility.Constants.arrDivistion.get(0).getLstDistributor().size() > 0) {
                                MyUtility.callForUOM(act, REQUEST_TAG, progreeDialog, webCallCompleteListener, false, 0, false, 0);
                            } else {
                                progreeDialog.dismiss();
                            }
                        } else {
                            MyUtility.makeToast(act, "Server error");
                            progreeDialog.dismiss();
                        }
                    } else {
                        Log.e("error..2", "response is null");
                        MyUtility.makeToast(act, "Server error");
                        progreeDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Unlike the upgrade call, a failed request here only dismisses the dialog and
                    // logs, with no toast.
                    progreeDialog.dismiss();
                    if (error.getMessage() != null)
                        Log.e(REQUEST_TAG + " Response error", error.getMessage());
                }
            });

            divisionType.setTag(REQUEST_TAG);
            orderApplication.getRequestQueue().add(divisionType);
        } else {
            noInternetConnectionAvailable(act);
        }
    }

    /**
     * Requires OrderApplication to hold a selected division, since its id is sent as DivID. The
     * dialog is shown only when not already visible because callForDivision passes in a dialog it
     * has already shown.
     */
    public static void callForUOM(final AppCompatActivity act, final String REQUEST_TAG, final ProgressDialog progressDialog, final WebCallCompleteListener webCallCompleteListener, final boolean isReload, final int parent_pos, final boolean chkData, final int childPos) {
        final OrderApplication orderApplication = (OrderApplication) act.getApplication();
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        if (MyUtility.isNetworkAvailable(act)) {
            Map<String, String> uomValue = new HashMap<String, String>();
            String un_Value = getUNValue(act, orderApplication);
            if (chechIF(un_Value))
                uomValue.put("un", un_Value);
            else
                uomValue.put("un", MyUtility.getPref(act, "com.ordermanagment.prf.userid"));
            uomValue.put("req", "17");
            uomValue.put("DivID", orderApplication.getDivisionResponsePojo().getDivid());
            WebServiceCaller valueUNM = new WebServiceCaller(Request.Method.POST, "http://distportal.example/mobile/ViewUnit.aspx", new JSONObject(uomValue), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Parses the reply straight into UOMResponcePojo; a resp of "1" replaces
                    // Constants.arrUOMList with the new unit list.
                    UOMResponcePojo uomResponcePojo = new Gson().fromJson(response.toString(), UOMResponcePojo.class);
                    if (uomResponcePojo.getResp() != null && uomResponcePojo.getResp().equalsIgnoreCase("1")) {
                        com.galsatix.Utility.Constants.arrUOMList = uomResponcePojo.getListunit();
                        // The saved unit name is matched ignoring case against every unit, the
                        // last match winning; with no saved name or no match, the first unit
                        // becomes the application's unit.
                        String pre_Uom = MyUtility.getPref(act, "com.ordermanagment.prf.selectedUom");
                        if (pre_Uom != null && !pre_Uom.isEmpty()) {
                            boolean flag = false;
                            for (int i = 0; i < com.galsatix.Utility.Constants.arrUOMList.size(); i++) {
                                if (com.galsatix.Utility.Constants.arrUOMList.get(i).getUnit().equalsIgnoreCase(pre_Uom)) {
                                    orderApplication.setUomResponcePojo(com.galsatix.Utility.Constants.arrUOMList.get(i));
                                    flag = true;
                                }
                            }
                            if (!flag)
                                orderApplication.setUomResponcePojo(com.galsatix.Utility.Constants.arrUOMList.get(0));
                        } else {
                            orderApplication.setUomResponcePojo(com.galsatix.Utility.Constants.arrUOMList.get(0));
                        }
                    } else {
                        // On a failed resp the unit list and selected unit stay as they were, and
                        // the steps below still run.
                        Log.e("error in uom api", "uom response is null");
                    }

                    // With chkData the dialog is passed on to getData, which dismisses it;
                    // parent_pos and childPos go along, childPos becoming getData's compareVal.
                    // Otherwise the chain ends here.
                    if (chkData) {
                        getData(act, REQUEST_TAG, progressDialog, null, true, parent_pos, childPos);
                    } else {
                        progressDialog.dismiss();
                    }
                    // The listener is only a gate here and is never called. For the drawer screen,
                    // a forced update shows the upgrade dialog with chkAd true so the ad screen
                    // follows the user's choice; without it the ad screen opens directly.
                    if (REQUEST_TAG.equalsIgnoreCase("DrawerActivity") && webCallCompleteListener != null) {
                        if (com.galsatix.Utility.Constants.ForceUpdate.equalsIgnoreCase("YES")) {
                            MyUtility.appUpgradeDialog(act, orderApplication, webCallCompleteListener, progressDialog, true);
                        } else {
                            if (act != null)
                                gotoAdActivity(act);
                        }
                    } else {
                        Log.e("my utility request tab", "not match");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                }
            });

            valueUNM.setTag(REQUEST_TAG);
            orderApplication.getRequestQueue().add(valueUNM);
        } else {
            progressDialog.dismiss();
            MyUtility.noInternetConnectionAvailable(act);
        }
    }

    /**
     * Loads the category and product tree for the selected division and medium, then applies the
     * selected unit and dispatches by REQUEST_TAG. Like callForUOM it needs a selected division,
     * and webCallCompleteListener and compareVal are not read.
     */
    public static void getData(final AppCompatActivity act, final String REQUEST_TAG, final ProgressDialog progressDialog, final WebCallCompleteListener webCallCompleteListener, final boolean chk_intent, final int parent_pos, final int compareVal) {
        final OrderApplication orderApplication = (OrderApplication) act.getApplication();
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        if (MyUtility.isNetworkAvailable(act)) {
            final Map<String, String> categoryValue = new HashMap<String, String>();
            String un_Value = getUNValue(act, orderApplication);
            if (chechIF(un_Value))
                categoryValue.put("un", un_Value);
            else
                categoryValue.put("un", MyUtility.getPref(act, "com.ordermanagment.prf.userid"));
            categoryValue.put("req", "9");
            categoryValue.put("DivID", orderApplication.getDivisionResponsePojo().getDivid());
            // A medium on the application overwrites Constants.medium_id; with none, the id left
            // from an earlier call is sent again.
            if (orderApplication.getMedium() != null) {
                com.galsatix.Utility.Constants.medium_id = orderApplication.getMedium().getMediumid();
            }
            categoryValue.put("mediumid", com.galsatix.Utility.Constants.medium_id);
            WebServiceCaller categoryListData = new WebServiceCaller(Request.Method.POST, "http://distportal.example/mobile/ViewCategoryProductList.aspx", new JSONObject(categoryValue), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Parsing and unit marking sit in one try block, so a parse failure is only
                    // logged and the dialog dismissal, division marking and dispatch below still
                    // run.
                    try {
                        com.galsatix.Utility.Constants.commanAdvanceOrder = new Gson().fromJson(response.toString(), AdvanceOrderPojo.class);
                        // setUom reads the application's unit, so it runs only when one is set;
                        // without it products keep the units the server sent.
                        if (orderApplication.getUomResponcePojo() != null) {
                            setUom(orderApplication);
                        } else {
                            Log.e("My Utility getData", "respone product categories is");
                        }
                    } catch (Exception e) {
                        StringWriter stringWriter = new StringWriter();
                        e.printStackTrace(new PrintWriter(stringWriter));
                        Log.e("My Utility getData", stringWriter.toString());
                    } finally {
                        Log.e("in finally block", "get data from uom");
                    }
                    progressDialog.dismiss();
                    // Marks exactly the divisions whose id equals the application's division id as
                    // selected and clears every other; for parent_pos 3 the matching division's
                    // first distributor is marked too.
                    for (int i = 0; i < com.galsatix.Utility.Constants.arrDivistion.size(); i++) {
                        if (TextUtils.equals(com.galsatix.Utility.Constants.arrDivistion.get(i).getDivid(), orderApplication.getDivisionResponsePojo().getDivid())) {
                            com.galsatix.Utility.Constants.arrDivistion.get(i).setSelected(true);
                            if (parent_pos == 3) {
                                com.galsatix.Utility.Constants.arrDivistion.get(i).getLstDistributor().get(0).setSelected(true);
                            }
                        } else {
                            com.galsatix.Utility.Constants.arrDivistion.get(i).setSelected(false);
                        }
                    }
                    // The AdvanceOrderActivity tag casts act to that class to reload it, so the
                    // tag must match the caller's real type. The SimpleOrderActivity tag does
                    // nothing, and any other tag opens a screen only when chk_intent is true and
                    // parent_pos is non-zero, parent_pos becoming sendIntent's type.
                    if (REQUEST_TAG.equalsIgnoreCase("AdvanceOrderActivity")) {
                        ((AdvanceOrderActivity) act).Reload();
                    } else if (REQUEST_TAG.equalsIgnoreCase("SimpleOrderActivity")) {
                        // nothing
                    } else if (chk_intent && parent_pos != 0) {
                        sendIntent(act, parent_pos, REQUEST_TAG);
                    } else {
                        Log.e("my utility request tab", "not match");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        Log.e("Tag", error.toString());
                    } catch (Exception e) {
                        e.getStackTrace();
                    } finally {
                        progressDialog.dismiss();
                    }
                }
            });

            // Allows up to 100000 ms per attempt, far above Volley's default, while keeping the
            // default retry count and backoff multiplier.
            categoryListData.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            categoryListData.setTag(REQUEST_TAG);
            orderApplication.getRequestQueue().add(categoryListData);
        } else {
            progressDialog.dismiss();
            noInternetConnectionAvailable(act);
        }
    }

    /**
     * Returns the selected division's name, or null. With no saved division id it returns the
     * first division's name on the first pass; with one, it returns the application's division
     * name once any list entry's id equals the application's division id, ignoring case, so the
     * saved value only picks the branch. Example: list ids [d1, d2], saved id present, application
     * division d2: the second pass matches and d2's name is returned.
     */
    public static String getSelectDiv(AppCompatActivity act) {
        OrderApplication orderApplication = (OrderApplication) act.getApplication();
        if (Constants.arrDivistion != null && Constants.arrDivistion.size() > 0) {
            for (int i = 0; i < com.galsatix.Utility.Constants.arrDivistion.size(); i++) {
                String divId = getPref(act, "com.ordermanagment.prf.selectedDivisionId");
                if (divId != null && !divId.isEmpty()) {
                    if (com.galsatix.Utility.Constants.arrDivistion.get(i).getDivid() != null && com.galsatix.Utility.Constants.arrDivistion.get(i).getDivid().equalsIgnoreCase(orderApplication.getDivisionResponsePojo().getDivid())) {
                        return orderApplication.getDivisionResponsePojo().getDivname();
                    }
                } else {
                    return com.galsatix.Utility.Constants.arrDivistion.get(0).getDivname();
                }
            }
        } else {
            // An empty or missing list gives a toast and a null result, which sendIntent treats as
            // no division.
            makeToast(act, "arrDivistion is Blank Please logout first and login");
        }
        return null;
    }

    /**
     * Opens an order or catalog screen for type 1, 2 or 3, but only when a division name is found
     * and the login-time division list is non-empty.
     */
    public static void sendIntent(AppCompatActivity act, int type, String REQUEST_TAG) {
        if (MyUtility.chechIF(getSelectDiv(act))) {
            if (Constants.arrLoginDivistion != null && Constants.arrLoginDivistion.size() > 0) {
                // Type 3 opens the catalog only when getData left at least one category in
                // Constants.commanAdvanceOrder.
                if (type == 3) {
                    if (com.galsatix.Utility.Constants.commanAdvanceOrder.getListcat() != null && com.galsatix.Utility.Constants.commanAdvanceOrder.getListcat().size() > 0) {
                        Intent intent = new Intent(act, ViewCatalogActivity.class);
                        act.startActivity(intent);
                    } else {
                        Log.e(REQUEST_TAG, "list data is null");
                    }
                } else {
                    // The first login division with any distributors supplies its first
                    // distributor id, which is stored both in Constants.SEL_DESTRI_ID and in
                    // preferences before the screen starts. Only types 1 and 2 break out, so any
                    // other type keeps looping and leaves the last such division's distributor
                    // stored with no screen opened.
                    for (int i = 0; i < Constants.arrLoginDivistion.size(); i++) {
                        if (Constants.arrLoginDivistion.get(i).getLstDistributor().size() > 0) {
                            com.galsatix.Utility.Constants.SEL_DESTRI_ID = Constants.arrLoginDivistion.get(i).getLstDistributor().get(0).getDistid() + "";
                            MyUtility.setPref(act, "com.ordermanagment.prf.seldes", com.galsatix.Utility.Constants.SEL_DESTRI_ID);
                            if (type == 1) {
                                Intent intent = new Intent(act, SimpleOrderActivity.class);
                                act.startActivity(intent);
                                break;
                            } else if (type == 2) {
                                Intent intent = new Intent(act, AdvanceOrderActivity.class);
                                act.startActivity(intent);
                                break;
                            }
                        }
                    }
                }
            } else {
                Log.e(REQUEST_TAG, "login time divistion is Null");
            }
        } else {
            makeToast(act, "selDiv Null");
        }
    }

    /**
     * Opens this app's page in system settings in a new task that is kept out of history and the
     * recents list; a null activity does nothing.
     */
    public static void startInstalledAppDetailsActivity(AppCompatActivity context) {
        if (context == null) {
            return;
        }
        final Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    /**
     * Applies the application's selected unit to every product in Constants.commanAdvanceOrder
     * whose quantity is null; products with a quantity keep their unit state. Example: with the
     * selected unit "box" and a product offering [piece, box], piece gets 0, box gets 1 and the
     * product's umo becomes "box".
     */
    public static void setUom(OrderApplication orderApplication) {

        if (com.galsatix.Utility.Constants.commanAdvanceOrder != null && com.galsatix.Utility.Constants.commanAdvanceOrder.getListcat() != null && com.galsatix.Utility.Constants.commanAdvanceOrder.getListcat().size() > 0) {
            for (int i = 0; i < com.galsatix.Utility.Constants.commanAdvanceOrder.getListcat().size(); i++) {
                if (com.galsatix.Utility.Constants.commanAdvanceOrder.getListcat().get(i).getListprod() != null && com.galsatix.Utility.Constants.commanAdvanceOrder.getListcat().get(i).getListprod().size() > 0) {
                    for (int j = 0; j < com.galsatix.Utility.Constants.commanAdvanceOrder.getListcat().get(i).getListprod().size(); j++) {
                        if (com.galsatix.Utility.Constants.commanAdvanceOrder.getListcat().get(i).getListprod().get(j).getQuantity() == null) {
                            if (com.galsatix.Utility.Constants.commanAdvanceOrder.getListcat().get(i).getListprod().get(j).getListunit() != null) {
                                boolean flag = false;
                                for (int k = 0; k < com.galsatix.Utility.Constants.commanAdvanceOrder.getListcat().get(i).getListprod().get(j).getListunit().size(); k++) {
                                    if (com.galsatix.Utility.Constants.commanAdvanceOrder.getListcat().get(i).getListprod().get(j).getListunit().get(k).getUnit().equalsIgnoreCase(orderApplication.getUomResponcePojo().getUnit())) {
                                        com.galsatix.Utility.Constants.commanAdvanceOrder.getListcat().get(i).getListprod().get(j).getListunit().get(k).setSelected(1);
                                        com.galsatix.Utility.Constants.commanAdvanceOrder.getListcat().get(i).getListprod().get(j).setUmo(com.galsatix.Utility.Constants.commanAdvanceOrder.getListcat().get(i).getListprod().get(j).getListunit().get(k).getUnit());
                                        flag = true;
                                    } else {
                                        com.galsatix.Utility.Constants.commanAdvanceOrder.getListcat().get(i).getListprod().get(j).getListunit().get(k).setSelected(0);
                                    }
                                }
                                // When none of the product's units match, umo is cleared to null;
                                // every unit has already been set to 0 by the loop.
                                if (!flag)
                                    com.galsatix.Utility.Constants.commanAdvanceOrder.getListcat().get(i).getListprod().get(j).setUmo(null);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Quantity increment on decimal strings: null or "" becomes "1" and "4" becomes "5"; text that
     * is not an integer makes Integer.parseInt throw NumberFormatException.
     */
    public static String addValue(String value) {
        if (value == null) {
            return "1";
        } else
        if (value.equalsIgnoreCase("")) {
            return "1";
        } else {
            value = (Integer.parseInt(value)) + 1 + "";
            return value;
        }
    }

    /**
     * Quantity decrement: null or "" stays "", a value that parses to 0 (such as "0" or "00")
     * returns "0" and "3" returns "2"; non-integer text throws NumberFormatException.
     */
    public static String subtractValue(String value) {
        if (value == null) {
            return "";
        } else if (value.equalsIgnoreCase("")) {
            return "";
        } else {
            Integer isZero = new Integer(Integer.parseInt(value));
            if (isZero == 0) {
                return "0";
            } else {
                value = (Integer.parseInt(value)) - 1 + "";
            }
        }
        return value;
    }

    /**
     * Picks the "un" value sent with every request: the selected distributor's id of the
     * application's division, or the stored user id when there is no application, division or
     * distributor, or when that id is blank.
     */
    public static String getUNValue(Context act,OrderApplication orderApplication) {
        if (orderApplication != null && orderApplication.getDivisionResponsePojo() != null) {
            if (orderApplication.getDivisionResponsePojo().getLstDistributor() != null && !orderApplication.getDivisionResponsePojo().getLstDistributor().isEmpty()) {
                int selectedDistributorId = 0;
                // With several distributors the last one marked selected wins, and index 0 is used
                // when none is marked. Example: flags [false, true, true] give index 2.
                if (orderApplication.getDivisionResponsePojo().getLstDistributor().size() > 1) {
                    for (int i = 0; i < orderApplication.getDivisionResponsePojo().getLstDistributor().size(); i++) {
                        if (orderApplication.getDivisionResponsePojo().getLstDistributor().get(i).isSelected()) {
                            selectedDistributorId = i;
                        }
                    }
                    if (chechIF(orderApplication.getDivisionResponsePojo().getLstDistributor().get(selectedDistributorId).getDistid())) {
                        return orderApplication.getDivisionResponsePojo().getLstDistributor().get(selectedDistributorId).getDistid();
                    } else {
                        return getPref(act, "com.ordermanagment.prf.userid");
                    }
                } else {
                    if (chechIF(orderApplication.getDivisionResponsePojo().getLstDistributor().get(0).getDistid())) {
                        return orderApplication.getDivisionResponsePojo().getLstDistributor().get(0).getDistid();
                    } else {
                        return getPref(act, "com.ordermanagment.prf.userid");
                    }
                }
            } else {
                return getPref(act, "com.ordermanagment.prf.userid");
            }
        } else {
            return getPref(act, "com.ordermanagment.prf.userid");
        }
    }

    /**
     * Cancels every notification this app has posted and still shows.
     */
    public static void clearNotifications(Context paramContext) {
        ((NotificationManager) paramContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    /**
     * Reads the device id from the Google services settings provider, expecting the value as a
     * decimal number in column 1, and returns it in lowercase hex; "255" would become "ff". A null
     * or empty cursor, fewer than two columns, or a value that is not a long gives null, and the
     * cursor is closed before each return.
     */
    public static String getAndroidId(Context paramContext) {
        Uri localUri = Uri.parse("content://com.google.android.gsf.gservices");
        String[] arrayOfString = new String[1];
        arrayOfString[0] = "android_id";
        Cursor localCursor = paramContext.getContentResolver().query(localUri, null, null, arrayOfString, null);
        if (localCursor != null && (localCursor.moveToFirst()) && (localCursor.getColumnCount() >= 2)) {
            try {
                String androidId = Long.toHexString(Long.parseLong(localCursor.getString(1)));
                localCursor.close();
                return androidId;
            } catch (NumberFormatException localNumberFormatException) {
                localCursor.close();
                return null;
            }
        }
        if (localCursor != null)
            localCursor.close();
        return null;
    }

    /**
     * Downloads and decodes an image synchronously on the calling thread; any exception is logged
     * with its stack trace and gives null, and BitmapFactory also returns null for data it cannot
     * decode.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            if (Build.VERSION.SDK_INT > 9) {
                // Replaces the calling thread's StrictMode policy with one that permits
                // everything, so the blocking network read below is not rejected on the main
                // thread; the looser policy stays on that thread after this method returns.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        } catch (Exception e) {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            String error = errors.toString();
            Log.e("error", error);
            return null;
        }
    }

    /**
     * Returns the manifest version name of the running package, or "0" when the package manager
     * cannot find it.
     */
    public static String getApplicationVersion(AppCompatActivity context) {
        PackageInfo packageInfo = null;
        String version = "";
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "0";
    }

    public static boolean isTablet(Context context) {
        // The isTab boolean resource is resolved for the current configuration, so the answer
        // follows whichever resource set Android selects.
        return context.getResources().getBoolean(R.bool.isTab);
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Avoids repeating the maker when the model already begins with it, a case-sensitive test.
     * Example: maker "maker" and model "maker one" give "Maker One", while model "t1" gives "Maker
     * t1" with the model left as is.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    // Upper-cases the first letter of every whitespace-separated word.
    private static String capitalize(String s) {
        // Null and empty input are returned unchanged.
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr) {
            // Only a letter consumes the pending capital, so leading digits pass through and the
            // next letter is raised: "1st" becomes "1St".
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
            } else {
                if (Character.isWhitespace(c)) {
                    capitalizeNext = true;
                }
                phrase += c;
            }
        }
        return phrase;
    }

    /**
     * Formats today as zero-padded day/month/four-digit year, using the device's default locale
     * and time zone. Callers must handle ParseException because the signature declares it, though
     * formatting never parses.
     */
    public static String getcurrentDate() throws ParseException {
        String outputPattern = "dd/MM/yyyy";
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        return outputFormat.format(Calendar.getInstance().getTime());
    }

    /**
     * The dialog is indeterminate and not cancelable, so back cannot close it; only dismiss()
     * does, which is why the network helpers dismiss it on each exit path.
     */
    public static ProgressDialog getProgressDailog(Context act, String message) {
        ProgressDialog progressDialog = new ProgressDialog(act);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    /**
     * Writes with commit(), which blocks until stored and returns whether the write succeeded.
     */
    public static boolean setPref(Context ctx, String key, String value) {
        SharedPreferences preferences = ctx.getSharedPreferences("com.ordermanagment.appprefrence", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        boolean res = editor.commit();
        return res;
    }

    /**
     * Wipes every key in the shared file, including the user id, mobile number, selected division,
     * unit and distributor read elsewhere in this class.
     */
    public static void deletePref(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences("com.ordermanagment.appprefrence", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
        editor.commit();
    }

    /**
     * Removes one key, so a later getPref for it returns null.
     */
    public static void removeRowPref(Context ctx, String key) {
        SharedPreferences preferences = ctx.getSharedPreferences("com.ordermanagment.appprefrence", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();
        editor.commit();
    }

    /**
     * Returns null for a missing key; callers here test the result with chechIF or null and
     * isEmpty checks before use.
     */
    public static String getPref(Context ctx, String key) {
        SharedPreferences preferences = ctx.getSharedPreferences("com.ordermanagment.appprefrence", Context.MODE_PRIVATE);
        String res = preferences.getString(key, null);
        return res;
    }

    /**
     * Gives a builder with title and message only; callers add buttons, cancelability and show().
     */
    public static AlertDialog.Builder getAlertDialogBuilder(Context act, String msg, String title) {
        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(act);
        dlgAlert.setTitle(title);
        dlgAlert.setMessage(msg);
        return dlgAlert;
    }

    /**
     * Counts only Wi-Fi and mobile as online; no active network or any other network type returns
     * false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (null != info) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the database file named below into the root of the app's files directory, replacing
     * an earlier copy, and only when that directory is writable and the database exists. Both
     * channels close through try-with-resources, and any failure is only logged.
     */
    public static void copyDataBase(Context appctx) {
        Log.i("info", "in copy data base at finally");
        try {
            File sd = appctx.getFilesDir();
            Environment.getDataDirectory();
            if (sd.canWrite()) {
                File currentDB = appctx.getDatabasePath("eSanceEBookApplication.db");
                String backupDBPath = sd + "/eSanceEBookApplication.db";
                File backupDB = new File(backupDBPath);
                if (currentDB.exists()) {
                    try (FileChannel src = new FileInputStream(currentDB).getChannel();
                         FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                        dst.transferFrom(src, 0, src.size());
                    }
                }
            } else {
                Log.i("info", "cannot write db ");
            }
        } catch (Exception e) {
            Log.i("info", "in copy of bata base 10 ", e);
        }
    }

    /**
     * Deletes depth-first: each child is removed before its directory, and the first failed
     * deletion returns false, leaving the rest of the tree in place. A plain file goes straight to
     * delete().
     */
    public static boolean deleteDirs(File file) throws Exception {
        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteDirs(new File(file, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        // The directory is now empty so delete it
        return file.delete();
    }

    /**
     * Shows a short toast centred on screen instead of at the default bottom position.
     */
    public static void makeToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * True only for a non-null string holding at least one non-whitespace character: "  " gives
     * false and " a " gives true. Trimming works on a local copy, so the caller's string is
     * unchanged.
     */
    public static boolean chechIF(String data) {
        if (data != null) {
            data = data.trim();
            if (data.length() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whole seconds since the epoch as a decimal string; integer division drops the milliseconds,
     * so 1234567 ms gives "1234".
     */
    public static String currentTimeStamp() {
        long local_time = (System.currentTimeMillis() / 1000);
        return  String.valueOf(local_time);
    }

    /**
     * Encodes the bitmap as quality-100 JPEG, then Base64 with the DEFAULT flag, which wraps
     * output lines and adds a trailing newline.
     */
    public static String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return encodedImage;
    }


    public static void hideSoftInput(AppCompatActivity activity) {
        // With nothing focused, a new unattached View stands in so the call still has a view to
        // take a window token from.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }

        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInput(View view, Context context) {
        // The input method shows a keyboard only for the focused view, so the view is made
        // focusable, including in touch mode, and focus is requested before asking.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }

    public static boolean isEmpty(String str) {
        // The inverse of chechIF: null, empty or whitespace-only strings count as empty.
        return str == null || str.trim().length() == 0;
    }

}
