package com.vk.core.icons.generated.p76;

public final class R {
    private R() {
        // hide constructor
    }

    public static final class drawable {
        private drawable() {
            // hide constructor
        }

        public static final int vk_icon_app_store_badge_ru_48 = 2131231712;

        public static final int vk_icon_archive_outline_24 = 2131231721;

        public static final int vk_icon_avatar_border_error_44 = 2131231775;

        public static final int vk_icon_cancel_shield_outline_28 = 2131231902;

        public static final int vk_icon_chevron_down_outline_28 = 2131231972;

        public static final int vk_icon_cup_outline_24 = 2131232083;

        public static final int vk_icon_lightbulb_star_outline_24 = 2131232681;

        public static final int vk_icon_message_24_white = 2131232944;

        public static final int vk_icon_music_24 = 2131233064;

        public static final int vk_icon_music_mic_20 = 2131233069;

        public static final int vk_icon_narrative_outline_28 = 2131233097;

        public static final int vk_icon_pause_36 = 2131233190;

        public static final int vk_icon_playlist_36 = 2131233323;

        public static final int vk_icon_skip_previous_48 = 2131233524;

        public static final int vk_icon_sun_16 = 2131233645;

        public static final int vk_icon_text_live_outline_24 = 2131233673;

        public static final int vk_icon_upload_outline_16 = 2131233718;

        public static final int vk_icon_user_book_outline_56 = 2131233740;

        public static final int vk_icon_wind_16 = 2131233893;

        public static final int vk_icon_writebar_send_48 = 2131233920;
    }

    public static final class raw {
        private raw() {
            // hide constructor
        }

        public static final int keep = 2131820544;
    }
}
