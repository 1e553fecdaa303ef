package com.vk.core.icons.generated.p39;

/**
 * This class was generated automatically, please don't modify it.
 */
public final class R {
  private R() {

  }

  public static final class drawable {
    private drawable() {

    }

    public static final int vk_icon_chevron_down_24 = 2131231971;

    public static final int vk_icon_chevron_right_circle_outline_28 = 2131231984;

    public static final int vk_icon_chevron_right_outline_36 = 2131231987;

    public static final int vk_icon_error_circle_outline_20 = 2131232399;

    public static final int vk_icon_flip_horizontal_20 = 2131232463;

    public static final int vk_icon_forward_15_24 = 2131232483;

    public static final int vk_icon_home_outline_24 = 2131232621;

    public static final int vk_icon_link_24 = 2131232706;

    public static final int vk_icon_logo_vk_16 = 2131232840;

    public static final int vk_icon_logo_vk_video_color_56 = 2131232867;

    public static final int vk_icon_logo_vk_video_color_with_text_24h = 2131232869;

    public static final int vk_icon_message_outline_24 = 2131232963;

    public static final int vk_icon_money_request_circle_fill_blue_28 = 2131233022;

    public static final int vk_icon_pause_20 = 2131233186;

    public static final int vk_icon_phone_outline_56 = 2131233241;

    public static final int vk_icon_play_cards_2_outline_28 = 2131233308;

    public static final int vk_icon_playlist_cached_36 = 2131233325;

    public static final int vk_icon_recent_outline_28 = 2131233377;

    public static final int vk_icon_refresh_outline_28 = 2131233380;

    public static final int vk_icon_screencast_outline_28 = 2131233447;

    public static final int vk_icon_share_outline_24 = 2131233499;

    public static final int vk_icon_vmoji_outline_24 = 2131233860;

    public static final int vk_icon_windows_device_outline_56 = 2131233898;
  }

  public static final class raw {
    private raw() {

    }

    public static final int keep = 2131820544;
  }
}
