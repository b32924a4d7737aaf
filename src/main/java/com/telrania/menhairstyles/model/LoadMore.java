/*
 * Does its work from the constructor. A Parse query finds the first AppXML row with refCode, a
 * Volley request fetches the JSON file that row points to, and makeJsonObjectRequest turns the
 * file's entries into MorePojo image URLs. The listener is the only way the result comes back.
 */
package com.telrania.menhairstyles.model;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.telrania.menhairstyles.application.MyApplication;
import com.telrania.menhairstyles.pojo.MorePojo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Loads an editor's "more" list, the AppXML row with refCode: the row's jsonFile is downloaded and
 * its "Caps" read as Edit_ImageActivity reads them. The listener hears the list, or null after a
 * failure, on the UI thread, with the title it handed in.
 */
public class LoadMore {

    public interface MoreLoadingFinishedListener {
        void onMoreLoadingFinished(ArrayList<MorePojo> result, String title);
    }

    private final MoreLoadingFinishedListener mListener;
    private final String mTitle;

    public LoadMore(MoreLoadingFinishedListener listener, int refCode, String title) {
        mListener = listener;
        mTitle = title;
        ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
        // Only these keys are fetched with the row.
        query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
        query.whereEqualTo("refCode", refCode);
        query.getFirstInBackground((object, e) -> {
            try {
                // Rethrowing the query error sends it to the same catch as a missing or wrongly
                // typed jsonFile, so each of these cases reports null.
                if (e != null) throw e;
                String url = ((ParseFile) object.get("jsonFile")).getUrl();
                MyApplication.Companion.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET, url, null,
                        this::makeJsonObjectRequest, error -> mListener.onMoreLoadingFinished(null, mTitle)));
            } catch (Exception ex) {
                ex.printStackTrace();
                mListener.onMoreLoadingFinished(null, mTitle);
            }
        });
    }

    private void makeJsonObjectRequest(JSONObject response) {
        ArrayList<MorePojo> result = new ArrayList<>();
        try {
            // Every image name in "Caps" is appended to this base URL, after one host name in it
            // is replaced by another. An entry whose "image" is a.png becomes the base followed by
            // a.png.
            String imageUrl = response.getString("imageUrl").replace("old-images.example", "images.example");
            JSONArray jsonArray = response.getJSONArray("Caps");
            for (int i = 0; i < jsonArray.length(); i++) {
                MorePojo morePojo = new MorePojo();
                morePojo.setImageUrl(imageUrl + jsonArray.getJSONObject(i).getString("image"));
                result.add(morePojo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // One malformed entry drops the whole list rather than returning part of it.
            result = null;
        }
        mListener.onMoreLoadingFinished(result, mTitle);
    }
}
