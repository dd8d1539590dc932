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
import com.ixdevo.mach.android.widget.topbar.TopBar;

/**
 * Lists the provinces in which the bank passed as "bv" has branches, from the local bank table.
 * The city and branch screens follow; their answer comes back here and goes on to the caller with
 * the province code added as "pv".
 */
public class SelectCardTransCardProvinceActivity extends MyActivity
{
	String[] provinceNames;
	String[] provinceCodes;

	String provinceCode = "";
	String bankCode = "";

	Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_choose_item_main);

		activity = this;
		bankCode = getIntent().getExtras().getString("bv");

		TopBar topBar = (TopBar)findViewById(R.id.topBar);
		topBar.setActionListener(new SelectProvinceTopBarListener(this));
		topBar.setTitle(getIntent().getExtras().getString("titleName"));
		topBar.setRightButtonVisible(false);

		loadProvinces();

		ListView listView = (ListView)findViewById(R.id.listView);
		listView.setOnItemClickListener(new SelectProvinceItemClickListener(this));
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.select_choose_item, R.id.ItemDataName, provinceNames));
	}

	private void loadProvinces()
	{
		provinceNames = new String[]{};
		provinceCodes = new String[]{};
		try
		{
			SQLiteDatabase db = new BankDbHelper(getApplicationContext()).getReadableDatabase();
			Cursor c = db.query("bank_list_info", new String[]{"p", "pv"}, "bv=?", new String[]{bankCode},
					"pv", null, "pv");
			provinceNames = new String[c.getCount()];
			provinceCodes = new String[c.getCount()];
			int row = 0;
			while (c.moveToNext())
			{
				provinceNames[row] = c.getString(c.getColumnIndex("p"));
				provinceCodes[row] = c.getString(c.getColumnIndex("pv"));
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The city screen passes on the city and branch; a cancel there keeps this list open.
		if (requestCode == 10 && resultCode == Activity.RESULT_OK && data != null)
		{
			data.putExtra("pv", provinceCode);
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			new SelectProvinceTopBarListener(this).onLeftClick();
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
