package com.landicorp.robert.comm.setting;

import java.util.Properties;

/**
 * Parameters of the audio-jack link, as name and value.
 */
public class AudioCommParam {
	private final Properties values;

	public AudioCommParam(Properties values) {
		this.values = values;
	}

	public String get(String name) {
		return values.getProperty(name);
	}
}
