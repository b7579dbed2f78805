/*
 * Holds one shared instance that keeps parsed settings, page and post maps, and search history for
 * every screen. getSettingsData loads the settings lazily from stored JSON and caches them in
 * memory. getAPIPageUrl builds image addresses from those settings. The search-term methods read
 * and write a JSON list in shared preferences.
 */
package app.galvezo.android.network;

import android.content.Context;

import app.galvezo.android.base.utils.CMSSharePreferences;
import app.galvezo.android.network.response.GetAllPagesResponseList;
import app.galvezo.android.network.response.settingsResponse.SettingsResponse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data the screens share while the app runs: the parsed settings, the pages and posts already
 * loaded (by id) and the stored search terms.
 */
public class APIData {
    /**
     * Created eagerly at class load; getInstance returns this same object.
     */
    public static final APIData instance = new APIData();

    public enum SORTING { ASC, DESC, FEATURE }

    /**
     * Filled lazily by getSettingsData or directly by setSettingsData.
     */
    private SettingsResponse settingsData;
    /**
     * Null until setPageListHash is called.
     */
    private HashMap<String, GetAllPagesResponseList> pageListHash;
    private HashMap<String, GetAllPagesResponseList> postListHash;

    public static APIData getInstance() {
        return instance;
    }

    /**
     * The settings cached under "settingsData", parsed once; null when there are none. Without a
     * context only settings parsed earlier are returned.
     */
    public SettingsResponse getSettingsData(Context context) {
        // Preferences are read only when nothing is cached yet and a context exists. After
        // setSettingsData(null), the next call with a context reloads from preferences.
        if (settingsData == null && context != null) {
            String json = CMSSharePreferences.INSTANCE.getStringSharedPreferences("settingsData", context);
            // An empty string or "0" counts as no stored settings, and the method returns null.
            if (!json.isEmpty() && !json.equals("0")) {
                settingsData = new Gson().fromJson(json, SettingsResponse.class);
            }
        }
        return settingsData;
    }

    public void setSettingsData(SettingsResponse settingsData) {
        this.settingsData = settingsData;
    }

    public HashMap<String, GetAllPagesResponseList> getPageListHash() {
        return pageListHash;
    }

    public void setPageListHash(HashMap<String, GetAllPagesResponseList> pageListHash) {
        this.pageListHash = pageListHash;
    }

    public HashMap<String, GetAllPagesResponseList> getPostListHash() {
        return postListHash;
    }

    public void setPostListHash(HashMap<String, GetAllPagesResponseList> postListHash) {
        this.postListHash = postListHash;
    }

    public String getTokenMaster() {
        return API.amsMasterToken;
    }

    /**
     * Address of a CMS image: aws_url/user_id/app_id/CMS folder/sourceFile.
     */
    public String getAPIPageUrl(String sourceFile, Context context) {
        // Uses the cached settings, or loads them when a context is given.
        SettingsResponse settings = getSettingsData(context);
        if (settings == null) {
            // Without settings, the bare file name is returned unchanged.
            return sourceFile;
        }
        // Example: aws_url A, user 5, app 9, image folder img and file a.png give
        // "A/5/9/img/a.png".
        return settings.getAws_url() + "/" + settings.getUser_id() + "/" + settings.getApp_id() + "/"
                + settings.getAws_directory().getCustomCms().getImages() + "/" + sourceFile;
    }

    public void storePostSearchData(Context context, List<String> terms) {
        // Serialises the whole list, replacing any terms stored before.
        CMSSharePreferences.INSTANCE.saveStringSharedPreferences(new Gson().toJson(terms), "postSearchData", context);
    }

    public ArrayList<String> getPostSearchData(Context context) {
        String json = CMSSharePreferences.INSTANCE.getStringSharedPreferences("postSearchData", context);
        // A stored "0" means no history and yields an empty list.
        if (json.equals("0")) {
            return new ArrayList<>();
        }
        // The TypeToken keeps the String element type, which erasure would otherwise lose, so Gson
        // builds an ArrayList of String.
        return new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
    }
}
