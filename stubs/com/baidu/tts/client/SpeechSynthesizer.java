package com.baidu.tts.client;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in (stubs/) for the Baidu speech synthesis SDK, which no registry serves. Nothing is
 * spoken: each text is logged and reported done.
 */
public class SpeechSynthesizer {
	public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
	public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
	public static final String PARAM_SPEAKER = "spk";
	public static final String PARAM_MIX_MODE = "mix_mode";
	public static final String MIX_MODE_DEFAULT = "DEFAULT";

	private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();

	private final Map<String, String> params = new HashMap<String, String>();
	private SpeechSynthesizerListener listener;
	private int utterances;

	private SpeechSynthesizer() {
	}

	public static SpeechSynthesizer getInstance() {
		return INSTANCE;
	}

	public void setContext(Context context) {
	}

	public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
		this.listener = listener;
	}

	public int setParam(String key, String value) {
		params.put(key, value);
		return 0;
	}

	public int setAppId(String appId) {
		return 0;
	}

	public int setApiKey(String apiKey, String secretKey) {
		return 0;
	}

	public int initTts(TtsMode mode) {
		return 0;
	}

	/** Speaks nothing: the listener hears the utterance start and finish at once. */
	public int speak(String text) {
		String id = String.valueOf(utterances++);
		Log.i("SpeechSynthesizer", "stand-in speaks: " + text);
		if (listener != null) {
			listener.onSynthesizeStart(id);
			listener.onSynthesizeFinish(id);
			listener.onSpeechStart(id);
			listener.onSpeechProgressChanged(id, text == null ? 0 : text.length());
			listener.onSpeechFinish(id);
		}
		return 0;
	}
}
