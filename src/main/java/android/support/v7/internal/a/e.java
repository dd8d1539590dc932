/*
 * Listener run when an animation ends: it zeroes the Y translation of a.t and a.q when a.C is set
 * and a.t exists, hides a.q, clears a.H, then calls a.e().
 */
package android.support.v7.internal.a;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

class e extends ViewPropertyAnimatorListenerAdapter {
	final d a;
	e(final d owr) {
		a = owr;
	}

	@Override
	public void onAnimationEnd(final View view) {
		if (a.C && a.t != null) {
			ViewCompat.setTranslationY(a.t, 0f);
			ViewCompat.setTranslationY(a.q, 0f);
		}
		a.q.setVisibility(View.GONE);
		a.q.a(false);
		a.H = null;
		a.e();
		if (a.p != null) {
			ViewCompat.requestApplyInsets(a.p);
		}
	}
}
