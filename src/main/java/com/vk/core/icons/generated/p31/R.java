package com.vk.core.icons.generated.p31;

public final class R {
	private R() {}


	public static final class drawable {

		private drawable() {}

		public static final int vk_icon_add_circle_20 = 2131231665;
		public static final int vk_icon_add_circle_outline_16 = 2131231670;
		public static final int vk_icon_app_sport_24 = 2131231709;
		public static final int vk_icon_arrow_uturn_left_outline_56 = 2131231752;
		public static final int vk_icon_arrows_up_down_16 = 2131231755;
		public static final int vk_icon_block_outline_48 = 2131231802;
		public static final int vk_icon_check_circle_shadow_large_48 = 2131231948;
		public static final int vk_icon_coins_stacks_3_outline_36 = 2131232035;
		public static final int vk_icon_error_outline_shadow_large_48 = 2131232405;
		public static final int vk_icon_fire_outline_56 = 2131232449;
		public static final int vk_icon_google_play_badge_ru_48 = 2131232558;
		public static final int vk_icon_hashtag_outline_32 = 2131232578;
		public static final int vk_icon_inbox_outline_56 = 2131232648;
		public static final int vk_icon_logo_facebook_28 = 2131232786;
		public static final int vk_icon_logo_mastercard_color_28 = 2131232804;
		public static final int vk_icon_loudspeaker_slash_outline_28 = 2131232883;
		public static final int vk_icon_money_request_circle_fill_blue_20 = 2131233021;
		public static final int vk_icon_money_wad_outline_28 = 2131233040;
		public static final int vk_icon_narrative_active_outline_24 = 2131233091;
		public static final int vk_icon_open_in_24 = 2131233173;
		public static final int vk_icon_recent_outline_20 = 2131233375;
		public static final int vk_icon_services_outline_56 = 2131233484;
		public static final int vk_icon_shopping_cart_outline_28 = 2131233507;
		public static final int vk_icon_video_outline_28 = 2131233810;
		public static final int vk_icon_view_16 = 2131233835;
	}

	public static final class raw {

		private raw() {}

		public static final int keep = 2131820544;
	}
}
