package com.vk.core.icons.generated.p63;

@SuppressWarnings("all")
public final class R {
    private R() { }

    public static final class drawable {
        public static final int vk_icon_article_24 = 2131231756;
        public static final int vk_icon_clock_circle_fill_16 = 2131232006;
        public static final int vk_icon_crown_outline_24 = 2131232078;
        public static final int vk_icon_dropdown_12 = 2131232372;
        public static final int vk_icon_key_outline_28 = 2131232663;
        public static final int vk_icon_like_36 = 2131232689;
        public static final int vk_icon_like_shadow_medium_48 = 2131232703;
        public static final int vk_icon_linked_16 = 2131232716;
        public static final int vk_icon_list_24 = 2131232721;
        public static final int vk_icon_logo_skype_28 = 2131232825;
        public static final int vk_icon_logo_vk_56 = 2131232850;
        public static final int vk_icon_money_send_outline_28 = 2131233026;
        public static final int vk_icon_new_logo_vk_color_28 = 2131233118;
        public static final int vk_icon_poll_outline_24 = 2131233343;
        public static final int vk_icon_reply_24 = 2131233405;
        public static final int vk_icon_search_outline_32 = 2131233461;
        public static final int vk_icon_smile_outline_36 = 2131233544;
        public static final int vk_icon_user_microphone_outline_56 = 2131233754;
        public static final int vk_icon_users_outline_shadow_large_48_with_counter = 2131233792;
        public static final int vk_icon_views_outline_shadow_28 = 2131233844;
        public static final int vk_icon_voice_28 = 2131233863;
        public static final int vk_icon_warning_triangle_outline_24 = 2131233883;
        private drawable() { }
    }

    public static final class raw {
        public static final int keep = 2131820544;
        private raw() { }
    }
}
