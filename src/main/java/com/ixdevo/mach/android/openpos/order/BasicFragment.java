/*
 * Base fragment that logs each lifecycle callback with the concrete subclass name and gives
 * subclasses a shared context, application, device and preferences handle. The context is stored
 * in onAttach, but app, device and prefs are filled only in onViewCreated. Subclasses must
 * therefore not read them before their view exists, and must call super.onViewCreated first when
 * overriding it. onHiddenChanged turns a show transition into the onFragmentShow hook.
 */
package com.ixdevo.mach.android.openpos.order;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.util.AppLog;

public class BasicFragment extends Fragment implements View.OnClickListener {

	/**
	 * Shared by all subclasses, so every log line carries this one tag and fragments are told
	 * apart by the simple class name added to the message.
	 */
	public static String TAG = "BasicFragment";
	protected Context context;
	protected MyApplication app;
	protected Device device;
	protected SharedPreferences prefs;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		AppLog.logDebug(TAG, "findView onAttach " + getClass().getSimpleName());
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLog.logDebug(TAG, "findView onCreate " + getClass().getSimpleName());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		AppLog.logDebug(TAG,
				"findView onCreateView " + getClass().getSimpleName());
		// Returns the support Fragment default, which is null, so a subclass that needs a layout
		// must override this; without a view onViewCreated is not called and app, device and prefs
		// stay null.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		AppLog.logDebug(TAG, "findView onViewCreated "
				+ getClass().getSimpleName());

		app = MyApplication.getInstance();
		device = app.getDevice();
		// Opened in private mode under one fixed file name, so every subclass reads and writes the
		// same preferences.
		prefs = getActivity().getSharedPreferences(
				"UserInfo", android.content.Context.MODE_PRIVATE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AppLog.logDebug(TAG, "findView onActivityCreated "
				+ getClass().getSimpleName());
	}

	@Override
	public void onStart() {
		super.onStart();
		AppLog.logDebug(TAG, "findView onStart " + getClass().getSimpleName());
	}

	@Override
	public void onResume() {
		super.onResume();
		AppLog.logDebug(TAG, "findView onResume " + getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		AppLog.logDebug(TAG, "findView onPause " + getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		AppLog.logDebug(TAG, "findView onStop " + getClass().getSimpleName());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		AppLog.logDebug(TAG,
				"findView onDestroyView " + getClass().getSimpleName());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLog.logDebug(TAG, "findView onDestroy " + getClass().getSimpleName());
	}

	@Override
	public void onDetach() {
		super.onDetach();
		AppLog.logDebug(TAG, "findView onDetach " + getClass().getSimpleName());
	}

	@Override
	public void onAttachFragment(Fragment childFragment) {
		super.onAttachFragment(childFragment);
		AppLog.logDebug(TAG,
				"findView onAttachFragment " + getClass().getSimpleName());
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		AppLog.logDebug(TAG, "findView onHiddenChanged "
				+ getClass().getSimpleName() + " " + hidden);

		// onHiddenChanged fires only on show/hide changes, not on the first add, so onFragmentShow
		// does not run for the initial display.
		if (hidden == false) {
			onFragmentShow();
		}
	}

	protected void onFragmentShow() {
		AppLog.logDebug(TAG, "findView onFragmentShow --------------  "
				+ getClass().getSimpleName());
	}

	@Override
	public void onClick(View view) {

	}
}
