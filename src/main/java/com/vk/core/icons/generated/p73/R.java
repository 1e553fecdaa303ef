package com.vk.core.icons.generated.p73;

public final class R {
    private R() {
        // hide constructor
    }

    public static final class drawable {
        private drawable() {
            // hide constructor
        }

        public static final int vk_icon_book_outline_20 = 2131231813;

        public static final int vk_icon_chevron_right_24 = 2131231983;

        public static final int vk_icon_delete_16 = 2131232086;

        public static final int vk_icon_globe_outline_28 = 2131232553;

        public static final int vk_icon_hand_slash_outline_28 = 2131232573;

        public static final int vk_icon_logo_visa_dark_28 = 2131232839;

        public static final int vk_icon_mic_slash_outline_28 = 2131232987;

        public static final int vk_icon_money_history_backward_outline_28 = 2131233019;

        public static final int vk_icon_play_circle_fill_azure_16 = 2131233310;

        public static final int vk_icon_replay_16 = 2131233397;

        public static final int vk_icon_scan_viewfinder_outline_24 = 2131233442;

        public static final int vk_icon_send_24 = 2131233464;

        public static final int vk_icon_share_alt_shadow_medium_48 = 2131233493;

        public static final int vk_icon_sync_16 = 2131233652;

        public static final int vk_icon_user_add_badge_outline_28 = 2131233730;

        public static final int vk_icon_work_outline_24 = 2131233901;
    }

    public static final class raw {
        private raw() {
            // hide constructor
        }

        public static final int keep = 2131820544;
    }
}
