/*
 * Starts from the constructor. A Parse query finds the first AppXML row with refCode, Volley
 * fetches the JSON file that row points to, and makeJsonObjectRequestmoreapps builds MoreAppsPOJO
 * entries from its "promoAds". A query error, a bad row, a network error or malformed JSON all end
 * silently, so a caller may never be called back.
 */
package com.telrania.menhairstyles.model;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.telrania.menhairstyles.application.MyApplication;
import com.telrania.menhairstyles.pojo.MoreAppsPOJO;
import com.telrania.menhairstyles.presenter.ExitAppsLoadingFinishedListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Loads the more-apps list of the AppXML row with refCode: the row's jsonFile is downloaded and
 * its "promoAds" read as MainActivity reads them, this app's own entry left out. The listener
 * hears the list on the UI thread; after a failure it hears nothing.
 */
public class LoadMoreApps {
    private final ExitAppsLoadingFinishedListener mListener;

    public LoadMoreApps(ExitAppsLoadingFinishedListener listener, int refCode) {
        mListener = listener;
        ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
        query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
        query.whereEqualTo("refCode", refCode);
        query.getFirstInBackground((object, e) -> {
            if (e == null) {
                try {
                    String url = ((ParseFile) object.get("jsonFile")).getUrl();
                    // The Volley error handler is empty, so a failed download is dropped.
                    MyApplication.Companion.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET, url, null,
                            this::makeJsonObjectRequestmoreapps, error -> {
                    }));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private void makeJsonObjectRequestmoreapps(JSONObject response) {
        try {
            String imageUrl = response.getString("iconUrl");
            String appUrl = response.getString("appUrl");
            // Icon names are appended to this base after one host name in it is replaced by
            // another.
            imageUrl = imageUrl.replace("legacyhost.example", "apphost.example");
            JSONArray dataArray = response.getJSONArray("promoAds");
            ArrayList<MoreAppsPOJO> moreApps = new ArrayList<>();
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject jsonObject = dataArray.getJSONObject(i);
                String appId = jsonObject.getString("appId");
                // Entries whose appId is this app's package are skipped, so the list never offers
                // the running app.
                if (!appId.equals("com.telrania.menhairstyles")) {
                    MoreAppsPOJO moreAppsPOJO = new MoreAppsPOJO();
                    moreAppsPOJO.setAppName(jsonObject.getString("name"));
                    moreAppsPOJO.setAppIconImage(imageUrl + jsonObject.getString("icon"));
                    // The app id field gets the full link, appUrl followed by the appId, not the
                    // bare id.
                    moreAppsPOJO.setAppId(appUrl + appId);
                    moreApps.add(moreAppsPOJO);
                }
            }
            // Reached only if every entry parsed; one malformed entry means the listener is never
            // called.
            mListener.onLoadingFinished(moreApps);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
