/*
 * Base for card-reading screens. Each onCreate resets readerActive to false and creates a fresh
 * CardReadHandler. On pause it clears AppStateHelper's handler and stops it, unless readerActive
 * is true. Subclasses must supply the amount text and react to reader state changes.
 */
package com.ixdevo.mach.android.openpos;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppStateHelper;
import com.ixdevo.mach.android.widget.topbar.TopBar;
import com.ixdevo.mach.android.widget.topbar.TopBarListener;

public abstract class BaseReadCardActivity extends MyActivity
{
	/**
	 * When true, onPause leaves AppStateHelper running; onCreate always resets it to false.
	 */
	public boolean readerActive = false;

	protected TopBar topBar;
	protected TopBarListener topBarHelper;

	public Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		readerActive = false;
		handler = new CardReadHandler(this);
	}
	
	@Override
	protected void onPause()
	{
		log.logInfo("device", "IncomeInputActivity.onPause");
		if (!readerActive)
		{
			// The handler is cleared before stop, so this paused screen is detached from
			// AppStateHelper before it is stopped.
			AppStateHelper.setHandler(null);
			AppStateHelper.stop();
		}
		super.onPause();
	}

	@Override
	public void onResume()
	{
		log.logInfo("device", "IncomeInputActivity.onResume");
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		log.logInfo("device", "IncomeInputActivity.onDestroy");
		super.onDestroy();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			default:
				break;
		}
	}

	@Override
	public void handleCommand(ApiResult apiResult)
	{
		if (apiResult.matchesTag(""))
		{
		}
	}

	//--------------- 读卡/键盘相关 start ------------------------

	public abstract String getAmountText();

	/**
	 * changeTo carries the new reader state for the subclass to reflect.
	 */
	public abstract void onReaderStateChanged(boolean changeTo);

    public void resetReader()
	{
	}

	//--------------- 读卡/键盘相关 end ------------------------

}
