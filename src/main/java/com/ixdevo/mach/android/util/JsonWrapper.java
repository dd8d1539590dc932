/*
 * Wraps either a parsed JSON object, read by key, or a JSON array, read by index. Its plain
 * getters throw on a missing or mistyped value, while the Or variants return a default the caller
 * supplies. Static helpers decode UTF-8 bytes into JSON and flatten objects into maps of strings,
 * returning null instead of throwing when decoding or parsing fails.
 */
package com.ixdevo.mach.android.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonWrapper {

    /**
     * Set only by the string and object constructors. After the array constructor it stays null;
     * getJsonArrayOr then returns the default and has returns false, while the other key getters
     * throw.
     */
    JSONObject json = null;

    private String tag = "JsonUtil";

    /**
     * Throws JSONException when the text is not a JSON object.
     */
    public JsonWrapper(String jsonString) throws JSONException {
        json = new JSONObject(jsonString);
    }

    /**
     * Wraps an object that is already parsed; null wraps an empty one.
     */
    public JsonWrapper(JSONObject object) {
        json = object == null ? new JSONObject() : object;
    }

    /**
     * Wraps an array, read by size and getJSONObjectOr.
     */
    public JsonWrapper(JSONArray array) {
        this.array = array == null ? new JSONArray() : array;
    }

    /**
     * Set only by the array constructor. Otherwise it is null, so size returns 0 and
     * getJSONObjectOr returns the default.
     */
    JSONArray array = null;

    public int size() {
        return array == null ? 0 : array.length();
    }

    /**
     * Returns defaultValue when the index is out of range or the element at that index is not an
     * object.
     */
    public JSONObject getJSONObjectOr(int index, JSONObject defaultValue) {
        JSONObject o = array == null ? null : array.optJSONObject(index);
        return o == null ? defaultValue : o;
    }

    public JSONArray getJsonArrayOr(String key, JSONArray defaultValue) {
        JSONArray a = json == null ? null : json.optJSONArray(key);
        return a == null ? defaultValue : a;
    }

    public JSONArray getArray(String key) throws JSONException {
        return json.getJSONArray(key);
    }

    public JSONObject getObject(String key) throws JSONException {
        return json.getJSONObject(key);
    }

    public String getString(String key) throws JSONException {
        return json.getString(key);
    }

    /**
     * Returns defaultValue when the key is missing or its value can't be read as a string.
     */
    public String getStringOr(String key, String defaultValue) {
        try {
            return json.getString(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public int getInt(String key) throws JSONException {
        return json.getInt(key);
    }

    /**
     * Returns defaultValue when the key is missing or its value is not a number.
     */
    public int getIntOr(String key, int defaultValue) {
        try {
            return json.getInt(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public long getLong(String key) throws JSONException {
        return json.getLong(key);
    }

    /**
     * Any exception, such as the one from the null json of an array wrapper, is printed and
     * reported as false.
     */
    public boolean has(String key) {
        try {
            return json.has(key);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Each value is turned into text with String.valueOf, so nested objects and arrays become
     * their JSON text; keys whose value can't be read are skipped.
     */
    public Map<String, String> toMap() {
        Map<String, String> mapdata = new HashMap<String, String>();
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object objValue = null;
            String strValue = "";
            try {
                objValue = json.get(key);
                if (objValue != null) {
                    strValue = String.valueOf(objValue);
                }
                if (strValue == null) {
                    continue;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }
            AppLog.logInfo(tag, "key=" + key + "strValue=" + strValue);
            mapdata.put(key, strValue);
        }

        return mapdata;
    }

    /**
     * Turns each element into a map from its keys to their string values. The first element that
     * is not an object, or that has a value which can't be read as a string, stops the loop, and
     * the maps built so far are returned.
     */
    public static List<Map<String, String>> arrayToMapList(JSONArray array) {
        List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject object = array.getJSONObject(i);
                Iterator<String> iterator = object.keys();
                Map<String, String> map = new HashMap<String, String>();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String strValue = null;
                    strValue = object.getString(key);
                    map.put(key, strValue);
                }
                dataList.add(map);
            } catch (JSONException e) {
                Log.e("jsonArray_to_listmap", e.getMessage());
                break;
            }
        }
        return dataList;
    }

    /**
     * Returns null instead of throwing when the bytes can't be decoded or are not a JSON object.
     */
    public static Map<String, String> parseMap(byte[] bysData) {
        try {
            String jsonResult = new String(bysData, "UTF-8");
            Log.d("json_result", jsonResult);
            JsonWrapper jsonUtil = new JsonWrapper(jsonResult);
            Map<String, String> mapData = null;
            mapData = jsonUtil.toMap();
            return mapData;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Reads the array stored under key in the top-level object and flattens it with
     * arrayToMapList. Returns null when parsing fails or the key is missing or not an array.
     */
    public static List<Map<String, String>> parseMapList(byte[] bysData, String key) {
        try {
            String jsonResult = new String(bysData, "UTF-8");
            Log.d("IXDEVO", jsonResult);
            JsonWrapper jsonUtil = new JsonWrapper(jsonResult.toString());
            JSONArray list = jsonUtil.getArray(key);
            List<Map<String, String>> dataList = arrayToMapList(list);
            return dataList;
        } catch (Exception ex) {
            return null;
        }
    }

}
