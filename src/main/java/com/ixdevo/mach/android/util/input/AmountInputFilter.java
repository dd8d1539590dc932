/*
 * Filters typing in an amount field, where returning an empty string drops the typed text and null
 * keeps it. It rejects a second point, any input once the text exceeds 9999999.99, and a third
 * decimal, and rewrites the field when a point is typed first or the value is a zero containing
 * 0.00.
 */
package com.ixdevo.mach.android.util.input;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

public class AmountInputFilter implements InputFilter {

	private EditText editText;

	public AmountInputFilter(EditText editText) {
		this.editText = editText;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {

		try {

			if (source.toString().equals(".") && dstart == 0 && dend == 0) {
				editText.setText("0" + source + dest);
				editText.setSelection(2);
			}

			if (dest.toString().contains(".")
					&& ".".equals(source.toString())) {
				return "";// 已经包含小数点
			}

			try {
				if (Double.parseDouble(dest.toString()) > 9999999.99) {
					return "";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (!TextUtils.isEmpty(source.toString())
					&& dest.toString().contains("0.00")
					&& (Double.parseDouble(dest.toString()) == 0)) {
				editText.setText(source);
				editText.setSelection(source.toString().length());
			}


			// With dest 12.34 and the cursor at the end (dstart 5), 5 - 2 = 3 > 2 and 5 - 5 = 0 <
			// 3, so the digit is dropped; typing at dstart 1 gives 4, which is allowed.
			if (dest.toString().contains(".")
					&& (dest.length() - dest.toString().indexOf(".") > 2)
					&& (dest.length() - dstart < 3)) {
				return "";// 小数点后面两位
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
