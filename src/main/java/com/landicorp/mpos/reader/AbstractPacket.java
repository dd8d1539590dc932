package com.landicorp.mpos.reader;

/**
 * One instruction for the reader, as it goes on the link.
 */
public abstract class AbstractPacket {
	public abstract byte[] toBytes() throws Exception;
}
