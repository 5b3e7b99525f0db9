package com.cytalin.camerasdk;

/**
 * How PhotoModule records the preview frames fed to MediaMuxerThread into an MP4 file.
 */
public class MediaRecordConfig {
    public boolean enable = true;
    /** File name inside the app's files/video/ folder. */
    public String fileName = "cytalin_record.mp4";
    public int bitRate = 1000000;
    public int frameRate = 15;
}
