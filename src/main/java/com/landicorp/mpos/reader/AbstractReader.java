/*
 * Base class for a card-reader driver that runs device work (open, close, data exchange, raw send,
 * firmware download and cancel) as messages handled one at a time on a private HandlerThread. Each
 * public method stores the caller's listener in a field, builds a Message and posts it. The
 * handler calls the communication manager and reports open and close results on the main looper.
 * Replies come back through the inner callback, which starts a new thread per event and passes the
 * data to abstract processResult methods that subclasses implement. init must run before any open
 * or exchange because it creates both handlers and the audio parameter loader, and uninit stops
 * the background looper.
 */
package com.landicorp.mpos.reader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.landicorp.landiMposAduioCheck.GetConfigAdapter;
import com.landicorp.liu.comm.api.BluetoothLog;
import com.landicorp.liu.comm.api.DownloadCallback;
import com.landicorp.mpos.reader.BasicReaderListeners.*;
import com.landicorp.mpos.reader.model.MPosContext;
import com.landicorp.mpos.reader.model.MPosResultCode;
import com.landicorp.mpos.util.StringUtil;
import com.landicorp.robert.comm.adapter.CommParameter;
import com.landicorp.robert.comm.adapter.CommParameter.CommParamType;
import com.landicorp.robert.comm.api.CommunicationCallBack;
import com.landicorp.robert.comm.api.CommunicationManagerBase;
import com.landicorp.robert.comm.api.CommunicationManagerBase.CommunicationMode;
import com.landicorp.robert.comm.api.CommunicationManagerBase.DeviceCommunicationChannel;
import com.landicorp.robert.comm.api.CommunicationManagerBase.DeviceSearchListener;
import com.landicorp.robert.comm.api.DeviceInfo;
import com.landicorp.robert.comm.setting.AudioCommParam;
import com.landicorp.robert.comm.setting.CommParamLoader;
import com.landicorp.sdcard.SDCard;
import com.landicorp.system.ProductInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the packet packer and interpret replies through the abstract hooks. This class
 * only moves bytes and listener notifications between threads.
 */
abstract class AbstractReader
{
	/**
	 * Classpath resource used for audio parameters whenever no parameter file can be loaded from
	 * external storage.
	 */
	private static final String M15_PATH_RESOURCE_STRING = "com/landicorp/robert/comm/setting/M15CommParams.xml";
	
	private static final String DEBUG_TAG = "AbstractReader";

	/**
	 * Reply timeout used by request(AbstractPacket): 20 * 1000 = 20000, which is carried to the
	 * manager in msg.arg1.
	 */
	private static int DEFAULT_TIMEOUT = 20 * 1000;
	
	protected static final long COMMAND_NONE = 0;
	
	private AudioCommParam audioCommParam;
	private CommParamLoader<AudioCommParam> param;
	
	private CommunicationCallBackImp mCommunicationCallback;
	private CommunicationManagerBase mCommunicationManager;
	private HandlerThread mCommunicationHandlerThread = null;
	private Handler mCommunicationHandler = null;
	Handler mMainHandler = null;
	private Context mContext;
	/**
	 * Starts at COMMAND_NONE and is reset to the same value by init. Only subclasses change it,
	 * through the accessor or the field.
	 */
	protected long mCommandId = COMMAND_NONE;
	protected boolean isShowLog = true;
	/* Listeners */
	protected OpenDeviceListener openDeviceListener;
	protected CloseDeviceListener closeDeviceListener;
	protected StartEmvTradeListener startEmvTradeListener;
	protected QpbocStartListener qpbocStartListener;
	protected GetTrackDataListener getTrackDataListener;
	protected GetPANListener getPANListener;
	protected EMVProcessListener eMVProcessListener;
	protected EMVContinueTradeListener eMVContinueTradeListener;
	protected EMVCompleteListener eMVCompleteListener;
	protected  EMVStopListener eMVStopListener;
	protected CancelTradeListener cancelListener;
	protected ResetDeviceListener resetDeviceListener;
	protected SetTerminalInfoListener setTerminalInfoListener;
	protected PowerUpICCardListener powerUpICCardListener;
	protected SendAPDUListener sendAPDUListener;
	protected GetCipherDataListener getCipherDataListener;
	protected PowerDownICCardListener powerDownICCardListener;
	protected PowerOffW1CardListener powerOffW1CardListener;
	protected LoadMasterKeyListener loadMasterKeyListener;
	protected UpdateMasterKeyListener updateMasterKeyListener;
	protected RequestRSAPinListener requestRSAPinListener;
	protected LoadSessionKeyListener loadSessionKeyListener;
	protected EncryptPinDataListener encryptPinDataListener;
	protected CalcMacListener calcMacListener;
	protected AddAidListener addAidListener;
	protected AddPubKeyListener addPubKeyListener;
	protected AddPubKeyCipherListener addPubKeyCipherListener;
	protected ClearAidsListener clearAidsListener;
	protected ClearPubKeysListener clearPubKeysListener;
	protected ActiveM1CardListener activeM1CardListener;
	protected AuthM1CardListener authM1CardListener;
	protected CopyDataFromM1CardListener copyDataFromM1CardListener;
	protected WriteM1CardDataListener writeM1CardDataListener;
	protected AddDataToM1CardListener addDataToM1CardListener;
	protected SubDataFromM1CardListener subDataFromM1CardListener;
	protected ReadM1CardDataListener readM1CardDataListener;
	protected SetPubKeyVersionListener setPubKeyVersionListener;
	protected SetAidVersionListener setAidVersionListener;
	protected SendCommandListnener sendCommandListnener;
	protected BeepListener beepListener;
	protected LightOnListener lightOnListener;
	protected LightOffListener lightOffListener;
	protected BackLightOnListener backLightOnListener;
	protected BackLightOffListener backLightOffListener;
	protected ClearScreenListener clearScreenListener;
	protected QuerryKeyInfoListener querryKeyInfoListener;
	protected SetBackLightLevelListener setBackLightLevelListener;
	protected GetDeviceElectricityListener getDeviceElectricityListener;
	protected GetDeviceInfoListener getDeviceInfoListener;
	protected GetSignImageListener getSignImageListener;
	protected SetDateTimeListener setDateTimeListener;
	protected PrintListener printListener;
	protected GetPrintStateListener getPrintStateListener;
	protected EnterFirmwareUpdateModeListener enterFirmwareUpdateModeListener;
	protected SendListener sendListener;
	protected TestCommunicationLinkListener testCommunicationLinkListener;
	protected ReadX509CrtListener readX509CrtListener;
	protected LoadX509CrtListener loadX509CrtListener;
	protected DispatchServerAuthenDataListener dispatchServerAuthenDataListener;
	protected AcquireTerminalAuthenDataListener acquireTerminalAuthenDataListener;
	protected AcquireKeyLoadRequestDataListener acquireKeyLoadRequestDataListener;
	protected CheckICCardOnListener checkICCardOnListener;
	protected FinalSelectListener finalSelectListener;
	protected ConfigDolListener configDolListener;
	protected GetDolDataListener getDolDataListener;
	protected GetDeviceCapabilityListener getDeviceCapabilityListener;
	protected LoadMacKeyListener loadMacKeyListener;
	protected LoadPinKeyListener loadPinKeyListener;
	protected LoadTrackKeyListener loadTrackKeyListener;
	protected GetDateTimeListener getDateTimeListener;
	protected SetTLVListener setTLVListener;
    protected ReadOfflineFlowListener readOfflineFlowListener;
    protected DeleteOfflineFlowListener deleteOfflineFlowListener;
    protected GetOfflineFlowNumListener getOfflineFlowNum;
    protected SetUserDataListener setTraceNOListener;
    protected GetUserDataListener getTraceNOListener;
    protected WaitForInputDataListener waitForInputDataListener;
    protected LoadQrCodePublicKeyListener loadQrCodePublicKeyListener;
    protected EnctyprDataByMposListener enctyprDataByMposListener;
    protected DecryptDataByMposListener decryptDataByMposListener;
    protected GetDeviceKeyBoardListener keyBoardInputListener;
    protected InputPinListener inputPinListener;
    protected InputPinLengthListener inputPinLengthListener;
    protected YJ_InputPinListener yjInputPinListener;
    protected WaitingCardListener waitingCardListener;
    protected WaitingCardUnplugListener waitingCardUnplugListener;
    protected SecureReadM1CardDataListener secureReadM1CardDataListener;
    protected SecureWriteM1CardDataListener secureWriteM1CardDataListener;
    protected GetTaximeterDataListener getTaximeterDataListener;
    protected PackAndEncDataListener packAndEncDataListener;
    protected GetPANCipherListener getPANCipherListener;
    protected DeleteAidListener deleteAidListener;
    protected DeletePubKeyListener deletePubKeyListener;
    protected ReadReversalListener readReversalListener;
    protected WriteReversalListener writeReversalListener;
    protected ClearReversalListener clearReversalListener;
    protected GetTrackDataCipherListener getTrackDataCipherListener;
    protected GetTrackDataPlainListener getTrackDataPlainListener;
    protected GetSignatureDataListener getSignatureDataListener;
    protected GetRandomCodeListener getRandomCodeListener;
    protected ClearScreenAndBackLightOffListener clearScreenAndBackLightOffListener;
    protected DisplayLinesListener displayLinesListener;
    protected CreateQrCodeImageListener createQrCodeImageListener;

    protected CreateKeyPairListtener createKeyPairListtener;
    protected DeleteAllOfflineFlowListener deleteAllOfflineFlow;

	/**
	 * Kept so stopAudioAdapter can stop the adapter that audioAdapter started most recently.
	 */
	private GetConfigAdapter audioAdapter;

	/**
	 * Built by openAudioDevice and read by the MESSAGE_TYPE_OPEN_AUDIO case. If parameter loading
	 * fails, it keeps its earlier value, which is null on the first audio open.
	 */
	private CommParameter cp;
	
	public AbstractReader()
	{
	}
	
	public synchronized void init(Context Context){
		this.mContext = Context;

		// The thread has to be started before getLooper is called, because getLooper waits until
		// the thread has created its looper.
		mCommunicationHandlerThread = new HandlerThread("CommunicationWithDeviceThread");
		mCommunicationHandlerThread.start();
		
		mCommunicationCallback = new CommunicationCallBackImp();
		mCommunicationHandler = new CommunicationWithDeviceHandler(mCommunicationHandlerThread.getLooper());
		
		// Listener callbacks for open and close are posted here, so they run on the main thread
		// and not on the communication thread.
		mMainHandler = new Handler(Looper.getMainLooper());
		
		mCommandId = 0;
		
		Log.e(DEBUG_TAG, CommunicationManagerBase.getLibVersion());
		// Turns the communication library's debug output down to level 0, after its version string
		// has been logged.
		CommunicationManagerBase.getLogCtrl().setDebugLevel(0);
		
		MPosContext.setContext(mContext);
		
		// Loader for the "audio" parameter set. openAudioDevice depends on it, so an audio open
		// needs init first.
		param = new CommParamLoader<AudioCommParam>("audio");
	}

	/**
	 * Quitting the looper drops any messages still queued and ends the thread. The handlers and
	 * context are cleared afterwards, so init has to run again before the reader can be reused.
	 */
	public synchronized void uninit(){
		this.mCommunicationHandlerThread.getLooper().quit();
		this.mCommunicationHandler = null;
		this.mMainHandler = null;
		this.mContext = null;
	}

	/**
	 * 显示或关闭SDK日志
	 * @param isShowLog
	 */
	public void setShowLog(boolean isShowLog){
		// This flag also switches the Bluetooth library's logging, and it gates the hex dumps of
		// sent and received data below.
		this.isShowLog = isShowLog;
		BluetoothLog.setBluetoothLog(isShowLog);
	}

	public synchronized void startSearchDev(final DeviceSearchListener deviceSearchListener, boolean withAudio, boolean withSPP, long timeout)
	{
		// The search reports through the caller's listener and uses the context stored by init.
		CommunicationManagerBase.searchDevices(deviceSearchListener, withAudio, withSPP, timeout, this.mContext);
    }
	
	public ArrayList<DeviceInfo> getBondedDevices()
	{
		return CommunicationManagerBase.getInstance(DeviceCommunicationChannel.BLUETOOTH,this.mContext).getBondedDevices();
	}
	public synchronized void stopSearchDev() 
	{
		CommunicationManagerBase.stopSearchDevices();
    }
	/**
	 * This call goes to the manager directly on the caller's thread and is not queued, so it can
	 * reach the manager while the communication thread is still busy in an open.
	 */
	public  void breakOpenProcess()
	{
		if (mCommunicationManager!=null) 
		{
			mCommunicationManager.breakOpenProcess();
		}
	}
	/**
	 * Master-slave open. With a null device the manager is left unchanged and the identifier is
	 * null. If no manager was ever chosen, the handler reports openFail.
	 */
	public synchronized void openDevice(DeviceInfo device, OpenDeviceListener listener){
		
		this.openDeviceListener = listener;
		Message msg = Message.obtain();
		msg.what = CommunicationWithDeviceHandler.MESSAGE_TYPE_OPEN;
		if(device!=null)
		{
			mCommunicationManager = CommunicationManagerBase.getInstance(device.getDevChannel(), this.mContext);
			msg.obj = device.getIdentifier();
		}
		this.mCommunicationHandler.sendMessage(msg);
	}
	
	/**
	 * device is read before any null check, so it must not be null. An audio-jack device goes
	 * through openAudioDevice. Any other channel posts an open in the requested mode.
	 */
	public synchronized void openDevice(CommunicationMode commMode,
			DeviceInfo device, OpenDeviceListener listener) {
		
		this.openDeviceListener = listener;
		
		mCommunicationManager = CommunicationManagerBase.getInstance(
				device.getDevChannel(), this.mContext);
        Log.e(DEBUG_TAG, "openDevice channel = " + device.getDevChannel());
		if (device.getDevChannel() == DeviceCommunicationChannel.AUDIOJACK)
		{  //audio 
			openAudioDevice(device,listener);
		} else { // devices of blue tooth
			// Message.obtain leaves what at 0, which equals MESSAGE_TYPE_OPEN. A mode other than
			// the two checked below therefore still produces a master-slave open.
			Message msg = Message.obtain();

			if (commMode == CommunicationMode.MODE_MASTERSLAVE) {
				msg.what = CommunicationWithDeviceHandler.MESSAGE_TYPE_OPEN;
			} else if (commMode == CommunicationMode.MODE_DUPLEX) {
				msg.what = CommunicationWithDeviceHandler.MESSAGE_TYPE_OPEN_DUPLEX;
			}

			if (device != null) {
				msg.obj = device.getIdentifier();
			}
			this.mCommunicationHandler.sendMessage(msg);
		}
	}
	
	/**
	 * 打开audio设备
	 * @param device
	 * @param listener
	 */
	private synchronized void openAudioDevice(DeviceInfo device,OpenDeviceListener listener) {
		
		this.openDeviceListener = listener;
		
		Message msg = Message.obtain();
		msg.what = CommunicationWithDeviceHandler.MESSAGE_TYPE_OPEN_AUDIO;
		
		// Path of the on-device parameter file, built from the product model. For a model m it is
		// the SD card path followed by "TestApp/m/m.xml".
		String model_SN = ProductInfo.getModel();
		String config_numString= new SDCard().getSDCardPath() + "TestApp/" +
				model_SN +"/" + model_SN + ".xml";
		// Falls back to the bundled resource when storage is not mounted or when the file load
		// returns null.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{  //load from sdcard
			audioCommParam = param.LoadFromFileSystem(config_numString);
			
			if (audioCommParam == null)
			{   //load from resource
				audioCommParam = param.LoadFromResource(M15_PATH_RESOURCE_STRING);	
			}
		} else { // load from resource
			Log.e(DEBUG_TAG, "no sdcard");
			audioCommParam = param.LoadFromResource(M15_PATH_RESOURCE_STRING);
			
		}
		// If both loads return null, cp is not rebuilt, and the open message is still posted with
		// whatever cp already holds.
		if (audioCommParam!=null)
		{
			Log.e(DEBUG_TAG, "openAudioDevice audioCommParam != null");
			cp = new CommParameter(this.audioCommParam,CommParamType.TYPE_AUDIOJACK);
		}
		
		this.mCommunicationHandler.sendMessage(msg);
	}
	public  synchronized void audioAdapter(Context Context, boolean isSDCard,final AudioAdapterListener audioAdapterListener)
	{
		// Each adapter callback is posted to mMainHandler, so the listener runs on the main
		// thread. init must have created mMainHandler before this is called.
		audioAdapter = new GetConfigAdapter(Context)
		{
			
			@Override
			public void showMessage(final String msg) 
			{
				mMainHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						audioAdapterListener.onAudioAdapterProgress(msg);
					}
				});
			}
			
			@Override
			public void onError(final int errCode, final String errDesc) 
			{
				mMainHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						audioAdapterListener.onError(errCode, errDesc);
					}
				});
			}
			
			@Override
			public void onSuccess(String msg) 
			{
				mMainHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						audioAdapterListener.onAduioAdapterSucc();
					}
				});
			}
		};
		// isSDCard is passed through unchanged to the adapter's start call.
		audioAdapter.startAdapter(isSDCard);
	}
	public synchronized void stopAudioAdapter()
	{
		// Does nothing if audioAdapter was never called.
		if (audioAdapter != null)
		{
			audioAdapter.stopAdapter();
		}
	}
	
	public synchronized void openDevice(Context Context,DeviceInfo device, OpenDeviceListener listener){
		// Runs init on every call, so using this overload on a reader that is already initialised
		// starts another communication thread.
		this.init(Context);
		this.openDevice(device, listener);
	}
	
	public boolean isConnected(){
		// Returns false until an open has chosen a manager. Otherwise it queries the manager
		// directly on the caller's thread.
		return this.mCommunicationManager == null ? false : this.mCommunicationManager.isConnected();
	}
	
	/**
	 * 关闭连接
	 * @param listener
	 */
	public synchronized void closeDevice(CloseDeviceListener listener){
		// The listener is stored before the message is posted, so the handler finds it. The close
		// case reports closeSucc whether or not a manager exists.
		this.closeDeviceListener = listener;
		
		Message msg = Message.obtain();
		msg.what = CommunicationWithDeviceHandler.MESSAGE_TYPE_CLOSE;
		
		this.mCommunicationHandler.sendMessage(msg);
	}
	
	/**
	 * 摧毁通信
	 * @param listener
	 */
	public synchronized void destroyDevice(final DestroyDeviceListener listener){
		// destroySucc runs on the main thread inside the close callback, before uninit quits the
		// looper and clears the context and handlers.
		this.closeDevice(new CloseDeviceListener()
		{

			@Override
			public void closeSucc()
			{
				listener.destroySucc();
				uninit();
			}
			
		});
	}
	
	/**
	 * 停止交易，在通信线程中发送取消命令
	 */
	public synchronized void cancelExchange(){
		// Queued behind any messages already waiting, so the manager's cancelExchange runs only
		// after those finish. Nothing is posted once uninit has cleared the handler.
		Message msg = Message.obtain();
		msg.what = CommunicationWithDeviceHandler.MESSAGE_TYPE_CANCELTRADE;
		
		if(this.mCommunicationHandler != null){
			this.mCommunicationHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Cancel the EMV transactions.
	 * @param listener
	 */
	public synchronized void cancelTrade(CancelTradeListener listener){
		// Stores the cancel listener for the subclass to notify when the outcome arrives.
		this.cancelListener = listener;
		this.cancelExchange();
	}
	
	public void send(byte[] bytes, SendListener listener)
	{
		// The handler expects a List<Byte>, so the array is boxed element by element. A null array
		// throws at bytes.length.
		List<Byte> commandDataList = new ArrayList<Byte>();
		
		for (int i = 0; i < bytes.length; i++) {

			commandDataList.add(bytes[i]);
		}
		
		this.sendListener = listener;

		Message msg = Message.obtain();
		msg.what = CommunicationWithDeviceHandler.MESSAGE_TYPE_EXCHANGE_DUPLEX;
		
		msg.obj = commandDataList;
		// arg1 = 1 becomes the second argument of the two-argument exchangeData in the duplex
		// case. The outcome reaches sendListener on a new thread: sendSucc when the return is 0,
		// sendFail(18) on any other return, and sendFail(16) when there is no manager.
		msg.arg1 = 1;
		
		this.mCommunicationHandler.sendMessage(msg);
	}
	
	/**
	 * 下载
	 * @param path
	 * @param callback
	 */
	public void updateFirmware(String path, DownloadCallback callback){
		
		Message msg = Message.obtain();
		msg.what = CommunicationWithDeviceHandler.MESSAGE_TYPE_DOWNLOAD;
		
		msg.obj = callback;
		Bundle bundle = new Bundle();
		
		// The path travels under the key "filepath" and the callback in msg.obj. Without a manager
		// the handler skips the download, so the callback is never invoked.
		bundle.putString("filepath", path);
		msg.setData(bundle);
		if(this.mCommunicationHandler != null)
			this.mCommunicationHandler.sendMessage(msg);
	}
	
	/**
	 * The hooks below are called from a fresh thread for each callback event, so implementations
	 * may run concurrently with each other and with the main and communication threads.
	 */
	protected abstract void processResultOnReceive(byte[] bytes);
	
	protected abstract void processResultOnProgress(byte[] bytes);
	
	protected abstract void processResultOnError(int status, String statusDes);
	
	protected abstract void processResultOnSendOK();
	
	protected abstract void processResultOnTimeout();
	
	protected abstract BasicPacker createInstructionPacker();
	
	/**
	 * Any exception from building or posting the packet is turned into processResultOnError(22,
	 * ...) on the caller's thread, using the 20000 ms default timeout.
	 */
	protected void request(AbstractPacket packet){
		try {
			this.request(packet, DEFAULT_TIMEOUT);
		} catch (Exception e) {
			e.printStackTrace();
			processResultOnError(22, MPosResultCode.getDescription(22));
		} 
	}
	
	protected void request(AbstractPacket packet, int timeout) throws Exception{
		// toBytes may throw, and the exception reaches the caller of this overload.
		byte[] data = packet.toBytes();
		this.exchangeData(data, timeout);
	}
	
	protected void exchangeData(byte[] bytes, int timeout){
		List<Byte> commandDataList = new ArrayList<Byte>();
		
		for (int i = 0; i < bytes.length; i++) {

			commandDataList.add(bytes[i]);
		}
		
		this.exchangeData(commandDataList, timeout);
	}
	
	/**
	 * Posts a callback-driven exchange. Replies, progress, errors and timeouts arrive through
	 * mCommunicationCallback.
	 */
	private void exchangeData(List<Byte> commandDataList, int timeout) {

		Message msg = Message.obtain();
		msg.what = CommunicationWithDeviceHandler.MESSAGE_TYPE_EXCHANGE;
		
		msg.obj = commandDataList;
		msg.arg1 = timeout;
		
		this.mCommunicationHandler.sendMessage(msg);
	}

	/**
	 * The accessors below let subclasses read or replace the shared state. Replacing the handler
	 * or the manager changes where later messages go and what they call.
	 */
	protected CommunicationManagerBase getmCommunicationManager()
	{
		return mCommunicationManager;
	}

	protected void setmCommunicationManager(
			CommunicationManagerBase mCommunicationManager)
	{
		this.mCommunicationManager = mCommunicationManager;
	}

	protected CommunicationCallBackImp getmCommunicationCallback()
	{
		return mCommunicationCallback;
	}

	protected void setmCommunicationCallback(
			CommunicationCallBackImp mCommunicationCallback)
	{
		this.mCommunicationCallback = mCommunicationCallback;
	}

	public Context getmContext()
	{
		return mContext;
	}

	protected void setmContext(Context mContext)
	{
		this.mContext = mContext;
	}

	protected HandlerThread getmCommunicationHandlerThread()
	{
		return mCommunicationHandlerThread;
	}

	protected void setmCommunicationHandlerThread(
			HandlerThread mCommunicationHandlerThread)
	{
		this.mCommunicationHandlerThread = mCommunicationHandlerThread;
	}

	protected Handler getmCommunicationHandler()
	{
		return mCommunicationHandler;
	}

	protected void setmCommunicationHandler(Handler mCommunicationHandler)
	{
		this.mCommunicationHandler = mCommunicationHandler;
	}

	protected Handler getmMainHandler()
	{
		return mMainHandler;
	}

	protected void setmMainHandler(Handler mMainHandler)
	{
		this.mMainHandler = mMainHandler;
	}

	protected long getmCommandId()
	{
		return mCommandId;
	}

	protected void setmCommandId(long mCommandId)
	{
		this.mCommandId = mCommandId;
	}
	/**
	 * Each event starts its own thread so the communication library's calling thread returns at
	 * once. Two events raised close together may therefore be processed in either order.
	 */
	private class CommunicationCallBackImp implements CommunicationCallBack{

		@Override
		public void onError(final int arg0, final String arg1) {
			if (isShowLog) {
				 Log.e( "arg0==",arg0+"");
			}


			// For codes 20 and 21 a broadcast with action "com.landicorp.bleBroadcast" and extra
			// deviceState = "close" is sent using the stored context.
			if (arg0==20 || arg0== 21) {
			    Intent mBroadcastIntent = new Intent();
				mBroadcastIntent.setAction("com.landicorp.bleBroadcast");
				mBroadcastIntent.putExtra("deviceState", "close");
				mContext.sendBroadcast(mBroadcastIntent);

			}
			// Codes 12 and 13 are not passed to processResultOnError. Every other code is, on its
			// own thread.
			if (arg0 != 12 && arg0!=13) {
				new Thread() {
					public void run() {
						super.run();
						processResultOnError(arg0, arg1);
					}
				}.start();

			}
		}
		
		@Override
		public void onProgress(final byte[] arg0) {
			
			new Thread(){
				public void run()
				{
					super.run();
					processResultOnProgress(arg0);
				}
			}.start();
		}
		
		@Override
		public void onReceive(final byte[] arg0) {
			if (isShowLog) {
				// When logging is enabled, received bytes are logged as hex before they are handed
				// to the subclass.
				Log.d(DEBUG_TAG, "Recv Data from M35:"+StringUtil.bytesToHexString(arg0, arg0.length));
			}
			new Thread(){
				public void run()
				{
					super.run();
					processResultOnReceive(arg0);
				}
			}.start();

		}
		
		@Override
		public void onSendOK()
		{
			new Thread(){
				public void run()
				{
					super.run();
					processResultOnSendOK();
				}
			}.start();
		}
		
		@Override
		public void onTimeout() {
			
			new Thread(){
				public void run()
				{
					super.run();
					processResultOnTimeout();
				}
			}.start();
		}
	}

	


    /**
     * Runs on the communication thread, and messages are handled one at a time in posting order.
     * An open therefore finishes before a later exchange or close starts.
     */
    private class CommunicationWithDeviceHandler extends Handler {
    	/**
    	 * Message codes carried in msg.what. OPEN is 0, the value Message.obtain leaves by
    	 * default.
    	 */
    	public static final int MESSAGE_TYPE_OPEN = 0;
    	public static final int MESSAGE_TYPE_CLOSE = 1;
    	public static final int MESSAGE_TYPE_EXCHANGE = 2;
    	public static final int MESSAGE_TYPE_DOWNLOAD = 3;
    	public static final int MESSAGE_TYPE_CANCELTRADE = 4;
    	public static final int MESSAGE_TYPE_OPEN_DUPLEX = 5;
    	public static final int MESSAGE_TYPE_EXCHANGE_DUPLEX = 6;
    	public static final int MESSAGE_TYPE_OPEN_AUDIO = 7;

    	public CommunicationWithDeviceHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(final Message msg) {
        	Log.e(DEBUG_TAG, "msg.what = " + msg.what);
        	switch(msg.what)
            {
            	case MESSAGE_TYPE_OPEN:
            	{
            		// No manager has been chosen, for example after openDevice with a null device,
            		// so the open is reported as failed.
            		if(mCommunicationManager == null){
            			if (openDeviceListener != null) {
            				mMainHandler.post(new Runnable() {
								
								@Override
								public void run() {
									openDeviceListener.openFail();
								}
							});
            			}
            			
            		}
            		else{
            		// Plain open with only the identifier. A return of 0 is reported as openSucc,
            		// and any other value as openFail.
            		int ret = mCommunicationManager.openDevice((String)msg.obj);
	            		if (ret==0) {
	            			if (openDeviceListener != null) {
		            			mMainHandler.post(new Runnable() {
									
									@Override
									public void run() {
										openDeviceListener.openSucc();
									}
								});
	            			}
						}else {
							if (openDeviceListener != null) {
		            			mMainHandler.post(new Runnable() {
									
									@Override
									public void run() {
										openDeviceListener.openFail();
									}
								});
							}
						}
            		}
            	}
            	break;
            	case MESSAGE_TYPE_CLOSE:
            	{
            		// closeSucc is posted even when there was no manager to close.
            		if(mCommunicationManager != null)
            			mCommunicationManager.closeDevice();
            		
            		if(closeDeviceListener != null){
            			mMainHandler.post(new Runnable() {
							
							@Override
							public void run() {
								closeDeviceListener.closeSucc();
							}
						});
            		}
            	}
            	break;
            	case MESSAGE_TYPE_EXCHANGE:
            	{
                	// The array is built only for logging. The manager receives the original list.
                	byte[] byteArray = com.landicorp.robert.comm.util.StringUtil.ByteList2byteArray((List<Byte>) msg.obj);
                	if (isShowLog) {
						Log.d(DEBUG_TAG, "Send Data 2 M35:"+StringUtil.bytesToHexString(byteArray, byteArray.length));
					}
                	// Without a manager the exchange fails at once with error 16 on a new thread.
                	if(mCommunicationManager == null)
                	{
                		new Thread(){
                			public void run()
                			{
                				super.run();
                				processResultOnError(16,MPosResultCode.getDescription(16));
                			}
                		}.start();
	            	}
                	else if(mCommunicationManager != null){
                		
                		int ret = -1;
                		
                		// A zero return leaves the outcome to the callback. Any non-zero return is
                		// reported as error 18.
                		ret = mCommunicationManager.exchangeData((List<Byte>) msg.obj, msg.arg1, mCommunicationCallback);
                		
                		if (ret != 0) {
                			
                			new Thread(){
                    			public void run()
                    			{
                    				super.run();
                    				processResultOnError(18,MPosResultCode.getDescription(18));
                    			}
                    		}.start();
						}
                	}
            	}
            	break;
            	case MESSAGE_TYPE_DOWNLOAD:
            	{
        			// Path and callback come from updateFirmware. The download is skipped when no
        			// manager exists.
        			Bundle  bundle = msg.getData();
            		String  path   = bundle.getString("filepath");
            		if(mCommunicationManager != null)
            			mCommunicationManager.downLoad(path,(DownloadCallback) msg.obj);
            	}
            	break;
            	
            	case MESSAGE_TYPE_CANCELTRADE:
            	{
            		// Without a manager a cancel request has no effect, and the cancel listener is
            		// not notified here.
            		if(mCommunicationManager != null){
            			mCommunicationManager.cancelExchange();
            		}
            	}
            	break;
            	case MESSAGE_TYPE_EXCHANGE_DUPLEX: //just for send 
            	{
                	byte[] byteArray = com.landicorp.robert.comm.util.StringUtil.ByteList2byteArray((List<Byte>) msg.obj);
                	if (isShowLog) {
						Log.d(DEBUG_TAG, "Send Data 2 M35:"+StringUtil.bytesToHexString(byteArray, byteArray.length));
					}
                	if(mCommunicationManager == null)
                	{
                		if (sendListener != null)
                		{
                			new Thread()
        		    		{
        		    			public void run()
        		    			{
        		    				super.run();
        		    				sendListener.sendFail(16);
        		    			}
        		    		}.start();
                		}
	            	}
                	else if(mCommunicationManager != null){
                		
                		// Duplex send without a callback. Only the return code decides whether
                		// sendSucc or sendFail(18) is reported.
                		int ret = mCommunicationManager.exchangeData((List<Byte>) msg.obj, msg.arg1);
                		if(ret == 0)
                		{
                			if (sendListener != null)
                    		{
                    			new Thread()
                		    		{
                		    			public void run()
                		    			{
                		    				super.run();
                		    				sendListener.sendSucc();
                		    			}
                		    		}.start();
                    		}
                		}
                		else
                		{
                			if (sendListener != null)
                    		{
                    			new Thread()
        		    		{
        		    			public void run()
        		    			{
        		    				super.run();
        		    				sendListener.sendFail(18);
        		    			}
        		    		}.start();
                    		}
                		}
                	}
            	
            	}
        		break;
            	case MESSAGE_TYPE_OPEN_DUPLEX:
            	{
            		if(mCommunicationManager == null){
            			if (openDeviceListener != null) {
            				mMainHandler.post(new Runnable() {
								
								@Override
								public void run() {
									openDeviceListener.openFail();
								}
							});
            			}
            			
            		}
            		else{
            		// Unlike the plain open, the duplex open passes mCommunicationCallback to the
            		// manager together with the identifier.
            		int ret = mCommunicationManager.openDevice((String)msg.obj,mCommunicationCallback, CommunicationMode.MODE_DUPLEX);
	            		if (ret == 0) {
	            			if (openDeviceListener != null) {
		            			mMainHandler.post(new Runnable() {
									
									@Override
									public void run() {
										openDeviceListener.openSucc();
									}
								});
	            			}
						}else {
							if (openDeviceListener != null) {
		            			mMainHandler.post(new Runnable() {
									
									@Override
									public void run() {
										openDeviceListener.openFail();
									}
								});
							}
						}
            		}
            	}
            	break;
            	case MESSAGE_TYPE_OPEN_AUDIO:
            	{
            		if(mCommunicationManager == null){
            			if (openDeviceListener != null) {
            				mMainHandler.post(new Runnable() {
								
								@Override
								public void run() {
									openDeviceListener.openFail();
									
								}
							});
            			}
            			
            		}
            		else{
	            		
            			int ret = -1;
        				// Audio open in duplex mode, using the CommParameter prepared by
        				// openAudioDevice plus the callback.
        				ret = mCommunicationManager.openDevice((String)msg.obj,cp,mCommunicationCallback, 
        						CommunicationMode.MODE_DUPLEX);
        				
	            		if (ret == 0) {
	            			if (openDeviceListener != null) {
		            			mMainHandler.post(new Runnable() {
									
									@Override
									public void run() {
										openDeviceListener.openSucc();
									}
								});
	            			}
						}else {
							if (openDeviceListener != null) {
		            			mMainHandler.post(new Runnable() {
									
									@Override
									public void run() {
										openDeviceListener.openFail();
									}
								});
							}
						}
            		}
            	}
            	break;
            	// Unknown message codes are ignored.
            	default:
            		break;
            	
            }
        }
        
    }
}
