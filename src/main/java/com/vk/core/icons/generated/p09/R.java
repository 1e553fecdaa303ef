package com.vk.core.icons.generated.p09;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int vk_icon_check_circle_fill_yellow_28 = 2131231934;

    public static final int vk_icon_cube_box_outline_24 = 2131232080;

    public static final int vk_icon_help_outline_20 = 2131232603;

    public static final int vk_icon_list_add_24 = 2131232722;

    public static final int vk_icon_logo_google_filled_28 = 2131232795;

    public static final int vk_icon_logo_vk_birthday_color_30 = 2131232851;

    public static final int vk_icon_market_circle_fill_yellow_20 = 2131232902;

    public static final int vk_icon_microphone_slash_outline_56 = 2131233000;

    public static final int vk_icon_music_36 = 2131233067;

    public static final int vk_icon_music_mic_outline_28 = 2131233072;

    public static final int vk_icon_music_outline_24 = 2131233075;

    public static final int vk_icon_pause_48 = 2131233191;

    public static final int vk_icon_pin_dot_slash_outline_28 = 2131233274;

    public static final int vk_icon_playlist_48 = 2131233324;

    public static final int vk_icon_search_24 = 2131233450;

    public static final int vk_icon_sneaker_outline_28 = 2131233552;

    public static final int vk_icon_sticker_outline_28 = 2131233610;

    public static final int vk_icon_unfavorite_outline_24 = 2131233706;

    public static final int vk_icon_upload_outline_28 = 2131233720;

    private drawable() {
    }
  }

  public static final class raw {
    public static final int keep = 2131820544;

    private raw() {
    }
  }
}
