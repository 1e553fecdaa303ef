package com.vk.core.icons.generated.p67;

@SuppressWarnings("all")
public final class R {
    private R() { }

    public static final class drawable {
        public static final int vk_icon_align_center_shadow_large_48 = 2131231694;
        public static final int vk_icon_article_outline_16 = 2131231759;
        public static final int vk_icon_camera_16 = 2131231864;
        public static final int vk_icon_canister_outline_28 = 2131231903;
        public static final int vk_icon_dropdown_16 = 2131232373;
        public static final int vk_icon_lock_outline_20 = 2131232763;
        public static final int vk_icon_logo_aliexpress_28 = 2131232770;
        public static final int vk_icon_microphone_slash_alt_28 = 2131232997;
        public static final int vk_icon_money_circle_outline_20 = 2131233015;
        public static final int vk_icon_narrative_outline_56 = 2131233098;
        public static final int vk_icon_repeat_outline_24 = 2131233388;
        public static final int vk_icon_rss_circle_fill_yellow_20 = 2131233435;
        public static final int vk_icon_rss_feed_outline_28 = 2131233437;
        public static final int vk_icon_skip_next_36 = 2131233519;
        public static final int vk_icon_star_circle_fill_gray_16 = 2131233587;
        public static final int vk_icon_story_12 = 2131233617;
        public static final int vk_icon_subtitles_outline_28 = 2131233642;
        public static final int vk_icon_videocam_24_white = 2131233816;
        public static final int vk_icon_warning_triangle_outline_28 = 2131233884;
        public static final int vk_icon_water_drop_outline_28 = 2131233888;
        private drawable() { }
    }

    public static final class raw {
        public static final int keep = 2131820544;
        private raw() { }
    }
}
