package com.baidu.tts.client;

/**
 * Stand-in (stubs/) for the Baidu speech synthesis SDK, which no registry serves. A synthesis
 * failure; the stand-in reports none.
 */
public class SpeechError {
	public int code;
	public String description;
}
