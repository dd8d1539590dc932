/*
 * Holds a card's side, number and name; createFromParcel must read these three strings in
 * writeToParcel's order.
 */
package com.sensetime.idcard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in (stubs/) for the SenseTime ID card SDK, which no registry serves. A read card.
 */
public class IDCard implements Parcelable {
	public enum Side {
		FRONT, BACK
	}

	private final Side side;
	private final String strID;
	private final String strName;

	IDCard(Side side, String strID, String strName) {
		this.side = side;
		this.strID = strID;
		this.strName = strName;
	}

	public Side getSide() {
		return side;
	}

	public String getStrID() {
		return strID;
	}

	public String getStrName() {
		return strName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(side.name());
		out.writeString(strID);
		out.writeString(strName);
	}

	public static final Parcelable.Creator<IDCard> CREATOR = new Parcelable.Creator<IDCard>() {
		@Override
		public IDCard createFromParcel(Parcel in) {
			return new IDCard(Side.valueOf(in.readString()), in.readString(), in.readString());
		}

		@Override
		public IDCard[] newArray(int size) {
			return new IDCard[size];
		}
	};
}
