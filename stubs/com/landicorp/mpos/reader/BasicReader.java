/*
 * Singleton whose commands never reach a device: each posts a fixed or StubCard-derived answer to
 * its listener 20 ms later on the main looper, so callbacks come on the main thread whatever
 * thread called.
 */
package com.landicorp.mpos.reader;

import android.os.Handler;
import android.os.Looper;

import com.landicorp.mpos.reader.BasicReaderListeners.*;
import com.landicorp.mpos.reader.model.*;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stub.StubCard;

/**
 * Stand-in for the Landi reader's command layer and the reader behind it (a device: plain
 * stand-in); the vendor library is not in the tree. Opening, closing and cancelling go through
 * AbstractReader to the stand-in link. Each command is answered on the main thread the way the
 * reader answers it, with the card that stub.StubCard names: a chip card goes online, its PIN block
 * is the one set, and the card approves the host's answer when the response code is "00". Tracks
 * and PIN are handed on as they are, there being no keys to encrypt them with. Commands for what
 * this stand-in does not have (M1 cards, printer, offline records, certificates, display) answer
 * onError with code 0x20.
 */
public class BasicReader extends AbstractReader {
	private static BasicReader instance;
	private static String charset = "GBK";
	private final Handler main = new Handler(Looper.getMainLooper());

	public static synchronized BasicReader getInstance() {
		if (instance == null)
			instance = new BasicReader();
		return instance;
	}

	public static String getLibVersion() {
		return "stand-in reader";
	}

	public static void setCharset(String name) {
		charset = name;
	}

	private void post(Runnable r) {
		main.postDelayed(r, 20);
	}

	/**
	 * Hex of the nanosecond clock, 16 upper-case digits, rather than a random code from the
	 * reader; calls in quick succession give close, rising values.
	 */
	private static String random() {
		return String.format(Locale.US, "%016X", System.nanoTime());
	}

	/**
	 * Every listener of a command this stand-in does not have answers onError(int, String).
	 */
	private void unsupported(final Object listener) {
		post(new Runnable() {
			@Override
			public void run() {
				try {
					// getMethod finds only public methods, so a listener with no public
					// onError(int, String) gets no callback at all; the exception is only printed.
					Method onError = listener.getClass().getMethod("onError", int.class, String.class);
					onError.setAccessible(true);
					onError.invoke(listener, 0x20, "not supported by the stand-in reader");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * These hooks do nothing because no packet ever comes back over a link; answers come only from
	 * the posted runnables.
	 */
	@Override
	protected void processResultOnReceive(byte[] bytes) {
	}

	@Override
	protected void processResultOnProgress(byte[] bytes) {
	}

	@Override
	protected void processResultOnError(int status, String statusDes) {
	}

	@Override
	protected void processResultOnSendOK() {
	}

	@Override
	protected void processResultOnTimeout() {
	}

	/**
	 * Command code, 2-byte length and data; the stand-in reader reads no packets.
	 */
	@Override
	protected BasicPacker createInstructionPacker() {
		return new BasicPacker() {
			@Override
			public AbstractPacket pack(final byte[] command, final byte[] data) {
				return new AbstractPacket() {
					@Override
					public byte[] toBytes() {
						byte[] out = new byte[command.length + 2 + data.length];
						System.arraycopy(command, 0, out, 0, command.length);
						out[command.length] = (byte) (data.length >> 8);
						out[command.length + 1] = (byte) data.length;
						System.arraycopy(data, 0, out, command.length + 2, data.length);
						return out;
					}
				};
			}
		};
	}

	public void AddAid(final MPosAID aid, final AddAidListener l) {
		post(new Runnable() {
			@Override
			public void run() {
				l.onAddAidSucc();
			}
		});
	}

	public void EMVComplete(final MPosPBOCOnlineData data, final EMVCompleteListener l) {
		post(new Runnable() {
			@Override
			public void run() {
				MPosEMVCompleteResult result = new MPosEMVCompleteResult();
				byte[] arc = data == null ? null : data.getAuthorizationRespCode();
				// A null data object or a null response code means denial; issuer data and scripts
				// are not checked.
				boolean approved = arc != null && "3030".equals(StubCard.hex(arc));
				result.setAc(approved ? MPosEMVCompleteResult.AC.AC_APPROVE : MPosEMVCompleteResult.AC.AC_DENIAL);
				result.setResponDOL(StubCard.iccBytes());
				l.onEMVCompleteSucc(result);
			}
		});
	}

	public void EMVContinueTrade(final MPosCardHolderValidResult validResult, final EMVContinueTradeListener l) {
		post(new Runnable() {
			@Override
			public void run() {
				MPosEMVContinueTradeResult result = new MPosEMVContinueTradeResult();
				result.setOption(MPosEMVContinueTradeResult.EMVContinueTradeOption.ONLINE_REQUEST);
				result.setDol(StubCard.iccBytes());
				l.onEMVContinueTradeSucc(result);
			}
		});
	}

	public void EMVProcess(final Object unused, final EMVProcessListener l) {
		post(new Runnable() {
			@Override
			public void run() {
				MPosEMVProcessResult result = new MPosEMVProcessResult();
				result.setAuthentication(MPosEMVProcessResult.CardHolderAuthentication.ONLINE_PIN_AUTH);
				result.setPan(StubCard.pan());
				result.setPanSerial("0" + StubCard.seq());
				result.setExpireData(StubCard.expiry());
				result.setTrack2(StubCard.track2());
				result.setRandomCode(random());
				result.setCardHolderName("");
				l.onEMVProcessSucc(result);
			}
		});
	}

	public void EMVStop(final EMVStopListener l) {
		post(new Runnable() {
			@Override
			public void run() {
				l.onEMVStopSucc();
			}
		});
	}

	public void activeM1Card(final ActiveM1CardListener l) {
		unsupported(l);
	}

	public void addDataToM1Card(final int index, final byte[] data, final AddDataToM1CardListener l) {
		unsupported(l);
	}

	public void addPubKey(final MPosAddPublicKeyParameter key, final AddPubKeyListener l) {
		post(new Runnable() {
			@Override
			public void run() {
				l.onAddPubKeySucc();
			}
		});
	}

	public void authM1Card(final M1CardAuthModel auth, final AuthM1CardListener l) {
		unsupported(l);
	}

	public void calculateMac(final MPocCalculateMacDataIn in, final CalcMacListener l) {
		post(new Runnable() {
			@Override
			public void run() {
				// The input is only XOR-folded into 8 bytes, with no key: for input 01 02 … 09,
				// byte 0 is 01^09 = 08 and bytes 1 to 7 are 02 to 08. A real reader computes the
				// MAC with the loaded MAC key.
				byte[] mac = new byte[8];
				byte[] data = in.getMacDataIn() == null ? new byte[0] : in.getMacDataIn();
				for (int i = 0; i < data.length; i++)
					mac[i % 8] ^= data[i];
				l.onCalcMacSucc(mac);
			}
		});
	}

	public void cipherData(final byte keyIndex, final byte[] data, final byte mode, final byte algorithm, final GetCipherDataListener l) {
		unsupported(l);
	}

	public void clearAids(final ClearAidsListener l) {
		post(new Runnable() {
			@Override
			public void run() {
				l.onClearAidsSucc();
			}
		});
	}

	public void clearPubKey(final byte index, final ClearPubKeysListener l) {
		post(new Runnable() {
			@Override
			public void run() {
				l.onClearPubKeysSucc();
			}
		});
	}

	public void configDOL(final DOLType type, final List<String> tags, final ConfigDolListener l) {
		post(new Runnable() {
			@Override
			public void run() {
				l.onConfigDolSucc();
			}
		});
	}

	public void copyDataFromM1Card(final int from, final int to, final CopyDataFromM1CardListener l) {
		unsupported(l);
	}

	public void craeteQrcodImage(final String data, final byte size, final CreateQrCodeImageListener l) {
		unsupported(l);
	}

	public void deleteAOfflineFlow(final int index, final DeleteOfflineFlowListener l) {
		unsupported(l);
	}

	public void deleteAllOffilineFlow(final DeleteAllOfflineFlowListener l) {
		unsupported(l);
	}

	public void displayLines(final int line, final int column, final String message, final boolean resetOtherLines, final int timeout, final DisplayLinesListener l) {
		unsupported(l);
	}

	public void encrypeDataByMpos(final EnctyprDataByMposListener l, final byte[] data) {
		unsupported(l);
	}

	public void encryptPin(final EncryptPinData pin, final EncryptPinDataListener l) {
		post(new Runnable() {
			@Override
			public void run() {
				l.onEncryptPinSucc(StubCard.pinBlock());
			}
		});
	}

	public void enterFirmwareUpdateMode(final EnterFirmwareUpdateModeListener l) {
		unsupported(l);
	}

	public void getDateTime(final GetDateTimeListener l) {
		unsupported(l);
	}

	public void getDeviceCapability(final GetDeviceCapabilityListener l) {
		unsupported(l);
	}

	public void getDeviceElectricity(final GetDeviceElectricityListener l) {
		unsupported(l);
	}

	public void getDeviceInfo(final GetDeviceInfoListener l, final byte type) {
		post(new Runnable() {
			@Override
			public void run() {
				MPosDeviceInfo info = new MPosDeviceInfo();
				info.deviceSN = StubCard.serial();
				info.clientSN = StubCard.serial();
				info.productModel = "M35";
				info.bootSoftVer = "STUB";
				info.ctrlSoftVer = "STUB";
				info.userSoftVer = "STUB";
				info.electPercent = "100";
				l.onGetDeviceInfoSucc(info);
			}
		});
	}

	public void getOfflineFlowNum(final GetOfflineFlowNumListener l) {
		unsupported(l);
	}

	public void getPANCipher(final PANParameter param, final GetPANCipherListener l) {
		unsupported(l);
	}

	public void getPANPlain(final PANParameter param, final GetPANListener l) {
		post(new Runnable() {
			@Override
			public void run() {
				l.onGetPANSucc(StubCard.pan());
			}
		});
	}

	public void getRandomCode(final GetRandomCodeListener l) {
		unsupported(l);
	}

	public void getSignImage(final byte[] data, final byte length, final GetSignImageListener l) {
		unsupported(l);
	}

	public void getTaximeterData(final GetTaximeterDataListener l, final int timeout) {
		post(new Runnable() {
			@Override
			public void run() {
				UserData data = new UserData();
				String serial = StubCard.serial();
				data.setMerchantNo(serial);
				data.setTerminalNo(serial.substring(Math.max(0, serial.length() - 8)));
				l.onGetTaximeterDataSucc(data);
			}
		});
	}

	public void getTraceNO(final int type, final GetUserDataListener l, final int timeout) {
		post(new Runnable() {
			@Override
			public void run() {
				l.onGetUserDataSucc(StubCard.serial());
			}
		});
	}

	public void getTrackDataCipher(final MPosTrackParameter param, final GetTrackDataCipherListener l) {
		post(new Runnable() {
			@Override
			public void run() {
				l.onGetTrackDataCipherSucc("", StubCard.track2(), "", StubCard.expiry());
			}
		});
	}

	public void getTrackDataCipher(final MPosTrackParameter param, final GetTrackDataListener l) {
		post(new Runnable() {
			@Override
			public void run() {
				MposTrackData data = new MposTrackData();
				data.setTrack2(StubCard.track2());
				data.setTrackRandom(random());
				l.onGetTrackDataSucc(data);
			}
		});
	}

	public void getTrackDataPlain(final MPosTrackParameter param, final GetTrackDataPlainListener l) {
		post(new Runnable() {
			@Override
			public void run() {
				l.onGetTrackDataPlainSucc("", StubCard.track2(), "");
			}
		});
	}

	public void inputPin(final MPosInputPinDataIn in, final InputPinListener l) {
		post(new Runnable() {
			@Override
			public void run() {
				l.onInputPinSucc(StubCard.pinBlockBytes());
			}
		});
	}

	public void inputPinLength(final MPosInputPinDataIn in, final InputPinLengthListener l) {
		unsupported(l);
	}

	/**
	 * Key loads report success without keeping the key, so later MAC, PIN and track answers never
	 * depend on it.
	 */
	public void loadMacKey(final LoadKeyParameter key, final LoadMacKeyListener l) {
		post(new Runnable() {
			@Override
			public void run() {
				l.onLoadMacKeySucc();
			}
		});
	}

	public void loadMasterKey(final Byte index, final byte[] key, final LoadMasterKeyListener l) {
		post(new Runnable() {
			@Override
			public void run() {
				l.onLoadMasterKeySucc();
			}
		});
	}

	public void loadPinKey(final LoadKeyParameter key, final LoadPinKeyListener l) {
		post(new Runnable() {
			@Override
			public void run() {
				l.onLoadPinKeySucc();
			}
		});
	}

	public void loadQrcodePubKey(final byte[] key, final LoadQrCodePublicKeyListener l) {
		unsupported(l);
	}

	public void loadSessionKey(final LoadKeyParameter key, final LoadSessionKeyListener l) {
		unsupported(l);
	}

	public void loadTrackKey(final LoadKeyParameter key, final LoadTrackKeyListener l) {
		post(new Runnable() {
			@Override
			public void run() {
				l.onLoadTrackKeySucc();
			}
		});
	}

	public void loadX509Crt(final byte slot, final byte[] cert, final LoadX509CrtListener l) {
		post(new Runnable() {
			@Override
			public void run() {
				l.onLoadX509CrtSucc();
			}
		});
	}

	public void powerDownICCard(final byte slot, final PowerDownICCardListener l) {
		unsupported(l);
	}

	public void powerDownM1Card(final PowerOffW1CardListener l) {
		unsupported(l);
	}

	public void powerUpICCard(final byte slot, final PowerUpICCardListener l) {
		unsupported(l);
	}

	public void print(final int type, final ArrayList<MPosPrintLine> lines, final int secondType, final PrintListener l) {
		unsupported(l);
	}

	public void qpbocStartTrade(final MPosQPBOCStartTradeParameter param, final QpbocStartListener l) {
		post(new Runnable() {
			@Override
			public void run() {
				l.onQpbocStartSucc(QpbocStartTrade.ONLINE, StubCard.icc(), StubCard.pan(), StubCard.track2(), "0" + StubCard.seq(), StubCard.expiry());
			}
		});
	}

	public void querryKeyInfo(final QuerryKeyInfoListener l) {
		unsupported(l);
	}

	public void readAOfflineFlow(final int index, final ReadOfflineFlowListener l) {
		unsupported(l);
	}

	public void readDataFormM1Card(final int index, final ReadM1CardDataListener l) {
		unsupported(l);
	}

	public void readX509Crt(final byte slot, final ReadX509CrtListener l) {
		unsupported(l);
	}

	public void requestRSAPin(final byte slot, final byte mode, final String flag, final String transData, final RequestRSAPinListener l) {
		post(new Runnable() {
			@Override
			public void run() {
				// Reports a fixed PIN length of 6, whatever was entered.
				l.onRequestRSAPinSucc(StubCard.pinBlockBytes(), 6);
			}
		});
	}

	public void requestRSAPin(final byte slot, final String transData, final RequestRSAPinListener l) {
		post(new Runnable() {
			@Override
			public void run() {
				l.onRequestRSAPinSucc(StubCard.pinBlockBytes(), 6);
			}
		});
	}

	public void secureReadM1CardData(final String password, final int index, final byte mode, final SecureReadM1CardDataListener l) {
		unsupported(l);
	}

	public void secureWriteM1CardData(final String password, final int index, final byte mode, final String data, final SecureWriteM1CardDataListener l) {
		unsupported(l);
	}

	public void sendAPDU(final byte slot, final byte[] apdu, final SendAPDUListener l) {
		unsupported(l);
	}

	public void setTraceNO(final UserData data, final SetUserDataListener l, final int timeout) {
		unsupported(l);
	}

	public void startEMVTrade(final MPosEMVStartParameter param, final StartEmvTradeListener l) {
		post(new Runnable() {
			@Override
			public void run() {
				MPosSelectApplicationResult result = new MPosSelectApplicationResult();
				result.setResult(MPosSelectApplicationResult.SelectApplication.SELECT_COMPLETE);
				result.setPan(StubCard.pan());
				result.setPanSerial("0" + StubCard.seq());
				result.setExpireDate(StubCard.expiry());
				result.setTrack2(StubCard.track2());
				result.setCardHolderName("");
				result.setRandomCode(random());
				l.onStartEmvTradeSucc(result);
			}
		});
	}

	public void subDataFromM1Card(final int index, final byte[] data, final SubDataFromM1CardListener l) {
		unsupported(l);
	}

	public void tjAbcEtcSendAPDU(final byte slot, final SendAPDUListener l) {
		unsupported(l);
	}

	public void waitingCard(final WaitCardType type, final String amount, final String message, final int timeout, final WaitingCardListener l) {
		post(new Runnable() {
			@Override
			public void run() {
				l.onProgressMsg(message);
				// No card is waited for and the timeout is ignored. The type comes at once from
				// StubCard, with swipe checked before contactless, so a card flagged as both
				// reports MAGNETIC_CARD.
				l.onWaitingCardSucc(StubCard.isSwipe() ? CardType.MAGNETIC_CARD : StubCard.isContactless() ? CardType.RF_CARD : CardType.IC_CARD);
			}
		});
	}

	public void writeDataToM1Card(final int index, final byte[] data, final WriteM1CardDataListener l) {
		unsupported(l);
	}
}
