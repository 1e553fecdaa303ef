package com.vk.core.icons.generated.p53;

public final class R {
    private R() {
    }

    public static final class raw {
        public static final int keep = 0x7f110000;

        private raw() {
        }
    }

    public static final class drawable {
        public static final int vk_icon_3_square_outline_24 = 0x7f0803a3;
        public static final int vk_icon_arrow_up_rectangle_outline_28 = 0x7f080402;
        public static final int vk_icon_cake_outline_56 = 0x7f08046f;
        public static final int vk_icon_circle_outline_12 = 0x7f0804fb;
        public static final int vk_icon_copy_outline_28 = 0x7f080545;
        public static final int vk_icon_goods_collection_96 = 0x7f08072c;
        public static final int vk_icon_history_outline_56 = 0x7f080769;
        public static final int vk_icon_info_circle_outline_20 = 0x7f08078d;
        public static final int vk_icon_key_square_outline_28 = 0x7f080798;
        public static final int vk_icon_mail_circle_fill_gray_28 = 0x7f08087b;
        public static final int vk_icon_mention_circle_fill_blue_20 = 0x7f0808a2;
        public static final int vk_icon_moon_outline_28 = 0x7f080913;
        public static final int vk_icon_newsfeed_outline_28 = 0x7f08096e;
        public static final int vk_icon_pen_keyhole_outline_28 = 0x7f0809bb;
        public static final int vk_icon_picture_in_picture_out_16x9_outline_24 = 0x7f0809e8;
        public static final int vk_icon_play_speed_24 = 0x7f080a28;
        public static final int vk_icon_thumbs_up_outline_28 = 0x7f080b97;
        public static final int vk_icon_unlock_outline_16 = 0x7f080bad;
        public static final int vk_icon_user_added_24 = 0x7f080bc8;

        private drawable() {
        }
    }
}
