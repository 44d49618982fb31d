package com.galsatix.Utility;

import android.os.Environment;

import com.galsatix.PojoClass.AdvanceOrderPojo;
import com.galsatix.PojoClass.AdvanceOrderProductPojo;
import com.galsatix.PojoClass.DivisionResponsePojo;
import com.galsatix.PojoClass.LoginResponcePojo;
import com.galsatix.PojoClass.Medium;
import com.galsatix.PojoClass.ProductCatDetailsPojo;
import com.galsatix.PojoClass.UOMResponcePojo;

import java.util.ArrayList;

/**
 * State shared by every screen for the life of the process. The lists start empty, never null,
 * because callers clear() them; logout (DrawerActivity.clearConstant) resets most of it.
 */
public class Constants {

    public static ArrayList<DivisionResponsePojo> arrDivistion = new ArrayList<>();
    /**
     * Divisions of the sign-in reply; the order screens open only once it is filled.
     */
    public static ArrayList<LoginResponcePojo> arrLoginDivistion = new ArrayList<>();
    public static ArrayList<UOMResponcePojo> arrUOMList = new ArrayList<>();
    public static ArrayList<Medium.ListMediumDetails> arrayMedium = new ArrayList<>();
    /**
     * The order lines being built.
     */
    public static ArrayList<AdvanceOrderProductPojo> arrProduct = new ArrayList<>();
    public static ArrayList<ProductCatDetailsPojo> arrProDet = new ArrayList<>();

    /**
     * The catalogue of the current division and medium; null until loaded.
     */
    public static AdvanceOrderPojo commanAdvanceOrder;

    public static String DEVICE_TOKEN;
    public static String SEL_DESTRI_ID = "";
    public static int SEL_CAT_POS = 0;
    /**
     * The SMS text that carried the OTP; "0" when none has arrived.
     */
    public static String OTP = "0";
    /**
     * Catalogue style: 1, 2 (grid, the default) or 3, as stored by Settings.
     */
    public static int isListView = 2;

    /**
     * Read with equalsIgnoreCase, so never null.
     */
    public static String ForceUpdate = "NO";
    public static String UpgradeApp = "NO";

    public static final String Y = "Y";
    /**
     * The ad popup shows when this equals Y.
     */
    public static String POPUP_FLAG = "N";
    public static String POPUP_URL;
    public static String medium_id;

    /**
     * The public folder the app's APK is downloaded to.
     */
    public static final String EXTERNAL_DIRECTORY_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
}
