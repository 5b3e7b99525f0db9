/*
 * Records H.264 MP4 files from NV21 frames on a background thread. The static sRunning slot holds
 * the one recording that accepts frames: startMuxer ends the previous one and starts a new thread,
 * and addVideoFrameData copies frames into that thread's bounded queue. The run loop converts each
 * frame to NV12, feeds the encoder with wall-clock timestamps and drains encoded output into a
 * MediaMuxer. After stopMuxer clears the recording flag, the thread encodes the frames still
 * queued, sends end-of-stream, closes the file, and calls onMediaSaveSuccess on its own thread,
 * but only if a track was written.
 */
package com.cytalin.camerasdk.mediarecord;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.cytalin.camerasdk.CameraManager;
import com.cytalin.camerasdk.MediaRecordConfig;
import com.cytalin.libcommon.utility.LogUtil;

import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Encodes the NV21 frames handed to addVideoFrameData into an H.264 MP4 file. One recording runs
 * at a time, from startMuxer to stopMuxer; frames added while none runs are dropped.
 */
public class MediaMuxerThread extends Thread {
    private static final String TAG = "MediaMuxerThread";
    private static final String MIME = "video/avc";
    /**
     * Waits for encoder buffers are 10 ms.
     */
    private static final long TIMEOUT_US = 10000;

    private static MediaMuxerThread sRunning;

    /**
     * Holds up to 10 frames. offer drops a new frame when the queue is full instead of blocking
     * the caller.
     */
    private final LinkedBlockingQueue<byte[]> frames = new LinkedBlockingQueue<>(10);
    private final String path;
    private final int width;
    private final int height;
    private final MediaRecordConfig config;
    private final CameraManager.MediaRecordCallback callback;
    /**
     * Written by stopMuxer on another thread, so it is volatile to make the change visible to the
     * loop.
     */
    private volatile boolean recording = true;

    private MediaMuxerThread(String path, int width, int height, MediaRecordConfig config,
                             CameraManager.MediaRecordCallback callback) {
        setName(TAG);
        this.path = path;
        this.width = width;
        this.height = height;
        this.config = config;
        this.callback = callback;
    }

    public static synchronized void startMuxer(String path, int width, int height, MediaRecordConfig config,
                                               CameraManager.MediaRecordCallback callback) {
        stopMuxer();
        sRunning = new MediaMuxerThread(path, width, height, config, callback);
        sRunning.start();
    }

    /** Ends the running recording; the thread writes the queued frames and closes the file. */
    public static synchronized void stopMuxer() {
        if (sRunning != null) {
            sRunning.recording = false;
            sRunning = null;
        }
    }

    /** Queues a frame of the running recording; it is dropped when the encoder lags behind. */
    public static void addVideoFrameData(byte[] data) {
        MediaMuxerThread thread = sRunning;
        if (thread != null && thread.recording && data != null) {
            // The copy is needed because the camera reuses its preview buffer once the frame
            // callback returns.
            thread.frames.offer(data.clone());
        }
    }

    @Override
    public void run() {
        MediaCodec encoder = null;
        MediaMuxer muxer = null;
        int track = -1;
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MIME, width, height);
            // The semi-planar layout expects UV order, which swapUV produces from NV21.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitRate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, config.frameRate);
            // One key frame per second.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            encoder = MediaCodec.createEncoderByType(MIME);
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long startNs = System.nanoTime();
            boolean end = false;
            while (!end) {
                byte[] frame = frames.poll(100, TimeUnit.MILLISECONDS);
                // The loop ends only when the queue is empty and recording has stopped, so frames
                // queued before stopMuxer are still encoded.
                end = frame == null && !recording;
                if (frame != null || end) {
                    // If no input buffer frees up within 10 ms, this frame is skipped.
                    int in = encoder.dequeueInputBuffer(TIMEOUT_US);
                    // Timestamps are in microseconds since the thread started, so a frame fed 2 s
                    // in gets 2000000.
                    long ptsUs = (System.nanoTime() - startNs) / 1000;
                    if (in >= 0 && end) {
                        encoder.queueInputBuffer(in, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    } else if (in >= 0) {
                        swapUV(frame);
                        ByteBuffer buffer = encoder.getInputBuffer(in);
                        buffer.clear();
                        // The copy is clipped to the buffer's capacity.
                        buffer.put(frame, 0, Math.min(frame.length, buffer.remaining()));
                        encoder.queueInputBuffer(in, 0, buffer.position(), ptsUs, 0);
                    }
                }
                // Output is drained on every pass, even when no frame arrived.
                track = drain(encoder, muxer, info, track, end);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "recording failed: " + path, e);
            track = -1;
        } finally {
            if (encoder != null) {
                encoder.release();
            }
            if (muxer != null) {
                try {
                    // stop throws IllegalStateException when the muxer was never started, for
                    // example when no output format arrived. The recording then counts as failed.
                    muxer.stop();
                } catch (IllegalStateException e) {
                    track = -1;
                }
                muxer.release();
            }
        }
        // A negative track (never added, an exception, or a failed stop) suppresses the success
        // callback.
        if (track >= 0 && callback != null) {
            callback.onMediaSaveSuccess(path);
        }
    }

    /** Writes the encoded output; at the end of the stream it waits for the encoder's last buffer. */
    private int drain(MediaCodec encoder, MediaMuxer muxer, MediaCodec.BufferInfo info, int track, boolean end) {
        int idleTries = 0;
        while (true) {
            // During recording the check does not block. At the end it waits 10 ms per try, up to
            // 50 idle tries (about 0.5 s), for the end-of-stream buffer.
            int out = encoder.dequeueOutputBuffer(info, end ? TIMEOUT_US : 0);
            if (out == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!end || ++idleTries > 50) {
                    return track;
                }
            } else if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The muxer can only start once the encoder reports its output format, so writes
                // wait for this event.
                track = muxer.addTrack(encoder.getOutputFormat());
                muxer.start();
            } else if (out >= 0) {
                // Codec-config buffers are skipped because that data is already carried in the
                // output format.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0 && track >= 0) {
                    muxer.writeSampleData(track, encoder.getOutputBuffer(out), info);
                }
                encoder.releaseOutputBuffer(out, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return track;
                }
            }
        }
    }

    /** NV21 (VU order) to the NV12 (UV order) the encoder takes. */
    private void swapUV(byte[] frame) {
        // The chroma plane starts after the Y plane. At 640x480 that is index 307200, and each V,U
        // byte pair from there on is swapped.
        for (int i = width * height; i + 1 < frame.length; i += 2) {
            byte v = frame[i];
            frame[i] = frame[i + 1];
            frame[i + 1] = v;
        }
    }
}
