package android.talmeria.arq;

import java.io.Serializable;

/**
 * Parameters of one EMV kernel step: the start of a transaction and, after the online
 * authorisation, the host's answer. outEmvParam lays them out for the startEmv request.
 */
public class EmvParam implements Serializable {

	public static enum TransMode implements Serializable {
		TRAN_MODE_ICC, TRAN_MODE_RF
	}

	public static enum TransType implements Serializable {
		/** 消费 */
		EMV_GOODS,
		/** 余额查询 */
		EMV_INQUIRY
	}

	public static enum TransReqAmt implements Serializable {
		/** 交易前输入金额 */
		EMV_TRANS_REQAMT_BFTRANS,
		/** 交易中由内核请求金额 */
		EMV_TRANS_REQAMT_INTRANS
	}

	public static enum TransEmvSeq implements Serializable {
		/** 完整流程 */
		EMV_PROC_CONTINUE,
		/** 读卡后结束 */
		EMV_PROC_READ_ONLY
	}

	public static enum RfTransId implements Serializable {
		ONLY_PBOC
	}

	public static enum TransOnlineResult implements Serializable {
		EMV_TRANS_ONLINEFAIL, EMV_TRANS_ONLINESUCC_ACCEPT, EMV_TRANS_ONLINESUCC_ISSREF, EMV_TRANS_ONLINESUCC_DENIAL
	}

	private TransMode transMode = TransMode.TRAN_MODE_ICC;
	private TransType transType = TransType.EMV_GOODS;
	private long amount = 0;
	private TransReqAmt transReqAmt = TransReqAmt.EMV_TRANS_REQAMT_BFTRANS;
	private TransEmvSeq transEmvSeq = TransEmvSeq.EMV_PROC_CONTINUE;
	private boolean forceOnline = false;
	private boolean accountSel = false;
	private RfTransId rfTransId = null;
	private TransOnlineResult onlineResult = null;
	private byte[] authRespCode = new byte[2];
	private byte[] recvField55 = new byte[0];

	public void setTransMode(TransMode mode) {
		this.transMode = mode;
	}

	public TransMode getTransMode() {
		return this.transMode;
	}

	public void setTransType(TransType type) {
		this.transType = type;
	}

	/**
	 * The amount in yuan, kept in fen: 12.34 becomes 1234.
	 */
	public void setCash(double cash) {
		this.amount = Math.round(cash * 100);
	}

	public void setTransReqAmt(TransReqAmt reqAmt) {
		this.transReqAmt = reqAmt;
	}

	public void setTransEmvSeq(TransEmvSeq seq) {
		this.transEmvSeq = seq;
	}

	public void setForceOnline(boolean forceOnline) {
		this.forceOnline = forceOnline;
	}

	public void setAccounSel(boolean accountSel) {
		this.accountSel = accountSel;
	}

	public void setRfTransId(RfTransId id) {
		this.rfTransId = id;
	}

	public void setTransOnlineResult(TransOnlineResult result) {
		this.onlineResult = result;
	}

	/**
	 * Keeps two bytes from offset; a null code is kept as two zero bytes.
	 */
	public void setAuthRespCode(byte[] code, int offset) {
		this.authRespCode = new byte[2];
		if (code != null && code.length >= offset + 2)
			System.arraycopy(code, offset, this.authRespCode, 0, 2);
	}

	public void setRecvField55(byte[] data, int offset, int length) {
		int len = Math.max(0, Math.min(Math.min(length, 255), data.length - offset));
		this.recvField55 = new byte[len];
		System.arraycopy(data, offset, this.recvField55, 0, len);
	}

	/**
	 * Layout: mode, type, amount (6 bytes BCD), amount request, sequence, force online, account
	 * selection, contactless id (0xFF unset), online result (0xFF unset), response code (2), field
	 * 55 length (1) and field 55. Returns the count written.
	 */
	protected int outEmvParam(byte[] buf, int offset) {
		int pos = offset;
		buf[pos++] = (byte) transMode.ordinal();
		buf[pos++] = (byte) transType.ordinal();
		HexConverter.longToBcd(amount, buf, pos, 6);
		pos += 6;
		buf[pos++] = (byte) transReqAmt.ordinal();
		buf[pos++] = (byte) transEmvSeq.ordinal();
		buf[pos++] = (byte) (forceOnline ? 1 : 0);
		buf[pos++] = (byte) (accountSel ? 1 : 0);
		buf[pos++] = (byte) (rfTransId == null ? 0xFF : rfTransId.ordinal());
		buf[pos++] = (byte) (onlineResult == null ? 0xFF : onlineResult.ordinal());
		buf[pos++] = authRespCode[0];
		buf[pos++] = authRespCode[1];
		buf[pos++] = (byte) recvField55.length;
		System.arraycopy(recvField55, 0, buf, pos, recvField55.length);
		pos += recvField55.length;
		return pos - offset;
	}
}
