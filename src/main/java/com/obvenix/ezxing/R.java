package com.obvenix.ezxing;

public final class R {
    private R() {}

    public static final class attr {
        /** Do not instantiate this class. */
        private attr() {}

        public static final int openFront = 0x7f0402e6;
    }

    public static final class color {
        /** Do not instantiate this class. */
        private color() {}

        public static final int contents_text = 0x7f06005b;
        public static final int encode_view = 0x7f0600aa;
        public static final int possible_result_points = 0x7f060187;
        public static final int result_minor_text = 0x7f0601ad;
        public static final int result_points = 0x7f0601b0;
        public static final int result_text = 0x7f0601b1;
        public static final int result_view = 0x7f0601b2;
        public static final int status_text = 0x7f0601cb;
        public static final int transparent = 0x7f0601e0;
        public static final int viewfinder_laser = 0x7f0601e5;
        public static final int viewfinder_mask = 0x7f0601e6;
    }

    public static final class styleable {
        /** Do not instantiate this class. */
        private styleable() {}

        public static final int[] ScannerView = {
                0x7f0402e6
        };
        public static final int ScannerView_openFront = 0;
    }
}
