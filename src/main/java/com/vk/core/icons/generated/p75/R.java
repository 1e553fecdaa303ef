package com.vk.core.icons.generated.p75;

public final class R {
    private R() {
        // hide constructor
    }

    public static final class drawable {
        private drawable() {
            // hide constructor
        }

        public static final int vk_icon_0_circle_outline_24 = 2131231645;

        public static final int vk_icon_ball_outline_24 = 2131231785;

        public static final int vk_icon_check_circle_32 = 2131231927;

        public static final int vk_icon_check_square_outline_shadow_medium_48 = 2131231960;

        public static final int vk_icon_discussions_32 = 2131232312;

        public static final int vk_icon_donate_outline_28 = 2131232337;

        public static final int vk_icon_download_outline_shadow_large_48 = 2131232368;

        public static final int vk_icon_duration_outline_shadow_large_48 = 2131232380;

        public static final int vk_icon_live_clock_badge_outline_24 = 2131232741;

        public static final int vk_icon_lock_outline_28 = 2131232765;

        public static final int vk_icon_logo_instagram_stories_color_28 = 2131232800;

        public static final int vk_icon_money_circle_outline_28 = 2131233017;

        public static final int vk_icon_paint_roller_outline_28 = 2131233176;

        public static final int vk_icon_play_next_24 = 2131233316;

        public static final int vk_icon_repost_circle_fill_green_20 = 2131233423;

        public static final int vk_icon_rss_circle_fill_yellow_28 = 2131233436;

        public static final int vk_icon_smile_beautify_slash_outline_shadow_large_48 = 2131233537;

        public static final int vk_icon_spinner_16 = 2131233572;

        public static final int vk_icon_user_circle_outline_36 = 2131233748;

        public static final int vk_icon_user_outline_20 = 2131233758;

        public static final int vk_icon_volume_alt_outline_shadow_large_48 = 2131233869;
    }

    public static final class raw {
        private raw() {
            // hide constructor
        }

        public static final int keep = 2131820544;
    }
}
