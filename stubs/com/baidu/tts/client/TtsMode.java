package com.baidu.tts.client;

/**
 * Stand-in (stubs/) for the Baidu speech synthesis SDK, which no registry serves. The engine's
 * mode.
 */
public enum TtsMode {
	ONLINE, MIX
}
