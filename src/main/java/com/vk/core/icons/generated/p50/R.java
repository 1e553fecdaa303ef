package com.vk.core.icons.generated.p50;

public final class R {
    private R() {
    }

    public static final class raw {
        public static final int keep = 0x7f110000;

        private raw() {
        }
    }

    public static final class drawable {
        public static final int vk_icon_aliexpress_logo_squircle_28 = 0x7f0803cd;
        public static final int vk_icon_cross_shield_outline_24 = 0x7f08054c;
        public static final int vk_icon_delete_outline_shadow_large_48 = 0x7f080564;
        public static final int vk_icon_download_outline_24 = 0x7f08066d;
        public static final int vk_icon_ghost_28 = 0x7f080709;
        public static final int vk_icon_gift_badge_36 = 0x7f080714;
        public static final int vk_icon_hat_outline_shadow_large_48 = 0x7f080743;
        public static final int vk_icon_logo_livejournal_24 = 0x7f080822;
        public static final int vk_icon_logo_wink_28 = 0x7f08086f;
        public static final int vk_icon_market_36 = 0x7f080883;
        public static final int vk_icon_microphone_slash_shadow_24 = 0x7f0808ea;
        public static final int vk_icon_mute_alt_outline_shadow_large_48 = 0x7f08093c;
        public static final int vk_icon_new_logo_vk_30 = 0x7f080952;
        public static final int vk_icon_pincode_lock_outline_28 = 0x7f080a01;
        public static final int vk_icon_play_32 = 0x7f080a15;
        public static final int vk_icon_podcast_outline_20 = 0x7f080a36;
        public static final int vk_icon_question_12 = 0x7f080a4f;
        public static final int vk_icon_repost_outline_16 = 0x7f080a91;
        public static final int vk_icon_settings_24 = 0x7f080ace;
        public static final int vk_icon_settings_outline_shadow_large_48 = 0x7f080ad2;
        public static final int vk_icon_star_circle_fill_yellow_16 = 0x7f080b36;
        public static final int vk_icon_stud_outline_24 = 0x7f080b66;
        public static final int vk_icon_user_outline_16 = 0x7f080bdd;
        public static final int vk_icon_writebar_done_48 = 0x7f080c7f;

        private drawable() {
        }
    }
}
