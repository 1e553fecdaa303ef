package com.vk.core.icons.generated.p65;

@SuppressWarnings("all")
public final class R {
    private R() { }

    public static final class drawable {
        public static final int vk_icon_block_outline_24 = 2131231800;
        public static final int vk_icon_check_box_off_20 = 2131231921;
        public static final int vk_icon_done_24_white = 2131232342;
        public static final int vk_icon_duration_outline_56 = 2131232379;
        public static final int vk_icon_globe_outline_20 = 2131232551;
        public static final int vk_icon_lifebuoy_outline_20 = 2131232673;
        public static final int vk_icon_list_play_outline_28 = 2131232736;
        public static final int vk_icon_live_outline_56 = 2131232747;
        public static final int vk_icon_logo_gosuslugi_color_28 = 2131232796;
        public static final int vk_icon_logo_ok_color_28 = 2131232817;
        public static final int vk_icon_logo_unionpay_dark_28 = 2131232836;
        public static final int vk_icon_logo_vk_color_32 = 2131232856;
        public static final int vk_icon_money_circle_16 = 2131233009;
        public static final int vk_icon_notebook_add_badge_outline_28 = 2131233145;
        public static final int vk_icon_services_24_white = 2131233473;
        public static final int vk_icon_smartphone_outline_24 = 2131233530;
        public static final int vk_icon_voice_outline_shadow_large_48 = 2131233866;
        private drawable() { }
    }

    public static final class raw {
        public static final int keep = 2131820544;
        private raw() { }
    }
}
