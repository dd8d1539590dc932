package org.scf4a;

/**
 * Stand-in (stubs/) for the write events of the scf4a connection library, which is not in the
 * tree. L0 is one write on the link, L1 one chunk, L2 one whole frame.
 */
public class EventWrite {
	public enum TYPE {
		Data, Ack
	}

	public static class Data2Write {
		public final byte[] data;
		public final TYPE type;

		public Data2Write(byte[] data, TYPE type) {
			this.data = data;
			this.type = type;
		}
	}

	public static class CancelWrite {
	}

	public static class L0WriteDone {
	}

	public static class L0WriteFail {
	}

	public static class L1WriteDone {
	}

	public static class L1WriteFail {
	}

	public static class L2WriteDone {
		public final TYPE type;

		public L2WriteDone(TYPE type) {
			this.type = type;
		}
	}

	public static class L2WriteFail {
	}
}
