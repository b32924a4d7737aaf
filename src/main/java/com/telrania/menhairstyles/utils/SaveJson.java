/*
 * Each key maps to a private file named key plus .json that holds a wrapper object with the tag
 * under changeTag and the payload under json. A caller first asks checkJsonChangeTag whether the
 * cached tag matches the current one; on a match it reads the payload back, otherwise it downloads
 * and calls saveJsonToInternalStorage, which replaces the file. A missing or unreadable file
 * counts as no cache at all.
 */
package com.telrania.menhairstyles.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Caches a JSON object in internal storage under a key, together with the jsonChangeTag of the
 * AppXML row it came from, so that a row whose tag has not changed is read back without a download.
 */
public class SaveJson {

    /**
     * true when the cache under key holds the given tag.
     */
    public boolean checkJsonChangeTag(String key, String changeTag, Context context) {
        JSONObject stored = read(key, context);
        // The tag is compared with equals against the stored string, and equals(null) is false, so
        // a null tag never matches.
        return stored != null && stored.optString("changeTag").equals(changeTag);
    }

    /**
     * The JSON cached under key, or null when there is none.
     */
    public JSONObject getJsonFromInternalStorage(String key, Context context) {
        JSONObject stored = read(key, context);
        return stored == null ? null : stored.optJSONObject("json");
    }

    public void saveJsonToInternalStorage(String key, String changeTag, JSONObject json, Context context) {
        // MODE_PRIVATE replaces any earlier file for this key rather than appending to it.
        try (FileOutputStream out = context.openFileOutput(key + ".json", Context.MODE_PRIVATE)) {
            out.write(new JSONObject().put("changeTag", changeTag).put("json", json).toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            // Errors are only printed, so the caller is not told when the cache was not written.
            e.printStackTrace();
        }
    }

    private JSONObject read(String key, Context context) {
        try (FileInputStream in = context.openFileInput(key + ".json")) {
            // The \\A delimiter makes next() return the whole file as one token.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (IOException | JSONException e) {
            // A missing file or text that is not valid JSON reads as null, which both public
            // methods treat as no cache.
            return null;
        }
    }
}
