package com.landicorp.robert.comm.api;

import android.content.Context;

import com.landicorp.liu.comm.api.DownloadCallback;
import com.landicorp.robert.comm.adapter.CommParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Landi link library (Bluetooth and audio jack to the reader), which is not in
 * the tree. Opening always succeeds. The reader's commands are answered by the stand-in
 * BasicReader, so raw exchanges over this link find no reader protocol on the other side and end
 * with a timeout. Searches find no devices.
 */
public class CommunicationManagerBase {

	public enum CommunicationMode {
		MODE_MASTERSLAVE, MODE_DUPLEX
	}

	public enum DeviceCommunicationChannel {
		BLUETOOTH, AUDIOJACK
	}

	public interface DeviceSearchListener {
		void discoverComplete();
	}

	/** Log level of the link library. */
	public static class LogCtrl {
		public void setDebugLevel(int level) {
		}
	}

	private static final LogCtrl logCtrl = new LogCtrl();
	private static final CommunicationManagerBase bluetooth = new CommunicationManagerBase();
	private static final CommunicationManagerBase audio = new CommunicationManagerBase();

	private boolean connected = false;

	public static CommunicationManagerBase getInstance(DeviceCommunicationChannel channel, Context context) {
		return channel == DeviceCommunicationChannel.AUDIOJACK ? audio : bluetooth;
	}

	public static String getLibVersion() {
		return "stand-in link";
	}

	public static LogCtrl getLogCtrl() {
		return logCtrl;
	}

	public static void searchDevices(DeviceSearchListener listener, boolean withAudio, boolean withSpp, long timeout, Context context) {
		if (listener != null)
			listener.discoverComplete();
	}

	public static void stopSearchDevices() {
	}

	public ArrayList<DeviceInfo> getBondedDevices() {
		return new ArrayList<DeviceInfo>();
	}

	public int openDevice(String identifier) {
		connected = true;
		return 0;
	}

	public int openDevice(String identifier, CommunicationCallBack callback, CommunicationMode mode) {
		return openDevice(identifier);
	}

	public int openDevice(String identifier, CommParameter param, CommunicationCallBack callback, CommunicationMode mode) {
		return openDevice(identifier);
	}

	public void breakOpenProcess() {
	}

	public boolean isConnected() {
		return connected;
	}

	public void closeDevice() {
		connected = false;
	}

	public int exchangeData(List<Byte> data, int timeout, CommunicationCallBack callback) {
		if (!connected)
			return -1;
		callback.onSendOK();
		callback.onTimeout();
		return 0;
	}

	public int exchangeData(List<Byte> data, int timeout) {
		return connected ? 0 : -1;
	}

	public void cancelExchange() {
	}

	public void downLoad(String path, DownloadCallback callback) {
		if (callback != null)
			callback.onDownloadError(-1);
	}
}
