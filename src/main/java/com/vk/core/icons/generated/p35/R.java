package com.vk.core.icons.generated.p35;

public final class R {
	private R() {}


	public static final class drawable {

		private drawable() {}

		public static final int vk_icon_baby_bottle_outline_28 = 2131231778;
		public static final int vk_icon_camera_slash_outline_28 = 2131231882;
		public static final int vk_icon_chats_outline_28 = 2131231918;
		public static final int vk_icon_delete_36 = 2131232089;
		public static final int vk_icon_gallery_24 = 2131232495;
		public static final int vk_icon_gallery_outline_56 = 2131232497;
		public static final int vk_icon_gift_24_white = 2131232529;
		public static final int vk_icon_hat_shadow_large_48 = 2131232580;
		public static final int vk_icon_home_outline_20 = 2131232620;
		public static final int vk_icon_logo_vkid_right_composite_100 = 2131232871;
		public static final int vk_icon_message_circle_fill_green_20 = 2131232953;
		public static final int vk_icon_message_outline_20 = 2131232962;
		public static final int vk_icon_narrative_active_outline_28 = 2131233092;
		public static final int vk_icon_recent_outline_24 = 2131233376;
		public static final int vk_icon_remove_circle_outline_20 = 2131233381;
		public static final int vk_icon_replay_36 = 2131233400;
		public static final int vk_icon_screencast_outline_24 = 2131233446;
		public static final int vk_icon_share_outline_20 = 2131233498;
		public static final int vk_icon_unpin_outline_shadow_medium_48 = 2131233714;
		public static final int vk_icon_users_3_outline_36 = 2131233782;
		public static final int vk_icon_videocam_outline_shadow_large_48 = 2131233828;
	}

	public static final class raw {

		private raw() {}

		public static final int keep = 2131820544;
	}
}
