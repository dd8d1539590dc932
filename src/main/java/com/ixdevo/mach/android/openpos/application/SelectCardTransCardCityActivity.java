package com.ixdevo.mach.android.openpos.application;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixdevo.mach.android.DB.BankDbHelper;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.topbar.TopBar;

/**
 * Lists the cities of the province "pv" in which the bank "bv" has branches. A tapped city opens
 * the branch list, fetching the bank's branches first when none are stored. The chosen branch
 * comes back here and goes on to the province screen with the city code added as "cv".
 */
public class SelectCardTransCardCityActivity extends MyActivity
{
	String[] cityNames;
	String[] cityCodes;

	String cityCode = "";
	String bankCode = "";
	String provinceCode = "";
	String bankId = "";

	BankDbHelper dbHelper;

	Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_choose_item_main);

		activity = this;
		dbHelper = new BankDbHelper(getApplicationContext());
		bankCode = getIntent().getExtras().getString("bv");
		provinceCode = getIntent().getExtras().getString("pv");

		TopBar topBar = (TopBar)findViewById(R.id.topBar);
		topBar.setActionListener(new SelectCityTopBarListener(this));
		topBar.setTitle(getIntent().getExtras().getString("titleName"));
		topBar.setRightButtonVisible(false);

		loadCities();

		ListView listView = (ListView)findViewById(R.id.listView);
		listView.setOnItemClickListener(new SelectCityItemClickListener(this));
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.select_choose_item, R.id.ItemDataName, cityNames));
	}

	private void loadCities()
	{
		cityNames = new String[]{};
		cityCodes = new String[]{};
		try
		{
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor c = db.query("bank_list_info", new String[]{"c", "cv"}, "bv=? and pv=?",
					new String[]{bankCode, provinceCode}, "cv", null, "cv");
			cityNames = new String[c.getCount()];
			cityCodes = new String[c.getCount()];
			int row = 0;
			while (c.moveToNext())
			{
				cityNames[row] = c.getString(c.getColumnIndex("c"));
				cityCodes[row] = c.getString(c.getColumnIndex("cv"));
				row++;
			}
			c.close();
			db.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void openBranches()
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("titleName", "选择支行信息");
		bundle.putString("bid", bankId);
		intent.putExtras(bundle);
		intent.setClass(this, SelectCardTransCardBranchActivity.class);
		startActivityForResult(intent, 10);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The branch screen answers "br" and "brv"; a cancel there keeps this list open.
		if (requestCode == 10 && resultCode == Activity.RESULT_OK && data != null)
		{
			data.putExtra("cv", cityCode);
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			new SelectCityTopBarListener(this).onLeftClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void handleCommand(ApiResult res)
	{
		if (res.matchesTag("queryCardTransBankBranchInfo"))
		{
			if (res.getCode() != 0)
			{
				PosCommonUtils.dismissProgressDialog();
				PosCommonUtils.showResponseErrorDialog(_this, res);
				return;
			}
			// Stores this bank's branches (operation 5), then opens the list on the save reply.
			new CardTransDatabaseThread(_this, res, 5, commHandler).start();
		}
		else if (res.matchesTag("saveCardTransBankSpecificBankBranchData"))
		{
			PosCommonUtils.dismissProgressDialog();
			openBranches();
		}
	}

	@Override
	public void onClick(View v)
	{
	}
}
