/*
 * Reads a JSON array of objects that each have "tag" and "is_pick" fields and checks whether a
 * given tag is picked. Malformed JSON, a non-object element or a missing field raises
 * JSONException, which is caught, so the result stays false.
 */
package com.alvara.mewtwo.common;

import com.alvara.mewtwo.bean.PanModule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PanModuleUtil {

	public static boolean checkOnlyZiWei(String json) {
		return checkOnlyModule(json, PanModule.ZI_WEI.getTagName());
	}
	
	public static boolean checkOnlyLiuRen(String json) {
		return checkOnlyModule(json, PanModule.DA_LIU_REN.getTagName());
	}
	
	/**
	 * Counts the picked entries whose tag equals tagName and returns true only for exactly one
	 * match, so two picked entries with that tag give false. Picked entries with other tags do not
	 * change the result: with [{"tag":"A","is_pick":true},{"tag":"B","is_pick":true}], checking
	 * "A" returns true.
	 */
	public static boolean checkOnlyModule(String json, String tagName) {
		boolean result = false;
		try {
			List<String> picks = new ArrayList<String>();
			JSONArray array = new JSONArray(json);
			int length = array.length();
			for (int i = 0; i < length; i++) {
				JSONObject obj = array.getJSONObject(i);
				String tag = obj.getString("tag");
				boolean isPick = obj.getBoolean("is_pick");
				if (isPick && tag.equals(tagName)) {
					picks.add(tag);
				}
			}
			if (picks.size() == 1) {
				result = true;
			} else {
				result = false;
			}
		} catch (JSONException e) {
		}
		return result;
	}
	
	/**
	 * Returns true as soon as one picked entry has the tag, so duplicate entries still give true;
	 * entries after the match are not read.
	 */
	public static boolean checkExistModule(String json, String tagName) {
		boolean result = false;
		try {
			List<String> picks = new ArrayList<String>();
			JSONArray array = new JSONArray(json);
			int length = array.length();
			for (int i = 0; i < length; i++) {
				JSONObject obj = array.getJSONObject(i);
				String tag = obj.getString("tag");
				boolean isPick = obj.getBoolean("is_pick");
				if (isPick && tag.equals(tagName)) {
					result = true;
					break;
				}
			}
		} catch (JSONException e) {
		}
		return result;
	}
	
}
