/*
 * Shows the merchant's bound beacon devices and lets the user bind new ones. Each onResume asks
 * the server for the bound list, and onQueryResult copies it into ibeacons, sorts it by type and
 * shows or hides the list. handleCommand also posts AdapterRefreshRunnable 100 ms after any list
 * reply. The add menu opens IbeaconBindDialog with type 1 or 2, and a successful bind reply
 * dismisses the dialog and queries the list again.
 */
package com.ixdevo.mach.android.openpos.wechatShake;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.IbeaconBean;
import com.ixdevo.mach.android.openpos.bean.LeshuaXiaoiBean;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.openpos.mall.IbeaconBindDialog;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.menu.TitleItem;
import com.ixdevo.mach.android.widget.menu.TitlePopup;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class WechatShakeDeviceManagerActivity extends MyActivity implements TitlePopup.ItemSelectListener
{
  private ListView listIbeacon;
  WechatShakeDeviceAdapter adapter;
  private LeshuaXiaoiBean leshuaBean;
  public ArrayList<IbeaconBean> ibeacons = new ArrayList();

  private IbeaconBindDialog bindDialog;
  private String bindDialogType;

  TopBar topBar;
  EditText searchEdit;
  private TitlePopup addMenu;
  private View listLayout;
  private Handler handler = new Handler();

  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.wechat_shake_device_manager_activity);
    topBar = ((TopBar)findViewById(R.id.topBar));
    topBar.setActionListener(new DeviceManagerTopBarListener(this));
    topBar.setRightImageResource(R.drawable.more_icon);
    topBar.setRightImageMargins(0, 0, 30, 0);
    // initData must run before initViews, because setupList builds the adapter over ibeacons.
    initData();
    initViews();
  }

  private void showBindDialog(String type)
  {
    // The dialog is reused on later calls while the requested type stays the same.
    if (bindDialog == null || !type.equals(bindDialogType))
    {
      bindDialog = new IbeaconBindDialog(this, this.commHandler, myApplication, this.device, type);
      bindDialogType = type;
    }
    bindDialog.show();
    // Inputs are cleared after show, so a reused dialog opens empty.
    bindDialog.clearInputs();
  }

  /**
   * 获取已经绑定的设备列表
   */
  private void queryBindList()
  {
    PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
    CommunicationThread communicationThread = new CommunicationThread(this.device, this.commHandler, "hongbaoQueryBindIbeaconDeviceList", this.myApplication.getUserInfo().getUserName(), myApplication.getUserInfo().getPasswordHash(), myApplication.getUserInfo().getMerchantId(), "0");
    communicationThread.start();
  }

  /**
   * Makes sure ibeacons and leshuaBean are non-null before the views and the adapter use them.
   */
  private void initData()
  {
    if (ibeacons == null)
      ibeacons = new ArrayList<IbeaconBean>();
    if (leshuaBean == null)
      leshuaBean = new LeshuaXiaoiBean();
  }

  private void initViews()
  {
    listLayout = findViewById(R.id.listLayout);
    listIbeacon = ((ListView)findViewById(R.id.listIbeacon));
    searchEdit = ((EditText)findViewById(R.id.editTextSearch));
    searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    setupList();
  }

  public void onResume()
  {
    super.onResume();
    queryBindList();
  }

  /**
   * The adapter and click listener are created once; later list changes go through setBeacons and
   * notifyDataSetChanged.
   */
  private void setupList()
  {
    if (adapter == null)
    {
      adapter = new WechatShakeDeviceAdapter(this, ibeacons);
      listIbeacon.setAdapter(adapter);
      listIbeacon.setOnItemClickListener(new DeviceItemClickListener(this));
    }
  }

  /**
   * buttonCancle has no body and falls out of the switch to finish; btnProductDsc opens the
   * introduce URL held by leshuaBean.
   */
  public void onClick(View view)
  {
    switch (view.getId())
    {
    default:
      return;
    case R.id.btnProductDsc:
      MachInfoWebViewActivity.url = leshuaBean.getIntroduce();
      startActivity(MachInfoWebViewActivity.class);
      return;
    case R.id.buttonCancle:
    }
    _this.finish();
  }

  public void handleCommand(ApiResult apiResult)
  {
    if (apiResult.matchesTag("hongbaoQueryBindIbeaconDeviceList"))
    {
      if (apiResult.getCode() == 0)
        onQueryResult(apiResult);
      else
        PosCommonUtils.showResponseErrorDialog(context, apiResult);
      // The delayed refresh is posted after both success and failure of the list query.
      handler.postDelayed(new AdapterRefreshRunnable(this), 100L);
    }
    else if (apiResult.matchesTag("hongbaoBindIbeaconDevice"))
    {
      if (apiResult.getCode() == 0)
        onBindResult(apiResult);
      else
        PosCommonUtils.showResponseErrorDialog(context, apiResult);
    }
  }

  private void onBindResult(ApiResult apiResult)
  {
    if ((bindDialog != null) && (bindDialog.isShowing()))
    {
      bindDialog.dismiss();
      PosCommonUtils.showToast(context, "设备绑定成功！");
    }
    queryBindList();
  }

  /**
   * The list is cleared first, so a reply with no list shows as empty and hides listLayout, and
   * leshuaBean takes the reply's model even when that model is null.
   */
  private void onQueryResult(ApiResult apiResult)
  {
    this.ibeacons.clear();
    LeshuaXiaoiBean result = (LeshuaXiaoiBean)apiResult.getModel();
    leshuaBean = result;
    if ((result != null) && (result.getIbeacons() != null))
    {
      Iterator iterator = result.getIbeacons().iterator();
      while (iterator.hasNext())
      {
        IbeaconBean ibeacon = (IbeaconBean)iterator.next();
        ibeacons.add(ibeacon);
      }
    }
    if (ibeacons.size() > 1)
      Collections.sort(ibeacons, new IbeaconTypeComparator());
    if (ibeacons.size() > 0)
      listLayout.setVisibility(View.VISIBLE);
    else
      listLayout.setVisibility(View.GONE);
    adapter.setBeacons(ibeacons);
    adapter.notifyDataSetChanged();
  }

  void showAddMenu(View anchor)
  {
    // The popup and its two items are built once, and their add order fixes the positions
    // onItemClick receives.
    if (addMenu == null)
    {
      addMenu = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      addMenu.setItemSelectListener(this);
      TitleItem ibeaconItem = new TitleItem("添加刷宝Ibeacon", null);
      addMenu.addItem(ibeaconItem);
      TitleItem shanghuibaoItem = new TitleItem("添加商惠宝", null);
      addMenu.addItem(shanghuibaoItem);
    }
    addMenu.showAt(anchor, false);
  }

  /**
   * Position 0 opens the dialog for type 1, and position 1 falls through its empty case to type 2.
   */
  public void onItemClick(TitleItem item, int position)
  {
    switch (position)
    {
    default:
      return;
    case 0:
      showBindDialog("1");
      return;
    case 1:
    }
    showBindDialog("2");
  }

  /**
   * Orders beans by numeric type, highest first: types 2 and 1 give j - i = -1, so the type 2
   * device comes first. Equal types compare as 0, so the stable Collections.sort keeps server
   * order among them, and a non-numeric type throws NumberFormatException during the sort.
   */
  private class IbeaconTypeComparator
    implements Comparator
  {
    private IbeaconTypeComparator()
    {
    }

    public int compare(Object first, Object second)
    {
      return compareByType((IbeaconBean)first, (IbeaconBean)second);
    }

    public int compareByType(IbeaconBean first, IbeaconBean second)
    {
      int i = Integer.parseInt(first.getIBeaconType());
      int j = Integer.parseInt(second.getIBeaconType());
      if (i != j)
        return j - i;
      return 0;
    }
  }
}
