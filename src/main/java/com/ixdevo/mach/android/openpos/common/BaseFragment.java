/*
 * Base for fragments that inflate their layout once and reuse it across view recreations. On
 * attach it caches the application singleton, its Device and the host activity. The subclass
 * supplies the layout id and initViews, which runs after each view creation and each time the
 * fragment becomes visible. A progressShowing flag records whether the host MyActivity's progress
 * dialog was requested, so hiding, unhiding and stopping can close or restore it.
 */
package com.ixdevo.mach.android.openpos.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.MyApplication;

/**
 * fragment基类
 */

public abstract class BaseFragment extends Fragment {

	public MyApplication myApplication;
	protected Device device;
	protected FragmentActivity activity;
	protected boolean progressShowing = false;
	protected View rootView;
	protected int layoutResId = 0;
	protected LayoutInflater inflater;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		myApplication = MyApplication.getInstance();
		device = myApplication.getDevice();
		this.activity = getActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before any view exists, so the subclass must return a valid layout resource from
		// its first call.
		this.layoutResId = getLayoutResId();
		this.activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		// rootView survives view destruction, so later calls reuse the first inflated tree.
		if (rootView == null) {
			rootView = inflater.inflate(this.layoutResId, container, false);
		}
		// A reused view may still belong to its old container, and Android refuses to add a view
		// that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		try {
			// Exceptions from the subclass are printed and swallowed, so a failing initViews does
			// not crash the fragment.
			initViews(rootView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int instanceCount = 0;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// initViews can run several times, and rootView is null if this hint arrives before
		// onCreateView, so subclasses must tolerate both.
		if (isVisibleToUser) {
			try {
				initViews(rootView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}


	public void hideProgress() {
		this.progressShowing = false;

		FragmentActivity act = getActivity();
		if (act instanceof MyActivity) {
			((MyActivity) act).closeProgressDialog();
		}
	}


	protected void showProgress() {
		this.progressShowing = true;

		FragmentActivity act = getActivity();
		if (act instanceof MyActivity) {
			((MyActivity) act).showProgressDialog();
		}
	}

    /*
     *   各个视图组件的初始化
     */

	public abstract void initViews(View view);


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
		// hideProgress clears progressShowing, so a later onHiddenChanged will not re-show the
		// dialog.
		this.hideProgress();
		hideKeyboard(getActivity().getCurrentFocus());
	}

	protected abstract int getLayoutResId();

	protected void hideKeyboard(View v) {
		if (v == null) return;
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// Example: after showProgress, hidden=true calls hideProgress and clears the flag, so a
		// later hidden=false shows nothing.
		if (progressShowing && !hidden) {
			showProgress();
		} else if (progressShowing && hidden) {
			hideProgress();
		}
	}


}
