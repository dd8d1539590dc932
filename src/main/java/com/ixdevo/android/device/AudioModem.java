/*
 * Turns byte packets into 16-bit mono PCM audio and plays it, while a second thread records from
 * the microphone and passes the samples to native decoding in Audiocommunication. sendPacket
 * encodes on the caller's thread and queues the result in pendingPackets. PlayThread drains that
 * queue into an AudioTrack, writing short silence when the queue is empty. RecordThread feeds each
 * AudioRecord read through processAudio and queues decoded packets in receivedPackets, where
 * receivePacket takes them. The constructor picks sample rates and builds the four waveform
 * blocks, start launches both threads, and stop asks both to end before waiting for each. The two
 * lists are shared with the threads and guarded by synchronizing on the lists themselves.
 */
package com.ixdevo.android.device;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AudioModem {
    private Audiocommunication communication;
    private byte[] recordBuffer;
    private int recordBufferSize;
    private RecordThread recordThread;
    /**
     * Power of two dividing 44100 to give the recording rate; the constructor doubles it until
     * AudioRecord accepts the rate.
     */
    private int recordDivisor;
    private int playBufferSize;
    /**
     * Power of two dividing 44100 to give the playback rate; it also divides the sample counts of
     * every waveform block.
     */
    private int playDivisor;
    private PlayThread playThread;
    private List<byte[]> receivedPackets;
    private List<byte[]> pendingPackets;
    private AudioRecord recorder;
    private FileOutputStream pcmFile;
    /**
     * Waveform blocks: the one blocks are short and the zero blocks are long, and each B block is
     * its A block with every sample negated.
     */
    private byte[] oneA;
    private byte[] oneB;
    private byte[] zeroA;
    private byte[] zeroB;
    /**
     * Byte lengths of the zero and one blocks; 48 and 24 fit a divisor of 1, and the constructor
     * recomputes both.
     */
    private int blockSizeLong;
    private int blockSizeShort;
    /**
     * Selects the A or B block for the next symbol; it is instance state carried across the
     * symbols of one encode call.
     */
    private boolean phaseFlag;
    final int sampleRate = 44100;
    final int samplesLong = 12;
    final int samplesShort = 6;

    public AudioModem(Audiocommunication communication) {
        recordDivisor = 1;
        playDivisor = 1;
        blockSizeLong = 48;
        blockSizeShort = 24;
        phaseFlag = true;
        this.communication = communication;
        try {
            do {
                // getMinBufferSize returns a negative error code for a rate the device rejects, so
                // the divisor doubles: 44100, then 22050, then 11025, until a positive size comes
                // back.
                recordBufferSize = AudioRecord.getMinBufferSize(44100 / recordDivisor, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
                if (recordBufferSize > 0) {
                    break;
                }
                recordDivisor <<= 1;
            } while (true);

            // The buffer is raised to at least 16384 bytes; RecordThread reads up to this many
            // bytes per call into recordBuffer.
            if (recordBufferSize < 16384)
                recordBufferSize = 16384;
            recordBuffer = new byte[recordBufferSize];
            do {
                playBufferSize = AudioTrack.getMinBufferSize(44100 / playDivisor, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
                if (playBufferSize > 0) {
                    if (playBufferSize < 16384)
                        playBufferSize = 16384;
                    // Integer division shrinks the samples per half-block with the rate: divisor 1
                    // gives 12 and 6, divisor 2 gives 6 and 3.
                    int samplesA = 12 / playDivisor;
                    int samplesB = 6 / playDivisor;
                    // Two halves of 16-bit samples at 2 bytes each: 12 samples give 12 * 2 * 2 =
                    // 48 bytes, and 6 give 24.
                    blockSizeLong = samplesA * 2 * 2;
                    blockSizeShort = samplesB * 2 * 2;

                    // 每个波形块: 先按递减幅度写一半, 再按递增幅度写另一半 (16 位小端)
                    oneA = new byte[blockSizeShort];
                    int index = 0;
                    // Amplitude is 8191 * (i / n)^5, steep near the peak: with n = 6, i = 6 gives
                    // -8191, and i = 3 gives 0.5^5 * -8191 = -255.97, truncated to -255.
                    for (int i = samplesB; i > 0; i--) {
                        double t = 1.0D * (double) i / (double) samplesB;
                        t = Math.pow(t, 5D);
                        int volume = (int) (-8191D * t);
                        oneA[index++] = (byte) (volume & 0xff);
                        oneA[index++] = (byte) (volume >> 8 & 0xff);
                    }

                    // The rising half starts at i = 0, so it begins at exactly 0 and stops short
                    // of the peak: its last sample with n = 6 is (5/6)^5 * 8191, about 3291.
                    for (int i = 0; i < samplesB; i++) {
                        double t = 1.0D * (double) i / (double) samplesB;
                        t = Math.pow(t, 5D);
                        int volume = (int) (8191D * t);
                        oneA[index++] = (byte) (volume & 0xff);
                        oneA[index++] = (byte) (volume >> 8 & 0xff);
                    }

                    // oneB negates every sample of oneA exactly, because truncation toward zero
                    // makes (int)(8191t) equal -(int)(-8191t); zeroA and zeroB repeat both shapes
                    // over samplesA.
                    oneB = new byte[blockSizeShort];
                    index = 0;
                    for (int i = samplesB; i > 0; i--) {
                        double t = 1.0D * (double) i / (double) samplesB;
                        t = Math.pow(t, 5D);
                        int volume = (int) (8191D * t);
                        oneB[index++] = (byte) (volume & 0xff);
                        oneB[index++] = (byte) (volume >> 8 & 0xff);
                    }

                    for (int i = 0; i < samplesB; i++) {
                        double t = 1.0D * (double) i / (double) samplesB;
                        t = Math.pow(t, 5D);
                        int volume = (int) (-8191D * t);
                        oneB[index++] = (byte) (volume & 0xff);
                        oneB[index++] = (byte) (volume >> 8 & 0xff);
                    }

                    zeroA = new byte[blockSizeLong];
                    index = 0;
                    for (int i = samplesA; i > 0; i--) {
                        double t = 1D * (double) i / (double) samplesA;
                        t = Math.pow(t, 5D);
                        int volume = (int) (-8191D * t);
                        zeroA[index++] = (byte) (volume & 0xff);
                        zeroA[index++] = (byte) (volume >> 8 & 0xff);
                    }

                    for (int i = 0; i < samplesA; i++) {
                        double t = 1.0D * (double) i / (double) samplesA;
                        t = Math.pow(t, 5D);
                        int volume = (int) (8191D * t);
                        zeroA[index++] = (byte) (volume & 0xff);
                        zeroA[index++] = (byte) (volume >> 8 & 0xff);
                    }

                    zeroB = new byte[blockSizeLong];
                    index = 0;
                    for (int i = samplesA; i > 0; i--) {
                        double t = 1D * (double) i / (double) samplesA;
                        t = Math.pow(t, 5D);
                        int volume = (int) (8191D * t);
                        zeroB[index++] = (byte) (volume & 0xff);
                        zeroB[index++] = (byte) (volume >> 8 & 0xff);
                    }

                    for (int i = 0; i < samplesA; i++) {
                        double t = 1D * (double) i / (double) samplesA;
                        t = Math.pow(t, 5D);
                        int volume = (int) (-8191D * t);
                        zeroB[index++] = (byte) (volume & 0xff);
                        zeroB[index++] = (byte) (volume >> 8 & 0xff);
                    }
                    // Leaves the probe loop at the first accepted playback rate, so the blocks are
                    // built once, for that rate.
                    break;
                }
                playDivisor <<= 1;
            } while (true);
        } catch (Exception exception) {
            // Failures are only printed and construction continues, so the packet lists below are
            // created in every case.
            exception.printStackTrace();
        }
        recordThread = null;
        playThread = null;
        receivedPackets = new ArrayList<>();
        pendingPackets = new ArrayList<>();
    }

    /**
     * Expands each byte into nine 0/1 entries: its eight bits, most significant first, then a
     * parity entry chosen so the nine hold an odd number of ones. For 0x03 the bits are
     * 0,0,0,0,0,0,1,1; that is two ones (even), so the ninth entry is 1. An empty input gives an
     * empty array.
     */
    public static byte[] expandWithParity(byte[] data) {
        byte[] result = new byte[9 * data.length];
        for (int index = 0; index < data.length; index++) {
            byte currentByte = data[index];
            int count = 0;
            for (int bitIndex = 0; bitIndex < 8; bitIndex++) {
                // The shift sign-extends a negative byte, but masking with 1 still isolates bit
                // bitIndex for 0 to 7; writing to 7 - bitIndex puts bit 7 first.
                byte expandedBit = (byte) (currentByte >> bitIndex);
                result[index * 9 + 7 - bitIndex] = (byte) (expandedBit & 1);
                if (result[index * 9 + 7 - bitIndex] == 1) {
                    count++;
                }
            }

            if (count % 2 == 1)
                result[index * 9 + 8] = 0;
            else
                result[index * 9 + 8] = 1;
        }
        return result;
    }

    /**
     * Counts entries exactly equal to 1; for expandWithParity output this includes parity ones.
     */
    public static int countOnes(byte bitArray[]) {
        int nonZeroCount = 0;
        for (int i = 0; i < bitArray.length; i++) {
            if (bitArray[i] == 1) {
                nonZeroCount++;
            }
        }
        return nonZeroCount;
    }

    /**
     * Each entry from expandWithParity becomes a short block for 1 or a long block for 0, so the
     * output size is known before copying. For one byte 0x03, nine entries with three ones give 3
     * * 24 + 6 * 48 = 360 bytes at divisor 1.
     */
    public byte[] encode(byte[] buffer) {
        int index = 0;
        byte[] encodedData = expandWithParity(buffer);
        int totalBits = encodedData.length;
        int ones = countOnes(encodedData);
        int zeros = totalBits - ones;
        byte[] result = new byte[ones * blockSizeShort + zeros * blockSizeLong];
        for (int i = 0; i < encodedData.length; i++) {
            if (encodedData[i] == 1) {
                // The A or B choice depends only on symbol position, not on bit value, so
                // neighbouring blocks have opposite polarity.
                if (phaseFlag) {
                    System.arraycopy(oneA, 0, result, index, blockSizeShort);
                    phaseFlag = !phaseFlag;
                    index += blockSizeShort;
                } else {
                    System.arraycopy(oneB, 0, result, index, blockSizeShort);
                    phaseFlag = !phaseFlag;
                    index += blockSizeShort;
                }
            } else if (phaseFlag) {
                System.arraycopy(zeroA, 0, result, index, blockSizeLong);
                phaseFlag = !phaseFlag;
                index += blockSizeLong;
            } else {
                System.arraycopy(zeroB, 0, result, index, blockSizeLong);
                phaseFlag = !phaseFlag;
                index += blockSizeLong;
            }
        }
        // Reset so the next encoded packet starts with an A block, whatever the symbol count of
        // this one.
        phaseFlag = true;
        return result;
    }

    /**
     * Each thread is created only when its field is null, so a repeated call starts no second
     * thread. When saveAudio is set, PCMSave.data under external storage is opened in append mode;
     * RecordThread writes to this stream while saveAudio is set.
     */
    public void start() {
        if (recordThread == null) {
            recordThread = new RecordThread();
            recordThread.start();
        }
        if (playThread == null) {
            playThread = new PlayThread();
            playThread.start();
        }
        if (communication.saveAudio) {
            try {
                String path = Environment.getExternalStorageDirectory().getPath();
                String fileName = (new StringBuilder()).append(path).append("/PCMSave.data").toString();
                File file = new File(fileName);
                if (!file.exists()) {
                    file.createNewFile();
                }
                // Append mode makes captures from successive sessions accumulate in one file.
                pcmFile = new FileOutputStream(file, true);
            } catch (IOException ioexception) {
                ioexception.printStackTrace();
            }
        }
    }

    /**
     * Both stop requests go out before either wait, so the two threads wind down together instead
     * of one after the other. The capture stream is closed only after stopRecording has waited for
     * RecordThread to finish.
     */
    public void stop() {
        requestPlaybackStop();
        requestRecordStop();
        stopPlayback();
        stopRecording();
        if (communication.saveAudio) {
            try {
                if (pcmFile != null)
                    pcmFile.close();
            } catch (IOException ioexception) {
                ioexception.printStackTrace();
            }
        }
    }

    /**
     * Blocks until the play thread reports finished, then clears the field so start can create a
     * new thread.
     */
    public void stopPlayback() {
        if (playThread != null) {
            playThread.awaitStop();
            playThread = null;
        }
    }

    /**
     * Waits without asking the thread to stop, so requestRecordStop must come first or the wait
     * lasts until the thread exits by itself.
     */
    public void stopRecording() {
        if (recordThread != null) {
            recordThread.awaitStop();
            recordThread = null;
        }
    }

    /**
     * Only clears the running flag; the loop sees it at the top of its next pass, after the
     * current write returns.
     */
    public void requestPlaybackStop() {
        if (playThread != null) {
            playThread.requestStop();
        }
    }

    public void requestRecordStop() {
        if (recordThread != null) {
            recordThread.requestStop();
        }
    }

    /**
     * Returns the oldest decoded packet, or null if none arrives within about one second. The wait
     * uses recordThread as its monitor, so start must have run first. RecordThread notifies it
     * after queueing a packet or on any status other than -1, so a wakeup that queued nothing also
     * yields null.
     */
    public byte[] receivePacket() throws Exception {
        synchronized (receivedPackets) {
            if (receivedPackets.size() != 0) {
                byte[] result = receivedPackets.get(0);
                receivedPackets.remove(0);
                return result;
            }
        }
        // The queue lock is released before waiting so RecordThread can add packets meanwhile; a
        // packet queued between the first check and the wait is still found by the recheck after
        // the timeout.
        synchronized (recordThread) {
            recordThread.wait(1000L);
        }
        synchronized (receivedPackets) {
            byte[] result;
            if (receivedPackets.size() == 0) {
                result = null;
            } else {
                result = receivedPackets.get(0);
                receivedPackets.remove(0);
            }
            return result;
        }
    }

    /**
     * Encoding runs on the caller's thread, only the finished PCM bytes are queued, and PlayThread
     * plays them in the order they were added.
     */
    public void sendPacket(byte[] buffer) {
        byte[] data = encode(buffer);
        synchronized (pendingPackets) {
            pendingPackets.add(data);
            return;
        }
    }

    /**
     * Owns the AudioTrack from creation to release, streaming queued packets or silence until
     * asked to stop or until a write fails.
     */
    class PlayThread extends Thread {
        private boolean running;
        private int idleCount;
        /**
         * Set on each way out of run; awaitStop polls it.
         */
        private boolean finished;

        public PlayThread() {
            running = true;
            finished = false;
            idleCount = 0;
        }

        public void requestStop() {
            running = false;
        }

        public void run() {
            // Rate and buffer size come from the constructor's probe, which matches the rate the
            // blocks were built for.
            AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100 / playDivisor, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, playBufferSize, AudioTrack.MODE_STREAM);
            audioTrack.setStereoVolume(communication.volume, communication.volume);
            do {
                if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                    audioTrack.play();
                    try {
                        do {
                            if (!running)
                                break;
                            // Volume is reapplied on every pass, so a change to
                            // communication.volume takes effect at the next packet or silence
                            // chunk.
                            audioTrack.setStereoVolume(communication.volume, communication.volume);
                            byte[] data;
                            boolean hasData = false;
                            synchronized (pendingPackets) {
                                if (pendingPackets.size() == 0) {
                                    // 没有待发送数据时输出静音
                                    data = new byte[16];
                                    Arrays.fill(data, (byte) 0);
                                } else {
                                    data = pendingPackets.get(0);
                                    pendingPackets.remove(0);
                                    hasData = true;
                                }
                            }
                            // write may accept fewer bytes than offered, so the loop advances by
                            // each returned count until the whole array is written; a negative
                            // count is an error code.
                            for (int offset = 0; offset < data.length; ) {
                                int i = data.length - offset;
                                int j = audioTrack.write(data, offset, i);
                                if (j < 0)
                                    throw new IOException("AudioTrack write error " + j);
                                offset += j;
                            }
                            // Notifies the PlayThread monitor after a packet, not after silence.
                            if (hasData) {
                                synchronized (this) {
                                    notify();
                                }
                            }

                        } while (true);
                    } catch (Exception e) {
                        // 出错时结束播放线程
                    } finally {
                        // Runs after both a stop request and an exception, so the track is stopped
                        // and released before finished is set.
                        audioTrack.stop();
                        audioTrack.release();
                        finished = true;
                    }
                    return;
                }

                // The track did not initialize: the state is rechecked every millisecond, and
                // after 2000 tries, about two seconds, the thread gives up and reports finished.
                try {
                    sleep(1L);
                } catch (InterruptedException e) {
                }

                idleCount++;

                if (idleCount > 2000) {
                    finished = true;
                    return;
                }
            } while (true);
        }

        /**
         * Polls finished every millisecond; sleep is static, so it pauses the calling thread, not
         * this one.
         */
        public void awaitStop() {
            do {
                if (finished)
                    break;
                try {
                    sleep(1L);
                } catch (Exception ignored) {
                }
            } while (true);
        }
    }

    /**
     * Owns the AudioRecord: reads microphone PCM, appends it to the capture file when saveAudio is
     * set, and hands each read to native decoding until stopped or until an exception occurs.
     */
    class RecordThread extends Thread {
        private boolean running;
        private boolean finished;
        private int idleCount;

        public RecordThread() {
            running = true;
            finished = false;
            idleCount = 0;
        }

        public void requestStop() {
            running = false;
        }

        public void run() {
            // Stored in the outer recorder field; rate and buffer size come from the constructor's
            // probe.
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100 / recordDivisor, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, recordBufferSize);
            do {
                if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                    recorder.startRecording();
                    // The divisor goes to configure once at start and again after each result
                    // whose status is not -1.
                    communication.configure(recordDivisor);
                    try {
                        do {
                            if (!running)
                                break;
                            // Reads up to recordBufferSize bytes; zero or a negative error code
                            // leads to a 1 ms sleep and another read.
                            int nRecorderSize = recorder.read(recordBuffer, 0, recordBufferSize);
                            if (nRecorderSize > 0) {
                                communication.totalBytesRead += nRecorderSize;
                                if (communication.saveAudio) {
                                    // Only the bytes actually read are copied and appended, and
                                    // the stream is flushed after each read.
                                    byte temp[] = new byte[nRecorderSize];
                                    System.arraycopy(recordBuffer, 0, temp, 0, nRecorderSize);
                                    pcmFile.write(temp);
                                    pcmFile.flush();
                                }
                                int offset = 0;
                                do {
                                    if (offset >= nRecorderSize)
                                        break;
                                    // 解码: 高 32 位为状态码, 低 32 位为新的偏移
                                    long decoded = communication.processAudio(recordBuffer, offset, nRecorderSize - offset);
                                    int statusCode = (int) (decoded >> 32);
                                    // The int cast keeps the low 32 bits: 0xFFFFFFFF00000100 gives
                                    // status -1 and offset 256.
                                    offset = (int) (decoded & 0xffffffff);
                                    // Status 0 and -3 queue a packet; -1 only moves the offset;
                                    // any other status wakes receivePacket without queueing
                                    // anything.
                                    if (statusCode == 0 || statusCode == -3) {
                                        byte[] receivedData;
                                        if (statusCode == 0)
                                            receivedData = communication.readPacket();
                                        else {
                                            // 状态码 -3: 返回固定的四字节数据包
                                            receivedData = new byte[4];
                                            receivedData[0] = 4;
                                            receivedData[2] = -8;
                                            receivedData[3] = -5;
                                        }
                                        synchronized (receivedPackets) {
                                            receivedPackets.add(receivedData);
                                        }
                                        // Wakes a receivePacket caller waiting on this thread
                                        // object.
                                        synchronized (this) {
                                            notify();
                                        }
                                        communication.configure(recordDivisor);
                                    } else if (statusCode != -1) {
                                        synchronized (this) {
                                            notify();
                                        }
                                        communication.configure(recordDivisor);
                                    }
                                } while (true);
                            } else {
                                Thread.sleep(1L);
                            }
                        } while (true);
                    } catch (Exception exception) {
                        // 出错时结束录音线程
                    } finally {
                        // Stops and releases the recorder on any exit from the loop before
                        // finished is set.
                        recorder.stop();
                        recorder.release();
                        finished = true;
                    }
                    return;
                }
                // The same 2000-try wait as PlayThread, used when the recorder does not
                // initialize.
                try {
                    sleep(1L);
                } catch (InterruptedException e) {
                }
                idleCount++;
                if (idleCount > 2000) {
                    finished = true;
                    return;
                }
            } while (true);
        }

        public void awaitStop() {
            do {
                if (finished)
                    break;
                try {
                    sleep(1L);
                } catch (Exception ignored) {

                }
            } while (true);
        }
    }
}
