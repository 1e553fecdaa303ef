package com.vk.core.icons.generated.p77;

public final class R {
    private R() {
        // hide constructor
    }

    public static final class drawable {
        private drawable() {
            // hide constructor
        }

        public static final int vk_icon_align_left_shadow_large_48 = 2131231695;

        public static final int vk_icon_bomb_outline_shadow_large_48 = 2131231812;

        public static final int vk_icon_error_24 = 2131232392;

        public static final int vk_icon_favorite_circle_fill_yellow_28 = 2131232425;

        public static final int vk_icon_favorite_outline_56 = 2131232430;

        public static final int vk_icon_film_strip_outline_28 = 2131232435;

        public static final int vk_icon_link_outline_36 = 2131232715;

        public static final int vk_icon_messages_circle_fill_yellow_28 = 2131232982;

        public static final int vk_icon_phone_outline_36 = 2131233240;

        public static final int vk_icon_privacy_24 = 2131233350;

        public static final int vk_icon_scan_viewfinder_outline_28 = 2131233443;

        public static final int vk_icon_send_28 = 2131233465;

        public static final int vk_icon_smile_24 = 2131233534;

        public static final int vk_icon_smiles_2_outline_shadow_medium_48 = 2131233551;

        public static final int vk_icon_star_circle_fill_blue_20 = 2131233586;

        public static final int vk_icon_stickers_outline_shadow_large_48 = 2131233612;

        public static final int vk_icon_story_circle_fill_yellow_56 = 2131233625;

        public static final int vk_icon_video_fill_none_24 = 2131233807;

        public static final int vk_icon_work_outline_28 = 2131233902;
    }

    public static final class raw {
        private raw() {
            // hide constructor
        }

        public static final int keep = 2131820544;
    }
}
