package com.vk.core.icons.generated.p70;

public final class R {
    private R() {
        // hide constructor
    }

    public static final class drawable {
        private drawable() {
            // hide constructor
        }

        public static final int vk_icon_cancel_12 = 2131231883;

        public static final int vk_icon_check_circle_off_24 = 2131231937;

        public static final int vk_icon_comment_disable_outline_28 = 2131232046;

        public static final int vk_icon_comment_outline_16 = 2131232047;

        public static final int vk_icon_data_stack_lock_outline_56 = 2131232085;

        public static final int vk_icon_education_outline_24 = 2131232386;

        public static final int vk_icon_error_outline_28 = 2131232403;

        public static final int vk_icon_favorite_circle_fill_green_20 = 2131232422;

        public static final int vk_icon_live_outline_24 = 2131232744;

        public static final int vk_icon_logo_twitter_24 = 2131232833;

        public static final int vk_icon_more_outline_shadow_28 = 2131233052;

        public static final int vk_icon_more_vertical_shadow_medium_48 = 2131233058;

        public static final int vk_icon_payment_card_vertical_outline_28 = 2131233206;

        public static final int vk_icon_tag_16 = 2131233656;

        public static final int vk_icon_users_36 = 2131233778;

        public static final int vk_icon_users_outline_28 = 2131233789;

        public static final int vk_icon_video_28 = 2131233797;
    }

    public static final class raw {
        private raw() {
            // hide constructor
        }

        public static final int keep = 2131820544;
    }
}
