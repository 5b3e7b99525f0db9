package com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype;

import com.cytalin.libcommon.utility.LogUtil;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * Buffer is a fixed-size container for holding FrameData. Once full, adding return false.
 */
public class FrameBuffer {
  private LinkedBlockingDeque<FrameData> frames;
  private int capacity;
  /**
   * Frames put before this time are dropped, so a system clock set backwards after construction
   * rejects every frame.
   */
  private long startTimeMillis = System.currentTimeMillis();

  /**
   * Counts every put call, accepted or not; it drives the every n-th frame sampling in
   * shouldAcceptFrame.
   */
  private Long frameCounter = 0L;
  private Object lock = new Object();

  public FrameBuffer(int capacity) {
    frames = new LinkedBlockingDeque<>(capacity);
    this.capacity = capacity;
  }

  public boolean put(FrameData data) {
    if (frames == null) {
      return false;
    } else {

      boolean returnValue = false;
      try {
        frameCounter++;
        // The counter is bumped before the check, so the first call tests index 1; with an
        // interval of 2 only even calls pass.
        if (shouldAcceptFrame(frameCounter) && !isBeforeStartTime()) {
          // if capacity is reached, return false
          returnValue = frames.offer(data);
        }
      } catch (NullPointerException e) {
        LogUtil.e(
            "FrameBuffer",
            "buffer put:",
            e);

      }

      return returnValue;
    }
  }

  public FrameData take() throws InterruptedException {
    if (frames == null) {
      return null;
    }

    FrameData data;
    try {
      // Waits at most 200 ms and returns null on timeout, so callers must treat null as "no frame
      // yet", not end of stream.
      data = frames.poll(200, TimeUnit.MILLISECONDS);
    } catch (NullPointerException e) {
      LogUtil.e(
          "FrameBuffer",
          "buffer take: ",
          e);
      return null;
    }

    if (data == null) {
      return null;
    }

    return data;
  }

  /**
   * Remove all frames from the buffer.
   */
  public void clear() {
    if (frames == null) {
      return;
    }
    synchronized (lock) {
      try {
        frames.clear();
      } catch (NullPointerException e) {
        // ignored
      }
    }
  }

  /**
   * Determine if system time is before the time this buffer was created.
   */
  private boolean isBeforeStartTime() {
    return System.currentTimeMillis() < startTimeMillis;
  }

  /**
   * Accepts every frame while the buffer is less than half full, and only every n-th frame
   * once it fills up further.
   */
  private boolean shouldAcceptFrame(long frameIndex) {
    // Fill ratio in [0, 1]; for example 6 frames in a capacity of 10 gives 0.6, which selects an
    // interval of 2.
    double percentFull = frames.size() / (float) capacity;
    if (percentFull < 0.5) {
      return true;
    }

    int intervals = 100000;
    if (percentFull >= 0.5 && percentFull < 0.8) {
      intervals = 2;
    } else if (percentFull >= 0.8 && percentFull < 0.9) {
      intervals = 3;
    } else if (percentFull >= 0.9) {
      intervals = 4;
    }

    // A ratio of 1.0 still passes this test for matching indexes; offer then returns false because
    // the deque is at capacity.
    if (frameIndex % intervals == 0) {
      return true;
    }

    return false;
  }
}
