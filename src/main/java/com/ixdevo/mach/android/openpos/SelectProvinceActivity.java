/*
 * Lists the strings passed in the "dataArray" extra, one row per province.
 * SelectProvinceItemClickListener handles taps and SelectProvinceTopBarListener handles the top
 * bar. Back cancels with result code 0 and an empty bundle. Only missing extras close the screen
 * early; an empty array simply gives an empty list.
 */
package com.ixdevo.mach.android.openpos;

import android.content.Context;
import android.content.Intent;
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

import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity for the select province screen
 * 
 */
public class SelectProvinceActivity extends MyActivity
{
    String selectedProvince;

    /**
     * Filled once in onCreate. getView reads each row directly from it by position, so it must
     * match the adapter's data.
     */
    String[] provinces;

    private ListView listView;

    private ArrayList<HashMap<String, Object>> provinceItems;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.select_province_activity);

        TopBar topBar = (TopBar)findViewById(R.id.topBar);
        topBar.setActionListener(new SelectProvinceTopBarListener(this));

        listView = (ListView)findViewById(R.id.listView);
        // Only missing extras end the screen here; unlike the city screen, the array itself is not
        // checked.
        if (getIntent().getExtras() == null)
        {

            finish();
            return;
        }

        // Precondition: the "dataArray" extra must be present, because populateList reads
        // provinces.length. An empty array produces an empty list.
        provinces = getIntent().getExtras().getStringArray("dataArray");

        populateList();

        return;
    }

    /**
     * Reached from the back key; returns result code 0 with an empty bundle to the caller.
     */
    final void cancelSelection()
    {

        Intent intent = new Intent();

        Bundle resultBundle = new Bundle();
        intent.putExtras(resultBundle);
        setResult(0, intent);
        _this.finish(); // pop
    }

    @Override
    public void onResume()
    {

        super.onResume();
    }

    private void populateList()
    {
        listView.setOnItemClickListener(new SelectProvinceItemClickListener(this));

        provinceItems = new ArrayList<HashMap<String, Object>>();

        // Each province becomes a one-key map under "ItemDataName", the key the adapter binds to
        // R.id.ItemDataName.
        for (int i = 0; i < provinces.length; i++)
        {
            String item = provinces[i];
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemDataName", item);
            provinceItems.add(map);
        }

        ProvinceAdapter provinceAdapter = new ProvinceAdapter(this, provinceItems, R.layout.select_choose_item, 
                new String[] { "ItemDataName" },
                new int[] { R.id.ItemDataName });

        listView.setAdapter(provinceAdapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        boolean bRet = false;

        switch (keyCode)
        {

            case KeyEvent.KEYCODE_BACK:
            {

                cancelSelection();

                bRet = true;

                break;
            }

            default:
            {

                break;
            }
        }

        // Back is consumed here; every other key goes to the superclass.
        return (bRet) ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    public void handleCommand(ApiResult result)
    {
    }

    @Override
    public void onClick(View arg0)
    {
        
    }
    
    public class ProvinceAdapter extends SimpleAdapter
    {

        /**
         * constructor for the ProvinceAdapter
         * 
         * @param context
         * @param data
         * @param resource
         * @param from
         * @param to
         */
        public ProvinceAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from,
                int[] to)
        {

            super(context, data, resource, from, to);
        }

        public class ProvinceViewHolder
        {

            public TextView itemNameView;

            public ImageView selectIconView;

            public ImageView itemImageView;

            public RelativeLayout rootLayout;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {

            ProvinceViewHolder holder;

            // New rows are inflated from select_province_item, not from the layout passed to the
            // constructor. Recycled rows reuse the holder stored in their tag.
            if (convertView == null)
            {

                convertView = LayoutInflater.from(_this).inflate(R.layout.select_province_item, null);

                holder = new ProvinceViewHolder();

                holder.itemNameView = (TextView)convertView.findViewById(R.id.ItemDataName);

                holder.selectIconView = (ImageView)convertView.findViewById(R.id.ItemSelectIco);

                holder.itemImageView = (ImageView)convertView.findViewById(R.id.ItemDataImage);

                holder.rootLayout = (RelativeLayout)convertView.findViewById(R.id.layoutRoot);

                convertView.setTag(holder);

            }
            else
            {

                holder = (ProvinceViewHolder)convertView.getTag();
            }

            String itemName = provinces[position];

            holder.itemNameView.setText(itemName);

            // The item image is hidden on every bind, recycled rows included.
            holder.itemImageView.setVisibility(View.GONE);

            return convertView;
        }
    }
}
