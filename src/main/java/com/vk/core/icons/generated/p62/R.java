package com.vk.core.icons.generated.p62;

@SuppressWarnings("all")
public final class R {
    private R() { }

    public static final class drawable {
        public static final int vk_icon_arrow_right_door_outline_56 = 2131231733;
        public static final int vk_icon_arrow_up_right_12 = 2131231748;
        public static final int vk_icon_backspace_28 = 2131231780;
        public static final int vk_icon_bus_outline_28 = 2131231843;
        public static final int vk_icon_camera_48 = 2131231870;
        public static final int vk_icon_car_outline_28 = 2131231905;
        public static final int vk_icon_check_circle_on_24 = 2131231939;
        public static final int vk_icon_chevron_24 = 2131231967;
        public static final int vk_icon_columns_square_20 = 2131232037;
        public static final int vk_icon_comment_disable_outline_20 = 2131232045;
        public static final int vk_icon_dismiss_dark_24 = 2131232318;
        public static final int vk_icon_favorite_36 = 2131232421;
        public static final int vk_icon_hand_20 = 2131232572;
        public static final int vk_icon_incognito_outline_28 = 2131232650;
        public static final int vk_icon_logo_google_circle_56 = 2131232793;
        public static final int vk_icon_pic_lis_48 = 2131233249;
        public static final int vk_icon_picture_16 = 2131233251;
        public static final int vk_icon_sart_outline_24 = 2131233441;
        public static final int vk_icon_touch_id_outline_56 = 2131233693;
        public static final int vk_icon_users_circle_fill_gray_28 = 2131233785;
        public static final int vk_icon_users_outline_20 = 2131233787;
        public static final int vk_icon_vk_miniapps_logo_20 = 2131233853;
        private drawable() { }
    }

    public static final class raw {
        public static final int keep = 2131820544;
        private raw() { }
    }
}
