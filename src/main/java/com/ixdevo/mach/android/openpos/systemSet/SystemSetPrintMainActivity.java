/*
 * Printer settings screen. A main switch turns printing on or off, and a radio group picks
 * Bluetooth (type "1") or the other printer type. For Bluetooth it searches nearby devices, lists
 * them as rows and connects to the tapped one. State is kept in settingsForNormal under
 * bluetoothopened, selectprinttype, bluetoothmac and o2oorderautoprintopened. Searches run on
 * BluetoothSearchThread after AppStateHelper is stopped and the card reader reset. Results go to
 * PrintMainScanHandler and connection results to PrintMainConnectHandler. onDestroy starts
 * AppStateHelper again.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppStateHelper;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.bluetooth.BluetoothPrinter;
import com.ixdevo.mach.android.util.slipButton.SlipButton;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.ECLAIR) 
public class SystemSetPrintMainActivity extends MyActivity{
	
	public static boolean printEnabledFlag = false;
	
    private TopBar topBar;
    
    private SlipButton printSwitch; 
    SlipButton o2oAutoPrintSwitch;
    
    private LayoutInflater inflater;
    /**
     * Set true when the screen opens with printing on, false otherwise. exitIfNoPrinter uses it
     * with bluetoothopened to decide whether to ask before leaving.
     */
    boolean printerConnected = false;
    TextView statusText;
    private Handler handler;
    private Handler scanHandler;
    TextView printDeviceText;
    ProgressBar progressBar;
    /**
     * The last filtered search result. Row view ids are indexes into this array, and connectDevice
     * relies on that.
     */
    BluetoothDevice[] devices;
    Button searchButton;
    private Boolean searchFlag = false;
    LinearLayout deviceListLayout;
    RadioButton pinpadRadio,bluetoothRadio;
    RadioGroup typeGroup;
    RelativeLayout otherDevicesLayout;
    RelativeLayout o2oAutoPrintLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_set_print_main);

        this.topBar = (TopBar)this.findViewById(R.id.topBar);
        topBar.setActionListener(new PrintTopBarListener(this));
                
        this.initHandlers();

        this.printDeviceText=(TextView)this.findViewById(R.id.textViewPrintDevice);
        this.otherDevicesLayout=(RelativeLayout)this.findViewById(R.id.layoutSelectOtherDevices);
        this.searchButton=(Button)this.findViewById(R.id.buttonSearch);
        searchButton.setOnClickListener(this);
        this.deviceListLayout=(LinearLayout)this.findViewById(R.id.layoutShowDevices);
        
        this.progressBar=(ProgressBar)this.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        // context comes from MyActivity. The inflater builds one view per device row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        statusText = (TextView)findViewById(R.id.textViewSettingPrint);
        printSwitch = (SlipButton)findViewById(R.id.splitbutton);
        o2oAutoPrintSwitch = (SlipButton)findViewById(R.id.splitbuttonO2OAutoPrint);
        this.o2oAutoPrintLayout=(RelativeLayout)this.findViewById(R.id.relativeLayoutO2OAutoPrint);
        
        this.pinpadRadio=(RadioButton)this.findViewById(R.id.checkBoxPinpadBox);
        this.bluetoothRadio=(RadioButton)this.findViewById(R.id.checkBoxBlutooth);
        this.typeGroup=(RadioGroup)this.findViewById(R.id.myRadioGroup);
        
        o2oAutoPrintSwitch.setOnChangedListener(new AutoPrintSwitchListener(this));
        // Auto print counts as on when the key is unset.
        boolean isSwitchOn = settingsForNormal.getBoolean("o2oorderautoprintopened", true);
        o2oAutoPrintSwitch.setChecked(isSwitchOn);
        
        printSwitch.setOnChangedListener(new PrintSwitchListener(this));
        // A missing key defaults to "1", so Bluetooth is the default. Any other value checks the
        // pinpad radio and hides the device name, list and other-devices area.
        String type=settingsForNormal.getString("selectprinttype","1");
        if(type.equals("1"))
        {
        	this.bluetoothRadio.setChecked(true);
        	this.pinpadRadio.setChecked(false);
        	this.printDeviceText.setVisibility(View.VISIBLE);
        	this.deviceListLayout.setVisibility(View.VISIBLE);
        	this.otherDevicesLayout.setVisibility(View.VISIBLE);
        }
        else
        {
        	this.pinpadRadio.setChecked(true);
        	this.bluetoothRadio.setChecked(false);
        	this.printDeviceText.setVisibility(View.GONE);
        	this.deviceListLayout.setVisibility(View.GONE);
        	this.otherDevicesLayout.setVisibility(View.GONE);
        }
        typeGroup.setOnCheckedChangeListener(new PrintConnectTypeListener(this));
       
        // The main print switch counts as off when nothing is saved.
        isSwitchOn = settingsForNormal.getBoolean("bluetoothopened", false);
        printSwitch.setChecked(isSwitchOn);
        if (isSwitchOn) 
        {
            // The same call with 3 and no handler also comes before each new search, in onClick
            // and BluetoothSearchThread.
            this.manageBlutoothConnection(3, null);
            
            typeGroup.setVisibility(View.VISIBLE);
            this.o2oAutoPrintLayout.setVisibility(View.VISIBLE);
            // With printing on, auto print is forced on and saved as on, whatever it held before.
            o2oAutoPrintSwitch.setChecked(true);
            settingsForNormal.edit().putBoolean("o2oorderautoprintopened", true).commit();
            
             printerConnected = true;
             this.otherDevicesLayout.setVisibility(View.VISIBLE);
        	 this.printDeviceText.setVisibility(View.VISIBLE);
             this.deviceListLayout.setVisibility(View.VISIBLE);
             this.deviceListLayout.removeAllViews();
            // For the non-Bluetooth type no search runs. bluetoothopened is saved as true, which
            // this branch already read it to be.
            if(!settingsForNormal.getString("selectprinttype","1").equals("1"))
            {
            	settingsForNormal.edit().putBoolean("bluetoothopened", true).commit();	
            }
            else
            {
            	   // For Bluetooth the search runs off the UI thread.
            	   new BluetoothSearchThread().start();
            }
            
        } 
        else 
        {
            // Printing off: any scan is stopped, the type and device controls are hidden, and auto
            // print and bluetoothopened are both saved as false.
            this.printerConnected = false;
            BluetoothPrinter.stopScan();
            
            typeGroup.setVisibility(View.GONE);
            
            settingsForNormal.edit().putBoolean("o2oorderautoprintopened", false).commit();
            this.o2oAutoPrintLayout.setVisibility(View.GONE);
            
            settingsForNormal.edit().putBoolean("bluetoothopened", false).commit();
            
            this.deviceListLayout.removeAllViews();
            progressBar.setVisibility(View.GONE);
            this.otherDevicesLayout.setVisibility(View.GONE);
            this.deviceListLayout.setVisibility(View.GONE);
            this.printDeviceText.setVisibility(View.GONE);
        }
        // The status text follows the saved switch state, not whether a device actually connected.
        statusText.setText(isSwitchOn ? "打印机已开启" : "打印机已关闭");
    }
       
    @Override
    public boolean checkCanAutoPrintO2OOrder()
    {
    	return false;
    }
    	    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{		
		// Returns true for every key, so back goes only through exitIfNoPrinter and other keys
		// skip the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{		
			exitIfNoPrinter();
		}
		return true;
	}
    
    /**
     * Asks before leaving only when printing was on at open but bluetoothopened is now false.
     * Otherwise it finishes at once. Example: open with printing on, tap search (which saves
     * false), then press back: the dialog appears, and PrintFinishHandler handles its buttons.
     */
    final void exitIfNoPrinter()
    {
        if (!this.settingsForNormal.getBoolean("bluetoothopened", false) && this.printerConnected) 
        {
        	CommonChooseDialog chooseDialog = new CommonChooseDialog(this._this, R.layout.choose_dialog_with_title,
        			new PrintFinishHandler(this), "提示", "请选择打印机设备!", null, "确定", "取消");
        	chooseDialog.show();    
        }
        else
        {
        	this._this.finish();
        }
    }
    
    private void initHandlers() 
    {        
        // Both handlers exist before any search or connect can post to them.
        this.handler = new PrintMainConnectHandler(this);
        this.scanHandler=new PrintMainScanHandler(this);
    }
	
	@Override
	public void onResume() {
	    super.onResume();       
	    // Pairs with unregisterScanReceiver in onPause, so the scan receiver is set up only while
	    // the screen is resumed.
	    BluetoothPrinter.initWithReceiver(this.myApplication);
	}

    @Override
    public void onPause() {
        super.onPause();
        BluetoothPrinter.unregisterScanReceiver();
    }
    
     class BluetoothSearchThread extends Thread 
     {
    	@Override
    	public void run()
    	{
			// Stops AppStateHelper, releases it, and resets the card reader before searching.
			// Results are posted to scanHandler.
			AppStateHelper.stop();
			AppStateHelper.release();
			AppStateHelper.release();
			myApplication.getCardReader().reset();
               SystemSetPrintMainActivity.this.manageBlutoothConnection(3, null);
               BluetoothPrinter.searchDevices(SystemSetPrintMainActivity.this._this, true, SystemSetPrintMainActivity.this.scanHandler);
    	}
    }
     
     /**
      * With reset true it starts a new search and keeps its immediate filtered return value. With
      * reset false it redraws the current devices. On null or empty it returns early and leaves
      * the old rows. Each row's id is its index, and the row whose address matches macAddress,
      * ignoring case, shows the select icon. Example: devices [A, B] with macAddress equal to B's
      * address gives rows 0 and 1, with the icon only on row 1.
      */
     final void refreshDevices(String macAddress, boolean reset)
     {
    	if(reset)
    	{
	        this.devices =this.filterDevices(BluetoothPrinter.searchDevices(this, true, scanHandler));
    	}
        if (this.devices == null || this.devices.length ==0) 
        {
            return;
        }
        
        final int deviceCount = this.devices.length;

        deviceListLayout.removeAllViews();
        
        for (int i = 0; i < deviceCount; i++) 
        {
            View v =  inflater.inflate(R.layout.print_set_item, null);
            LinearLayout.LayoutParams layoutParams = 
            	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);         
            
            TextView textViewName = (TextView)v.findViewById(R.id.textViewName);
            
            String name = devices[i].getName();
            final String address = this.devices[i].getAddress();
            textViewName.setText(name);
            
            if(macAddress!=null&&macAddress.equalsIgnoreCase(address))
            {
            	v.findViewById(R.id.imageViewSelectIco).setVisibility(View.VISIBLE);
            }
            else 
            {
				v.findViewById(R.id.imageViewSelectIco).setVisibility(View.GONE);
			}
            v.setId(i);
            v.setOnClickListener(this);
            
            deviceListLayout.addView(v, layoutParams);
        }
    }
     
     /**
      * Like refreshDevices without searching, but null entries are skipped. Ids still equal array
      * indexes, so a skipped entry leaves a gap, and connectDevice still resolves each remaining
      * row.
      */
     void refreshDeviceList(String macAddress) 
     {
		if (this.devices == null || this.devices.length == 0) 
		{
			return;
		}

		final int deviceCount = this.devices.length;

		deviceListLayout.removeAllViews();

		for (int i = 0; i < deviceCount; i++) 
		{
			View v = inflater.inflate(R.layout.print_set_item, null);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			TextView textViewName = (TextView) v.findViewById(R.id.textViewName);
			if (devices[i] != null) 
			{
				String name = devices[i].getName();
				final String address = this.devices[i].getAddress();
				textViewName.setText(name);

				if (macAddress != null && macAddress.equalsIgnoreCase(address)) 
				{
					v.findViewById(R.id.imageViewSelectIco).setVisibility(View.VISIBLE);
				} 
				else 
				{
					v.findViewById(R.id.imageViewSelectIco).setVisibility(View.GONE);
				}
				v.setId(i);
				v.setOnClickListener(this);

				deviceListLayout.addView(v, layoutParams);
			}
		}
	}
		
	@Override
	public void onClick(View v) 
	{
	   	// The search button is matched first. Any other id is taken as a device row index set by
	   	// setId.
	   	switch (v.getId()) 
    	{
	    case R.id.buttonSearch:
	        this.manageBlutoothConnection(3, null);
	        // Clears the rows and saves bluetoothopened as false until a device is chosen, then
	        // searches again.
	        deviceListLayout.removeAllViews();
            settingsForNormal.edit().putBoolean("bluetoothopened", false).commit();
            new BluetoothSearchThread().start();
            break;
	    default:
	        connectDevice(v.getId());
	        break;
    	}

	}
    
    @TargetApi(5)
	private void connectDevice(int deviceIndex) 
    {
        // Ignores an index past the end of the current array, which can happen if devices changed
        // after rows were drawn. Example: with 3 devices, index 3 gives 2 < 3 and returns.
        if (this.devices == null || this.devices.length == 0 || this.devices.length - 1 < deviceIndex) 
        {
            return;
        }
        
        BluetoothPrinter.stopScan();
        
        String address = this.devices[deviceIndex].getAddress();
        // The scan is stopped and the address saved to bluetoothmac before connecting.
        // onActivityResult reads it back to mark the selected row.
        settingsForNormal.edit().putString("bluetoothmac", address).commit();
        
        PosCommonUtils.showCancelableProgress(
        		_this, 
        		getString(R.string.connect_title), 
                getString(R.string.connect_content));
        
        // The connection outcome is reported to PrintMainConnectHandler.
        this.manageBlutoothConnection(1, this.handler);        
    }
    
	@Override
	public void handleCommand(ApiResult apiResult) {

	}
	
	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data)
	 {
	    	// Runs for any returning result, ignoring the request and result codes. It starts a
	    	// new search and redraws with the saved address marked.
	    	String macAddress = settingsForNormal.getString("bluetoothmac", "");
			refreshDevices(macAddress,true);
	 }
		 
    @Override 
    protected void onDestroy() 
    {
        // Restarts AppStateHelper before the base onDestroy, matching the stop and release done in
        // BluetoothSearchThread.
        AppStateHelper.init(myApplication.getCardReader(), myApplication);  
        AppStateHelper.start();
        
        super.onDestroy();
    }
    
    /**
     * 过滤掉名称为空及指定型号的设备
     */
    BluetoothDevice[] filterDevices(BluetoothDevice[] arr) 
    {
        // A null input returns null. A non-null input returns an array, which is empty when
        // nothing passes.
        BluetoothDevice[] retArr = null;
        
        if (arr == null) {
            return retArr;
        }
        
        List<BluetoothDevice> deviceList = new ArrayList<BluetoothDevice>();
        
        for (BluetoothDevice device : arr) 
        {
            if (device.getName() == null || device.getName().equals("")) {
                continue;
            }
            
            // Skips devices whose name is LeshuaPOS or starts with any listed prefix. Example:
            // [LP1070, Printer1, one with no name] gives [Printer1].
            if (device.getName().equals("LeshuaPOS")
                    || device.getName().startsWith("LP105")
                    || device.getName().startsWith("LP107")
                    || device.getName().startsWith("LP1052")
                    || device.getName().startsWith("LP109")
                    || device.getName().startsWith("LP1059")
                    || device.getName().startsWith("LP110")
                    || device.getName().startsWith("LS207")) 
            {
                continue;
            }
            
            deviceList.add(device);
        }
        
        if (deviceList.size() > 0) {
            retArr = new BluetoothDevice[deviceList.size()];
            deviceList.toArray(retArr);
        }
        else
        {
        	retArr=new BluetoothDevice[0];
        }
        return retArr;
    }
    
}
