/*
 * Applies the same amount rules as the format watcher to the activity's amount field, then asks
 * the activity to recompute the total. The total is refreshed only when the leading-zero rule did
 * not reset the text, so a rejected entry such as "07" skips updateTotalAmount.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.text.Editable;
import android.text.TextWatcher;

class AmountInputWatcher implements TextWatcher 
{
	
	final HongBaoAddActivity activity;
	
	AmountInputWatcher(HongBaoAddActivity activity)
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
            // This counts the characters after the point. "3.141" gives 5 - 1 - 1 = 3, so the text
            // is cut to "3.14" and the cursor moves to the end.
            if (s.length() - 1 - s.toString().indexOf(".") > 2)   
            {  
                s = s.toString().subSequence(0,  
                        s.toString().indexOf(".") + 3);  
                activity.amountEdit.setText(s);  
                activity.amountEdit.setSelection(s.length());  
            }  
        }  

        //第一个字符如果是.自动补零  
        if (s.toString().trim().substring(0).equals("."))   
        {  
        	s = "0" + s;  
        	activity.amountEdit.setText(s);  
        	activity.amountEdit.setSelection(2);  
        }  
        
        //如果第一个是零则不可以继续输入  
        if (s.toString().startsWith("0")  
                && s.toString().trim().length() > 1
                && !s.toString().substring(1, 2).equals(".")) 
        {  
            activity.amountEdit.setText(s.subSequence(0, 1));  
            activity.amountEdit.setSelection(1);  
        }
        else
        {
        	activity.updateTotalAmount();	// 刷新一下总金额栏目
        }
    }  
    public void afterTextChanged(Editable s) 
    {  
       
    }  
}
