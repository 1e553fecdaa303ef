package com.vk.core.icons.generated.p33;

public final class R {
	private R() {}


	public static final class drawable {

		private drawable() {}

		public static final int vk_icon_articles_outline_20 = 2131231765;
		public static final int vk_icon_bluetooth_outline_shadow_large_48 = 2131231804;
		public static final int vk_icon_chevron_16 = 2131231966;
		public static final int vk_icon_dismiss_substract_24 = 2131232320;
		public static final int vk_icon_download_check_outline_24 = 2131232360;
		public static final int vk_icon_favorite_28 = 2131232420;
		public static final int vk_icon_flash_28 = 2131232457;
		public static final int vk_icon_fog_sun_16 = 2131232468;
		public static final int vk_icon_game_24_white = 2131232500;
		public static final int vk_icon_hand_12 = 2131232570;
		public static final int vk_icon_logo_google_circle_48 = 2131232792;
		public static final int vk_icon_microphone_alt_28 = 2131232990;
		public static final int vk_icon_note_pen_outline_56 = 2131233142;
		public static final int vk_icon_notebook_check_outline_56 = 2131233150;
		public static final int vk_icon_rotate_right_20 = 2131233428;
		public static final int vk_icon_skull_outline_20 = 2131233526;
		public static final int vk_icon_spinner_32 = 2131233574;
		public static final int vk_icon_stars_outline_24 = 2131233599;
		public static final int vk_icon_story_36 = 2131233621;
		public static final int vk_icon_user_add_outline_20 = 2131233731;
		public static final int vk_icon_user_square_outline_24 = 2131233765;
		public static final int vk_icon_users_20 = 2131233774;
	}

	public static final class raw {

		private raw() {}

		public static final int keep = 2131820544;
	}
}
