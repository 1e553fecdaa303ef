package com.vk.core.icons.generated.p66;

@SuppressWarnings("all")
public final class R {
    private R() { }

    public static final class drawable {
        public static final int vk_icon_2_circle_fill_silver_20 = 2131231649;
        public static final int vk_icon_app_store_badge_en_48 = 2131231711;
        public static final int vk_icon_check_circle_on_28 = 2131231940;
        public static final int vk_icon_crop_32 = 2131232074;
        public static final int vk_icon_discount_badge_44 = 2131232308;
        public static final int vk_icon_donate_outline_56 = 2131232339;
        public static final int vk_icon_education_outline_20 = 2131232385;
        public static final int vk_icon_ic_story_enhance_on_background = 2131232637;
        public static final int vk_icon_lock_outline_56 = 2131232766;
        public static final int vk_icon_message_cross_outline_28 = 2131232955;
        public static final int vk_icon_pause_circle_fill_white_24 = 2131233197;
        public static final int vk_icon_payment_card_vertical_outline_24 = 2131233205;
        public static final int vk_icon_phone_down_outline_56 = 2131233234;
        public static final int vk_icon_play_speed_outline_28 = 2131233321;
        public static final int vk_icon_spinner_44 = 2131233575;
        public static final int vk_icon_tag_12 = 2131233655;
        public static final int vk_icon_users_outline_24 = 2131233788;
        public static final int vk_icon_video_24 = 2131233796;
        public static final int vk_icon_video_fill_24 = 2131233806;
        private drawable() { }
    }

    public static final class raw {
        public static final int keep = 2131820544;
        private raw() { }
    }
}
