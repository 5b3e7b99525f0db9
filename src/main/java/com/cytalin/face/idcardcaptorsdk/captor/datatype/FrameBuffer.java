/*
 * Bounded deque that hands camera frames from the detection caller to the worker thread.
 * offerFrame never blocks and rejects frames by a fill-level throttle and a deadline, while
 * takeFrame waits up to 200 ms and returns null on timeout.
 */
package com.cytalin.face.idcardcaptorsdk.captor.datatype;

import com.cytalin.libcommon.utility.LogUtil;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * 数据帧缓冲区
 *
 */
public class FrameBuffer {
  /**
   * Set once at construction and not changed here, so the deadline check passes for any offer made
   * at or after that moment.
   */
  private long deadline = System.currentTimeMillis(); // 读写缓存 截止时间

  private Long putCount = Long.valueOf(0);

  private int capacity;

  private Object lock = new Object(); // 同步对象锁

  private LinkedBlockingDeque<FrameData> queue;

  public FrameBuffer(int capacity) {
    this.queue = new LinkedBlockingDeque<FrameData>(capacity);
    this.capacity = capacity;
  }

  /**
   * 获取权重 根据缓冲区使用率动态调整可以写入的帧
   */
  private boolean shouldAccept(long putCount) {
    boolean should = false;
    // With capacity 1, usage is either 0 (weight 1, accept) or 1.0 (weight 4, accept every fourth
    // count).
    double usePercent = ((float) queue.size()) / ((float) capacity); // 使用率
    int weight;
    if (usePercent < 0.5) {
      weight = 1;
      should = true;
    } else if (usePercent >= 0.5 && usePercent < 0.8) {
      weight = 2;
    } else if (usePercent >= 0.8 && usePercent < 0.9) {
      weight = 3;
    } else if (usePercent >= 0.9) {
      weight = 4;
    } else {
      weight = 100000;
    }
    // Below half usage, should is already true, so every frame is accepted whatever the count.
    if (putCount % weight == 0) {
      should = true;
    }

    return should;
  }

  /**
   * 判断是否尚未到达截止时间
   */
  private boolean isBeforeDeadline() {
    return System.currentTimeMillis() < deadline;
  }

  /**
   * 取出位于头部的数据帧
   */
  public FrameData takeFrame() throws InterruptedException {
    if (queue == null)
      return null;

    FrameData fl;
    try {
      // The timeout returns null instead of blocking forever, while InterruptedException still
      // propagates to the worker.
      fl = queue.poll(200, TimeUnit.MILLISECONDS);
    } catch (NullPointerException e) {
      LogUtil.e("FrameBuffer", "buffer take: ", e);
      return null;
    }
    if (fl == null) {
      return null;
    }
    return fl;
  }


  public boolean offerFrame(FrameData newFrame) {
    if (queue == null)
      return false;
    try {
      // putCount is incremented whether or not the frame is accepted; offer is evaluated last and
      // returns false when full instead of waiting.
      return shouldAccept(++putCount) && !isBeforeDeadline() && queue.offer(newFrame);
    } catch (NullPointerException e) {
      LogUtil.e("FrameBuffer", "buffer put:", e);
      return false;
    }
  }
}
