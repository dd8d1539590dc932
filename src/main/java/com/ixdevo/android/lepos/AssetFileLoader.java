package com.ixdevo.android.lepos;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the app's asset lists and the key/value replies of the LeShua transaction server.
 */
public class AssetFileLoader {

	/**
	 * Reads a province and city list from an asset laid out as
	 * &lt;province name="..."&gt;&lt;city name="..."/&gt;...&lt;/province&gt;, keeping the file's order. A
	 * missing or malformed asset throws.
	 */
	public static Map<String, List<String>> readAsset(Context context, String fileName) throws Exception {
		Map<String, List<String>> map = new LinkedHashMap<String, List<String>>();
		InputStream is = context.getAssets().open(fileName);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "UTF-8");
			List<String> cities = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				if ("province".equals(parser.getName())) {
					cities = new ArrayList<String>();
					map.put(parser.getAttributeValue(null, "name"), cities);
				} else if ("city".equals(parser.getName()) && cities != null) {
					cities.add(parser.getAttributeValue(null, "name"));
				}
			}
		} finally {
			is.close();
		}
		return map;
	}

	/**
	 * Reads a reply of "key=value" pairs joined by '&' or by line breaks, each part URL-encoded as
	 * UTF-8. A pair without '=' gets an empty value, and a later pair replaces an earlier one with the
	 * same key. Text that cannot be read gives an empty map.
	 */
	public static Map<String, String> parseMap(byte[] data) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			for (String pair : new String(data, "UTF-8").split("[&\r\n]+")) {
				if (pair.length() == 0) {
					continue;
				}
				int index = pair.indexOf('=');
				String key = index < 0 ? pair : pair.substring(0, index);
				String value = index < 0 ? "" : pair.substring(index + 1);
				map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		} catch (Exception e) {
			map.clear();
		}
		return map;
	}
}
