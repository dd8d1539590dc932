package android.support.v7.internal.a;

import android.support.v4.view.an;
import android.support.v4.view.bs;
import android.view.View;

class e extends bs {
	final d a;
	e(final d owr) {
		a = owr;
	}

	@Override
	public void b(final View view) {
		if (a.C && a.t != null) {
			an.b(a.t, 0f);
			an.b(a.q, 0f);
		}
		a.q.setVisibility(View.GONE);
		a.q.a(false);
		a.H = null;
		a.e();
		if (a.p != null) {
			an.t(a.p);
		}
	}
}
