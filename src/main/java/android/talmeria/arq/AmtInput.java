package android.talmeria.arq;

import java.io.Serializable;

public class AmtInput implements Serializable {

	private static final String TAG = "AmtInput";
	/**
	 * 用户输入时的超时时间，单位：秒
	 */
	private byte mTimeout = 96;

	/**
	 * 用户输入金额的长度，格式：长度（最多支持10位）
	 */
	private byte mLimitLen = 10;

	public AmtInput() {
		super();
	}

	public void setTimeOutS(byte timeout) {
		mTimeout = timeout;
	}

	public byte getTimeOutS() {
		return mTimeout;
	}

	/**
	 * Set the requested length of amount entry.
	 * 
	 * @param limitLen
	 *            the requested length of amount entry.
	 * @return {@value 0} if success<br>
	 *         {@value -1} if {@code limitLen} more than 10<br>
	 */
	public int setLimitLen(byte limitLen) {
		int ret = 0;
		if (limitLen > 10) {
			ret = -1;
		} else {
			mLimitLen = limitLen;
		}
		return ret;
	}

	public byte getLimitLen() {
		return mLimitLen;
	}

	protected int outParam(byte[] outBuf, int outOffset) {
		int offset = outOffset;

		outBuf[offset++] = mTimeout;
		outBuf[offset++] = mLimitLen;

		return offset - outOffset;
	}
}
