package com.dorvovan.oaf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorvovan.oaf.api.cardReader.CardInfoEntity;
import com.dorvovan.oaf.api.cardReader.CardReader;
import com.dorvovan.oaf.api.cardReader.CardReaderEntity;
import com.dorvovan.oaf.api.cardReader.CardTypeEnum;
import com.dorvovan.oaf.api.cardReader.OnCardReaderListener;
import com.dorvovan.oaf.api.communication.Communication;
import com.dorvovan.oaf.api.communication.OnDeviceConnectListener;
import com.dorvovan.oaf.api.communication.OnDeviceScannerListener;
import com.dorvovan.oaf.api.display.DisPlayContentList;
import com.dorvovan.oaf.api.display.Display;
import com.dorvovan.oaf.api.emv.EmvAttributeEntity;
import com.dorvovan.oaf.api.emv.EmvHandler;
import com.dorvovan.oaf.api.emv.EmvOnlineEntity;
import com.dorvovan.oaf.api.emv.ICCardEntity;
import com.dorvovan.oaf.api.emv.ICCardWriteResultEntity;
import com.dorvovan.oaf.api.emv.OnCardWritebackListener;
import com.dorvovan.oaf.api.emv.OnEmvProcessListener;
import com.dorvovan.oaf.api.pinpad.EncryptionEntity;
import com.dorvovan.oaf.api.pinpad.InputPinEntity;
import com.dorvovan.oaf.api.pinpad.OnEncryptionListener;
import com.dorvovan.oaf.api.pinpad.OnInputPinListener;
import com.dorvovan.oaf.api.pinpad.PinPad;
import com.dorvovan.oaf.api.pinpad.PinPadEntity;
import com.dorvovan.oaf.api.terminal.OnGetTerminalInfoListener;
import com.dorvovan.oaf.api.terminal.OnUpdateFirmwareListener;
import com.dorvovan.oaf.api.terminal.Terminal;
import com.dorvovan.oaf.api.terminal.TerminalInfoEntity;

import org.scf4a.Event;

import stub.StubCard;

/**
 * Stand-in (stubs/) for the SDK's entry point and the reader behind it (a device: plain
 * stand-in). The Communication it hands out is the reader itself: connecting always succeeds,
 * a card search finds the card that stub.StubCard names, the PIN pad answers its PIN block, and
 * the card accepts the host's answer when the response code is "00" (hex 3030). The tracks and
 * PIN are handed on as they are, there being no keys to encrypt them with. Answers come on the
 * main thread.
 */
public class SdkProxy {
	private static Communication communication;

	public static synchronized Communication getCommunication() {
		if (communication == null)
			communication = new StandInReader();
		return communication;
	}

	static class StandInReader implements Communication, Terminal, PinPad, Display, CardReader, EmvHandler {
		private final Handler handler = new Handler(Looper.getMainLooper());
		private boolean searching = false;

		private void post(Runnable r) {
			handler.postDelayed(r, 20);
		}

		@Override
		public void open(Event.ConnectType type, Context context) {
		}

		@Override
		public void close() {
		}

		@Override
		public void startScanner(OnDeviceScannerListener listener) {
		}

		@Override
		public void stopScanner() {
		}

		@Override
		public void startConnect(String address, final OnDeviceConnectListener listener) {
			post(new Runnable() {
				@Override
				public void run() {
					listener.onDeviceConnected();
				}
			});
		}

		@Override
		public void disConnect(final OnDeviceConnectListener listener) {
			post(new Runnable() {
				@Override
				public void run() {
					listener.onDeviceDisConnected();
				}
			});
		}

		@Override
		public Terminal getTerminal() {
			return this;
		}

		@Override
		public PinPad getPinPad() {
			return this;
		}

		@Override
		public Display getDisplay() {
			return this;
		}

		@Override
		public CardReader getCardReader() {
			return this;
		}

		@Override
		public EmvHandler getEmvHandler() {
			return this;
		}

		@Override
		public void getTerminalInfo(final OnGetTerminalInfoListener listener) {
			post(new Runnable() {
				@Override
				public void run() {
					TerminalInfoEntity info = new TerminalInfoEntity();
					info.setSn(StubCard.serial());
					info.setTerminalId(StubCard.serial());
					info.setFirmwareVersion("STUB 1.0");
					info.setBattery(100);
					listener.onGetTerminalInfo(info);
				}
			});
		}

		/** Ends a search in progress. */
		@Override
		public void resetTerminal() {
			searching = false;
		}

		@Override
		public void updateTerminalFirmware(String path, final OnUpdateFirmwareListener listener) {
			post(new Runnable() {
				@Override
				public void run() {
					listener.onUpdateFirmwareResult(false);
				}
			});
		}

		@Override
		public void clearSceen() {
		}

		@Override
		public void displayOnMultiLine(DisPlayContentList list) {
		}

		@Override
		public void startSearch(CardReaderEntity entity, final OnCardReaderListener listener) {
			searching = true;
			post(new Runnable() {
				@Override
				public void run() {
					if (!searching)
						return;
					searching = false;
					CardInfoEntity card = new CardInfoEntity();
					card.setCardType(StubCard.isSwipe() ? CardTypeEnum.MAG : StubCard.isContactless() ? CardTypeEnum.RF : CardTypeEnum.IC);
					card.setCardNumber(StubCard.pan());
					card.setExpiryDate(StubCard.expiry());
					card.setTrack1("");
					card.setTrack2(StubCard.track2());
					card.setTrack3("");
					listener.onSearchResult(card);
				}
			});
		}

		@Override
		public void inputPin(PinPadEntity entity, int keyIndex, String cardNumber, final OnInputPinListener listener) {
			post(new Runnable() {
				@Override
				public void run() {
					listener.onInputPinSuccess(new InputPinEntity(StubCard.pinBlockBytes()));
				}
			});
		}

		@Override
		public void desByWKey(final EncryptionEntity entity, final OnEncryptionListener listener) {
			post(new Runnable() {
				@Override
				public void run() {
					listener.onDesByWKey(entity.getData());
				}
			});
		}

		@Override
		public void startEmvProcess(final EmvAttributeEntity entity, final OnEmvProcessListener listener) {
			post(new Runnable() {
				@Override
				public void run() {
					ICCardEntity card = new ICCardEntity();
					card.setTerminalDealResult(0);
					card.setCardNumber(StubCard.pan());
					card.setSerials("0" + StubCard.seq());
					card.setExpiryDate(StubCard.expiry());
					card.setTrack2(StubCard.track2());
					card.setIcData(StubCard.icc());
					card.setPinString(entity.isNeedInputPin() ? StubCard.pinBlock() : "");
					listener.onEmvProcessResult(card);
				}
			});
		}

		/** DF75 is 01 when the card took the approval, 02 when the host declined. */
		@Override
		public void onICCardWriteback(final EmvOnlineEntity entity, final OnCardWritebackListener listener) {
			post(new Runnable() {
				@Override
				public void run() {
					boolean approved = "3030".equals(entity.getAuthorizationResponse());
					listener.onEmvICCardWriteback(new ICCardWriteResultEntity(StubCard.bytes(approved ? "DF750101" : "DF750102")));
				}
			});
		}
	}
}
