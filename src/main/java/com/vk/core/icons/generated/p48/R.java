package com.vk.core.icons.generated.p48;

public final class R {
    private R() {
    }

    public static final class raw {
        public static final int keep = 0x7f110000;

        private raw() {
        }
    }

    public static final class drawable {
        public static final int vk_icon_arrow_up_circle_outline_28 = 0x7f0803ff;
        public static final int vk_icon_coins_outline_28 = 0x7f08051e;
        public static final int vk_icon_delete_outline_ios_56 = 0x7f080563;
        public static final int vk_icon_document_outline_32 = 0x7f08064a;
        public static final int vk_icon_gift_12 = 0x7f08070e;
        public static final int vk_icon_graph_outline_28 = 0x7f080732;
        public static final int vk_icon_home_heart_outline_24 = 0x7f08076b;
        public static final int vk_icon_ic_loop_28 = 0x7f08077a;
        public static final int vk_icon_link_outline_28 = 0x7f0807ca;
        public static final int vk_icon_logo_visa_color_28 = 0x7f080846;
        public static final int vk_icon_logo_vk_video_color_28 = 0x7f080862;
        public static final int vk_icon_mention_outline_24 = 0x7f0808a5;
        public static final int vk_icon_pen_stack_outline_28 = 0x7f0809c2;
        public static final int vk_icon_phone_outline_28 = 0x7f0809d7;
        public static final int vk_icon_smile_16 = 0x7f080afd;
        public static final int vk_icon_smiles_2_outline_28 = 0x7f080b0e;
        public static final int vk_icon_stars_circle_fill_violet_32 = 0x7f080b3c;

        private drawable() {
        }
    }
}
