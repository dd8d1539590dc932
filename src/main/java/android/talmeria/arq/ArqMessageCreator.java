/*
 * Parcelable creator that rebuilds an ArqMessage from two header ints, a length int and that many
 * bytes.
 */
package android.talmeria.arq;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * ArqMessage对象创建器
 */
class ArqMessageCreator implements Parcelable.Creator  {
	/**
	 * 从Parcel生成消息对象
	 */
	@Override
	public Object createFromParcel(Parcel source) {
		return readMessage(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newMessageArray(size);
	}
	public ArqMessage readMessage(Parcel source) {
		// The header combines the two ints as first*256+second, so 3 and 1 give 769.
		int head = source.readInt() * 256 + source.readInt();
		int mlen = source.readInt();
		// Rejects a negative length, or one larger than the bytes left, before allocating.
		if (mlen < 0 || mlen > source.dataAvail()) {
			throw new BadParcelableException("Bad message length: " + mlen);
		}
		byte[]	data = new byte[mlen];
		source.readByteArray(data);
		return new ArqMessage(head, data);
	}
	public ArqMessage[] newMessageArray(int size) {
		return new ArqMessage[size];
	}
}
