/*
 * Plain Dialog subclass that only passes the context and theme to Dialog and adds no behavior.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.app.Dialog;
import android.content.Context;

public class PriorityDialog extends Dialog {

	public PriorityDialog(Context context, int theme) {
		super(context, theme);
	}
}
