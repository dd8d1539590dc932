package com.landicorp.robert.comm.adapter;

import com.landicorp.robert.comm.setting.AudioCommParam;

/**
 * Link parameters handed to the communication manager, with the kind of link they are for.
 */
public class CommParameter {
	public enum CommParamType {
		TYPE_AUDIOJACK, TYPE_BLUETOOTH
	}

	private final AudioCommParam audioParam;
	private final CommParamType type;

	public CommParameter(AudioCommParam audioParam, CommParamType type) {
		this.audioParam = audioParam;
		this.type = type;
	}

	public AudioCommParam getAudioParam() {
		return audioParam;
	}

	public CommParamType getType() {
		return type;
	}
}
