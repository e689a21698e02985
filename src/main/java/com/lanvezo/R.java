package com.lanvezo;

public final class R {
    public static final class drawable {
        public static final int icon = 0x7f0202e0;
        public static final int mf_splash = 0x7f0202e3;
    }
    public static final class id {
        public static final int button1 = 0x7f0b0385;
        public static final int editText1 = 0x7f0b0384;
        public static final int game_gl_surfaceview = 0x7f0b0383;
        public static final int imageview1 = 0x7f0b0386;
    }
    public static final class layout {
        public static final int mf_splash_screen = 0x7f0300ea;
        public static final int game_demo = 0x7f0300e9;
    }
    public static final class string {
        public static final int app_name = 0x7f0604cb;
        public static final int ime_ok_text = 0x7f0604cc;
    }
}
