/*
 * Controls the Bluetooth link to the card reader and drives the payment flow on top of it. init
 * stores the context and callback in static fields and creates a single shared instance. startScan
 * and connectAddress register a broadcast receiver and turn Bluetooth on if it is off; the
 * receiver then replays the pending request, chosen by the mode field, once the adapter reports
 * ON. ConnectThread opens an RFCOMM socket away from the caller's thread, hands it to
 * BluetoothConnector and loads the session key. Payment runs through startPayment, CardReadTask,
 * startAuthorize or retryRead, and processResponse, with each long step, reset and end task on its
 * own thread.
 */
package com.dralero.mpos.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.dralero.mpos.command.CommandCodes;
import com.dralero.mpos.command.CorresponseUtil;
import com.dralero.mpos.exception.MPOSException;
import com.dralero.mpos.model.AuthParams;
import com.dralero.mpos.model.CommandReturn;
import com.dralero.mpos.util.BytesUtil;
import com.dralero.mpos.util.ByteUtil;
import com.dralero.mpos.util.HexUtil;
import com.dralero.mpos.util.Logger;
import com.dralero.mpos.util.PairingTask;
import com.dralero.mpos.util.TlvUtil;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class MposDevice extends Object{

    /**
     * Shared by all tasks and replaced on every init call. Only setState checks it for null, so
     * every other caller depends on init having supplied a callback.
     */
    public static ReaderCallback listener;
    private BluetoothAdapter bluetoothAdapter;

    /**
     * Created once by init; getInstance returns null until init has run.
     */
    private static MposDevice instance = null;
    private static Context appContext;

	ReaderCommands cardReader;
	private ConnectThread connectThread;

	private static final int STATE_CONNECTED = 3;

	/**
	 * Standard Serial Port Profile UUID, used for both the SDP-based socket and the fallback
	 * socket.
	 */
	static final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private DiscoveryReceiver discoveryReceiver;
	
	 /**
	  * Read by TimeoutTask, which stops discovery only if this is still true when the scan time
	  * has passed.
	  */
	 boolean scanning = false;
	 private String address;
	 ResultListener scanCallback;
	 private ReflectiveSocketFactory pairingHelper;
	 private boolean deviceListed = false;
	 private byte[] sessionKey;
	 private String pinCode = "0000";
	 
	 /**
	  * Addresses already reported in the current scan; cleared when a scan starts on an enabled
	  * adapter.
	  */
	 List<String> foundAddresses = new ArrayList<String>();
	 
	// Constants that indicate the current connection state
	private int state = 0;
	private static final int STATE_NONE = 0;
	private final int stateListen = 1;
	private final int stateConnecting = 2;

	/**
	 * Pending request to replay when Bluetooth turns on: 1 means a scan and 2 means a connect. The
	 * value is never cleared, so every later STATE_ON broadcast seen while the receiver is
	 * registered repeats the last request.
	 */
	private int mode = 0;
	private String className;
	
	public MposDevice() {
		className = getClass().getCanonicalName();
		state = STATE_NONE;
		// Get local Bluetooth adapter
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(cardReader == null){
			cardReader = new ReaderCommands();
       }
	}
	CorresponseUtil cardUtil = new CorresponseUtil();
	/**
	 * For example, the setState(0) call from reset is logged but is not reported to the listener.
	 */
	synchronized void setState(int state) {
		Logger.debug("setState() " + this.state + " -> " + state);
		this.state = state;
		
		// only connected (3), failed (4) and connecting (2) are reported
		if (state == STATE_CONNECTED || state == 4 || state == stateConnecting) {
			if (listener != null) {
				listener.onStateChanged(state);
			}
		}
	}

	public static MposDevice getInstance() {
		return instance;
	}

    /**
     * A second call keeps the existing instance but replaces the static context and callback used
     * by that instance.
     */
    public static MposDevice init(Context context,ReaderCallback callback) {
        appContext = context;
   		listener = callback;
		if (instance == null) {
			instance = new MposDevice();			
		}
		return instance;
	}

	/**
	 * Start the ConnectThread to initiate a connection to a remote device.
	 * 
	 * @param device
	 *            The BluetoothDevice to connect
	 */
	public void connect(BluetoothDevice device) {
	        // When no socket could be created, the thread is dropped and the state is left
	        // unchanged. The constructor has already reported state 4 and onConnectFailed if
	        // socket creation threw.
	        connectThread = new ConnectThread(device);
	        if (connectThread.socket == null) {
	            connectThread = null;
	            return;
	        }
	        connectThread.start();
		// Reports state 2 to the listener; the thread may already be running when this happens.
		setState(stateConnecting);
	}
	
	/**
	 * A false result means enabling has only been requested; the caller's work then resumes in
	 * DiscoveryReceiver when the adapter reaches STATE_ON.
	 */
	private boolean ensureBluetoothEnabled() {
		if (!bluetoothAdapter.isEnabled()) {
			bluetoothAdapter.enable();
			return false;
		}
		else {
			return true;
		}
	}

	/** do a bluetooth discovery. does the right thing if BT is off.
	 * 
	 * @param context
	 * @param seconds
	 * @param callback
	 */
	public synchronized void startScan(Context context,final int seconds, final ResultListener callback) {
	    // The arguments are stored so that DiscoveryReceiver can call startScan again with the
	    // same values after Bluetooth comes on.
	    this.scanCallback = callback;
		mode = 1;
		appContext = context;
		scanDuration = seconds;
		scanning = true;
		registerDiscoveryReceiver(context);
		if (ensureBluetoothEnabled()) {
			foundAddresses.clear();
			bluetoothAdapter.startDiscovery();
			
			// Stops discovery after the given number of seconds unless stopScan has already
			// cleared scanning.
			new Thread(new TimeoutTask(this,seconds,callback)).start();
		}
	}

	/**
	 * Returns false if Bluetooth had to be enabled (the receiver retries later), if the device is
	 * null, or if pairing has just started and the device is not yet bonded. It returns true
	 * otherwise, including while bonding is in progress or when an exception is caught.
	 */
	public boolean connectAddress(String address){
		boolean f = false;
		mode=2;
		this.address = address;
		// Registered before the enable check so the adapter-on broadcast can replay this call; it
		// is unregistered right away when Bluetooth is already on.
		registerDiscoveryReceiver(appContext);
		if (ensureBluetoothEnabled()) {
			unregisterDiscoveryReceiver();
	        BluetoothDevice device =
		            BluetoothAdapter.getDefaultAdapter()
		                    .getRemoteDevice(address);
			if (device == null)
	            setState(4);
	        else {
	            // A connect attempt still in progress is cancelled and the connector is stopped
	            // before the new device is handled.
	            if (state == stateConnecting) {
	                if (connectThread != null) {connectThread.cancel(); connectThread = null;}
	            }
				BluetoothConnector.getInstance().stop();

	    		//connect not paired yet
	            try{
	                Boolean paired = false;

	 				// The bond state is read again right after the pairing task starts; unless the
	 				// device is already bonded at that point, the method returns false without
	 				// connecting.
	 				if(device.getBondState() == BluetoothDevice.BOND_NONE){
                        new PairingTask().execute(new String[]{address});
                        if(device.getBondState() != BluetoothDevice.BOND_BONDED)
                            return f;
	                }else if(device.getBondState() == BluetoothDevice.BOND_BONDED){
	                	connect(device);
	                }

	            }catch(Exception e){
	                e.printStackTrace();
	            }
	            f= true;
	        }
		}
		return f;
	}

	/**
	 * Stop discovery and unregister the discovery receiver
	 */
	public void stopScan() {
		
		// If we're discovering, stop it
		if (bluetoothAdapter.isDiscovering()) {
			bluetoothAdapter.cancelDiscovery();
		}
		// Unregistering also stops the adapter-on replay for any pending scan or connect request.
		unregisterDiscoveryReceiver();
		scanning = false;
	}

	private void disconnect() {
		reset();
	}

	/**
	 * Synchronized with onConnected and the thread's clearing of connectThread, so a cancel and a
	 * hand-over cannot interleave. State 0 is not reported to the listener.
	 */
	private synchronized void reset(){

	    if (connectThread != null) {connectThread.cancel(); connectThread = null;}
		BluetoothConnector.getInstance().stop();
		setState(STATE_NONE);
	}

	/**
	 * Hand a connected socket over to the connector
	 * 
	 * @param socket
	 *            The BluetoothSocket on which the connection was made
	 * @param device
	 *            The BluetoothDevice that has been connected
	 */
	public synchronized void onConnected(BluetoothSocket socket, BluetoothDevice device) {
		// Called from ConnectThread.run after the socket connects. That path has already cleared
		// connectThread, so the cancel below only acts on another pending attempt.
		Logger.debug("connected");
		// Cancel the thread that completed the connection
	    if (connectThread != null) {connectThread.cancel(); connectThread = null;}

		
		// The listener is set before connect so that events raised while the connector starts
		// reach the same callback.
		BluetoothConnector.getInstance().setListener(listener);
		BluetoothConnector.getInstance().connect(socket);
		}
	
    /**
     * get the SDK version
     * @return SDK VERSION
     */
    private int getSdkVersion(){
        // Build.VERSION.SDK is the API level as a string, for example "19", parsed to an int.
        return Integer.parseInt(Build.VERSION.SDK);
     }

    private class ConnectThread extends Thread {
        private final BluetoothSocket socket;
        private final BluetoothDevice device;

        /**
         * Obtains the hidden createRfcommSocket(int channel) through reflection and returns null
         * when it is missing or the call fails.
         */
        BluetoothSocket createRfcommSocketReflect(BluetoothDevice device,int i) {
            Method m = null;
            try {
                m = BluetoothDevice.class.getMethod("createRfcommSocket",
                        Integer.TYPE);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            if (m != null) {
                try {
                    return (BluetoothSocket) m.invoke(device,Integer.valueOf(i));

                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        BluetoothSocket createInsecureRfcommSocketReflect(BluetoothDevice device,int i) {
            Method m = null;
            try {
                m = BluetoothDevice.class

                .getMethod("createInsecureRfcommSocket", Integer.TYPE);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            if (m != null) {
                try {
                    return (BluetoothSocket) m.invoke(device,Integer.valueOf(i));

                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Returns null instead of throwing, so the constructor's loop can move on to the next
         * factory.
         */
        BluetoothSocket createSocket(BluetoothDevice device) {
            BluetoothSocket t = null;
            try {
                t = device.createRfcommSocketToServiceRecord(sppUuid);

            } catch (IOException e) {
                e.printStackTrace();
            }
            return t;
        }
        BluetoothSocket  createInsecureSocket(BluetoothDevice device) {
            Method m = null;
            try {
                m = BluetoothDevice.class

                .getMethod("createInsecureRfcommSocketToServiceRecord", UUID.class);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            if (m != null) {
                try {
                    return (BluetoothSocket) m.invoke(device,sppUuid);

                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @SuppressLint("NewApi")
        public ConnectThread(BluetoothDevice device) {
            this.device = device;
            BluetoothSocket tmp = null;
            // A new helper is stored on the outer instance for every connect attempt.
            pairingHelper = new ReflectiveSocketFactory(device);
            try {
                // Get a BluetoothSocket for a connection with the given
                // BluetoothDevice
                int sdkVersion = getSdkVersion();
                Logger.debug("SdkVersion: " + sdkVersion);
                // The int is widened to double for the comparison, so any API level of 4 or higher
                // takes the first branch.
                if (sdkVersion >= 3.1) {
                    // try the socket factories one after another until one works
                    for (int i= 0;i<5;i++) {
                        switch (i) {
                        case 0:
                            tmp = createRfcommSocketReflect(device,6);
                            break;
                        case 1:
                            tmp = createSocket(device);
                            break;
                        default:
                            break;
                        }
                        if (tmp != null)
                            break;
                    }
                    if (tmp == null) {
                        tmp = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                    }
                } else {
                    tmp = device
                            .createRfcommSocketToServiceRecord(UUID
                                    .fromString("00001101-0000-1000-8000-00805F9B34FB"));
                }
            } catch (Exception e) {
                // On failure the socket stays null, which makes connect() discard this thread
                // without starting it.
                Logger.error("Socket Type: create() failed");
                setState(4);
                listener.onConnectFailed();
            }
            socket = tmp;
        }

        @Override
        public void run() {
            Logger.info("BEGIN mConnectThread " );
            // Runs on the new thread, so the blocking connect does not hold up the caller.
            setName("ConnectThread");

            // Always cancel discovery because it will slow down a connection
            stopScan();
            
            // Make a connection to the BluetoothSocket
            try {
                // This is a blocking call and will only return on a
                // successful connection or an exception
                
                socket.connect();
                
            } catch (IOException e) {
                // Close the socket
                try {
                    // After a failed connect the socket is closed, the failure is reported, and
                    // run ends without onConnected.
                    socket.close();
                } catch (IOException e2) {
                    Logger.error("unable to close() socket during connection failure e2" );
                }
                setState(4);
                listener.onConnectFailed();
                return;
            }

            // Reset the ConnectThread because we're done
            synchronized (MposDevice.this) {
            	// Cleared under the outer instance's lock, the same lock that reset and
            	// onConnected hold.
            	connectThread = null;
            }

            onConnected(socket, device);
	     	
			// A failure while reading the session key is only logged, so listener.onConnected is
			// still called.
			try
			{
				//read session key
				loadSessionKey();
			}catch(Exception e1){
				e1.printStackTrace();
			}
			listener.onConnected();
        }

        /**
         * Closing the socket makes a blocked connect() in run throw, which ends that attempt.
         */
        public void cancel() {
            try {
                socket.close();

            } catch (IOException e) {
                Logger.error("close() of connect  socket failed");
            }
        }
    }

    /**
     * The filter is built on every call but used only the first time, because the receiver is
     * registered once on appContext until it is unregistered.
     */
    private  void registerDiscoveryReceiver(Context c){
    		IntentFilter filter = new IntentFilter();    
        	filter.addAction("android.bluetooth.device.action.FOUND");
            filter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
            filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
            filter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
            filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
    		filter.addAction("android".concat(".bluetooth.adapter.action.DISCOVERY_FINISHED"));
            if(discoveryReceiver == null){
                discoveryReceiver = new DiscoveryReceiver();
                appContext.registerReceiver(discoveryReceiver, filter);
            }
    }
        /**
         * Errors are ignored, so calling this when the receiver is already gone is harmless.
         */
        private  void unregisterDiscoveryReceiver(){
    	
    	try
    	{
    		if (discoveryReceiver != null)
    		{
    			appContext.unregisterReceiver(discoveryReceiver);
                discoveryReceiver = null;
    		}
    	}catch (Exception ex)
    	{
    	}
    }
	private int scanDuration = 0;
	class DiscoveryReceiver extends BroadcastReceiver
    {
    	@Override
    	public void onReceive(Context context, Intent intent) {


    		// The 200 ms pause runs on the broadcast thread before the stored scan or connect
    		// request is replayed.
    		if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)){
                if(bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON){
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                    }
                    // resume the request that had to wait for Bluetooth to come on
                    if (mode == 1) startScan(appContext, scanDuration, scanCallback);
                    if (mode == 2) connectAddress(address);
                }
            }

    		// Adapter broadcasts carry no device extra, so for them the handling ends here.
    		BluetoothDevice device = (BluetoothDevice)intent.getParcelableExtra("android"
    				.concat(".bluetooth.device.extra.DEVICE"));
    		if (device != null)
    		{
    			if (intent.getAction().equals("android"
    					.concat(".bluetooth.device.action.FOUND"))) {
    				deviceListed = false;

    				// Addresses are compared without regard to case, so each device is reported to
    				// scanCallback only the first time it is found in a scan.
    				for(String list_address : foundAddresses){
						if(list_address.equalsIgnoreCase(device.getAddress())){
							Logger.debug("list_address:" + list_address + ":" + device.getAddress());
							deviceListed = true;
						}
					}
					
					if(!deviceListed){
						foundAddresses.add(device.getAddress());
						// The first value carries the device name, which may be null, and the
						// second carries the MAC address.
						final AuthParams AParams = new AuthParams();
        	        	AParams.setSecondValue(device.getAddress());
        	        	AParams.setFirstValue(device.getName());
    					scanCallback.onData(AParams);
					}
    			}
    			else if (intent.getAction().equals("android"
    					.concat(".bluetooth.adapter.action.DISCOVERY_FINISHED")))
    			{
    		        unregisterDiscoveryReceiver();
    			}
    		}
    		
    	}
    }

    /**
     * When a last response exists, byte 2 of the given array becomes the error code (readCard
     * passes lastResponse itself); otherwise a communication error with code 0x15 is built.
     */
    private MPOSException buildException(byte[] cardReturn){
        MPOSException mposException;
        if(CorresponseUtil.lastResponse!=null&&CorresponseUtil.lastResponse.length>0){
            Logger.debug("MPOSException:"+BytesUtil.toHexString(CorresponseUtil.lastResponse));
            mposException=new MPOSException(2, cardReturn[2]);
        }else {
            mposException=new MPOSException((byte)0x15, "Communication error");
        }
        return mposException;
    }


    /**
     * The session key is bytes 48–55 of the reply to cancelOperation. Errors are swallowed after a
     * reset is requested, so the caller continues either way.
     */
    private void loadSessionKey() throws Exception {
        try {
            if (cardReader.cancelOperation())
                sessionKey = ByteUtil.subBytes(CorresponseUtil.lastResponse, 48, 8);
        } catch (Exception e) {
            abortRead();
            e.printStackTrace();
        }
    }

    public void readCard() throws MPOSException {


        // Both result code 0 and result code 3 count as success; any other code is thrown as an
        // MPOSException.
        int code = cardUtil.sendRequest(CommandCodes.cmdG1S13, null,
                0, CorresponseUtil.TimeoutLevel.MIDDLE);

        if (!(code==0|| code==3)) throw buildException(CorresponseUtil.lastResponse);

        final byte[] cardReturn = CorresponseUtil.lastResponse;
        // The raw reply bytes are decoded with the platform default charset and reported as the
        // device info string.
        String deviceRollNo = new String(cardReturn);
        listener.onDeviceInfo(deviceRollNo);

    }

    /**
     * Start read PIN
     *
     * @param cardRe Card reading result
     * @param timeout card timeout in milliseconds
     * @param mode Card reading mode
     * @param amount The amount of money
     * @throws MPOSException if the amount is missing
     */
    public void startPayment(final byte[] cardRe , final int timeout,
                             final int mode,final String amount) throws MPOSException{
        // Integer division to seconds: 30000 gives 30, and any value below 1000 gives 0.
        int timeouts = timeout/1000;

        if (amount == null)
            throw new MPOSException((byte)0x04, "Illegal parameters：Amount of money");

        //get the card data...
        new Thread(new CardReadTask(this, mode, cardRe, timeouts, amount)).start();
    }

    /**
     * Start Authorize
     */
    void startAuthorize(final String amount){
        Map<String, String> tlvs = new HashMap<String, String>();

        // The amount string is stored exactly as given and is not validated or padded here.
        tlvs.put("9F02", amount);// Transaction amount				
        tlvs.put("9F03", "000000000000");// 9F03 Other amount
        tlvs.put("9C", "00");// 9C Transaction Type
        tlvs.put("DF7C", "01");
        tlvs.put("DF71", "06");
        tlvs.put("DF72", "01");
        tlvs.put("DF73", "00");

        final byte[] acsData = TlvUtil.pack(tlvs);

        // The packed request is sent by TransactionResultTask on its own thread, so this method
        // returns before authorization completes.
        new Thread(new TransactionResultTask(this, acsData, amount)).start();
    }

    final void processResponse(CommandReturn cardInfo,
                                 int authen, final byte[] psamrst, int timeout, int blockTime, int min,
                                 String acctType, String amount, byte[] encrdata) throws Exception {

        byte[] acct_type = null;
        // A null account type becomes ten spaces. A given value is encoded as GBK, rejected if
        // longer than 10 bytes, and otherwise copied into a zero-filled 10-byte array, so a 7-byte
        // value ends in three zero bytes rather than spaces.
        if (acctType == null) {
            acct_type = new byte[10];
            for (int i = 0; i < acct_type.length; i++) {
                acct_type[i] = ' ';
            }
        } else {
            acct_type = acctType.getBytes("GBK");
        }
        if (acct_type.length > 10){
            throw new MPOSException(
                    (byte) 0x04,"Illegal data：Transaction Type"
            );
        }

        byte[] acctType2 = new byte[10];
        System.arraycopy(acct_type, 0, acctType2, 0, acct_type.length);
        // The amount must be a hex digit string; for example, "000000001000" becomes 6 bytes.
        byte[] amountb = HexUtil.hexToBytes(amount);



        boolean success = cardReader.sendPinRequest(psamrst, timeout,
                blockTime, min, acctType2, amountb, (byte) 0x00, null);

        if (success) {
            // Status 2 reports onPinResult(2) and status 3 reports a timeout. Statuses 0 and 1
            // read the PIN result, and any other status produces no callback.
            int status = cardReader.queryStatus(timeout);

            if (status == 2) {
                listener.onPinResult(2);
            } else if (status == 3) {
                listener.onTimeout();
            } else if (status == 0 || status == 1) {
                byte[] temp = cardReader.readSettings();
                ByteUtil.subBytes(temp, 0, 4);
                // The PIN length is at byte 8. When it is non-zero, bytes 9–16 hold the PIN block;
                // when it is zero, keyPIN stays eight zero bytes.
                int pinLen = HexUtil.bytesToInt(ByteUtil.subBytes(temp, 8, 1));
                byte[] keyPIN = new byte[8];
                if (pinLen != 0) {
                    System.arraycopy(ByteUtil.subBytes(temp, 9, 8), 0,
                            keyPIN, 0, 8);
                }
                // Status 0 attaches the PIN block and status 1 clears it. In both cases authen 1
                // selects the authenticated callbacks and then onAuthenticationFinished.
                if (status == 0){
                    listener.onPinResult(0);
                    cardInfo.setPinPsam(keyPIN);
                    if(authen == 1)
                        listener.onAuthenticatedCardInfo(cardInfo);
                    else
                        listener.onCardInfo(cardInfo);
                }else{
                    listener.onPinResult(1);
                    cardInfo.setPinPsam((byte[])null);
                    if(authen == 1)
                        listener.onAuthenticatedCardInfo(cardInfo);
                    else
                        listener.onCardInfo(cardInfo);
                }
                if (authen == 1)
                    listener.onAuthenticationFinished();
            }

        }
    }



	/**
	 * Starts the follow-up read on a background thread
	 * @param amount
	 */
	final void retryRead(final String amount) {
        // Returns at once; OnlineTransactionTask carries on the read with the same amount.
        new Thread(new OnlineTransactionTask(this, amount)).start();
    }

	/**
	 * Sends a command message to the bluetooth reader
	 * @param command The command text
	 * @param hexData Data in hex to send with the command.
	 * @return The response string in hex format, or null if the reader did not answer
	 * @throws Exception A timeout or other communication exception
	 */
	public String sendCommand(String command,String hexData) throws Exception
    {
		// The command text is converted to hex with spaces removed and then to bytes; hexData is
		// converted to bytes and appended after the tag.
		return exchangeData(HexUtil.hexToBytes(HexUtil.stringToHex(command).replace(" ", "")),
				HexUtil.hexToBytes(hexData));                
    }

	/**
	 * Exchanges data with the reader in raw binary byte[] format.
	 * @param oemId The value sent under tag 8A
	 * @param data The raw binary data appended after the tag
	 * @return The response in hex format, or null if the reader did not answer
	 * @throws Exception A timeout or other communication exception
	 */
	private String exchangeData(byte[] oemId, byte[] data) throws Exception
	{
		// The request is tag 8A wrapping oemId, followed by the raw data. The result stays null
		// unless the write succeeds and checkFlag(60) is true; in that case the end task and a
		// reset are started, and the hex of readConfig is returned.
		Map<String, String> tlvs = new HashMap<String, String>();
		tlvs.put("8A", HexUtil.bytesToHex(oemId));
		final byte[] acsData = TlvUtil.pack(tlvs);		
		byte[] result = new byte[acsData.length + data.length];
		System.arraycopy(acsData, 0, result, 0, acsData.length);
		System.arraycopy(data, 0, result, acsData.length, data.length);
		
		String a = null;
		if(cardReader.writeData(result)){
			if(cardReader.checkFlag(60)){
				Logger.error(TlvUtil.parse(cardReader.readConfig()).toString());
				startTimer(0);
				abortRead();
				a = HexUtil.bytesToHex(cardReader.readConfig());
			}else
				abortRead();



		}else{
			abortRead();
		}

		return a;
	}

	/**
	 * Runs the end-of-flow task for the given command on a background thread.
	 */
	void startTimer( int command){

		// Each call starts a separate thread, so several end tasks can run at the same time.
		new Thread(new EndPbocTask(this, command)).start();

	}
	public void abortRead(){
		
		// The reset runs on its own thread, so callers such as CardReadTask may notify the
		// listener before the reset has finished.
		new Thread(new ResetTask(this)).start();
		
	}
    public void shutdown(){
    	try{
    		// A failed reader reset is only logged, so the Bluetooth link is still torn down.
    		cardReader.resetReader();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
        disconnect();
    }
}
