package com.vk.core.icons.generated.p32;

public final class R {
	private R() {}


	public static final class drawable {

		private drawable() {}

		public static final int vk_icon_arrow_uturn_left_outline_20 = 2131231749;
		public static final int vk_icon_face_id_outline_56 = 2131232415;
		public static final int vk_icon_folder_outline_28 = 2131232473;
		public static final int vk_icon_laptop_outline_28 = 2131232670;
		public static final int vk_icon_like_fill_red_28 = 2131232694;
		public static final int vk_icon_list_play_outline_16 = 2131232734;
		public static final int vk_icon_market_check_outline_shadow_large_48 = 2131232901;
		public static final int vk_icon_money_transfer_32 = 2131233030;
		public static final int vk_icon_payment_card_outline_56 = 2131233204;
		public static final int vk_icon_phone_32 = 2131233223;
		public static final int vk_icon_picture_outline_24 = 2131233260;
		public static final int vk_icon_push_circle_fill_red_48 = 2131233356;
		public static final int vk_icon_qr_24 = 2131233357;
		public static final int vk_icon_reply_outline_28 = 2131233412;
		public static final int vk_icon_services_outline_20 = 2131233480;
		public static final int vk_icon_user_add_outline_56 = 2131233734;
		public static final int vk_icon_user_tag_outline_24 = 2131233770;
		public static final int vk_icon_video_48 = 2131233799;
		public static final int vk_icon_work_24 = 2131233899;
	}

	public static final class raw {

		private raw() {}

		public static final int keep = 2131820544;
	}
}
