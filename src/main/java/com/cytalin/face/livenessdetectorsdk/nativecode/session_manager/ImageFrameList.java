package com.cytalin.face.livenessdetectorsdk.nativecode.session_manager;

/**
 * Read-only view of an image list the native session returns; each image's pixels are read as
 * ARGB ints and then released.
 */
public class ImageFrameList {
    private final ImageVector images;

    public ImageFrameList(ImageVector images) {
        this.images = images;
    }

    public int size() {
        return images.size();
    }

    public ImageFrame get(int index) {
        return new ImageFrame(images.getFrame(index));
    }

    public static class ImageFrame {
        private final FacialActionCapturedFrame frame;

        ImageFrame(FacialActionCapturedFrame frame) {
            this.frame = frame;
        }

        public int getWidth() {
            return frame.getWidth();
        }

        public int getHeight() {
            return frame.getHeight();
        }

        public int[] getData() {
            return frame.getImage();
        }

        public void release() {
            frame.freePixels();
        }
    }
}
