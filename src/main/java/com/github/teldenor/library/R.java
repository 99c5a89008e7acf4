package com.github.teldenor.library;

public final class R {
    public static final class attr {
        public static final int check_base_color = 0x7f040064;
        public static final int check_tick_color = 0x7f040065;
        public static final int clickable = 0x7f04007e;
        public static final int radius = 0x7f0401dd;
        public static final int rate = 0x7f0401de;
        public static final int uncheck_base_color = 0x7f0402b6;
    }
    public static final class color {
        public static final int tick_gray = 0x7f0600d6;
        public static final int tick_white = 0x7f0600d7;
        public static final int tick_yellow = 0x7f0600d8;
    }
    public static final class id {
        public static final int fast = 0x7f0900df;
        public static final int normal = 0x7f0901f0;
        public static final int slow = 0x7f0902a7;
    }
    public static final class string {
        public static final int app_name = 0x7f0f002b;
    }
    public static final class styleable {
        public static final int TickView_check_base_color = 0x00000000;
        public static final int TickView_check_tick_color = 0x00000001;
        public static final int TickView_clickable = 0x00000002;
        public static final int TickView_radius = 0x00000003;
        public static final int TickView_rate = 0x00000004;
        public static final int TickView_uncheck_base_color = 0x00000005;
        public static final int[] TickView = new int[]{
                0x7f040064,
                0x7f040065,
                0x7f04007e,
                0x7f0401dd,
                0x7f0401de,
                0x7f0402b6
        };
    }
}
