package com.vk.core.icons.generated.p37;

public final class R {
	private R() {}


	public static final class drawable {

		private drawable() {}

		public static final int vk_icon_attach_outline_28 = 2131231771;
		public static final int vk_icon_crop_24 = 2131232072;
		public static final int vk_icon_discount_badge_36 = 2131232307;
		public static final int vk_icon_donate_outline_48 = 2131232338;
		public static final int vk_icon_download_check_outline_28 = 2131232361;
		public static final int vk_icon_hand_16 = 2131232571;
		public static final int vk_icon_magic_wand_outline_shadow_large_48 = 2131232886;
		public static final int vk_icon_new_logo_vk_with_text = 2131233126;
		public static final int vk_icon_payment_card_outline_24 = 2131233202;
		public static final int vk_icon_pen_round_color_white_48 = 2131233216;
		public static final int vk_icon_skull_outline_24 = 2131233527;
		public static final int vk_icon_stars_outline_28 = 2131233600;
		public static final int vk_icon_text_style_2_large_48 = 2131233679;
		public static final int vk_icon_thumb_up_24 = 2131233684;
		public static final int vk_icon_user_add_outline_24 = 2131233732;
		public static final int vk_icon_user_circle_outline_56 = 2131233749;
		public static final int vk_icon_user_square_outline_28 = 2131233766;
		public static final int vk_icon_users_24 = 2131233775;
		public static final int vk_icon_video_circle_outline_56 = 2131233805;
		public static final int vk_icon_view_outline_20 = 2131233840;
	}

	public static final class raw {

		private raw() {}

		public static final int keep = 2131820544;
	}
}
