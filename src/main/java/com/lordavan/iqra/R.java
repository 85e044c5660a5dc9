package com.lordavan.iqra;

public final class R {
    private R() {}

    public static final class string {
        public static int app_name = 0x7f090001;

        private string() {}
    }

    public static final class style {
        public static int Theme_Iqra = 0x7f0a0008;

        private style() {}
    }

    public static final class drawable {
        public static int ic_launcher = 0x7f040006;

        private drawable() {}
    }

    public static final class font {
        public static int noto_nastaliq_urdu = 0x7f050000;

        private font() {}
    }

    public static final class xml {
        public static int file_paths = 0x7f0c0000;

        private xml() {}
    }
}
