/*
 * Holds one page of photos as id/url entries plus a hasNext string.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class PhotosResponseBean {

	public List<PhotoBean> list;

	public String hasNext;

	public static class PhotoBean {
		public long id;

		public String url;

		/**
		 * Equality rests on id alone, so List.contains, indexOf and remove treat two entries with
		 * the same id as the same photo even when their urls differ.
		 */
		@Override
		public boolean equals(Object o) {
			return id == ((PhotoBean)o).id;
		}
	}
}
