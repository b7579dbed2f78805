/*
 * Keeps process-wide settings in static fields that any class can read or overwrite, plus fixed
 * string keys. The mutable fields start with build defaults and are replaced at run time. The
 * final key constants let a sender and a receiver of screen arguments agree on the same names.
 */
package app.galvezo.android.network;

/**
 * Build settings of the app (backend addresses, client keys, feature switches) and the argument
 * keys the screens pass to each other. MainActivity.setUrl points the addresses at the environment.
 */
public class API {
    /**
     * Not final, so code elsewhere can point the backend at another address after start-up.
     */
    public static String BASE_URL = "https://custom.api.appbuilder.example/api/";
    public static String ADMIN_BASE_URL = "https://admin.appbuilder.example/api/";
    public static String CLIENT_PORTAL_URL = "https://app.appbuilder.example/";
    public static String AMS_ENVIRONMENT = "live";

    public static String AMS_CLIENT_ID = "1001";
    public static String AMS_CLIENT_SECRET = "galvezo-secret";
    public static String APP_CODE_VERSION = "1";
    public static String UDID = "";
    /**
     * Starts empty; APIData.getTokenMaster reads it, so calls that need it must come after it is
     * filled.
     */
    public static String amsMasterToken = "";

    /** Demo builds let the user pick any app of the admin's account. */
    public static boolean IS_DEMO = false;
    public static boolean APPETIZE_BUILD = false;
    public static String amsAdminToken = "";
    /**
     * Private with no setter in this class, so getAppProductType always returns "cms".
     */
    private static String appProductType = "cms";

    /**
     * An int flag read through the method of the same name; Java keeps fields and methods in
     * separate namespaces, so both names coexist.
     */
    public static int isPushNotificationEnable = 1;
    /** Whether the user allowed notifications when asked. */
    public static boolean pushNotificationActivated = false;
    public static boolean isOneSignalEnable = false;
    public static String ONESIGNAL_APP_ID = "";
    public static boolean isFirebaseCrashEnable = false;

    public static String languageAPI = "English";
    public static String termsAndConditionsUrl = "";

    public static int POST_LIMIT = 10;
    /**
     * Final, unlike the settings above, so it works as a fixed identifier string.
     */
    public static final String INTERCOM_CHAT = "intercom";

    /**
     * The key strings equal their own lowercase names; both sides of a screen hand-off must use
     * these constants, or the lookup misses.
     */
    public static final String FROM_BOTTOM = "from_bottom";
    public static final String FROM_START = "from_start";
    public static final String FROM_POST = "from_post";
    public static final String FROM_SEARCH = "from_search";
    public static final String SEARCH_VALUE = "search_value";
    public static final String POST_TITLE = "post_title";
    public static final String POST_ID = "post_id";
    public static final String PAGE_ID = "page_id";
    public static final String ALL_POSTS = "all_posts";
    public static final String CATEGORY_ID = "category_id";
    public static final String TAG_ID = "tag_id";
    public static final String FILTER_DETAILS = "filter_details";
    public static final String SORTING = "sorting";

    public static String getAMSAdminToken() {
        return amsAdminToken;
    }

    public static String getAppProductType() {
        return appProductType;
    }

    public static int isPushNotificationEnable() {
        return isPushNotificationEnable;
    }

    public static void setPushNotificationActivated(boolean activated) {
        pushNotificationActivated = activated;
    }

    public static void setTermsAndConditionsUrl(String url) {
        termsAndConditionsUrl = url;
    }
}
