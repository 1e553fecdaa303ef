package com.vk.core.icons.generated.p64;

@SuppressWarnings("all")
public final class R {
    private R() { }

    public static final class drawable {
        public static final int vk_icon_add_circle_outline_28 = 2131231671;
        public static final int vk_icon_calendar_outline_24 = 2131231859;
        public static final int vk_icon_chain_circle_fill_blue_28 = 2131231912;
        public static final int vk_icon_gallery_32 = 2131232496;
        public static final int vk_icon_gesture_outline_shadow_large_48 = 2131232516;
        public static final int vk_icon_hide_outline_28 = 2131232610;
        public static final int vk_icon_lock_open_outline_28 = 2131232760;
        public static final int vk_icon_logo_sber_new_24 = 2131232822;
        public static final int vk_icon_logo_vk_20 = 2131232841;
        public static final int vk_icon_logo_vk_birthday_color_80 = 2131232852;
        public static final int vk_icon_moneylink_outline_28 = 2131233041;
        public static final int vk_icon_more_20 = 2131233045;
        public static final int vk_icon_pen_glow_color_48 = 2131233209;
        public static final int vk_icon_phone_wave_outline_28 = 2131233243;
        public static final int vk_icon_picture_outline_shadow_large_48_gallery = 2131233264;
        public static final int vk_icon_play_circle_fill_white_24 = 2131233314;
        public static final int vk_icon_question_outline_24 = 2131233363;
        public static final int vk_icon_tv_outline_28 = 2131233698;
        public static final int vk_icon_videocam_16 = 2131233813;
        public static final int vk_icon_volume_outline_28 = 2131233873;
        private drawable() { }
    }

    public static final class raw {
        public static final int keep = 2131820544;
        private raw() { }
    }
}
