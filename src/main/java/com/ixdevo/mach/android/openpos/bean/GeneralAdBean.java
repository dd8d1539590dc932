/*
 * Carries two ad slot descriptions, left and right, plus a merchant id and a showSKJ string. The
 * nested LeftAdBean and RightAdBean hold each slot's message, result, display flags and jump URL.
 * Flag values are strings, with "1" as open and "0" as closed per the OPEN/CLOS and MAIN_AD_*
 * constants.
 */
package com.ixdevo.mach.android.openpos.bean;

import com.google.gson.Gson;

public class GeneralAdBean {
	private LeftAdBean left;
	private RightAdBean right;
	public String showSKJ;
	private String merchant_id; //商户id
	
	public static final String OPEN = "1";
	public static final String CLOS = "0";

	/**
	 * Left slot: besides msg and result it carries the showT and showH flags and two image fields,
	 * of which only img_popup has a getter.
	 */
	public static class LeftAdBean{
		private String msg;
		private String result;
		private String showT;
		private String showH;
		private String jumpUrl; //点击弹窗所跳转的 H5 的 URL 地址。
		private String img_logo;
		private String img_popup;

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public String getJumpUrl() {
			return jumpUrl;
		}
		
		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}

		public String getShowT() {
			return showT;
		}

		public String getShowH() {
			return showH;
		}
		public String getImg_popup(){
			return img_popup;
		}
		
	}
	
	public final static String MAIN_AD_OPEN = "1";
	public final static String MAIN_AD_CLOS = "0";
	/**
	 * Right slot: a single showHD flag and a jump URL alongside msg and result.
	 */
	public static class RightAdBean{
		private String msg;
		private String result;
		private String showHD;
		private String jumpUrl;
		
		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}

		public String getShowHD() {
			return showHD;
		}

		public void setShowHD(String showHD) {
			this.showHD = showHD;
		}

		public String getJumpUrl() {
			return jumpUrl;
		}
	}

	public LeftAdBean getLeft() {
		return left;
	}

	public void setLeft(LeftAdBean left) {
		this.left = left;
	}

	public RightAdBean getRight() {
		return right;
	}

	public void setRight(RightAdBean right) {
		this.right = right;
	}
	
	public String getMerchant_id() {
		return merchant_id;
	}

	public void setMerchant_id(String merchant_id) {
		this.merchant_id = merchant_id;
	}

	public boolean isSKJOpen(){
		   return false;
	}
	
	/**
	 * Builds a new Gson on each call and serializes this object together with both nested slots;
	 * by Gson's default, null fields are left out of the output.
	 */
	@Override
	public String toString(){
		return new Gson().toJson(this);
	}
}
