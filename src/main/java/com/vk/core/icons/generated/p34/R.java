package com.vk.core.icons.generated.p34;

public final class R {
	private R() {}


	public static final class drawable {

		private drawable() {}

		public static final int vk_icon_apple_device_outline_56 = 2131231715;
		public static final int vk_icon_arrow_right_outline_48 = 2131231736;
		public static final int vk_icon_flapper_36 = 2131232454;
		public static final int vk_icon_goods_collection_24 = 2131232554;
		public static final int vk_icon_gun_outline_24 = 2131232568;
		public static final int vk_icon_like_28 = 2131232688;
		public static final int vk_icon_logo_mastercard_dark_28 = 2131232805;
		public static final int vk_icon_logo_vk_48 = 2131232849;
		public static final int vk_icon_message_circle_fill_blue_20 = 2131232952;
		public static final int vk_icon_message_outline_56 = 2131232966;
		public static final int vk_icon_notebook_check_outline_20 = 2131233146;
		public static final int vk_icon_online_mobile_16 = 2131233169;
		public static final int vk_icon_reply_16 = 2131233404;
		public static final int vk_icon_search_outline_24 = 2131233459;
		public static final int vk_icon_share_external_28 = 2131233495;
		public static final int vk_icon_share_outline_56 = 2131233501;
		public static final int vk_icon_skip_next_24 = 2131233517;
		public static final int vk_icon_smile_outline_28 = 2131233543;
		public static final int vk_icon_sun_outline_28 = 2131233646;
		public static final int vk_icon_up_24 = 2131233716;
		public static final int vk_icon_user_24 = 2131233724;
		public static final int vk_icon_user_added_outline_24 = 2131233737;
		public static final int vk_icon_user_circle_fill_blue_28 = 2131233744;
		public static final int vk_icon_user_star_badge_slash_outline_28 = 2131233769;
	}

	public static final class raw {

		private raw() {}

		public static final int keep = 2131820544;
	}
}
