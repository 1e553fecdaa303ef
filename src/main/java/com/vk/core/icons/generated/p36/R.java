package com.vk.core.icons.generated.p36;

public final class R {
	private R() {}


	public static final class drawable {

		private drawable() {}

		public static final int vk_icon_arrow_uturn_left_outline_24 = 2131231750;
		public static final int vk_icon_camera_alt_outline_shadow_medium_48 = 2131231871;
		public static final int vk_icon_cancel_36 = 2131231887;
		public static final int vk_icon_cards_2_outline_28 = 2131231906;
		public static final int vk_icon_flip_portrait_outline_56 = 2131232464;
		public static final int vk_icon_forward_24 = 2131232485;
		public static final int vk_icon_fullscreen_exit_shadow_medium_48 = 2131232493;
		public static final int vk_icon_gift_circle_fill_red_20 = 2131232534;
		public static final int vk_icon_lock_outline_shadow_medium_48 = 2131232767;
		public static final int vk_icon_logo_google_color_24 = 2131232794;
		public static final int vk_icon_logo_vk_color_24 = 2131232854;
		public static final int vk_icon_phone_36 = 2131233224;
		public static final int vk_icon_picture_outline_28 = 2131233261;
		public static final int vk_icon_services_outline_24 = 2131233481;
		public static final int vk_icon_stars_20 = 2131233593;
		public static final int vk_icon_user_tag_outline_28 = 2131233771;
		public static final int vk_icon_view_outline_56 = 2131233843;
		public static final int vk_icon_write_circle_fill_blue_48 = 2131233910;
	}

	public static final class raw {

		private raw() {}

		public static final int keep = 2131820544;
	}
}
