/*
 * ButterKnife binding for CreditAuthorizationWebActivity's top bar and WebView fields. The
 * constructor looks up both views in source and fails if either is missing or has the wrong type.
 * unbind clears both fields and the target reference; a second call returns at once because target
 * is already null.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.topbar.TopBar;

public class CreditAuthorizationWebActivity_ViewBinding implements Unbinder {
    private CreditAuthorizationWebActivity target;

    public CreditAuthorizationWebActivity_ViewBinding(CreditAuthorizationWebActivity target, View source) {
        this.target = target;

        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    }

    @Override
    public void unbind() {
        CreditAuthorizationWebActivity target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.topBar = null;
        target.webview = null;
    }

}
