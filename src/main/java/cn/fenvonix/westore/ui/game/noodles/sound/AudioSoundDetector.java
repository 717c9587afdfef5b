/*
 * Samples the microphone as 16-bit mono PCM at 8000 Hz on a background thread and turns each
 * buffer's mean power into a volume ratio against full-scale power. start() builds an AudioRecord
 * and spawns the read loop. The loop hands each volume to the listener, then waits up to mInterval
 * milliseconds on a private lock before reading again. finish() only clears the running flag; the
 * loop notices it at its next check, then stops and releases the recorder. Calling start() while
 * already running does nothing and returns true.
 */
package cn.fenvonix.westore.ui.game.noodles.sound;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

public class AudioSoundDetector implements SoundDetector {
    public static final String TAG = "lijinhua.SoundDetect";
    public static final int SAMPLE_RATE = 8000;
    public static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    // 满幅 16 位采样的分贝值，用于归一化
    public static final double MAX_DB = 10.0 * Math.log10((double) Short.MAX_VALUE * Short.MAX_VALUE);
    private final int mInterval;
    /**
     * Volatile because start() writes it on the caller's thread while the worker reads and clears
     * it; each loop compares it with its own recorder, so a newer recorder ends an older loop.
     */
    private volatile AudioRecord mAudioRecord;
    private volatile boolean mIsRunning;
    private SoundListener mListener;
    /**
     * Last computed volume ratio, written by the worker thread and read through getVolume().
     */
    private double mVolume = 0;
    /**
     * Used only for the timed wait that paces reads; nothing in this class notifies it.
     */
    private Object mLock = new Object();

    public AudioSoundDetector(SoundListener listener, int interval) {
        this.mListener = listener;
        this.mInterval = interval;
    }

    @Override
    public boolean start() {
        boolean successful = true;
        if (!this.mIsRunning) {
            this.mIsRunning = true;
            successful = this.startRecording();
        }
        return successful;
    }

    private boolean startRecording() {
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
        mAudioRecord = record;
        boolean result = true;
        // On a failed init the recorder is released and both fields are reset, so a later start()
        // can try again; false is returned.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e(TAG, "mAudioRecord初始化失败");
            record.release();
            mAudioRecord = null;
            mIsRunning = false;
            result = false;
        } else {

            new Thread(new Runnable() {

                public void run() {
                    try {
                        record.startRecording();
                        short[] buffer = new short[BUFFER_SIZE];
                        // Ends when finish() clears the flag or when mAudioRecord no longer points
                        // at this loop's recorder.
                        while (mIsRunning && mAudioRecord == record) {
                            int size = record.read(buffer, 0, BUFFER_SIZE);
                            long v = 0;
                            // 将 buffer 内容取出，进行平方和运算
                            for (int index = 0; index < size; index++) {
                                // Each squared short fits in an int (at most 32768² = 2^30); the
                                // long sum keeps a whole buffer from overflowing.
                                v += buffer[index] * buffer[index];
                            }
                            // Mean power in decibels: a steady amplitude of 1000 gives a mean of
                            // 1e6, which is 60 dB. An all-zero buffer gives -Infinity, and a read
                            // of 0 samples gives NaN.
                            double dB = 10 * Math.log10(v / (double) size);
                            // MAX_DB is about 90.3, so the 60 dB example gives a ratio of about
                            // 0.66.
                            mVolume = dB / MAX_DB;
                            if (null != mListener) {
                                mListener.onVolumeChanged(mVolume);
                            }
                            synchronized (mLock) {
                                try {
                                    mLock.wait(mInterval);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The flag is cleared only if this loop's recorder is still current, so an
                        // error in a stale loop does not stop a newer session.
                        if (mAudioRecord == record) {
                            mIsRunning = false;
                        }
                        if (null != mListener) {
                            mListener.onError();
                        }
                    } finally {
                        if (record != null) {
                            try {
                                record.stop();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Sits in the inner finally so the recorder is released even when
                                // stop() throws. The field is nulled only if no newer recorder has
                                // replaced it.
                                record.release();
                                if (mAudioRecord == record) {
                                    mAudioRecord = null;
                                }
                            }
                        }
                    }
                }
            }).start();
        }
        return result;
    }

    @Override
    public void finish() {
        // The worker may keep the recorder for up to one more wait interval before it sees this
        // flag and releases it.
        mIsRunning = false;
    }

    @Override
    public double getVolume() {
        return mVolume;
    }
}
