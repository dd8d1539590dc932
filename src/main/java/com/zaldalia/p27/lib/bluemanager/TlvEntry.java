package com.zaldalia.p27.lib.bluemanager;

/**
 * One decoded TLV: a tag of one or two bytes, the value length in bytes and the value as hex
 * text.
 */
public class TlvEntry {
	private final char tag;
	private final char tag2;
	private final int tagLength;
	private final String value;

	public TlvEntry(char tag, char tag2, int tagLength, String value) {
		this.tag = tag;
		this.tag2 = tag2;
		this.tagLength = tagLength;
		this.value = value;
	}

	public char tag() {
		return tag;
	}

	/** Second tag byte; 0 for a one-byte tag. */
	public char tag2() {
		return tag2;
	}

	public int tagLength() {
		return tagLength;
	}

	public int length() {
		return value.length() / 2;
	}

	public String value() {
		return value;
	}
}
