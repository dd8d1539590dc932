/*
 * Restricts what the user can type into the activity's amount field, doing all of its work in
 * onTextChanged. It cuts digits beyond two decimal places, turns a lone point into "0." and stops
 * a leading zero from being followed by another digit. Each correction is written back with
 * setText and moves the cursor, and the later checks run on the corrected value now held in s.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.text.Editable;
import android.text.TextWatcher;

class AmountFormatWatcher implements TextWatcher 
{
	
	final HongBaoAddActivity activity;
	
	AmountFormatWatcher(HongBaoAddActivity activity)
	{
		this.activity = activity;
	}
	
	public void beforeTextChanged(CharSequence s, int start, int count,int after)  
    {  
    }  
    public void onTextChanged(CharSequence s, int start, int before, int count)  
    {  
        //删除“.”后面超过2位后的数据  
        if (s.toString().contains("."))   
        {  
            // This counts the characters after the point. For "12.345" it is 6 - 1 - 2 = 3, so the
            // text is cut to "12.34".
            if (s.length() - 1 - s.toString().indexOf(".") > 2)   
            {  
                s = s.toString().subSequence(0,  
                        s.toString().indexOf(".") + 3);  
                activity.amountEdit.setText(s);  
                activity.amountEdit.setSelection(s.length());  
            }  
        }  

        //第一个字符不可以为.  
        if (s.toString().trim().substring(0).equals("."))   
        {  
        	s = "0" + s;  
            activity.amountEdit.setText(s);  
            activity.amountEdit.setSelection(2);  
        }  
        
        //如果第一个是零，第二个数字不是“.”，则不可以继续输入  
        if (s.toString().startsWith("0")  
                && s.toString().trim().length() > 1) 
        {  
            // For example, "05" is reset to "0", while "0.5" passes because its second character
            // is the point.
            if (!s.toString().substring(1, 2).equals(".")) 
            {  
                activity.amountEdit.setText(s.subSequence(0, 1));  
                activity.amountEdit.setSelection(1);  
                return;  
            }  
        }  
    }  
    public void afterTextChanged(Editable s) 
    {  
       
    }  
}
