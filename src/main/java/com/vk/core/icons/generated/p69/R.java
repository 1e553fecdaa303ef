package com.vk.core.icons.generated.p69;

@SuppressWarnings("all")
public final class R {
    private R() { }

    public static final class drawable {
        public static final int vk_icon_block_outline_28 = 2131231801;
        public static final int vk_icon_check_box_off_24 = 2131231922;
        public static final int vk_icon_coffee_steam_outline_28 = 2131232026;
        public static final int vk_icon_favorite_circle_fill_yellow_20 = 2131232424;
        public static final int vk_icon_globe_outline_24 = 2131232552;
        public static final int vk_icon_grid_of_three_16 = 2131232566;
        public static final int vk_icon_lifebuoy_outline_24 = 2131232674;
        public static final int vk_icon_link_circle_filled_24 = 2131232708;
        public static final int vk_icon_logo_live_28 = 2131232801;
        public static final int vk_icon_online_16 = 2131233167;
        public static final int vk_icon_recent_16 = 2131233372;
        public static final int vk_icon_services_outline_36 = 2131233483;
        public static final int vk_icon_smartphone_outline_28 = 2131233531;
        public static final int vk_icon_stars_filled_20 = 2131233598;
        public static final int vk_icon_user_slash_outline_20 = 2131233761;
        public static final int vk_icon_users_circle_fill_yellow_28 = 2131233786;
        public static final int vk_icon_work_outline_20 = 2131233900;
        private drawable() { }
    }

    public static final class raw {
        public static final int keep = 2131820544;
        private raw() { }
    }
}
