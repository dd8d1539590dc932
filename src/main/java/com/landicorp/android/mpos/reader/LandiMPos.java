/*
 * Wraps one BasicReader behind a process-wide instance and adapts its callback API for a
 * card-reader app. It stores the connected device's name and identifier in shared preferences and
 * fills fixed defaults such as key indexes, timeouts and slot numbers before delegating. For
 * contact-chip PBOC/EMV trades it chains several asynchronous reader calls into one flow. The
 * expected order is getInstance, startSearchDev, openDevice, then key loading, AID and public-key
 * setup and trades, and finally closeDevice and destroyDevice. Bulk AID and key loading, putRSAKey
 * and getCurKeyFlag turn callbacks into blocking calls with a CountDownLatch and pass their
 * results through shared instance fields.
 */
package com.landicorp.android.mpos.reader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.landicorp.android.mpos.reader.model.InputPinParameter;
import com.landicorp.android.mpos.reader.model.OnlineDataProcessResult;
import com.landicorp.android.mpos.reader.model.PBOCOnlineData;
import com.landicorp.android.mpos.reader.model.StartPBOCParam;
import com.landicorp.android.mpos.reader.model.StartPBOCResult;
import com.landicorp.android.mpos.reader.util.MposLibUtils;
import com.landicorp.liu.comm.api.DownloadCallback;
import com.landicorp.mpos.reader.BasicReader;
import com.landicorp.mpos.reader.BasicReaderListeners.ActiveM1CardListener;
import com.landicorp.mpos.reader.BasicReaderListeners.AddAidListener;
import com.landicorp.mpos.reader.BasicReaderListeners.AddDataToM1CardListener;
import com.landicorp.mpos.reader.BasicReaderListeners.AddPubKeyListener;
import com.landicorp.mpos.reader.BasicReaderListeners.AudioAdapterListener;
import com.landicorp.mpos.reader.BasicReaderListeners.AuthM1CardListener;
import com.landicorp.mpos.reader.BasicReaderListeners.CalcMacListener;
import com.landicorp.mpos.reader.BasicReaderListeners.CardType;
import com.landicorp.mpos.reader.BasicReaderListeners.CilpRetrunListener;
import com.landicorp.mpos.reader.BasicReaderListeners.ClearAidsListener;
import com.landicorp.mpos.reader.BasicReaderListeners.ClearPubKeysListener;
import com.landicorp.mpos.reader.BasicReaderListeners.CloseDeviceListener;
import com.landicorp.mpos.reader.BasicReaderListeners.ConfigDolListener;
import com.landicorp.mpos.reader.BasicReaderListeners.CopyDataFromM1CardListener;
import com.landicorp.mpos.reader.BasicReaderListeners.CreateQrCodeImageListener;
import com.landicorp.mpos.reader.BasicReaderListeners.DeleteAllOfflineFlowListener;
import com.landicorp.mpos.reader.BasicReaderListeners.DeleteOfflineFlowListener;
import com.landicorp.mpos.reader.BasicReaderListeners.DestroyDeviceListener;
import com.landicorp.mpos.reader.BasicReaderListeners.DisplayLinesListener;
import com.landicorp.mpos.reader.BasicReaderListeners.EMVCompleteListener;
import com.landicorp.mpos.reader.BasicReaderListeners.EMVContinueTradeListener;
import com.landicorp.mpos.reader.BasicReaderListeners.EMVProcessListener;
import com.landicorp.mpos.reader.BasicReaderListeners.EMVStopListener;
import com.landicorp.mpos.reader.BasicReaderListeners.EncryptPinDataListener;
import com.landicorp.mpos.reader.BasicReaderListeners.EnctyprDataByMposListener;
import com.landicorp.mpos.reader.BasicReaderListeners.EnterFirmwareUpdateModeListener;
import com.landicorp.mpos.reader.BasicReaderListeners.GetCipherDataListener;
import com.landicorp.mpos.reader.BasicReaderListeners.GetDateTimeListener;
import com.landicorp.mpos.reader.BasicReaderListeners.GetDeviceCapabilityListener;
import com.landicorp.mpos.reader.BasicReaderListeners.GetDeviceElectricityListener;
import com.landicorp.mpos.reader.BasicReaderListeners.GetDeviceInfoListener;
import com.landicorp.mpos.reader.BasicReaderListeners.GetOfflineFlowNumListener;
import com.landicorp.mpos.reader.BasicReaderListeners.GetPANCipherListener;
import com.landicorp.mpos.reader.BasicReaderListeners.GetPANListener;
import com.landicorp.mpos.reader.BasicReaderListeners.GetRandomCodeListener;
import com.landicorp.mpos.reader.BasicReaderListeners.GetSignImageListener;
import com.landicorp.mpos.reader.BasicReaderListeners.GetTaximeterDataListener;
import com.landicorp.mpos.reader.BasicReaderListeners.GetTrackDataCipherListener;
import com.landicorp.mpos.reader.BasicReaderListeners.GetTrackDataListener;
import com.landicorp.mpos.reader.BasicReaderListeners.GetTrackDataPlainListener;
import com.landicorp.mpos.reader.BasicReaderListeners.GetUserDataListener;
import com.landicorp.mpos.reader.BasicReaderListeners.InputPinLengthListener;
import com.landicorp.mpos.reader.BasicReaderListeners.InputPinListener;
import com.landicorp.mpos.reader.BasicReaderListeners.LoadMacKeyListener;
import com.landicorp.mpos.reader.BasicReaderListeners.LoadMasterKeyListener;
import com.landicorp.mpos.reader.BasicReaderListeners.LoadPinKeyListener;
import com.landicorp.mpos.reader.BasicReaderListeners.LoadQrCodePublicKeyListener;
import com.landicorp.mpos.reader.BasicReaderListeners.LoadSessionKeyListener;
import com.landicorp.mpos.reader.BasicReaderListeners.LoadTrackKeyListener;
import com.landicorp.mpos.reader.BasicReaderListeners.LoadX509CrtListener;
import com.landicorp.mpos.reader.BasicReaderListeners.OpenDeviceListener;
import com.landicorp.mpos.reader.BasicReaderListeners.PowerDownICCardListener;
import com.landicorp.mpos.reader.BasicReaderListeners.PowerOffW1CardListener;
import com.landicorp.mpos.reader.BasicReaderListeners.PowerUpICCardListener;
import com.landicorp.mpos.reader.BasicReaderListeners.PrintListener;
import com.landicorp.mpos.reader.BasicReaderListeners.QpbocStartListener;
import com.landicorp.mpos.reader.BasicReaderListeners.QuerryKeyInfoListener;
import com.landicorp.mpos.reader.BasicReaderListeners.ReadM1CardDataListener;
import com.landicorp.mpos.reader.BasicReaderListeners.ReadOfflineFlowListener;
import com.landicorp.mpos.reader.BasicReaderListeners.ReadX509CrtListener;
import com.landicorp.mpos.reader.BasicReaderListeners.RequestRSAPinListener;
import com.landicorp.mpos.reader.BasicReaderListeners.SecureReadM1CardDataListener;
import com.landicorp.mpos.reader.BasicReaderListeners.SecureWriteM1CardDataListener;
import com.landicorp.mpos.reader.BasicReaderListeners.SendAPDUListener;
import com.landicorp.mpos.reader.BasicReaderListeners.SetUserDataListener;
import com.landicorp.mpos.reader.BasicReaderListeners.StartEmvTradeListener;
import com.landicorp.mpos.reader.BasicReaderListeners.SubDataFromM1CardListener;
import com.landicorp.mpos.reader.BasicReaderListeners.WaitCardType;
import com.landicorp.mpos.reader.BasicReaderListeners.WaitingCardListener;
import com.landicorp.mpos.reader.BasicReaderListeners.WriteM1CardDataListener;
import com.landicorp.mpos.reader.model.CardHolderValidationStep;
import com.landicorp.mpos.reader.model.DOLType;
import com.landicorp.mpos.reader.model.EncryptPinData;
import com.landicorp.mpos.reader.model.LoadKeyParameter;
import com.landicorp.mpos.reader.model.M1CardAuthModel;
import com.landicorp.mpos.reader.model.MPocCalculateMacDataIn;
import com.landicorp.mpos.reader.model.MPosAID;
import com.landicorp.mpos.reader.model.MPosAddPublicKeyParameter;
import com.landicorp.mpos.reader.model.MPosCardHolderValidResult;
import com.landicorp.mpos.reader.model.MPosDeviceInfo;
import com.landicorp.mpos.reader.model.MPosEMVCompleteResult;
import com.landicorp.mpos.reader.model.MPosEMVContinueTradeResult;
import com.landicorp.mpos.reader.model.MPosEMVProcessResult;
import com.landicorp.mpos.reader.model.MPosEMVStartParameter;
import com.landicorp.mpos.reader.model.MPosInputPinDataIn;
import com.landicorp.mpos.reader.model.MPosPBOCOnlineData;
import com.landicorp.mpos.reader.model.MPosPrintLine;
import com.landicorp.mpos.reader.model.MPosQPBOCStartTradeParameter;
import com.landicorp.mpos.reader.model.MPosSelectApplicationResult;
import com.landicorp.mpos.reader.model.MPosTrackParameter;
import com.landicorp.mpos.reader.model.PANParameter;
import com.landicorp.mpos.reader.model.UserData;
import com.landicorp.mpos.util.BERTLV;
import com.landicorp.mpos.util.ByteUtils;
import com.landicorp.mpos.util.TlvUtils;
import com.landicorp.robert.comm.api.CommunicationManagerBase;
import com.landicorp.robert.comm.api.CommunicationManagerBase.CommunicationMode;
import com.landicorp.robert.comm.api.CommunicationManagerBase.DeviceCommunicationChannel;
import com.landicorp.robert.comm.api.DeviceInfo;
import com.landicorp.robert.comm.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most methods here are one-line delegations to basicReader, so changes in this class mostly
 * affect the defaults and the callback chaining, not the device protocol. The CommitPrefEdits lint
 * warning is suppressed because openDevice creates an editor but commits it later, inside the
 * open-success callback.
 */
@SuppressLint("CommitPrefEdits")
public class LandiMPos {

	/**
	 * Key ID written into every LoadKeyParameter built by the loadXxxKey methods; callers choose
	 * only the master key index.
	 */
	private static final byte LOAD_KEY_INDEX = 0;
	private final static String sdkVersion = "V1.0.9";
	static LandiMPos mBasicSimpleReader;
	protected long mCommandId;
	private Context mContext;
	protected BasicReader basicReader;
	/**
	 * Result slot for putRSAKey. It is reset to false before each load and set to true only by the
	 * success callback, so a device error or an encoding failure leaves it false.
	 */
	boolean yueMeiLoadRsaKeyState = false;
	/**
	 * Result slot for getCurKeyFlag: the key name read back from slot 3, or null after a read
	 * error.
	 */
	String yueMeiKeyFlag = null;
	/**
	 * Assigned by openDevice and null until the first open on this instance, which is why
	 * getDeviceInfo and closeDevice check it before use.
	 */
	SharedPreferences shPreferenece;
	/**
	 * Outcome shared by the blocking helpers addAid(String) and addPupkey. Each success or error
	 * callback writes it before releasing its latch, and the helper returns it after await.
	 */
	boolean isOperationSucc;

	/**
	 * Private, so getInstance is the only way to get an instance. BasicReader.init runs here, so
	 * an exception from it makes getInstance return null.
	 */
	private LandiMPos(Context context) {
		this.mContext = context;
		basicReader = BasicReader.getInstance();
		basicReader.init(context);
	}

	/**
	 * Creates the single instance lazily under the class lock. Later calls ignore their Context
	 * and return the first instance. If construction throws, null is returned and the next call
	 * tries again. destroyDevice clears the field, so a call after it builds a fresh instance.
	 */
	public static synchronized LandiMPos getInstance(Context mContext) {
		if (mBasicSimpleReader != null)
			return mBasicSimpleReader;
		try {
			mBasicSimpleReader = new LandiMPos(mContext);
		} catch (Exception e) {
			mBasicSimpleReader = null;
		}

		return mBasicSimpleReader;
	}

	/**
	 * 设置字符串编码
	 * 
	 * @param charset
	 *            地区标识符：【CN(中文编码)，US（美式编码）】
	 * @return 无
	 */
	public void setCharset(String charset) {
		// The setting is static on BasicReader, so it applies to the reader as a whole and not
		// only to this wrapper.
		BasicReader.setCharset(charset);
	}

	/**
	 * 开启设备查找
	 * 
	 * @param listener
	 *            查找设备监听器
	 * @param searchBluetoothLE
	 *            是否查找蓝牙LE
	 * @param searchBluetoothClassic
	 *            是否查找传统蓝牙设备
	 * @param timeOut
	 *            查找超时时间
	 */
	public void startSearchDev(CommunicationManagerBase.DeviceSearchListener listener,
			boolean searchBluetoothLE, boolean searchBluetoothClassic, long timeOut) {
		// Found devices are reported to the caller's listener; the DeviceInfo it receives is what
		// openDevice expects.
		basicReader.startSearchDev(listener, searchBluetoothLE,
				searchBluetoothClassic, timeOut);
	}

	/**
	 * 停止查找设备
	 */
	public void stopSearchDev() {
		basicReader.stopSearchDev();
	}

	/**
	 * 建立设备连接
	 * 
	 * @param devInfo
	 *            设备信息（即startSearchDev查找到的设备）
	 * @param listener
	 *            建立设备监听
	 */
	public void openDevice(DeviceInfo devInfo,
			final OpenDeviceListener listener) {
		// The private preferences file is reopened on every open and kept in shPreferenece so that
		// getDeviceInfo and closeDevice can reach it.
		shPreferenece = mContext
				.getSharedPreferences("com.landicorp.com", Context.MODE_PRIVATE);
		final Editor editor = shPreferenece.edit();
		// Audio-jack devices store no name or identifier, so getDeviceInfo later adds nothing for
		// them.
		if (devInfo.getDevChannel().compareTo(DeviceCommunicationChannel.AUDIOJACK) != 0) {
			editor.putString("MacName", devInfo.getName());
			editor.putString("MacAddress", devInfo.getIdentifier());
		}
		basicReader.openDevice(devInfo, new OpenDeviceListener() {
			
			@Override
			public void openSucc() {
				// Edits are committed only here. After openFail they are never committed, so the
				// stored name and address still describe the last device that opened successfully.
				editor.commit();
				listener.openSucc();
			}
			
			@Override
			public void openFail() {
				listener.openFail();
			}
		});
	}
	
	/**
	 * 建立设备连接
	 * 
	 * @param model
	 *            通讯模式
	 * @param devInfo
	 *            设备信息（即startSearchDev查找到的设备）
	 * @param listener
	 *            建立设备监听
	 */
	public void openDevice(CommunicationMode model, DeviceInfo devInfo,
			final OpenDeviceListener listener) {
		// Same steps as the two-argument openDevice, except that the chosen communication mode is
		// forwarded to BasicReader.
		shPreferenece = mContext
				.getSharedPreferences("com.landicorp.com", Context.MODE_PRIVATE);
		final Editor editor = shPreferenece.edit();
		if (devInfo.getDevChannel().compareTo(DeviceCommunicationChannel.AUDIOJACK) != 0) {
			editor.putString("MacName", devInfo.getName());
			editor.putString("MacAddress", devInfo.getIdentifier());
		}
		basicReader.openDevice(model, devInfo, new OpenDeviceListener() {
			
			@Override
			public void openSucc() {
				editor.commit();
				listener.openSucc();
			}
			
			@Override
			public void openFail() {
				listener.openFail();
			}
		});
	}


	/**
	 * 中止设备正在进行的建立连接过程
	 */
	public void breakOpenProcess() {
		basicReader.breakOpenProcess();
	}

	/**
	 * 关闭设备连接
	 */
	public void closeDevice(final CloseDeviceListener listener) {
		basicReader.closeDevice(new CloseDeviceListener() {
			@Override
			public void closeSucc() {
				if (shPreferenece != null) {
					// Removes every key in the preferences file, so getDeviceInfo stops adding
					// macName and macAddress after a close. Nothing is cleared if openDevice was
					// never called on this instance.
					shPreferenece.edit().clear().commit();
				}
				listener.closeSucc();
			}
		});
	}

	/**
	 * 释放设备资源
	 */
	public void destroyDevice(final DestroyDeviceListener listener) {
		basicReader.destroyDevice(new DestroyDeviceListener() {
			@Override
			public void destroySucc() {
				// After this, both the singleton field and this object's basicReader are null. Any
				// later call on this instance throws NullPointerException, so callers must obtain
				// a new instance through getInstance.
				mBasicSimpleReader = null;
				basicReader = null;
				listener.destroySucc();
			}
		});
	}
	
	/**
	 * 获取设备日期时间
	 *
	 * @param listener
	 *            获取日期时间监听
	 */
	public void getDateTime(GetDateTimeListener listener) {
		basicReader.getDateTime(listener);
	}

	/**
	 * 获取设备能力描述串
	 * 
	 * @param listener
	 *            获取能力描述监听
	 */
	protected void getDeviceCapability(GetDeviceCapabilityListener listener) {
		basicReader.getDeviceCapability(listener);
	}

	/**
	 * 获取设备剩余电量
	 * 
	 * @param listener
	 *            获取电量监听
	 */
	public void getDeviceElectricity(GetDeviceElectricityListener listener) {
		basicReader.getDeviceElectricity(listener);
	}

	/**
	 * 获取设备信息
	 * 
	 * @param listener
	 *            获取设备信息监听
	 */
	public void getDeviceInfo(GetDeviceInfoListener listener) {
		final GetDeviceInfoListener mlistener = listener;
		// The byte 13 passed with the listener is forwarded to BasicReader unchanged; getUserData
		// passes 0 in the same position.
		basicReader.getDeviceInfo(new GetDeviceInfoListener() {

			@Override
			public void onError(int arg0, String arg1) {
				mlistener.onError(arg0, arg1);
			}

			@Override
			public void onGetDeviceInfoSucc(MPosDeviceInfo arg0) {
				// The stored name and address replace the device-reported fields only when
				// openDevice saved them, that is, after a non-audio-jack connection that has not
				// since been closed.
				if (shPreferenece != null) {
					if (shPreferenece.contains("MacName")) {
						String macAddress = shPreferenece.getString(
								"MacAddress", "");
						String macName = shPreferenece.getString("MacName", "");
						arg0.macAddress = macAddress;
						arg0.macName = macName;
					}
				}
				mlistener.onGetDeviceInfoSucc(arg0);
			}
		}, (byte) 13);
	}

	/**
	 * 当前是否建立连接
	 * 
	 * @return 是否已建立连接
	 */
	public boolean isConnected() {
		return basicReader.isConnected();
	}

	/**
	 * 获取sdk的版本号
	 * 
	 * @return sdk版本号内容
	 */
	protected String getLibVersion() {
		return BasicReader.getLibVersion();
	}

	/**
	 * 显示文本信息
	 * 
	 * @param line
	 *            文本行起始行
	 * @param column
	 *            文本列起始列
	 * @param message
	 *            文本信息内容
	 * @param resetOtherLines
	 *            是否重置其他行
	 * @param showTime
	 *            显示时间
	 * @param listener
	 *            显示文本信息监听
	 */
	public void displayLines(int line, int column, String message,
			boolean resetOtherLines, int showTime, DisplayLinesListener listener) {
		// Line, column, reset flag and display time are passed to the device as given; no range
		// checks are made here.
		basicReader.displayLines(line, column, message, resetOtherLines,
				showTime, listener);
	}

	/**
	 * 打印信息
	 *
	 * @param type
	 *            打印的类型
	 * @param printLines
	 *            打印的行数
	 * @param secondType
	 *            第二种打印类型（针对单独处理的打印格式）
	 * @param listener
	 *            打印信息监听
	 */
	public void printSlip(int type,ArrayList<MPosPrintLine> printLines,
						  int secondType, PrintListener listener) {
		// printSlip is the public name for BasicReader.print; the type, the line list and the
		// second type reach the device unchanged.
		basicReader.print(type,printLines, secondType, listener);
	}

	/**
	 * 查询所有主控密钥索引位置（索引0-10）
	 * 
	 * @param listener
	 *            查询密钥信息监听
	 */
	public void querryKeyInfo(QuerryKeyInfoListener listener) {
		// The listener receives the device's report on master key slots, according to the doc
		// comment indexes 0 to 10.
		basicReader.querryKeyInfo(listener);
	}

	/**
	 * 装载MAC密钥
	 * 
	 * @param mKeyIndex
	 *            装载到设备的索引
	 * @param key
	 *            密文密钥
	 * @param listener
	 *            装载MAC主控密钥监听
	 */
	public void loadMacKey(final Byte mKeyIndex, byte[] key,
			LoadMacKeyListener listener) {
		// Wraps the caller's ciphertext key and master key index in a LoadKeyParameter with key ID
		// 0. loadPinKey, loadTrackKey and loadSessionKey build the same parameter and differ only
		// in the BasicReader call they make.
		LoadKeyParameter para = new LoadKeyParameter();
		para.setMasterKeyIndex(mKeyIndex);
		para.setKey(key);
		para.setKeyID(LOAD_KEY_INDEX);
		basicReader.loadMacKey(para, listener);
	}

	/**
	 * 装载PIN密钥
	 * 
	 * @param mKeyIndex
	 *            装载到设备的索引
	 * @param key
	 *            密文密钥
	 * @param listener
	 *            装载PIN主控密钥监听
	 */
	public void loadPinKey(final Byte mKeyIndex, byte[] key,
			LoadPinKeyListener listener) {
		LoadKeyParameter para = new LoadKeyParameter();
		para.setMasterKeyIndex(mKeyIndex);
		para.setKey(key);
		para.setKeyID(LOAD_KEY_INDEX);
		basicReader.loadPinKey(para, listener);
	}

	/**
	 * 装载磁道密钥
	 * 
	 * @param mKeyIndex
	 *            装载到设备的索引
	 * @param key
	 *            密文密钥
	 * @param listener
	 *            装载磁道主控密钥监听
	 */
	public void loadTrackKey(final Byte mKeyIndex, byte[] key,
			final LoadTrackKeyListener listener) {
		LoadKeyParameter para = new LoadKeyParameter();
		para.setMasterKeyIndex(mKeyIndex);
		para.setKey(key);
		para.setKeyID(LOAD_KEY_INDEX);
		basicReader.loadTrackKey(para, listener);
	}

	/**
	 * 装载Session密钥
	 * 
	 * @param mKeyIndex
	 *            装载到设备的索引
	 * @param key
	 *            密文密钥
	 * @param listener
	 *            装载session密钥监听
	 */
	public void loadSessionKey(final Byte mKeyIndex, byte[] key,
			final LoadSessionKeyListener listener) {
		LoadKeyParameter para = new LoadKeyParameter();
		para.setMasterKeyIndex(mKeyIndex);
		para.setKey(key);
		para.setKeyID(LOAD_KEY_INDEX);
		basicReader.loadSessionKey(para, listener);
	}

	/**
	 * 等待用户感应卡片
	 * 
	 * @param waitCardType
	 *            等待的卡片类型
	 * @param showPrint
	 *            显示的提示信息
	 * @param message
	 *            文本信息内容
	 * @param time
	 *            超时时间
	 * @param listener
	 *            感应卡片结果监听
	 */
	public void waitingCard(WaitCardType waitCardType, String showPrint,
			String message, int time, WaitingCardListener listener) {
		// The prompt, message and timeout go to the device unchanged; doTrade uses this method for
		// magnetic, IC and contactless cards.
		basicReader.waitingCard(waitCardType, showPrint, message, time,
				listener);
	}

	/**
	 * 输入密码
	 * 
	 * @param inPin
	 *            请求信息
	 * @param listener
	 *            输入密码结果监听
	 */
	public void inputPin(InputPinParameter inPin,
			final InputPinListener listener) {
		MPosInputPinDataIn para = new MPosInputPinDataIn();
		// An absent or empty amount becomes twelve zero hex digits, which hexStr2Bytes turns into
		// six zero bytes, so the request always carries an amount.
		if (inPin.getAmount() == null || inPin.getAmount().equals("")) {
			inPin.setAmount("000000000000");
		}
		// Keyboard 1 and the non-touch keyboard are fixed. The timeout is narrowed to a byte, so
		// values above 127 wrap: 200 becomes -56, bit pattern 0xC8. The card number is passed as
		// given.
		para = MposLibUtils.createMPosInputPinDataIn((byte) 1, (byte) 0,
				(byte) inPin.getTimeout(),
				StringUtil.hexStr2Bytes(inPin.getAmount()), inPin.getCardNO());
		basicReader.inputPin(para, listener);
	}

	/**
	 * 输入密码
	 * 
	 * @param inPin
	 *            请求信息
	 * @param listener
	 *            输入密码结果监听
	 */
	public void inputPinLenth(InputPinParameter inPin,
			final InputPinLengthListener listener) {
		MPosInputPinDataIn para = new MPosInputPinDataIn();
		// Same defaults and casts as inputPin; the only difference is the call to inputPinLength
		// with an InputPinLengthListener.
		if (inPin.getAmount() == null || inPin.getAmount().equals("")) {
			inPin.setAmount("000000000000");
		}
		para = MposLibUtils.createMPosInputPinDataIn((byte) 1, (byte) 0,
				(byte) inPin.getTimeout(),
				StringUtil.hexStr2Bytes(inPin.getAmount()), inPin.getCardNO());
		basicReader.inputPinLength(para, listener);
	}

	/**
	 * 添加AID
	 * 
	 * @param result
	 *            AID参数
	 * @param lister
	 *            添加AID监听
	 */
	public void AddAid(byte[] result, AddAidListener lister) {
		// The four-byte prefix handed to parseAid is all zeros here and in addAid(String). result
		// holds the raw AID parameter bytes.
		MPosAID reAID = MposLibUtils.parseAid(new byte[] { 0, 0, 0, 0 }, result);
		basicReader.AddAid(reAID, lister);
	}

	/**
	 * 添加Publickey
	 * 
	 * @param result
	 *            公钥参数
	 * @param lister
	 *            添加公钥监听
	 */
	public void addPubKey(byte[] result, AddPubKeyListener lister) {
		MPosAddPublicKeyParameter reAID = new MPosAddPublicKeyParameter();
		// The parameter constructed just above is replaced at once by the object parsePublicKey
		// returns.
		reAID = MposLibUtils.parsePublicKey(new byte[] { 0, 0, 0, 0 }, result);
		basicReader.addPubKey(reAID, lister);
	}

	/**
	 * 添加单个AID，阻塞等待设备返回结果
	 * 
	 * @param result
	 *            十六进制AID参数
	 * @return 是否添加成功
	 */
	final boolean addAid(String result) {
		// Turns the listener API into a blocking call. Either callback releases the latch while
		// the calling thread waits in await. addAid(String[]) calls it from its worker thread, one
		// AID at a time.
		final CountDownLatch latch = new CountDownLatch(1);
		try {
			// If hex2byte or parseAid throws, the exception is printed, await is skipped, and the
			// method returns whatever isOperationSucc held from the previous call.
			byte[] aid = ByteUtils.hex2byte(result);
			MPosAID reAID = MposLibUtils.parseAid(new byte[] { 0, 0, 0, 0 },
					aid);
			final String cmd = result;
			basicReader.AddAid(reAID, new AddAidListener() {

				@Override
				public void onError(int errorCode, String message) {
					Log.e("LandiMpos", "========>添加aid错误 ＝ " + message
							+ errorCode + " 失败aid数据 = " + cmd);
					isOperationSucc = false;
					latch.countDown();
				}

				@Override
				public void onAddAidSucc() {
					Log.e("LandiMpos", "========>添加aid成功 ＝ " + cmd);
					isOperationSucc = true;
					latch.countDown();
				}
			});
			latch.await();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The result is read from the shared field that the callback set before counting down.
		Log.e("LandiMpos", "========>添加aid ＝ " + isOperationSucc);
		return isOperationSucc;
	}

	/**
	 * 添加AID
	 * 
	 * @param result
	 *            AID参数
	 * @param listener
	 *            添加AID监听
	 */
	public void addAid(final String[] result, final AddAidListener listener) {
		// Sends the AIDs in array order on a new thread, so the blocking helper never waits on the
		// caller's thread. The loop stops at the first failure: earlier AIDs stay on the device
		// and later ones are never sent. An empty array reports success at once.
		final int count = result.length;
		new Thread(new Runnable() {

			@Override
			public void run() {
				for (int i = 0; i < count; i++) {
					boolean isSucc = addAid(result[i]);
					if (!isSucc) {
						// Both outcomes are posted to the main looper, so the listener always runs
						// on the UI thread. The error code is always -1 with a fixed message; the
						// device's own code and message appear only in the log.
						new Handler(Looper.getMainLooper())
								.post(new Runnable() {
									@Override
									public void run() {
										listener.onError(-1, "添加aid失败");
									}
								});
						return;
					}
				}

				new Handler(Looper.getMainLooper()).post(new Runnable() {

					@Override
					public void run() {
						listener.onAddAidSucc();
					}
				});
			}
		}).start();
	}

	/**
	 * 添加单个Publickey，阻塞等待设备返回结果
	 * 
	 * @param result
	 *            十六进制公钥参数
	 * @return 是否添加成功
	 */
	final boolean addPupkey(String result) {
		// Same latch pattern as addAid(String), but the four-byte prefix passed to parsePublicKey
		// ends in 1 instead of 0.
		final CountDownLatch latch = new CountDownLatch(1);
		try {
			MPosAddPublicKeyParameter reAID = new MPosAddPublicKeyParameter();
			reAID = MposLibUtils.parsePublicKey(new byte[] { 0, 0, 0, 1 },
					ByteUtils.hex2byte(result));
			final String pubkey = result;
			basicReader.addPubKey(reAID, new AddPubKeyListener() {

				@Override
				public void onError(int errorCode, String message) {
					Log.e("LandiMpos", "========>添加公钥错误 ＝ " + message + errorCode
							+ " 失败公钥数据 = "+ pubkey);
					isOperationSucc = false;
					latch.countDown();
				}

				@Override
				public void onAddPubKeySucc() {
					Log.e("LandiMpos", "========>添加公钥成功 ＝ " + pubkey);
					isOperationSucc = true;
					latch.countDown();
				}
			});
			latch.await();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isOperationSucc;
	}

	/**
	 * 添加Publickey
	 * 
	 * @param result
	 *            公钥参数
	 * @param listener
	 *            添加公钥监听
	 */
	public void addPubKey(final String[] result,
			final AddPubKeyListener listener) {
		// Same structure as addAid(String[]): the keys are sent in order, the loop stops at the
		// first failed key, errors are reported as -1 on the main looper, and an empty array
		// succeeds immediately.
		final int count = result.length;
		new Thread(new Runnable() {

			@Override
			public void run() {
				for (int i = 0; i < count; i++) {
					boolean isSucc = addPupkey(result[i]);
					if (!isSucc) {
						new Handler(Looper.getMainLooper())
								.post(new Runnable() {

									@Override
									public void run() {
										listener.onError(-1, "添加公钥失败");
									}
								});
						return;
					}
				}

				new Handler(Looper.getMainLooper()).post(new Runnable() {

					@Override
					public void run() {
						listener.onAddPubKeySucc();
					}
				});
			}
		}).start();
	}

	/**
	 * 清除Aids参数
	 * 
	 * @param listener
	 *            清除AID监听
	 */
	public void clearAids(ClearAidsListener listener) {
		basicReader.clearAids(listener);
	}

	/**
	 * 清除公钥
	 * 
	 * @param listener
	 *            清除公钥监听
	 */
	public void clearPubKey(ClearPubKeysListener listener) {
		// The fixed byte 0x02 is sent with every clear; callers cannot pass another value through
		// this method.
		basicReader.clearPubKey((byte) 0x02, listener);
	}

	/**
	 * 启动PBOC
	 * 
	 * @param inPboc
	 *            请求信息
	 * @param listener
	 *            EMV交易过程监听
	 * @param pbocStartListener
	 *            PBOC启动监听
	 */

	public void startPBOC(StartPBOCParam inPboc,final EMVProcessListener listener,
			final PBOCStartListener pbocStartListener) {
		// Contact-card flow in four chained steps: configure the online DOL, start the EMV trade,
		// run EMVProcess, then continue the trade and ask for an online PIN if needed. Each step
		// starts only in the previous step's success callback. Errors from every step go to
		// pbocStartListener.onError and never to listener.
		final MPosEMVStartParameter parameter = new MPosEMVStartParameter();
		parameter.setAuthorizedAmount(inPboc.getAuthorizedAmount());
		parameter.setDate(inPboc.getDate());
		parameter.setForbidContactCard(inPboc.isForbidContactCard());
		parameter.setForbidContactlessCard(inPboc.isForbidContactlessCard());
		parameter.setForbidMagicCard(inPboc.isForbidMagicCard());
		// ForceOnline is set only when the caller supplied one; otherwise the
		// MPosEMVStartParameter default stays.
		if (inPboc.getForceOnline() != null)
			parameter.setForceOnline(inPboc.getForceOnline());
		parameter.setOtherAmount(inPboc.getOtherAmount());
		parameter.setTime(inPboc.getTime());
		parameter.setTransactionType(inPboc.getTransactionType());
		// These 20 EMV tags, in this order, make up the online DOL. The reader returns their
		// values as ICC data, which reaches the caller through getDol on the continue-trade
		// result.
		List<String> onlineDataTagList = new ArrayList<String>();
		onlineDataTagList.add("9F26");
		onlineDataTagList.add("9F27");
		onlineDataTagList.add("9F10");
		onlineDataTagList.add("9F37");
		onlineDataTagList.add("9F36");
		onlineDataTagList.add("95");
		onlineDataTagList.add("9A");
		onlineDataTagList.add("9C");
		onlineDataTagList.add("9F02");
		onlineDataTagList.add("5F2A");
		onlineDataTagList.add("82");
		onlineDataTagList.add("9F1A");
		onlineDataTagList.add("9F03");
		onlineDataTagList.add("9F33");
		onlineDataTagList.add("9F34");
		onlineDataTagList.add("9F35");
		onlineDataTagList.add("9F1E");
		onlineDataTagList.add("84");
		onlineDataTagList.add("9F09");
		onlineDataTagList.add("9F41");
		basicReader.configDOL(DOLType.ONLINE_DOL, onlineDataTagList, new ConfigDolListener() {

			@Override
			public void onError(int errorCode, String message) {
				pbocStartListener.onError(errorCode, message);
			}

			@Override
			public void onConfigDolSucc() {
				basicReader.startEMVTrade(parameter, new StartEmvTradeListener() {

					@Override
					public void onError(int errorCode, String message) {
						pbocStartListener.onError(errorCode, message);
					}

					@Override
					public void onStartEmvTradeSucc(MPosSelectApplicationResult result) {
						// EMVProcess receives null as its input parameter here.
						basicReader.EMVProcess(null, new EMVProcessListener() {
							@Override
							public void onError(int errorCode, String message) {
								pbocStartListener.onError(errorCode, message);
							}
							@Override
							public void onEMVProcessSucc(final MPosEMVProcessResult result) {
								// listener receives the processing result, including card data
								// such as the PAN, before the trade continues. This is the only
								// callback listener gets in this method.
								listener.onEMVProcessSucc(result);
								
									
								// The trade always continues as validation complete with
								// ONLINE_PIN_AUTH, whatever authentication the card asked for. Any
								// PIN prompt comes after this continue step.
								final MPosCardHolderValidResult mPosCardHolderValidResult = new MPosCardHolderValidResult();
								mPosCardHolderValidResult.setStep(CardHolderValidationStep.COMPLETE);
								mPosCardHolderValidResult.setWay(MPosEMVProcessResult.CardHolderAuthentication.ONLINE_PIN_AUTH);
								basicReader.EMVContinueTrade(mPosCardHolderValidResult, new EMVContinueTradeListener() {

									@Override
									public void onError(int errorCode, String message) {
										pbocStartListener.onError(errorCode, message);
									}

									@Override
									public void onEMVContinueTradeSucc(final MPosEMVContinueTradeResult mPosEMVContinueTradeResult) {
										// WITHOUT_ONLINE_PIN ends the flow with no PIN data. Every
										// other authentication value leads to the PIN prompt in
										// the else branch.
										if (result.getAuthentication().compareTo(MPosEMVProcessResult.CardHolderAuthentication.WITHOUT_ONLINE_PIN) == 0) {
											StartPBOCResult pbocResult = new StartPBOCResult();
											pbocResult.setPwdData(null);
											pbocResult.setICCardData(mPosEMVContinueTradeResult.getDol());
											// Only APPROVE, DENIAL, IC_FALL_BACK and
											// ONLINE_REQUEST are mapped. Any other option leaves
											// pbocResult's option at its default. The same mapping
											// is repeated in both PIN callbacks below.
											if (mPosEMVContinueTradeResult.getOption().compareTo(MPosEMVContinueTradeResult.EMVContinueTradeOption.APPROVE) == 0) {
												pbocResult.setOption(StartPBOCResult.StartPBOCResultOption.APPROVE);
											} else if (mPosEMVContinueTradeResult.getOption().compareTo(MPosEMVContinueTradeResult.EMVContinueTradeOption.DENIAL) == 0) {
												pbocResult.setOption(StartPBOCResult.StartPBOCResultOption.DENIAL);
											} else if (mPosEMVContinueTradeResult.getOption().compareTo(MPosEMVContinueTradeResult.EMVContinueTradeOption.IC_FALL_BACK) == 0) {
												pbocResult.setOption(StartPBOCResult.StartPBOCResultOption.IC_FALL_BACK);
											} else if (mPosEMVContinueTradeResult.getOption().compareTo(MPosEMVContinueTradeResult.EMVContinueTradeOption.ONLINE_REQUEST) == 0) {
												pbocResult.setOption(StartPBOCResult.StartPBOCResultOption.ONLINE_REQUEST);
											}
											pbocStartListener.onPBOCStartSuccess(pbocResult);
										}else{
											// The amount is the authorized amount already copied
											// into parameter, and the PAN comes from the process
											// result. The timeout is fixed at 60 seconds and does
											// not come from StartPBOCParam.
											MPosInputPinDataIn para = new MPosInputPinDataIn();
											// 键盘序号1，非触摸屏键盘，超时60秒，交易金额，卡片主帐号
											para = MposLibUtils.createMPosInputPinDataIn((byte) 1, (byte) 0,
													(byte) 60, StringUtil
															.hexStr2Bytes(parameter.getAuthorizedAmount()), result.getPan());
											basicReader.inputPin(
													para, new InputPinListener() {

														@Override
														public void onError(int errorCode, String message) {
															// Error 0x8E03 is handled like the
															// WITHOUT_ONLINE_PIN path: the result is built with
															// null PIN data and reported as a success. Every
															// other error code is reported as a failure.
															if (errorCode == 0x8E03) {
																StartPBOCResult pbocResult = new StartPBOCResult();
																pbocResult.setPwdData(null);
																pbocResult.setICCardData(mPosEMVContinueTradeResult.getDol());
																if (mPosEMVContinueTradeResult.getOption().compareTo(MPosEMVContinueTradeResult.EMVContinueTradeOption.APPROVE) == 0) {
																	pbocResult.setOption(StartPBOCResult.StartPBOCResultOption.APPROVE);
																} else if (mPosEMVContinueTradeResult.getOption().compareTo(MPosEMVContinueTradeResult.EMVContinueTradeOption.DENIAL) == 0) {
																	pbocResult.setOption(StartPBOCResult.StartPBOCResultOption.DENIAL);
																} else if (mPosEMVContinueTradeResult.getOption().compareTo(MPosEMVContinueTradeResult.EMVContinueTradeOption.IC_FALL_BACK) == 0) {
																	pbocResult.setOption(StartPBOCResult.StartPBOCResultOption.IC_FALL_BACK);
																} else if (mPosEMVContinueTradeResult.getOption().compareTo(MPosEMVContinueTradeResult.EMVContinueTradeOption.ONLINE_REQUEST) == 0) {
																pbocResult.setOption(StartPBOCResult.StartPBOCResultOption.ONLINE_REQUEST);
															}
															pbocStartListener.onPBOCStartSuccess(pbocResult);
															} else {
																pbocStartListener.onError(errorCode, message);
															}
														}

														@Override
														public void onInputPinSucc(byte[] pwd) {
															// The PIN block from the device goes into pwdData,
															// together with the same DOL and option mapping.
															StartPBOCResult pbocResult = new StartPBOCResult();
															pbocResult.setPwdData(pwd);
															pbocResult.setICCardData(mPosEMVContinueTradeResult.getDol());
															if (mPosEMVContinueTradeResult.getOption().compareTo(MPosEMVContinueTradeResult.EMVContinueTradeOption.APPROVE) == 0) {
																pbocResult.setOption(StartPBOCResult.StartPBOCResultOption.APPROVE);
															} else if (mPosEMVContinueTradeResult.getOption().compareTo(MPosEMVContinueTradeResult.EMVContinueTradeOption.DENIAL) == 0) {
																pbocResult.setOption(StartPBOCResult.StartPBOCResultOption.DENIAL);
															} else if (mPosEMVContinueTradeResult.getOption().compareTo(MPosEMVContinueTradeResult.EMVContinueTradeOption.IC_FALL_BACK) == 0) {
																pbocResult.setOption(StartPBOCResult.StartPBOCResultOption.IC_FALL_BACK);
															} else if (mPosEMVContinueTradeResult.getOption().compareTo(MPosEMVContinueTradeResult.EMVContinueTradeOption.ONLINE_REQUEST) == 0) {
																pbocResult.setOption(StartPBOCResult.StartPBOCResultOption.ONLINE_REQUEST);
															}
															pbocStartListener.onPBOCStartSuccess(pbocResult);
														}
													});
										}

									}
								});
							}
						});
					}
				});
			}
		});
	}

	/**
	 * 启动PBOC
	 * 
	 * @param inPboc
	 *            请求信息
	 * @param listener
	 *            EMV交易过程监听
	 */
	public void startPBOC(StartPBOCParam inPboc,
			final EMVProcessListener listener) {
		// Selection-only variant. It neither configures a DOL nor calls EMVProcess; continuePBOC
		// is used afterwards to finish validation.
		MPosEMVStartParameter parameter = new MPosEMVStartParameter();
		parameter.setAuthorizedAmount(inPboc.getAuthorizedAmount());
		parameter.setDate(inPboc.getDate());
		parameter.setForbidContactCard(inPboc.isForbidContactCard());
		parameter.setForbidContactlessCard(inPboc.isForbidContactlessCard());
		parameter.setForbidMagicCard(inPboc.isForbidMagicCard());
		if (inPboc.getForceOnline() != null)
			parameter.setForceOnline(inPboc.getForceOnline());
		parameter.setOtherAmount(inPboc.getOtherAmount());
		parameter.setTime(inPboc.getTime());
		parameter.setTransactionType(inPboc.getTransactionType());

		basicReader.startEMVTrade(parameter, new StartEmvTradeListener() {

			@Override
			public void onError(int errorCode, String message) {
				listener.onError(errorCode, message);
			}

			@Override
			public void onStartEmvTradeSucc(MPosSelectApplicationResult result) {
				// Only SELECT_COMPLETE counts as success. The selection fields are copied into an
				// MPosEMVProcessResult so that both startPBOC variants can use the same listener
				// type. Any other result is reported with code 0xFFFF.
				if (result.getResult() == MPosSelectApplicationResult.SelectApplication.SELECT_COMPLETE) {
					MPosEMVProcessResult result1 = new MPosEMVProcessResult();
					result1.setCardHolderName(result.getCardHolderName());
					result1.setPan(result.getPan());
					result1.setPanSerial(result.getPanSerial());
					result1.setTrack2(result.getTrack2());
					result1.setExpireData(result.getExpireDate());
					result1.setRandomCode(result.getRandomCode());
					listener.onEMVProcessSucc(result1);
				} else {
					listener.onError(0xFFFF, "MEV交易失败");
				}
			}
		});
	}

	/**
	 * 继续PBOC 密码为null表示免密 密码非null表示输入密码
	 * 
	 * @param pit
	 *            密码软键盘请求信息
	 * @param listener
	 *            PBOC启动监听
	 */
	public void continuePBOC(InputPinParameter pit,
			final PBOCStartListener listener) {
		// A non-null pit prompts for the PIN first and then continues the trade; null continues
		// immediately with no PIN data. Unlike inputPin, the amount is not defaulted here, so the
		// caller must set it to hex digits.
		if (pit != null) {
			MPosInputPinDataIn para = MposLibUtils.createMPosInputPinDataIn((byte) 1, (byte) 0,
					(byte) pit.getTimeout(), StringUtil
							.hexStr2Bytes(pit.getAmount()), pit.getCardNO());

			basicReader.inputPin(
					para, new InputPinListener() {

						@Override
						public void onError(int errorCode, String message) {
							// As in startPBOC, error 0x8E03 continues the trade without PIN data
							// instead of failing.
							if (errorCode == 0x8E03) {
								MPosCardHolderValidResult result = new MPosCardHolderValidResult();
								result.setStep(CardHolderValidationStep.COMPLETE);
								result.setWay(MPosEMVProcessResult.CardHolderAuthentication.ONLINE_PIN_AUTH);
								basicReader.EMVContinueTrade(result, new EMVContinueTradeListener() {

									@Override
									public void onError(int errorCode, String message) {
										listener.onError(errorCode, message);
									}

									@Override
									public void onEMVContinueTradeSucc(
											MPosEMVContinueTradeResult result) {
										StartPBOCResult result2 = new StartPBOCResult();
										result2.setPwdData(null);
										// The result carries only the ICC data and the PIN; unlike
										// the three-argument startPBOC, no option is set.
										result2.setICCardData(result.getDol());
										listener.onPBOCStartSuccess(result2);
									}
								});
							} else {
								listener.onError(errorCode, message);
							}
						}

						@Override
						public void onInputPinSucc(final byte[] pwd) {
							MPosCardHolderValidResult result = new MPosCardHolderValidResult();
							result.setStep(CardHolderValidationStep.COMPLETE);
							result.setWay(MPosEMVProcessResult.CardHolderAuthentication.ONLINE_PIN_AUTH);
							basicReader.EMVContinueTrade(result, new EMVContinueTradeListener() {

								@Override
								public void onError(int errorCode, String message) {
									listener.onError(errorCode, message);
								}

								@Override
								public void onEMVContinueTradeSucc(
										MPosEMVContinueTradeResult result) {
									StartPBOCResult result2 = new StartPBOCResult();
									result2.setPwdData(pwd);
									result2.setICCardData(result.getDol());
									listener.onPBOCStartSuccess(result2);
								}
							});
						}
					});
		} else {
		// Without a PIN, the trade still continues with validation complete and ONLINE_PIN_AUTH.
		MPosCardHolderValidResult result = new MPosCardHolderValidResult();
		result.setStep(CardHolderValidationStep.COMPLETE);
		result.setWay(MPosEMVProcessResult.CardHolderAuthentication.ONLINE_PIN_AUTH);
		basicReader.EMVContinueTrade(result,
				new EMVContinueTradeListener() {

					@Override
					public void onError(int errorCode, String message) {
						listener.onError(errorCode, message);
					}

					@Override
					public void onEMVContinueTradeSucc(
							MPosEMVContinueTradeResult result) {
						StartPBOCResult result2 = new StartPBOCResult();
						result2.setPwdData(null);
						result2.setICCardData(result.getDol());
						listener.onPBOCStartSuccess(result2);
					}
				});
		}
	}

	/**
	 * PBOC交易联机数据处理
	 * 
	 * @param onlineDataIn
	 *            PBOC在线处理请求信息
	 * @param listener
	 *            PBOC在线数据处理结果监听
	 */
	public void onlineDataProcess(final PBOCOnlineData onlineDataIn,
			final PBOCOnlineDataProcessListener listener) {
		// Completes the trade with the host reply. The method configures a 10-tag response DOL,
		// extracts the issuer data from the host TLV, sends EMVComplete, and maps the returned AC
		// to an option.
		final MPosPBOCOnlineData mposOnlineData = new MPosPBOCOnlineData();
		// Only the auth response code and the online data of this copy are used later.
		final PBOCOnlineData mposPboc = new PBOCOnlineData();
		mposPboc.setAuthRespCode(onlineDataIn.getAuthRespCode());
		mposPboc.setOnlineData(onlineDataIn.getOnlineData());
		// The reader returns the values of these 10 tags as the response DOL after completion;
		// they reach the caller through setICCardData.
		List<String> onlinetag = new ArrayList<String>();
		onlinetag.add("9F33");
		onlinetag.add("95");
		onlinetag.add("9F37");
		onlinetag.add("9F1E");
		onlinetag.add("9F10");
		onlinetag.add("9F26");
		onlinetag.add("9F36");
		onlinetag.add("82");
		onlinetag.add("9F1A");
		onlinetag.add("9A");
		basicReader.configDOL(DOLType.RESPONSE_DOL, onlinetag,
				new ConfigDolListener() {

					@Override
					public void onError(int errorCode, String message) {
						if (listener != null)
							listener.onError(errorCode, message);
					}

					@Override
					public void onConfigDolSucc() {
						// parseTLV indexes the host's online data by tag, so tag order in the
						// input does not matter. Tags other than 91, 71 and 72 are ignored.
						Hashtable<String, BERTLV> htTlvResult = TlvUtils
								.parseTLV(mposPboc.getOnlineData());
						BERTLV resultTLV = htTlvResult.get("91");
						byte[] Issuerauth = null;
						// When tag 91 is present, its value is sent as issuer authentication and
						// replaces the caller's auth response code. For a 10-byte value, bytes 8
						// and 9 become the response code. A value shorter than two bytes makes
						// arraycopy throw. Without tag 91, getAuthRespCode is used.
						if (resultTLV != null) {
							Issuerauth = resultTLV.getValueBytes();
							mposOnlineData.setIssuerAuthentication(Issuerauth);
							// 授权响应码取发卡行认证数据的最后两个字节
							byte[] authorizationRespCode1 = new byte[2];
							System.arraycopy(Issuerauth,
									Issuerauth.length - 2,
									authorizationRespCode1, 0, 2);
							mposOnlineData
									.setAuthorizationRespCode(authorizationRespCode1);
						} else {
							mposOnlineData.setAuthorizationRespCode(mposPboc
									.getAuthRespCode());
						}

						// Each of tags 71 and 72 is set only when present. The Issuerauth variable
						// is reused only as a temporary here.
						resultTLV = htTlvResult.get("71");
						if (resultTLV != null) {
							Issuerauth = resultTLV.getValueBytes();
							mposOnlineData.setScript71(Issuerauth);
						}

						resultTLV = htTlvResult.get("72");
						if (resultTLV != null) {
							Issuerauth = resultTLV.getValueBytes();
							mposOnlineData.setScript72(Issuerauth);
						}

						basicReader.EMVComplete(mposOnlineData,
								new EMVCompleteListener() {

									@Override
									public void onError(int errorCode,
											String message) {
										if (listener != null)
											listener.onError(errorCode, message);
									}

									@Override
									public void onEMVCompleteSucc(
											MPosEMVCompleteResult result) {
										OnlineDataProcessResult result2 = new OnlineDataProcessResult();
										result2.setICCardData(result
												.getResponDOL());
										// Three AC values are mapped. Any other AC leaves the
										// option unset while the ICC data is still returned.
										if (result
												.getAc()
												.compareTo(
														MPosEMVCompleteResult.AC.AC_APPROVE) == 0) {
											result2.setOnlineDataProcessOption(OnlineDataProcessResult.OnlineDataProcessOption.APPROVE);
										} else if (result
												.getAc()
												.compareTo(
														MPosEMVCompleteResult.AC.AC_DENIAL) == 0) {
											result2.setOnlineDataProcessOption(OnlineDataProcessResult.OnlineDataProcessOption.DENIAL);
										} else if (result
												.getAc()
												.compareTo(
														MPosEMVCompleteResult.AC.IC_TRADE_FAILED) == 0) {
											result2.setOnlineDataProcessOption(OnlineDataProcessResult.OnlineDataProcessOption.IC_TRADE_FAILED);
										}
										// listener may be null. The whole flow still runs and the
										// result is simply discarded.
										if (listener != null)
											listener.onPBOCOnlineDataProcess(result2);
									}
								});
					}
				});

	}

	/**
	 * 停止PBOC
	 * 
	 * @param listener
	 *            停止PBOC结果监听
	 */
	public void PBOCStop(final PBOCStopListener listener) {
		basicReader.EMVStop(new EMVStopListener() {

			@Override
			public void onError(int errorCode, String message) {
				listener.onError(errorCode, message);
			}

			@Override
			public void onEMVStopSucc() {
				listener.onPBOCStopSuccess();
			}
		});
	}

	/**
	 * 启动qPBOC
	 *
	 * @param param
	 *            QPBOCStartParam参数
	 * @param listener
	 *            开启qPBOC结果监听
	 */
	public void qpbocStartTrade(MPosQPBOCStartTradeParameter param,
			QpbocStartListener listener) {
		// The caller builds the qPBOC parameter; nothing is defaulted or chained here.
		basicReader.qpbocStartTrade(param, listener);
	}

	/**
	 * 读取脱机记录
	 * 
	 * @param index
	 *            记录索引
	 * @param listener
	 *            脱机记录监听
	 */
	public void readAOfflineFlow(int index, ReadOfflineFlowListener listener) {
		// The index selects one stored offline record; getOfflineFlowNum gives the record count.
		basicReader.readAOfflineFlow(index, listener);
	}

	/**
	 * 删除脱机记录
	 * 
	 * @param index
	 *            脱机记录索引
	 * @param listener
	 *            删除脱机记录监听
	 */
	public void deleteAOfflineFlow(int index,
			DeleteOfflineFlowListener listener) {
		basicReader.deleteAOfflineFlow(index, listener);
	}

	/**
	 * 获取脱机记录数量
	 * 
	 * @param listener
	 *            获取脱机数量监听
	 */
	public void getOfflineFlowNum(GetOfflineFlowNumListener listener) {
		basicReader.getOfflineFlowNum(listener);
	}

	/**
	 * 删除所有脱机记录
	 * 
	 * @param listener
	 *            删除所有脱机结果监听
	 */
	public void deleteAllOffilineFlow(DeleteAllOfflineFlowListener listener) {
		basicReader.deleteAllOffilineFlow(listener);
	}

	/**
	 * 获取磁道密文数据
	 * 
	 * @param listener
	 *            获取磁道密文数据监听
	 */
	public void getTrackDataCipher(final GetTrackDataCipherListener listener) {
		// The cipher track read uses PAN cache 1, a timeout of 96 (12 × 8), track key index 0 and
		// manufacturer code 1. getTrackDataCipherWithRandom builds an identical parameter and
		// differs only in its listener type.
		MPosTrackParameter trackPara = new MPosTrackParameter();
		trackPara.setPanCache((byte) 1);
		trackPara.setTimeout((byte) (12 * 8));
		trackPara.setTrackKeyIndex((byte) 0);
		trackPara.setManufacturerCode((byte) 1);
		basicReader.getTrackDataCipher(trackPara, listener);
	}

	/**
	 * 获取磁道密文数据
	 * 
	 * @param listener
	 *            获取磁道密文数据监听
	 */
	public void getTrackDataCipherWithRandom(final GetTrackDataListener listener) {
		MPosTrackParameter trackPara = new MPosTrackParameter();
		trackPara.setPanCache((byte) 1);
		trackPara.setTimeout((byte) (12 * 8));
		trackPara.setTrackKeyIndex((byte) 0);
		trackPara.setManufacturerCode((byte) 1);
		basicReader.getTrackDataCipher(trackPara, listener);
	}

	/**
	 * 获取磁道明文数据
	 * 
	 * @param listener
	 *            获取磁道明文数据监听
	 */
	public void getTrackDataPlain(final GetTrackDataPlainListener listener) {
		MPosTrackParameter mparamete = new MPosTrackParameter();
		mparamete.setPanCache((byte) 1);
		mparamete.setTimeout((byte) (12 * 8));
		// The plain read uses track key index 1 and sets no manufacturer code.
		mparamete.setTrackKeyIndex((byte) 1);
		basicReader.getTrackDataPlain(mparamete, listener);
	}

	/**
	 * 计算MAC
	 * 
	 * @param macDataIn
	 *            计算MAC参数
	 * @param listener
	 *            计算MAC结果监听
	 */
	public void calculateMac(byte[] macDataIn,
			final CalcMacListener listener) {
		// The MAC is always computed with key index 0 and manufacturer code 1; the caller supplies
		// only the data.
		MPocCalculateMacDataIn macIn = new MPocCalculateMacDataIn();
		macIn.setMacKeyIndex((byte) 0);
		macIn.setMacDataIn(macDataIn);
		macIn.setManufacturerCode((byte) 1);
		basicReader.calculateMac(macIn, listener);
	}

	/**
	 * 获取明文的PAN和姓名
	 * 
	 * @param listener
	 *            获取明文的PAN和姓名监听
	 */
	public void getPANPlain(final GetPANListener listener) {
		// The plain PAN read uses data key index 1 with no forced swipe.
		PANParameter panpara = new PANParameter();
		panpara.setManufacturerCode((byte) 1);
		panpara.setForceSwipe((byte) 0);
		panpara.setDataKeyIndex((byte) 1);

		basicReader.getPANPlain(panpara, listener);
	}

	/**
	 * 获取密文的PAN和姓名
	 * 
	 * @param listener
	 *            获取密文的PAN和姓名监听
	 */
	public void getPANCipher(final GetPANCipherListener listener) {
		PANParameter panpara = new PANParameter();
		panpara.setManufacturerCode((byte) 1);
		panpara.setForceSwipe((byte) 0);
		panpara.setDataKeyIndex((byte) 0);
		// This second setManufacturerCode replaces the first, so the request is sent with
		// manufacturer code 0 and data key index 0.
		panpara.setManufacturerCode((byte) 0);
		basicReader.getPANCipher(panpara, listener);

	}

	/**
	 * 设备升级，使设备进入升级模式
	 * 
	 * @param listener
	 *            升级模式监听
	 */
	public void enterFirmwareUpdateMode(EnterFirmwareUpdateModeListener listener) {
		basicReader.enterFirmwareUpdateMode(listener);
	}

	/**
	 * 升级设备
	 * 
	 * @param dat
	 *            升级文件数据内容
	 * @param downloadCallback
	 *            升级进度监听
	 */
	public void updateFirmware(String dat, DownloadCallback downloadCallback) {
		// dat is passed to BasicReader as given, and progress is reported through
		// downloadCallback. enterFirmwareUpdateMode is documented as the step that puts the device
		// into update mode.
		basicReader.updateFirmware(dat, downloadCallback);
	}
	
	/**
	 * 设置数据
	 * 
	 * @param type
	 *            数据类型 0：设置批次号 1：设置流水号
	 * @param str
	 *            批次号或流水号
	 * @param listerner
	 *            数据设置监听
	 * @param timeout
	 *            超时时间
	 */
	 public void setUserData(final int type, final String str, final SetUserDataListener listerner, final int timeout) {
		 try {
			UserData setUserObject = new UserData();
			// Type 0 sets the batch number and type 1 the trace number. Any other type sends an
			// empty UserData. Exceptions are caught and dropped without calling the listener, so
			// in that case the caller receives no callback.
			if (type == 0) {
				setUserObject.setBatchNo(str);
			} else if (type == 1) {
				setUserObject.setTraceNo(str);
			}
			basicReader.setTraceNO(setUserObject, listerner, timeout);
		} catch (Exception e) {
		}
	}
	 
	 /**
	  * 设置数据
	  * 
	  * @param setUserObject
	  *            要设置的数据
	  * @param listerner
	  *            数据设置监听
	  * @param timeout
	  *            超时时间
	  */
	 public void setUserData(UserData setUserObject, final SetUserDataListener listerner, final int timeout) {
		 try {
			// Same silent exception handling as the typed overload; the object is sent as built by
			// the caller.
			basicReader.setTraceNO(setUserObject, listerner, timeout);
		} catch (Exception e) {
		}
	 }

	/**
	 * 获取存储的数据
	 * 
	 * @param type
	 *            数据类型 1：返回设备信息中的clientSN 其它类型从设备读取对应数据
	 * @param listener
	 *            结果返回监听
	 * @param timeout
	 *            超时时间
	 */
	public void getUserData(int type, final GetUserDataListener listener,
			final int timeout) {
		// Type 1 is answered from device info (clientSN) instead of a stored record. Errors on
		// that path are passed to the listener.
		if (type == 1) {
			basicReader.getDeviceInfo(new GetDeviceInfoListener() {
				@Override
				public void onError(int errorCode, String message) {
					listener.onError(errorCode, message);
				}

				@Override
				public void onGetDeviceInfoSucc(MPosDeviceInfo deviceInfo) {
					listener.onGetUserDataSucc(deviceInfo.clientSN);
				}
			}, (byte) 0);
		} else {
			// Every type except 1 is forwarded with the caller's type and timeout.
			basicReader.getTraceNO(type, listener, timeout);
		}
	}

	/**
	 * GET计价器参数
	 * 
	 * @param listener
	 *            结果返回监听
	 * @param timeout
	 *            超时时间
	 */
	public void getUserData(final GetTaximeterDataListener listener,
			final int timeout) {
		// Wraps the caller's listener and forwards both the success and the error callback
		// unchanged.
		basicReader.getTaximeterData(new GetTaximeterDataListener() {
			@Override
			public void onError(int errorCode, String message) {
				listener.onError(errorCode, message);
			}

			@Override
			public void onGetTaximeterDataSucc(UserData result) {
				listener.onGetTaximeterDataSucc(result);
			}
		}, timeout);
	}

	/**
	 * 发送指令APDU,默认slot为0
	 * 
	 * @param APDU
	 *            数据内容
	 * @param lister
	 *            发送APDU监听
	 */
	public void sendAPDU(byte[] APDU, SendAPDUListener lister) {
		// Uses slot 0; the overload below lets the caller pick the slot.
		basicReader.sendAPDU((byte) 0, APDU, lister);
	}

	/**
	 * 发送指令APDU,
	 * 
	 * @param slot
	 *            通道号
	 * @param APDU
	 *            数据内容
	 * @param lister
	 *            发送APDU监听
	 */
	public void sendAPDU(byte slot, byte[] APDU, SendAPDUListener lister) {
		basicReader.sendAPDU(slot, APDU, lister);
	}

	public void tjAbcEtcSendAPDU(byte slot,
			SendAPDUListener lister) {
		// Only the slot and the listener are forwarded; the command content is chosen inside
		// BasicReader.
		basicReader.tjAbcEtcSendAPDU(slot, lister);
	}

	/**
	 * 给设备供电
	 * 
	 * @param listener
	 *            ic卡上电监听
	 */
	public void powerUpICCard(PowerUpICCardListener listener) {
		// Slot 0 is fixed here and in powerDownICCard; the overload that takes a byte lets the
		// caller pick the slot for power-up.
		basicReader.powerUpICCard((byte) 0, listener);
	}

	/**
	 * 给设备掉电
	 * 
	 * @param listener
	 *            设备掉电监听
	 */
	public void powerDownICCard(PowerDownICCardListener listener) {
		basicReader.powerDownICCard((byte) 0, listener);
	}
	/**
	 * 给设备供电
	 * 
	 * @param slot
	 *            通道号
	 * @param listener
	 *            ic卡上电监听
	 */
	public void powerUpICCard(byte slot,PowerUpICCardListener listener) {
		basicReader.powerUpICCard(slot, listener);
	}
	
	
	public void loadMasterKey(final Byte mKeyIndex,byte[]enterTextInPlainText,LoadMasterKeyListener listener)
	{
		// The master key index and the key bytes are passed through without being wrapped in a
		// LoadKeyParameter, unlike the other key loaders.
		basicReader.loadMasterKey(mKeyIndex,enterTextInPlainText, listener);
	}

	public void cancleTrade()
	{
		// Asks BasicReader to cancel the exchange in progress; no listener is involved.
		basicReader.cancelExchange();
	}

    /**
     * 加载二维码公钥
     *
     * @param keyData 公钥数据
     * @param listener 监听器
     */
    public void loadQrcodePubKey(byte[] keyData, final LoadQrCodePublicKeyListener listener)
    {
        basicReader.loadQrcodePubKey(keyData, listener);
    }

    /**
     * 生成二维码图片
     *
     * @param orginData 原始二维码数据
     * @param size 二维码大小
     * @param listener 监听器
     */
    public void craeteQrcodImage(String orginData,byte size,CreateQrCodeImageListener listener)
    {
        // The size byte and the source text are forwarded unchanged; the image comes back through
        // the listener.
        basicReader.craeteQrcodImage(orginData, size, listener);
    }

    /**
     * 对PIN密码加密
     *
     * @param outDataPin 密码信息
     * @param listener 监听器
     */
    public void encryptPin(EncryptPinData outDataPin, EncryptPinDataListener listener) {
        basicReader.encryptPin(outDataPin, listener);
    }

    /**
     * 获取时时签名的签名图片
     *
     * @param outData        签名参数
     * @param sigInputLength 存放签名图片的容器的长度
     * @param listener       监听器
     */
    synchronized public void getSignImage(final byte[] outData, final byte sigInputLength, final GetSignImageListener listener) {
        // The synchronized block covers only the hand-off to basicReader. The image arrives later
        // through the listener, outside the lock.
        basicReader.getSignImage(outData, sigInputLength, listener);
    }

    /**
     * 获取设备产生的随机数
     */
    public void getRandomCode(final GetRandomCodeListener listener) {
        basicReader.getRandomCode(listener);

    }

    /**
     * 激活M1卡
     *
     * @param listener 监听器
     */
    public void activeM1Card(final ActiveM1CardListener listener) {
        basicReader.activeM1Card(listener);
    }

    /**
     * The caller's M1CardAuthModel is forwarded unchanged; the M1 read and write methods below act
     * on blocks by index.
     */
    public void authM1Card(final M1CardAuthModel result, final AuthM1CardListener listener) {

        basicReader.authM1Card(result, listener);
    }

    /**
     * 读取数据
     *
     * @param index    M1卡块索引
     * @param listener 监听器
     */
    public void readDataFormM1Card(int index, final ReadM1CardDataListener listener) {
        basicReader.readDataFormM1Card(index, listener);
    }

    /**
     * 写入数据
     *
     * @param index    M1卡块索引
     * @param data     M1卡数据
     * @param listener 监听器
     */
    public void writeDataToM1Card(int index, byte[] data, final WriteM1CardDataListener listener) {
        basicReader.writeDataToM1Card(index, data, listener);

    }

    /**
     * 补充数据
     *
     * @param index    M1卡数据块索引
     * @param data     M1卡数据块数据
     * @param listener 监听器
     */
    public void addDataToM1Card(int index, byte[] data, final AddDataToM1CardListener listener) {
        basicReader.addDataToM1Card(index, data, listener);
    }


    /**
     * 减值
     *
     * @param index    M1卡块索引
     * @param data     M1卡数据块
     * @param listener 监听器
     */
    public void subDataFromM1Card(int index, byte[] data, final SubDataFromM1CardListener listener) {
        // The value and block index are forwarded as given; addDataToM1Card is the matching
        // increase call.
        basicReader.subDataFromM1Card(index, data, listener);
    }

    /**
     * 拷贝数据
     *
     * @param dstIndex    M1卡数据块
     * @param targetIndex M1卡数据块
     * @param listener    回调接口
     */
    public void copyDataFromM1Card(int dstIndex, int targetIndex, final CopyDataFromM1CardListener listener) {
        basicReader.copyDataFromM1Card(dstIndex, targetIndex, listener);
    }

    /**
     * 复位M1卡
     *
     * @param listener 回调接口
     */
    public void powerDownM1Card(final PowerOffW1CardListener listener) {
        basicReader.powerDownM1Card(listener);
    }

    /**
     * 加载X509CRT证书（RSA证书）
     *
     * @param slot       槽位
     * @param resultData 原始证书
     * @param listener   回调接口
     */
    public void loadX509Crt(final byte slot, final byte[] resultData, final LoadX509CrtListener listener) {
        // putRSAKey and getCurKeyFlag use this same certificate store with slot 3.
        basicReader.loadX509Crt(slot, resultData, listener);
    }


    /**
     * 获取设备加密密码转成HEX的RSA密文
     *
     * @param keyManager RSA密钥相关参数
     * @param transData  交易数据
     * @param listener   获取RSA密文回调接口
     */
    public void requestRSAPin(final byte keyManager, final String transData, final RequestRSAPinListener listener) {
        basicReader.requestRSAPin(keyManager, transData, listener);
    }

    /**
     * mpos设备信息的加密数据
     *
     * @param listener 结果监听器
     * @param encData  加密串
     */
    public void encrypeDataByMpos(EnctyprDataByMposListener listener, final byte[] encData) {
        basicReader.encrypeDataByMpos(listener, encData);
    }

    /**
     * 安全读取M1卡数据
     *
     * @param passWord M1卡密码
     * @param index    M1卡索引
     * @param mode     M1卡读取模式
     * @param listner  结果返回
     */
    public void secureReadM1CardData(String passWord, int index, final byte mode, SecureReadM1CardDataListener listner) {
        basicReader.secureReadM1CardData(passWord, index, mode, listner);
    }

    /**
     * 安全写入M1卡数据
     *
     * @param passWord M1卡密码
     * @param index    M1卡索引
     * @param mode     M1卡写入模式
     * @param data     M1卡数据
     * @param listner  结果监听器
     */
    public void secureWriteM1CardData(String passWord, int index, final byte mode, String data, final SecureWriteM1CardDataListener listner) {
        basicReader.secureWriteM1CardData(passWord, index, mode, data, listner);
    }

    /**
     * Loads a named RSA key into certificate slot 3 and blocks until the device answers. Returns
     * true only if the success callback fired. Names that are empty or longer than 14 characters
     * are rejected before the device is contacted.
     */
    public boolean putRSAKey(String keyName, String key) {
        boolean isAddSucc = false;
        if (keyName.length() == 0 || keyName.length() > 14) {
            return false;
        }

        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // Reset before each load so that a true left by an earlier call cannot be returned for
        // this one.
        yueMeiLoadRsaKeyState = false;

        //添加RSA密钥：密钥名长度 + 密钥名（GB2312） + 密钥
        try {
            // The length byte is the GB2312 byte count of the name in two hex digits. For example,
            // "AB" gives "02" followed by "4142" and then the key hex.
            String keyNamelen = String.format("%02x", keyName.getBytes("GB2312").length);
            // The key must already be hex text, because the whole payload of length, name and key
            // goes through hexStr2Bytes.
            String keyLen = keyNamelen + StringUtil.byte2HexStr(keyName.getBytes("GB2312"));

            basicReader.loadX509Crt((byte) 3, StringUtil.hexStr2Bytes(keyLen + key), new LoadX509CrtListener() {
                @Override
                public void onLoadX509CrtSucc() {
                    yueMeiLoadRsaKeyState = true;
                    countDownLatch.countDown();

                }

                @Override
                public void onError(int errorCode, String message) {
                    countDownLatch.countDown();
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Counting down here lets the await below return at once, leaving the state false.
            countDownLatch.countDown();
        }
        try {
            // If the thread is interrupted, waiting stops and the method returns the state at that
            // moment, which is false unless success already arrived.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        isAddSucc = yueMeiLoadRsaKeyState;
        return isAddSucc;
    }

    /**
     * Reads certificate slot 3 back and returns the key name that putRSAKey stored, blocking until
     * the device answers. Returns null after a device error.
     */
    public String getCurKeyFlag() {
        final CountDownLatch countDownLatch = new CountDownLatch(1);

        basicReader.readX509Crt((byte) 3, new ReadX509CrtListener() {
            @Override
            public void onError(int i, String s) {
                yueMeiKeyFlag = null;
                countDownLatch.countDown();
            }

            @Override
            public void onReadX509CrtSucc(byte[] resultData) {
                // 首字节为密钥名长度，其后为GB2312编码的密钥名
                byte[] key = new byte[resultData[0]];
                // The length byte is signed, so only lengths up to 127 are usable. A 14-character
                // name is at most 28 GB2312 bytes. For example, 02 41 42 followed by key bytes
                // yields the name "AB".
                System.arraycopy(resultData, 1, key, 0, resultData[0]);
                try {
                    // If GB2312 is unsupported, yueMeiKeyFlag keeps its previous value while the
                    // latch is still released.
                    yueMeiKeyFlag = new String(key,"GB2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                countDownLatch.countDown();
            }
        });
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return yueMeiKeyFlag;
    }

    /**
     * Reports the RSA PIN request as JSON. slot is parsed with Integer.valueOf, which throws
     * NumberFormatException for non-numeric text before the device is contacted. byteValue keeps
     * only the low 8 bits, so "257" becomes 1. Key manager 3 and "0" are fixed.
     */
    public void getRSAPwd(String slot, String transData, final CilpRetrunListener listener)
    {

        basicReader.requestRSAPin(Integer.valueOf(slot).byteValue(), (byte)3, "0", transData, new RequestRSAPinListener() {
            @Override
            public void onRequestRSAPinSucc(byte[] resultData, int pinLength) {
                JSONObject jsonObject = new JSONObject();
                try {
                    String ciphertext = StringUtil.byte2HexStr(resultData);
                    // Fewer than 20 hex characters means fewer than 10 bytes, and such results are
                    // decoded as GB2312 text. For example, 6 bytes give 12 hex characters and are
                    // returned as a string. Results of 10 bytes or more are returned as hex.
                    if (ciphertext.length() < 20) {
                        try {
                            String pin = new String(resultData, "GB2312");
                            jsonObject.put("password",pin);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        jsonObject.put("password",ciphertext);
                    }
                    // On success, status is the string "0". The error path below puts the numeric
                    // device code, so consumers see different JSON types for status.
                    jsonObject.put("MSG","获取密码成功");
                    jsonObject.put("status","0");
                    jsonObject.put("pinLen",pinLength);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listener.onSuccess(jsonObject);
            }

            @Override
            public void onError(int errorCode, String message) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("status",errorCode);
                    jsonObject.put("MSG",message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listener.onFailure(jsonObject);
            }
        });

    }

    /**
     * 用密钥加密数据端，加密方式固定为0x06
     *
     * @param keymanagerIndex     密钥索引
     * @param data                待加密的原始数据
     * @param encryptionAlgorithm 加密算法
     * @param listener            加密回调接口
     */
    public void cipherData(final byte keymanagerIndex, final byte[] data, final byte encryptionAlgorithm, final GetCipherDataListener listener) {
        // Mode 0x06 is fixed while the caller chooses the algorithm; the three-argument overload
        // also fixes the algorithm to 0x00.
        basicReader.cipherData(keymanagerIndex, data, (byte) 0x06, encryptionAlgorithm, listener);
    }

    /**
     * 用密钥加密数据端，加密方式固定为0x06，加密算法为0x00
     *
     * @param keymanagerIndex  密钥索引
     * @param data             待加密的原始数据
     * @param listener         加密回调接口
     */
    synchronized public void cipherData(final byte keymanagerIndex, final byte[] data, final GetCipherDataListener listener) {
        // Same request with algorithm 0x00. Unlike the four-argument overload, this one is
        // synchronized on the instance.
        basicReader.cipherData(keymanagerIndex, data, (byte) 0x06, (byte) 0x00, listener);
    }


    /**
     * 音频适配器接口
     *
     * @param mContext
     * @param listener
     */
    public void audioAdapter(Context mContext, final AudioAdapterListener listener) {
        // Uses the Context passed in, not the one given to getInstance, and always sends false as
        // the second argument.
        basicReader.audioAdapter(mContext, false, listener);
    }


    synchronized public void stopAudioAdapter() {
        // Synchronized on the instance, like getSignImage and the three-argument cipherData.
        basicReader.stopAudioAdapter();
    }


    /**
     * 金融交易（包含等待用户感应、读取卡片号、加密主帐号等）
     *
     * @param flag    显示在设备中间的文字标识
     * @param time    超时时间
     * @param amount  交易金额（参数必须为12位16进制码，不足12位的前面补零）
     * @param listener 监听器
     */
    public void doTrade(String flag, final int time, final String amount,final LandiTradeListener listener) {
        // Waits for a magnetic, IC or contactless card. flag is shown as the prompt, and amount is
        // passed as the message text. Device errors go to onError, and progress texts go to
        // onM15TradeProcess.
        this.waitingCard(WaitCardType.MAGNETIC_IC_CARD_RFCARD, flag, amount, time,
                new WaitingCardListener() {
                    @Override
                    public void onWaitingCardSucc(CardType type) {
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                       listener.onError(errorCode,message);
                    }

                    @Override
                    public void onProgressMsg(String message) {

                        listener.onM15TradeProcess(message);
                    }
                });
    }



}
