package com.vk.core.icons.generated.p43;

/**
 * This class was generated automatically, please don't modify it.
 */
public final class R {
  private R() {

  }

  public static final class drawable {
    private drawable() {

    }

    public static final int vk_icon_cancel_shadow_16 = 2131231900;

    public static final int vk_icon_chevron_left_outline_20 = 2131231977;

    public static final int vk_icon_circle_outline_shadow_medium_48 = 2131231997;

    public static final int vk_icon_copyright_outline_20 = 2131232070;

    public static final int vk_icon_error_circle_outline_24 = 2131232400;

    public static final int vk_icon_forward_15_28 = 2131232484;

    public static final int vk_icon_home_outline_28 = 2131232622;

    public static final int vk_icon_info_20 = 2131232651;

    public static final int vk_icon_logo_tiktok_28 = 2131232830;

    public static final int vk_icon_logo_vkid_right_composite_16 = 2131232872;

    public static final int vk_icon_mention_outline_56 = 2131232936;

    public static final int vk_icon_message_circle_fill_green_28 = 2131232954;

    public static final int vk_icon_message_heart_20 = 2131232959;

    public static final int vk_icon_message_outline_28 = 2131232964;

    public static final int vk_icon_on_off_outline_28 = 2131233166;

    public static final int vk_icon_pause_24 = 2131233187;

    public static final int vk_icon_play_button_56 = 2131233305;

    public static final int vk_icon_playlist_24 = 2131233322;

    public static final int vk_icon_podcast_24_white = 2131233330;

    public static final int vk_icon_remove_circle_outline_28 = 2131233382;

    public static final int vk_icon_rouble_badge_outline_24 = 2131233430;

    public static final int vk_icon_share_outline_28 = 2131233500;

    public static final int vk_icon_skip_previous_36 = 2131233523;

    public static final int vk_icon_sticker_energy_product_24 = 2131233608;

    public static final int vk_icon_vmoji_outline_28 = 2131233861;

    public static final int vk_icon_votes_transfer_circle_fill_turquoise_28 = 2131233875;
  }

  public static final class raw {
    private raw() {

    }

    public static final int keep = 2131820544;
  }
}
