/*
 * Binder interface that delivers ArqMessage objects to a listener. ArqReceiverStub answers the
 * descriptor query itself, turns transaction code 1 into an onMessage call, and passes every other
 * code to Binder.
 */
package android.talmeria.arq;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface ArqReceiverListener extends IInterface {
	public abstract void onMessage(ArqMessage message)
			throws RemoteException;

	public static abstract class ArqReceiverStub extends Binder implements
			ArqReceiverListener {
		public ArqReceiverStub() {
			attachInterface(this, "android.talmeria.arqII.ArqReceiverListener");
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			boolean res = true;
			switch (code) {
			case 1598968902:
				reply.writeString("android.talmeria.arqII.ArqReceiverListener");
				break;

			case 1:
				// enforceInterface first checks the descriptor. A leading 0 int means a null
				// message; otherwise CREATOR reads the message from the rest of the parcel.
				data.enforceInterface("android.talmeria.arqII.ArqReceiverListener");
				ArqMessage _arg0;
				if (data.readInt() != 0) {
					_arg0 = ArqMessage.CREATOR.createFromParcel(data);
				} else {
					_arg0 = null;
				}

				onMessage(_arg0);
				reply.writeNoException();
				break;

			default:
				res = super.onTransact(code, data, reply, flags);
			}

			return res;
		}
	}
}
