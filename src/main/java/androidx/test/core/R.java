package androidx.test.core;

@SuppressWarnings("unused")
public final class R {

    private R() {
    }

    public static final class style {
        public static final int WhiteBackgroundDialogTheme = 0x7f110230;
        public static final int WhiteBackgroundTheme = 0x7f110231;

        private style() {
        }
    }

    public static final class id {
        public static final int view_tree_lifecycle_owner = 0x7f09034f;

        private id() {
        }
    }
}
