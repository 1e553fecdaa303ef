package com.vk.core.icons.generated.p68;

@SuppressWarnings("all")
public final class R {
    private R() { }

    public static final class drawable {
        public static final int vk_icon_arrow_right_outline_24 = 2131231734;
        public static final int vk_icon_calendar_outline_28 = 2131231860;
        public static final int vk_icon_donate_circle_fill_yellow_28 = 2131232335;
        public static final int vk_icon_download_12 = 2131232357;
        public static final int vk_icon_dropdown_outline_16 = 2131232378;
        public static final int vk_icon_logo_old_vk_20 = 2131232818;
        public static final int vk_icon_logo_vk_24 = 2131232842;
        public static final int vk_icon_logo_vkid_right_composite_20 = 2131232873;
        public static final int vk_icon_message_outline_shadow_28 = 2131232967;
        public static final int vk_icon_microphone_shadow_28 = 2131232993;
        public static final int vk_icon_narrative_outline_20 = 2131233095;
        public static final int vk_icon_palette_48 = 2131233178;
        public static final int vk_icon_playlist_outline_28 = 2131233326;
        public static final int vk_icon_profile_28 = 2131233354;
        public static final int vk_icon_question_outline_28 = 2131233364;
        public static final int vk_icon_replay_48 = 2131233401;
        public static final int vk_icon_tshirt_outline_24 = 2131233696;
        public static final int vk_icon_user_check_16 = 2131233742;
        public static final int vk_icon_user_microphone_badge_outline_28 = 2131233752;
        public static final int vk_icon_vinyl_outline_24 = 2131233845;
        public static final int vk_icon_vk_pay_checkout_ic_jcb = 2131233854;
        private drawable() { }
    }

    public static final class raw {
        public static final int keep = 2131820544;
        private raw() { }
    }
}
