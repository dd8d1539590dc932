/*
 * Rebuilds the reader's signature transfer from framed hex messages. Each message with what 888
 * carries a frame; once verifyFrame accepts it, the 6-character head and the 2-character tail are
 * cut off and an optional FEFE prefix is dropped. Plain frames are added to the activity's
 * signData, while a frame starting with FFFF is the trailer. When the trailer's length and check
 * code match signData, the points are drawn on the self-drawn pad and cut to a bitmap. That bitmap
 * is scaled by 2, stored, and ConfirmAutographActivity opens with request code 10.
 */
package com.ixdevo.mach.android.openpos.income;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.ixdevo.android.device.AudioHelper;
import com.ixdevo.android.lepos.device.BluetoothCardReader;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.AutoPaitgraphView;

import java.util.List;

/**
 * 接收签名数据的handler
 */
class IncomeInputAutographHandler extends Handler
{
    final IncomeInputAutographActivity activity;
   
    IncomeInputAutographHandler(IncomeInputAutographActivity activity)
    {
        this.activity = activity;
    }
   
    @Override
    public void handleMessage(Message msg)
    {
        int what = msg.what;
        String data = (String)msg.obj;
       
        if ((what != 888) || (data == null) || (data.equals("")))
            return;
       
        // A frame shorter than 6 characters cannot hold the head that is stripped below.
        if (data.length() < 6)
            return;
       
        if (BluetoothCardReader.verifyFrame(data) != 0)
            return;
       
        data = data.substring(6, -2 + data.length());
       
        if (data.startsWith("FEFE"))
            data = data.substring(4, data.length());
       
        if (data.startsWith("FFFF"))
        {
            // After FFFF come four hex digits of byte length and four of check code; for example,
            // 0040 means 64 bytes, which is 128 hex characters of signData.
            String lengthHex = data.substring(4, 8);
            String checkCode = data.substring(8, 12);
            this.activity.signCode = checkCode;
            this.activity.signLength = Integer.parseInt(lengthHex, 16);
           
            // If either the length or the checksum does not match, nothing happens and signData is
            // kept.
            if ((this.activity.signData.length() / 2 == this.activity.signLength) && (BluetoothCardReader.computeChecksum(this.activity.signData).equalsIgnoreCase(this.activity.signCode)))
            {   
                byte[] signBytes = AudioHelper.hexStringToBytes(this.activity.signData);
               
                List<AutoPaitgraphView.CoordinatePoint> pointList = this.activity.parsePointList(signBytes, this.activity.signLength);
                this.activity.autoPaintView.setPointList(pointList);
                
				try {
					this.activity.myApplication.getCardReader().downCancleCmd();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Bitmap bitmap = this.activity.autoPaintView.cut();
				if(bitmap == null){
					PosCommonUtils.showTitledDialog(activity.context, "签名为空，请您重签！");
				}else{
					bitmap = PosCommonUtils.scaleBitmap(bitmap, 2.0f);
					
					this.activity.myApplication.getTransactionData().setSignatureBitmap(bitmap);
					// Detaching the handler before leaving stops further frames from being added.
					this.activity.myApplication.getCardReader().setHandler(null);
					ConfirmAutographActivity.autographChanged = true;
					this.activity.startActivity(ConfirmAutographActivity.class, 10);				
				}

            }   
        }
        else
        {
            //拼接签名数据串
            this.activity.signData += data;
        }
    }
}
