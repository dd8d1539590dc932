package org.scf4a;

/**
 * Stand-in (stubs/) for the read events of the scf4a connection library, which is not in the
 * tree: L0 is what one read on the link gave, L1 one whole frame.
 */
public class EventRead {
	public static class L0ReadDone {
		private final byte[] data;

		public L0ReadDone(byte[] data) {
			this.data = data;
		}

		public byte[] getData() {
			return data;
		}
	}

	public static class L1ReadDone {
		private final byte[] data;

		public L1ReadDone(byte[] data) {
			this.data = data;
		}

		public byte[] getData() {
			return data;
		}
	}
}
