/*
 * Dialog with serial and name inputs plus confirm and return buttons. Click and key handling are
 * delegated to separate listener classes that are given this dialog. The constructor only stores
 * the context, handler, application, device and key in package-visible fields; the views are
 * looked up later in onCreate. show displays the dialog only when the context is an Activity that
 * is not finishing.
 */
package com.ixdevo.mach.android.openpos.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.R;

public class IbeaconBindDialog extends Dialog {

    Context context;
    Handler handler;

    EditText snEdit;
    EditText nameEdit;

    MyApplication app;
    Device device;
    String ibeaconKey;
    private Button okButton, returnButton;

    public IbeaconBindDialog(Context context, Handler handler, MyApplication app, Device device, String ibeaconKey) {
        super(context, R.style.commonDialog);
        this.handler = handler;
        this.context = context;
        this.app = app;
        this.device = device;
        this.ibeaconKey = ibeaconKey;
    }

    /**
     * Must run after onCreate, since the edit fields are null until then; focus returns to the
     * serial field.
     */
    public void clearInputs() {

        snEdit.setText("");
        nameEdit.setText("");
        snEdit.requestFocus();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ibeacon_bind_dialog);
        // Touches outside the window do not dismiss the dialog.
        this.setCanceledOnTouchOutside(false);

        okButton = (Button) findViewById(R.id.buttonOk);

        this.setOnKeyListener(new IbeaconBindKeyListener(this));

        // The null checks let a layout without these buttons still open.
        if (okButton != null) {
            okButton.setOnClickListener(new IbeaconBindConfirmListener(this));
        }

        returnButton = (Button) findViewById(R.id.buttonReturn);
        if (returnButton != null) {
            returnButton.setOnClickListener(new IbeaconBindCancelListener(this));
        }

        snEdit = (EditText) this.findViewById(R.id.editSN);
        nameEdit = (EditText) this.findViewById(R.id.editName);
    }

    protected void onStop()
    {
    }

    public void show() {
        try
        {
            // A context that is not an Activity throws ClassCastException, which is caught and
            // printed, so the dialog simply does not appear. A finishing Activity is skipped so no
            // window is shown over a closing screen.
            Activity a = (Activity)this.context;
            if(a!=null)
            {
                if(!a.isFinishing()) {
                    super.show();
                }
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
