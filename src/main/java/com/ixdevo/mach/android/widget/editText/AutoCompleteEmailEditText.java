/*
 * Builds a new drop-down adapter on each filtering pass from the typed text. The part before the
 * first '@' is kept as the name. Each listed domain that starts with the part after the '@', but
 * is not equal to it, is offered as name@domain. The platform's own filtering then runs with that
 * adapter.
 */
package com.ixdevo.mach.android.widget.editText;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Email field that offers common mail domains after the name typed: "abc" or "abc@1" offer
 * "abc@163.com" and the others that match.
 */
public class AutoCompleteEmailEditText extends AutoCompleteTextView {
	private static final String[] DOMAINS = { "qq.com", "163.com", "126.com", "sina.com", "sohu.com",
			"139.com", "yeah.net", "hotmail.com", "gmail.com" };

	public AutoCompleteEmailEditText(Context context) {
		this(context, null);
	}

	public AutoCompleteEmailEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A single typed character is enough to start filtering.
		setThreshold(1);
	}

	@Override
	protected void performFiltering(CharSequence text, int keyCode) {
		String typed = text.toString();
		int at = typed.indexOf('@');
		String name = at < 0 ? typed : typed.substring(0, at);
		String typedDomain = at < 0 ? "" : typed.substring(at + 1);
		List<String> suggestions = new ArrayList<String>();
		// An empty name, as in "@qq", offers nothing.
		if (name.length() > 0) {
			for (String domain : DOMAINS) {
				if (domain.startsWith(typedDomain) && !domain.equals(typedDomain)) {
					suggestions.add(name + "@" + domain);
				}
			}
		}
		setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, suggestions));
		super.performFiltering(text, keyCode);
	}
}
