package com.vk.core.icons.generated.p12;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int vk_icon_add_20 = 2131231659;

    public static final int vk_icon_attach_24 = 2131231769;

    public static final int vk_icon_chain_outline_56 = 2131231915;

    public static final int vk_icon_cloud_moon_rain_16 = 2131232017;

    public static final int vk_icon_coins_stacks_2_outline_36 = 2131232034;

    public static final int vk_icon_cup_music_note_outline_56 = 2131232082;

    public static final int vk_icon_explicit_16 = 2131232409;

    public static final int vk_icon_logo_american_express_color_28 = 2131232771;

    public static final int vk_icon_logo_delivery_club_28 = 2131232780;

    public static final int vk_icon_logo_discover_color_28 = 2131232783;

    public static final int vk_icon_message_arrow_right_outline_24 = 2131232949;

    public static final int vk_icon_money_transfer_outline_20 = 2131233035;

    public static final int vk_icon_newsfeed_24 = 2131233128;

    public static final int vk_icon_no_smoking_sign_outline_28 = 2131233139;

    public static final int vk_icon_sliders_outline_28 = 2131233529;

    public static final int vk_icon_stars_3_outline_56 = 2131233594;

    public static final int vk_icon_videocam_add_outline_24 = 2131233819;

    public static final int vk_icon_view_outline_16 = 2131233839;

    public static final int vk_icon_wallet_outline_56 = 2131233881;

    public static final int vk_icon_write_24_white = 2131233907;

    private drawable() {
    }
  }

  public static final class raw {
    public static final int keep = 2131820544;

    private raw() {
    }
  }
}
