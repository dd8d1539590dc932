/*
 * Overrides the success check so a reply counts as successful only when its error_code is an
 * integer equal to zero.
 */
package com.ixdevo.mach.android.openpos.bean.mgccardbean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixdevo.mach.android.openpos.bean.BaseBean;

public class RespDoCardAuthBean extends BaseBean {

	public int error_status ;
	public int error_count ;
	public String error_url ;

	@Override
	public boolean isSucceed()
	{
		// A null or empty error_code counts as a failure.
		if(!TextUtils.isEmpty(error_code))
		{
			try
			{
				// Any text that parses to zero succeeds, for example "0", "00" or "-0". "1" and
				// the number 0 written with spaces around it fail.
				if(Integer.parseInt(error_code) == 0)
				{
					return true ;
				}
				else
				{
					return false ;
				}
			}
			catch (NumberFormatException e)
			{
				// Text that is not a number, or is out of int range, is treated as a failure
				// instead of throwing.
				return false ;
			}
		}
		else
		{
			return false;
		}
	}

	@Override
	public String toString(){
		return new Gson().toJson(this);
	}
}
