package com.vk.core.icons.generated.p74;

public final class R {
    private R() {
        // hide constructor
    }

    public static final class drawable {
        private drawable() {
            // hide constructor
        }

        public static final int vk_icon_3_circle_fill_bronze_20 = 2131231650;

        public static final int vk_icon_app_covid_24 = 2131231701;

        public static final int vk_icon_artist_24 = 2131231766;

        public static final int vk_icon_cancel_16 = 2131231884;

        public static final int vk_icon_check_circle_fill_green_20 = 2131231932;

        public static final int vk_icon_chevron_back_28 = 2131231968;

        public static final int vk_icon_chevron_left_24 = 2131231975;

        public static final int vk_icon_education_outline_28 = 2131232387;

        public static final int vk_icon_live_outline_28 = 2131232745;

        public static final int vk_icon_logo_twitter_28 = 2131232834;

        public static final int vk_icon_message_request_circle_fill_blue_28 = 2131232972;

        public static final int vk_icon_palette_outline_16 = 2131233180;

        public static final int vk_icon_phone_16 = 2131233220;

        public static final int vk_icon_phone_add_outline_24 = 2131233225;

        public static final int vk_icon_smile_sticky_circle_outline_shadow_large_48 = 2131233546;

        public static final int vk_icon_speedometer_middle_outline_color_56 = 2131233569;

        public static final int vk_icon_storefront_outline_24 = 2131233615;

        public static final int vk_icon_switch_outline_28 = 2131233650;

        public static final int vk_icon_vk_pay_logo_72 = 2131233855;
    }

    public static final class raw {
        private raw() {
            // hide constructor
        }

        public static final int keep = 2131820544;
    }
}
