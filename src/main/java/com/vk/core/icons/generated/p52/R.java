package com.vk.core.icons.generated.p52;

public final class R {
    private R() {
    }

    public static final class raw {
        public static final int keep = 0x7f110000;

        private raw() {
        }
    }

    public static final class drawable {
        public static final int vk_icon_cake_12 = 0x7f080465;
        public static final int vk_icon_cancel_outline_24 = 0x7f080498;
        public static final int vk_icon_clear_20 = 0x7f0804ff;
        public static final int vk_icon_coins_stack_outline_36 = 0x7f080521;
        public static final int vk_icon_frog_120 = 0x7f0806e9;
        public static final int vk_icon_gift_16 = 0x7f08070f;
        public static final int vk_icon_globe_24 = 0x7f080724;
        public static final int vk_icon_installment_outline_16 = 0x7f080794;
        public static final int vk_icon_link_circle_24 = 0x7f0807c3;
        public static final int vk_icon_logo_google_24 = 0x7f080816;
        public static final int vk_icon_logo_tinkoff_color_24 = 0x7f080840;
        public static final int vk_icon_mention_outline_28 = 0x7f0808a6;
        public static final int vk_icon_microphone_32 = 0x7f0808dd;
        public static final int vk_icon_new_logo_vk_outline_28 = 0x7f080964;
        public static final int vk_icon_place_outline_32 = 0x7f080a0d;
        public static final int vk_icon_rss_circle_fill_black_20 = 0x7f080a99;
        public static final int vk_icon_shuffle_outline_56 = 0x7f080ae7;
        public static final int vk_icon_star_circle_fill_blue_16 = 0x7f080b31;

        private drawable() {
        }
    }
}
