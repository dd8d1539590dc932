package com.landicorp.robert.comm.setting;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Loads the link parameters of one channel (e.g. "audio") from a file or a class-path resource.
 * The parameters are stored as XML properties; null when they cannot be read.
 */
public class CommParamLoader<T> {
	private final String channel;

	public CommParamLoader(String channel) {
		this.channel = channel;
	}

	public T LoadFromFileSystem(String path) {
		try {
			InputStream in = new FileInputStream(path);
			try {
				return load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	public T LoadFromResource(String path) {
		InputStream in = CommParamLoader.class.getClassLoader().getResourceAsStream(path);
		if (in == null)
			return null;
		try {
			try {
				return load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	private T load(InputStream in) throws IOException {
		Properties p = new Properties();
		p.loadFromXML(in);
		return "audio".equals(channel) ? (T) new AudioCommParam(p) : null;
	}
}
