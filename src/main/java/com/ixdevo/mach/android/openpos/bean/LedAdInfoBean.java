/*
 * Holds a list of LED ad items along with a deletion-sign string and a version string.
 * clearIllegalDate prunes the list in place, dropping null items and any item whose
 * checkDateIllegalSign returns true.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class LedAdInfoBean extends BaseBean {
	private String ad_del_signs;
	private List<LedAdInfoItem> query_result;
	private String down_row_version;

	public String getad_del_signs() {
		return ad_del_signs;
	}

	public void setad_del_signs(String ad_del_signs) {
		this.ad_del_signs = ad_del_signs;
	}

	public List<LedAdInfoItem> getQuery_result() {
		return query_result;
	}

	public void setQuery_result(List<LedAdInfoItem> query_result) {
		this.query_result = query_result;
	}

	public String getDown_row_version() {
		return down_row_version;
	}

	public void setDown_row_version(String down_row_version) {
		this.down_row_version = down_row_version;
	}

	/**
	 * Walks indices from the end so each remove shifts only elements already checked. With 3 items
	 * and index 1 flagged, index 2 is kept, 1 is removed, and 0 is still checked. A null or empty
	 * list is left unchanged.
	 */
	public void clearIllegalDate(){
		if (this.query_result != null && this.query_result.size() != 0) {
			for (int i = this.query_result.size() - 1; i >= 0; i--) {
				if (checkCanClearLedAdInfoItem(this.query_result.get(i))) {
					this.query_result.remove(i);
				}
			}
		}
	}

	/**
	 * Null items count as removable; every other item decides through its own date check.
	 */
	public boolean checkCanClearLedAdInfoItem(LedAdInfoItem infoItem) {
		if (infoItem == null) {
			return true;
		}
		return infoItem.checkDateIllegalSign();

	}
}
