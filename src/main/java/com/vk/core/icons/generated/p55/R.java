package com.vk.core.icons.generated.p55;

public final class R {

  private R() {
  }

  public static final class drawable {

    public static final int vk_icon_add_circle_outline_56 = 2131231672;

    public static final int vk_icon_add_square_outline_28 = 2131231679;

    public static final int vk_icon_app_weather_24 = 2131231714;

    public static final int vk_icon_cam_slash_16 = 2131231863;

    public static final int vk_icon_cancel_circle_16 = 2131231889;

    public static final int vk_icon_clock_outline_12 = 2131232009;

    public static final int vk_icon_combo_20 = 2131232038;

    public static final int vk_icon_diamond_outline_36 = 2131232299;

    public static final int vk_icon_dollar_circle_outline_24 = 2131232333;

    public static final int vk_icon_folder_24 = 2131232469;

    public static final int vk_icon_forward_10_16 = 2131232479;

    public static final int vk_icon_game_24 = 2131232499;

    public static final int vk_icon_gift_outline_36 = 2131232543;

    public static final int vk_icon_hanger_outline_24 = 2131232574;

    public static final int vk_icon_hide_24 = 2131232606;

    public static final int vk_icon_hide_outline_56 = 2131232611;

    public static final int vk_icon_like_outline_28 = 2131232699;

    public static final int vk_icon_lock_open_outline_56 = 2131232761;

    public static final int vk_icon_market_outline_36 = 2131232909;

    public static final int vk_icon_mask_outline_shadow_medium_48 = 2131232917;

    public static final int vk_icon_more_horizontal_28 = 2131233049;

    public static final int vk_icon_new_logo_vk_color_20 = 2131233116;

    public static final int vk_icon_phone_circle_16 = 2131233229;

    public static final int vk_icon_qr_code_outline_28 = 2131233358;

    public static final int vk_icon_services_28 = 2131233474;

    public static final int vk_icon_smartphone_stars_outline_28 = 2131233532;

    public static final int vk_icon_tear_off_flyer_outline_28 = 2131233665;

    public static final int vk_icon_wheel_outline_24 = 2131233890;

    private drawable() {
    }
  }

  public static final class raw {

    public static final int keep = 2131820544;

    private raw() {
    }
  }
}
