/*
 * Lets the user pick H5 pages and returns their ids to the caller. Pages already chosen, passed in
 * the "chooseList" extra, are left out. onCreate builds the views and adapter, reads that extra,
 * then sends a queryH5PagesList request. The result comes back through handleCommand and fills the
 * shared pages list the adapter displays. Selection lives in each page's isChecked flag. The
 * select-all icon mirrors whether every listed page is checked. OK returns the checked ids,
 * comma-joined, under "pageIds" with RESULT_OK.
 */
package com.ixdevo.mach.android.openpos.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.IbeaconH5Page;
import com.ixdevo.mach.android.openpos.bean.PageListBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;

public class PageListActivity extends MyActivity {

	/**
	 * Package-visible so other classes in this package can reach the adapter and list.
	 */
	PageListAdapter adapter;
	ArrayList<IbeaconH5Page> pages;

	private View listLayout;
	private View noDataLayout;
	private View bottomBar;
	private ImageView allSelectImage;
	private boolean allSelected;
	private ListView listView;

	private ArrayList<IbeaconH5Page> chosenPages;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_list_activity);

		pages = new ArrayList<IbeaconH5Page>();

		initViews();

		initAdapter();

		Intent intent = getIntent();
		if (intent != null){
			// The extra may be absent, which leaves chosenPages null. isPageChosen then treats
			// nothing as chosen.
			chosenPages = (ArrayList<IbeaconH5Page>) intent.getSerializableExtra("chooseList");
		}

		loadPages();

	}

	private void initViews(){
		TopBar topBar = (TopBar)findViewById(R.id.topBar);
		topBar.setActionListener(new PageListTopBarListener(this));

		listLayout = findViewById(R.id.layoutList);
		noDataLayout = findViewById(R.id.layoutNoListData);

		bottomBar = findViewById(R.id.bottomBar);

		findViewById(R.id.relativeAllSelect).setOnClickListener(this);
		allSelectImage = (ImageView)findViewById(R.id.imgAllSelect);
		((Button)findViewById(R.id.btnOK)).setOnClickListener(this);

		listView = (ListView)findViewById(R.id.listView);
	}

	private void initAdapter(){
		// Adds the header before setAdapter, an order older ListView versions require. Because of
		// the header, positions passed to the item click listener are shifted by one.
		if(adapter == null){
			View header = LayoutInflater.from(context).inflate(R.layout.page_list_header,null);
			listView.addHeaderView(header);
			adapter = new PageListAdapter(context,pages,null);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new PageListItemClickListener(this));
		}
	}

	private void updateSelectAllIcon(){
		if (allSelected){
			allSelectImage.setBackgroundResource(R.drawable.checkbox_rectangle_on);
		}else{
			allSelectImage.setBackgroundResource(R.drawable.checkbox_rectangle_off);
		}
	}

	/**
	 * The list and the OK/select-all bar show only when at least one page is available. Otherwise
	 * the empty layout replaces both.
	 */
	private void updateContentVisibility(){
		if (pages.size() > 0){
			noDataLayout.setVisibility(View.GONE);
			listLayout.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
		}else{
			noDataLayout.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.btnOK:
			confirmSelection();
			break;
		case R.id.relativeAllSelect:
			toggleAllSelect();
			break;
		default:
			break;
		}
	}

	private void confirmSelection(){
		if (pages.size() < 0){
			PosCommonUtils.showToast(context, "没有可选择的页面！");
		}else{
			String pageIds = buildPageIds();
			// An empty id string means no page is checked, so the user gets a toast and the screen
			// stays open.
			if (TextUtils.isEmpty(pageIds)){
				PosCommonUtils.showToast(context, "您还没有选择的页面！");
			}else{
				Intent intent = new Intent();
				intent.putExtra("pageIds", pageIds);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

	/**
	 * Joins the ids of checked pages in list order. For example, checked ids 4, 9, 12 give
	 * "4,9,12", and none checked gives "".
	 */
	private String buildPageIds(){
		int i = 0;
		String pageIds = "";
		for (IbeaconH5Page page : pages){
			if (page.isChecked){
				if (i == 0){
					pageIds += page.getPageId();
				}else{
					pageIds = pageIds + "," + page.getPageId();
				}

				i++;
			}
		}

		return pageIds;
	}

	/**
	 * Recomputes allSelected from the flags: true only when the list is non-empty and no page is
	 * unchecked. Call it after any single page's isChecked changes so the icon stays in step.
	 */
	final void refreshAllSelectState(){
		boolean anyUnselected = false;
		if (pages.size() > 0){
			for (IbeaconH5Page page : pages){
				if (!page.isChecked){
					anyUnselected = true;
					break;
				}
			}

			allSelected = !anyUnselected;
		}else{
			allSelected = false;
		}
		updateSelectAllIcon();
	}

	/**
	 * Flips allSelected and copies it to every page's flag. On an empty list it forces false, so
	 * the icon cannot show checked with nothing to select.
	 */
	private void toggleAllSelect(){
		if (pages.size() > 0){
			allSelected = !allSelected;
			for (IbeaconH5Page page : pages){
				page.isChecked = allSelected;
			}

			adapter.notifyDataSetChanged();
		}else{
			allSelected = false;
		}

		updateSelectAllIcon();
	}

	private void loadPages(){
		String info = myApplication.getUserInfo().getUserName();
		PosCommonUtils.showCancelableProgress(context,context.getString(R.string.deal_with_title),context.getString(R.string.deal_with_content));
		// The reply is routed back through commHandler to handleCommand, tagged queryH5PagesList.
		new CommunicationThread(device, commHandler, "queryH5PagesList", info,"all","0").start();
	}

	@Override
	public void handleCommand(ApiResult apiResult) {
		if (apiResult.matchesTag("queryH5PagesList")){
			if (apiResult.getCode() == 0){
				onQueryPagesResult(apiResult);
			}else{
				PosCommonUtils.showResponseErrorDialog(context, apiResult);
			}
		}
	}

	/**
	 * Rebuilds pages from the reply and skips any id already in chosenPages. A null model leaves
	 * the list as it was, but visibility is still refreshed.
	 */
	private void onQueryPagesResult(ApiResult apiResult){
		PageListBean bean = (PageListBean)apiResult.getModel();
		if (bean != null){
			pages.clear();
			if (bean.getData() != null && bean.getData().size() > 0){
				for (IbeaconH5Page page : bean.getData()){
					if (!isPageChosen(page.getPageId())){
						pages.add(page);
					}
				}
			}
			adapter.notifyDataSetChanged();
		}

		updateContentVisibility();
	}

	/**
	 * Matches by pageId with equals. Each chosen page must have a non-null id.
	 */
	private boolean isPageChosen(String id){
		if (chosenPages == null || chosenPages.size() < 1){
			return false;
		}

		for (IbeaconH5Page page : chosenPages){
			if (page.getPageId().equals(id)){
				return true;
			}
		}

		return false;
	}
}
