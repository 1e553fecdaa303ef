package com.vk.core.icons.generated.p71;

public final class R {
    private R() {
        // hide constructor
    }

    public static final class drawable {
        private drawable() {
            // hide constructor
        }

        public static final int vk_icon_archive_outline_56 = 2131231723;

        public static final int vk_icon_attach_outline_large_48 = 2131231772;

        public static final int vk_icon_brush_outline_16 = 2131231833;

        public static final int vk_icon_checkbox_off_overlay_40 = 2131231961;

        public static final int vk_icon_coins_24 = 2131232028;

        public static final int vk_icon_compass_outline_56 = 2131232062;

        public static final int vk_icon_crop_outline_shadow_large_48 = 2131232075;

        public static final int vk_icon_flash_outline_shadow_large_48 = 2131232461;

        public static final int vk_icon_list_check_outline_28 = 2131232726;

        public static final int vk_icon_lock_outline_24 = 2131232764;

        public static final int vk_icon_money_circle_outline_24 = 2131233016;

        public static final int vk_icon_music_outline_44 = 2131233079;

        public static final int vk_icon_newsfeed_slash_outline_20 = 2131233137;

        public static final int vk_icon_notebook_check_outline_36 = 2131233149;

        public static final int vk_icon_paint_roller_outline_24 = 2131233175;

        public static final int vk_icon_pin_16 = 2131233267;

        public static final int vk_icon_place_circle_fill_gray_48 = 2131233288;

        public static final int vk_icon_text_live_outline_56 = 2131233675;

        public static final int vk_icon_touch_id_outline_28 = 2131233692;

        public static final int vk_icon_volume_24 = 2131233867;
    }

    public static final class raw {
        private raw() {
            // hide constructor
        }

        public static final int keep = 2131820544;
    }
}
