package com.vk.core.icons.generated.p72;

public final class R {
    private R() {
        // hide constructor
    }

    public static final class drawable {
        private drawable() {
            // hide constructor
        }

        public static final int vk_icon_advertising_16 = 2131231680;

        public static final int vk_icon_archive_outline_20 = 2131231720;

        public static final int vk_icon_arrow_right_outline_28 = 2131231735;

        public static final int vk_icon_badge_vk_pay_14 = 2131231784;

        public static final int vk_icon_compass_outline_20 = 2131232060;

        public static final int vk_icon_error_circle_outline_32 = 2131232402;

        public static final int vk_icon_gesture_off_outline_shadow_large_48 = 2131232512;

        public static final int vk_icon_globe_cross_outline_20 = 2131232550;

        public static final int vk_icon_heart_lock_16 = 2131232590;

        public static final int vk_icon_home_outline_36 = 2131232623;

        public static final int vk_icon_lightbulb_star_outline_20 = 2131232680;

        public static final int vk_icon_like_24_white = 2131232687;

        public static final int vk_icon_logo_vk_28 = 2131232844;

        public static final int vk_icon_logo_vkid_right_composite_24 = 2131232874;

        public static final int vk_icon_message_outline_36 = 2131232965;

        public static final int vk_icon_more_28 = 2131233046;

        public static final int vk_icon_narrative_outline_24 = 2131233096;

        public static final int vk_icon_pause_32 = 2131233189;

        public static final int vk_icon_play_button_64 = 2131233306;

        public static final int vk_icon_robot_outline_24 = 2131233426;

        public static final int vk_icon_tshirt_outline_28 = 2131233697;

        public static final int vk_icon_videocam_slash_shadow_24 = 2131233832;

        public static final int vk_icon_wifi_outline_56 = 2131233892;
    }

    public static final class raw {
        private raw() {
            // hide constructor
        }

        public static final int keep = 2131820544;
    }
}
