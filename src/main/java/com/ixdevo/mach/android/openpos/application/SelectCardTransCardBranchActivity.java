/*
 * Lists the branches of one bank, identified by the bid extra, from the local bank_branch_info
 * table, and lets the top bar switch to a filtered search. loadBranches and searchBranches fill
 * the parallel arrays branchNames and branchCodes, and bindList rebuilds the list adapter from
 * them. searchMode marks a filtered list: while it is set, the back key restores the full list
 * instead of leaving with RESULT_CANCELED. Item clicks and the search button are handled by
 * listener classes that receive this activity.
 */
package com.ixdevo.mach.android.openpos.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixdevo.mach.android.DB.BankDbHelper;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCardTransCardBranchActivity extends MyActivity
{
	private ListView branchListView;

	/**
	 * Parallel arrays: index i of each describes the same row, and the adapter reads names by list
	 * position.
	 */
	String []branchNames;
	String []branchCodes;

	Activity activity;
	private String titleName;
	
	private boolean showBackButton;
	
	private ArrayList<HashMap<String, Object>> items;
	
	TopBar topBar;

    private BankDbHelper dbHelper;

    private String currentName = "";
    private String currentCode = "";

    String selectedName = "";
    String selectedCode = "";

    private String bankId = "";

    /**
     * True only while a filtered list is showing; onCreate and resetSearch clear it.
     */
    boolean searchMode = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        searchMode = false;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_choose_item_main);

        activity = this;

        dbHelper = new BankDbHelper(activity.getApplicationContext());

        branchListView = (ListView)findViewById(R.id.listView);

        titleName = this.getIntent().getExtras().getString("titleName");
        bankId = this.getIntent().getExtras().getString("bid");

        showBackButton = this.getIntent().getExtras().getBoolean("flagShowButtonBackToIndex");

        loadBranches();
		
		topBar = (TopBar)findViewById(R.id.topBar);
		topBar.setActionListener(new CardBranchSearchTopBarListener(this));
		
		topBar.setTitle(titleName);
		topBar.setRightText("搜索");
		topBar.setRightButtonVisible(true);

		bindList();
	}

    /**
     * Reloads the full list and restores the search button; the back key calls it in search mode.
     */
    final void resetSearch() {
        loadBranches();
        bindList();
        topBar.setRightText("搜索");
        topBar.setRightButtonVisible(true);
        searchMode = false;
    }

    /**
     * Refills the arrays only. The list view is not rebound here, and getView reads branchNames
     * directly, so bindList must follow to keep the row count and names in step.
     */
    final void searchBranches(String searchText) {
        try {
            // The text is wrapped for a substring match, so "abc" becomes "%abc%". It is bound as
            // a parameter, but any % or _ the user types still acts as a LIKE wildcard.
            String searchKey = "%" + searchText + "%";

            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            // GROUP BY brv yields one row per branch code, ordered by ba.
            Cursor c = db.rawQuery("SELECT br , brv FROM bank_branch_info WHERE bid = ? AND br LIKE ? GROUP BY brv ORDER BY ba ASC;",
                    new String[] { bankId, searchKey});

            int bankCount = c.getCount();
            // No match leaves empty arrays, so bindList shows an empty list.
            if(bankCount <= 0)
            {
                branchNames = new String[]{};
                branchCodes = new String[]{};

                c.close();
                db.close();
                return;
            }

            branchNames = new String[bankCount];
            branchCodes = new String[bankCount];

            int nameColumnIndex = c.getColumnIndex("br");
            int idColumnIndex = c.getColumnIndex("brv");
            // rowId advances once per cursor row, so it never exceeds the array size taken from
            // getCount.
            int rowId = 0;
            if(c.moveToFirst())
            {
                do {
                    branchNames[rowId] = c.getString(nameColumnIndex);
                    branchCodes[rowId] = c.getString(idColumnIndex);
                    rowId = rowId+1;

                }while(c.moveToNext());
            }
            c.close();
            // Closing the database here means each query opens it again through dbHelper.
            db.close();
        } catch (Exception e) {
            // On failure the arrays keep whatever list they held before the search.
            e.printStackTrace();
        }
    }

    private void loadBranches()
    {
        // Same query without the name filter. On failure the arrays keep whatever they held
        // before, or become empty if they held nothing yet.
        try {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            Cursor c = db.rawQuery("SELECT br , brv FROM bank_branch_info WHERE bid = ? GROUP BY brv ORDER BY ba ASC;",
                    new String[] { bankId});

            int bankCount = c.getCount();
            if(bankCount <= 0)
            {
                branchNames = new String[]{};
                branchCodes = new String[]{};

                c.close();
                db.close();
                return;
            }

            branchNames = new String[bankCount];
            branchCodes = new String[bankCount];

            int nameColumnIndex = c.getColumnIndex("br");
            int idColumnIndex = c.getColumnIndex("brv");
            int rowId = 0;
            if(c.moveToFirst())
            {
                do {
                    branchNames[rowId] = c.getString(nameColumnIndex);
                    branchCodes[rowId] = c.getString(idColumnIndex);
                    rowId = rowId+1;
                }while(c.moveToNext());
            }
            c.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            if(branchNames == null || branchCodes == null)
            {
                branchNames = new String[]{};
                branchCodes = new String[]{};
            }
        }
    }

	/**
	 * items holds only the names and fixes the row count; getView reads names straight from
	 * branchNames, so both must come from the same load.
	 */
	final void bindList()
	{
        branchListView.setOnItemClickListener(new SelectBranchItemClickListener(this));

		items = new ArrayList<HashMap<String,Object>>();

		for(int i=0; i<branchNames.length; ++i)
		{
			String bankName = branchNames[i];
			HashMap<String, Object> item = new HashMap<String, Object>();

			item.put("ItemDataName", bankName);

			items.add(item);
		}

        BranchAdapter branchAdapter = new BranchAdapter(SelectCardTransCardBranchActivity.this, items, R.layout.select_choose_item,
                new String[]{"ItemDataName"},
                new int[]{R.id.ItemDataName});

        branchListView.setAdapter(branchAdapter);
	}

    public class BranchAdapter extends SimpleAdapter {
        public BranchAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
                             String[] from, int[] to) {
            super(context, data, resource, from, to);
        }

        public class ViewHolder
        {
            public TextView nameView;
            public ImageView selectIcon;
            public ImageView dataImage;
            public RelativeLayout rootLayout;
        }

        /**
         * Inflates a fresh row on every call, ignoring convertView, and tags it with a holder that
         * is not read back here.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;

            LayoutInflater inflater = LayoutInflater.from(activity);

            v = inflater.inflate(R.layout.select_choose_item, null);

            ViewHolder veryHolder = new ViewHolder();
            veryHolder.nameView = (TextView)v.findViewById(R.id.ItemDataName);
            veryHolder.selectIcon = (ImageView)v.findViewById(R.id.ItemSelectIco);
            veryHolder.dataImage = (ImageView)v.findViewById(R.id.ItemDataImage);
            veryHolder.rootLayout = (RelativeLayout)v.findViewById(R.id.layoutRoot);
            v.setTag(veryHolder);

            veryHolder.nameView.setText(branchNames[position]);
            veryHolder.dataImage.setVisibility(View.GONE);

            // setPadding takes pixels, so the left padding is 5 px whatever the screen density.
            veryHolder.nameView.setPadding(5, veryHolder.nameView.getPaddingTop(),
                    veryHolder.nameView.getPaddingRight(), veryHolder.nameView.getPaddingBottom());

            // The background depends on position. With three rows, row 0 gets top, row 1 center
            // and row 2 bottom; a single row first gets top and is then overridden with the
            // all-rounded selector below.
            if(position == 0)
            {
                veryHolder.rootLayout.setBackgroundResource(R.drawable.common_edit_text_top_selector);
            }else if(position == (getCount()-1))
            {
                veryHolder.rootLayout.setBackgroundResource(R.drawable.common_edit_text_bottom_selector);
            }else
            {
                veryHolder.rootLayout.setBackgroundResource(R.drawable.common_edit_text_center_selector);
            }

            if(branchNames.length == 1)
                veryHolder.rootLayout.setBackgroundResource(R.drawable.common_edit_text_all_selector);

            return v;
        }
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed (returns true) in both cases; every other key goes to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(searchMode) {
                this.resetSearch();
            } else {
                // Returns RESULT_CANCELED with an empty bundle to the caller.
                Intent result = new Intent();
                Bundle data = new Bundle();
                result.putExtras(data);
                setResult(RESULT_CANCELED, result);

                // activity is this, so both calls finish the same activity.
                activity.finish();
                finish();
            }
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public void handleCommand(ApiResult res)
	{
		// This screen sends no requests, so results are ignored.
		return ;
	}

    @Override
    public void onClick(View v)
    {
        return;
    }
}
