/*
 * Shows the games held in the shared device object as a plain list. The adapter is bound directly
 * to gameData.gamesList and puts each map's "name" value into the row label, so the rows follow
 * that list's order. Taps and the top bar go to SelectGameItemClickListener and
 * SelectGameTopBarListener, which hold this activity.
 */
package com.ixdevo.mach.android.openpos.application;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.topbar.TopBar;

/**
 * Lists the games that the store screen flattened into the device's gamesList, in that order. The
 * chosen game's "name" comes back with RESULT_OK; the left button sends an empty name.
 */
public class SelectGameActivity extends MyActivity
{
	Device gameData;

	Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_choose_item_main);

		activity = this;
		// gameData refers to the same object as the inherited device field, so the adapter reads
		// that object's gamesList and not a copy.
		gameData = device;

		TopBar topBar = (TopBar)findViewById(R.id.topBar);
		topBar.setActionListener(new SelectGameTopBarListener(this));
		topBar.setTitle("选择游戏");
		topBar.setRightButtonVisible(false);

		ListView listView = (ListView)findViewById(R.id.listView);
		listView.setOnItemClickListener(new SelectGameItemClickListener(this));
		listView.setAdapter(new SimpleAdapter(this, gameData.gamesList, R.layout.select_choose_item,
				new String[]{"name"}, new int[]{R.id.ItemDataName}));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back runs the top bar's left action, so it answers the caller exactly as the left
			// button does.
			new SelectGameTopBarListener(this).onLeftClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void handleCommand(ApiResult res)
	{
	}

	@Override
	public void onClick(View v)
	{
	}
}
