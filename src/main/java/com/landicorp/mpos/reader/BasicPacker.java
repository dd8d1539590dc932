package com.landicorp.mpos.reader;

/**
 * Builds the instruction packets of one reader model.
 */
public abstract class BasicPacker {
	/** The packet of one command with its data. */
	public abstract AbstractPacket pack(byte[] command, byte[] data);
}
