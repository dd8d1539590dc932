package com.ixdevo.android.lepos.device;

import java.io.ByteArrayOutputStream;

import stub.StubCard;

/**
 * Stand-in for the card reader on the audio jack (connect type 2), a device. It hears what the app
 * plays (hear: 16-bit samples as AudioModem.encode makes them, one pulse block a bit, each block
 * starting at its peak; a short block is a 1, a long one a 0; nine bits a byte, the most
 * significant first, then the odd parity), takes the command from the packet (its code, then its
 * text) and answers it as the Bluetooth reader does (DeviceConnector.answer). The answer goes back
 * in what the app records (record), in the plainest pulse form, which the app's native decoder
 * (stubs/native/audioncommunication.c) reads: a length byte and the answer's bytes, each bit 8
 * samples at 44100 Hz, +12000 for a 1 and -12000 for a 0, the most significant first.
 */
public final class AudioJackReader {
	/** Only the first sample of a block reaches this level. */
	private static final int PEAK = 6000;
	private static final int LEVEL = 12000;

	private final ByteArrayOutputStream bits = new ByteArrayOutputStream();
	/** Samples since the last block started, -1 between packets. */
	private int sincePeak = -1;
	/** The last sample of the block that was not silent, counted from its peak. */
	private int lastSound;
	private byte[] answer = new byte[0];
	private int answerRead;

	/** The time the samples heard so far have played until. */
	private long playedUntil;

	/**
	 * What the app played, at the sample rate it played at. It returns once the samples have
	 * played, as a write to the audio output does.
	 */
	public void hear(byte[] pcm, int sampleRate) {
		long playing;
		synchronized (this) {
			decode(pcm, sampleRate);
			long now = System.nanoTime();
			playedUntil = Math.max(playedUntil, now) + pcm.length / 2 * 1000000000L / sampleRate;
			playing = playedUntil - now;
		}
		try {
			Thread.sleep(playing / 1000000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private void decode(byte[] pcm, int sampleRate) {
		for (int i = 0; i + 1 < pcm.length; i += 2) {
			int sample = (short) (pcm[i] & 0xFF | pcm[i + 1] << 8);
			if (Math.abs(sample) >= PEAK) {
				if (sincePeak >= 0)
					bits.write(lastSound + 1 < 18 * sampleRate / 44100 ? 1 : 0);
				sincePeak = lastSound = 0;
			} else if (sincePeak >= 0) {
				sincePeak++;
				if (sample != 0)
					lastSound = sincePeak;
				// silence longer than a long block: the packet has ended
				if (sincePeak - lastSound > 24 * sampleRate / 44100) {
					bits.write(lastSound + 1 < 18 * sampleRate / 44100 ? 1 : 0);
					sincePeak = -1;
					command(bits.toByteArray());
					bits.reset();
				}
			}
		}
	}

	/** A packet heard whole: its bits, nine a byte. A frame with even parity spoils it. */
	private void command(byte[] b) {
		if (b.length == 0 || b.length % 9 != 0)
			return;
		byte[] packet = new byte[b.length / 9];
		for (int i = 0; i < packet.length; i++) {
			int ones = b[i * 9 + 8];
			for (int j = 0; j < 8; j++) {
				packet[i] = (byte) (packet[i] << 1 | b[i * 9 + j]);
				ones += b[i * 9 + j];
			}
			if (ones % 2 == 0)
				return;
		}
		byte[] data = StubCard.bytes(DeviceConnector.answer(packet[0] & 0xFF));
		ByteArrayOutputStream pcm = new ByteArrayOutputStream();
		for (int i = -1; i < data.length; i++) {
			int value = i < 0 ? data.length : data[i];
			for (int bit = 7; bit >= 0; bit--) {
				int sample = (value >> bit & 1) == 1 ? LEVEL : -LEVEL;
				for (int n = 0; n < 8; n++) {
					pcm.write(sample);
					pcm.write(sample >> 8);
				}
			}
		}
		answer = pcm.toByteArray();
		answerRead = 0;
	}

	/** What the app records into the buffer: the answer's samples not yet taken; none without one. */
	public synchronized int record(byte[] buffer, int offset, int length) {
		int n = Math.min(length, answer.length - answerRead);
		System.arraycopy(answer, answerRead, buffer, offset, n);
		answerRead += n;
		return n;
	}
}
