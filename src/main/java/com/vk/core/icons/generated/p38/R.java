package com.vk.core.icons.generated.p38;

public final class R {
	private R() {}


	public static final class drawable {

		private drawable() {}

		public static final int vk_icon_box_circle_fill_blue_28 = 2131231823;
		public static final int vk_icon_cancel_alt_outline_28 = 2131231888;
		public static final int vk_icon_chevron_outline_12 = 2131231980;
		public static final int vk_icon_clip_circle_fill_violet_20 = 2131232001;
		public static final int vk_icon_clock_12 = 2131232005;
		public static final int vk_icon_coins_12 = 2131232027;
		public static final int vk_icon_compass_circle_fill_purple_56 = 2131232059;
		public static final int vk_icon_favorite_shadow_medium_48 = 2131232432;
		public static final int vk_icon_image_filter_outline_24 = 2131232641;
		public static final int vk_icon_list_add_outline_20 = 2131232723;
		public static final int vk_icon_logo_apple_16 = 2131232774;
		public static final int vk_icon_logo_mcdonalds_28 = 2131232806;
		public static final int vk_icon_mail_circle_fill_blue_28 = 2131232890;
		public static final int vk_icon_messages_circle_fill_gray_28 = 2131232980;
		public static final int vk_icon_music_mic_outline_36 = 2131233073;
		public static final int vk_icon_music_outline_32 = 2131233077;
		public static final int vk_icon_notebook_check_outline_24 = 2131233147;
		public static final int vk_icon_play_circle_fill_pink_16 = 2131233312;
		public static final int vk_icon_rouble_circle_fill_blue_20 = 2131233431;
		public static final int vk_icon_search_outline_28 = 2131233460;
		public static final int vk_icon_skip_next_28 = 2131233518;
		public static final int vk_icon_ticket_outline_28 = 2131233689;
		public static final int vk_icon_user_28 = 2131233726;
		public static final int vk_icon_user_added_outline_28 = 2131233738;
		public static final int vk_icon_user_circle_outline_20 = 2131233745;
		public static final int vk_icon_video_circle_outline_20 = 2131233802;
	}

	public static final class raw {

		private raw() {}

		public static final int keep = 2131820544;
	}
}
