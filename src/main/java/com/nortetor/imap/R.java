package com.nortetor.imap;

public final class R {
    private R() {
    }

    public static final class layout {
        public final static int map_view = 2131493132;

        private layout() {
        }
    }

    public static final class id {
        public final static int map_frame = 2131297288;

        private id() {
        }
    }

    public static final class string {
        public final static int app_name = 2131755144;

        private string() {
        }
    }
}
