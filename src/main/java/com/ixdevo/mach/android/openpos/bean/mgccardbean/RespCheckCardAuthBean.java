/*
 * Holds the reply to a card check, with three string fields. It extends BaseBean and serializes
 * itself to JSON with Gson.
 */
package com.ixdevo.mach.android.openpos.bean.mgccardbean;

import com.google.gson.Gson;
import com.ixdevo.mach.android.openpos.bean.BaseBean;

public class RespCheckCardAuthBean extends BaseBean {

	private String merchant_id ;
	private String card_id ;
	/**
	 * Kept as a string, so any yes/no meaning is read by the caller; nothing here parses it.
	 */
	private String need_certification ;

	public String getMerchant_id()
	{
		return merchant_id;
	}

	public void setMerchant_id(String merchant_id)
	{
		this.merchant_id = merchant_id;
	}

	public String getCard_id()
	{
		return card_id;
	}

	public void setCard_id(String card_id)
	{
		this.card_id = card_id;
	}

	public String getNeed_certification()
	{
		return need_certification;
	}

	public void setNeed_certification(String need_certification)
	{
		this.need_certification = need_certification;
	}

	/**
	 * The JSON lists only fields that are set, because Gson by default leaves nulls out.
	 */
	@Override
	public String toString(){
		return new Gson().toJson(this);
	}
}
