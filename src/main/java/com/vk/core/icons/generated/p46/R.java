package com.vk.core.icons.generated.p46;

public final class R {
    private R() {
    }

    public static final class raw {
        public static final int keep = 0x7f110000;

        private raw() {
        }
    }

    public static final class drawable {
        public static final int vk_icon_add_awards_outline_24 = 0x7f0803b0;
        public static final int vk_icon_bank_outline_28 = 0x7f08042b;
        public static final int vk_icon_camera_24_white = 0x7f08047a;
        public static final int vk_icon_clip_circle_fill_violet_28 = 0x7f080502;
        public static final int vk_icon_cloud_sun_16 = 0x7f080516;
        public static final int vk_icon_discussions_24 = 0x7f080637;
        public static final int vk_icon_download_outline_20 = 0x7f08066c;
        public static final int vk_icon_film_strip_rss_outline_28 = 0x7f0806b5;
        public static final int vk_icon_fog_16 = 0x7f0806d2;
        public static final int vk_icon_gift_shadow_medium_48 = 0x7f080722;
        public static final int vk_icon_horse_toy_outline_28 = 0x7f080771;
        public static final int vk_icon_like_outline_56 = 0x7f0807bd;
        public static final int vk_icon_list_add_outline_28 = 0x7f0807d5;
        public static final int vk_icon_list_like_outline_28 = 0x7f0807db;
        public static final int vk_icon_logo_vkme_icon_28 = 0x7f08086c;
        public static final int vk_icon_pen_stack_lock_outline_28 = 0x7f0809c1;
        public static final int vk_icon_pic_frog_48 = 0x7f0809e0;
        public static final int vk_icon_plane_outline_28 = 0x7f080a10;
        public static final int vk_icon_play_rectangle_stack_outline_32 = 0x7f080a27;
        public static final int vk_icon_rouble_circle_fill_blue_28 = 0x7f080a98;
        public static final int vk_icon_star_circle_fill_yellow_12 = 0x7f080b35;
        public static final int vk_icon_tear_off_flyer_outline_56 = 0x7f080b84;
        public static final int vk_icon_user_circle_outline_28 = 0x7f080bd3;
        public static final int vk_icon_user_outgoing_outline_28 = 0x7f080bdc;
        public static final int vk_icon_video_circle_outline_28 = 0x7f080c0c;
        public static final int vk_icon_videocam_arrow_up_outline_28 = 0x7f080c1e;

        private drawable() {
        }
    }
}
