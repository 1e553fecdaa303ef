package com.vk.core.icons.generated.p22;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int vk_icon_add_square_outline_16 = 2131231677;
    public static final int vk_icon_app_currency_24 = 2131231702;
    public static final int vk_icon_arrow_down_outline_28 = 2131231729;
    public static final int vk_icon_bug_outline_20 = 2131231839;
    public static final int vk_icon_calendar_circle_fill_red_28 = 2131231857;
    public static final int vk_icon_cancel_circle_fill_red_28 = 2131231891;
    public static final int vk_icon_check_newsfeed_outline_20 = 2131231950;
    public static final int vk_icon_connection_16 = 2131232066;
    public static final int vk_icon_error_circle_24 = 2131232395;
    public static final int vk_icon_fog_moon_16 = 2131232467;
    public static final int vk_icon_gift_outline_24 = 2131232540;
    public static final int vk_icon_like_outline_16 = 2131232696;
    public static final int vk_icon_market_outline_24 = 2131232907;
    public static final int vk_icon_message_28 = 2131232945;
    public static final int vk_icon_money_transfer_circle_fill_red_20 = 2131233031;
    public static final int vk_icon_money_transfer_circle_fill_turquoise_28 = 2131233034;
    public static final int vk_icon_more_horizontal_16 = 2131233047;
    public static final int vk_icon_next_outline_shadow_large_48 = 2131233138;
    public static final int vk_icon_pacman_outline_20 = 2131233174;
    public static final int vk_icon_poll_24 = 2131233338;
    public static final int vk_icon_radiowaves_left_and_right_outline_28 = 2131233371;
    public static final int vk_icon_services_16 = 2131233471;
    public static final int vk_icon_story_outline_36 = 2131233632;
    public static final int vk_icon_tear_off_flyer_outline_16 = 2131233662;
    public static final int vk_icon_video_outline_56 = 2131233812;
    public static final int vk_icon_videocam_outline_24 = 2131233825;
    public static final int vk_icon_vk_product_games_logo_20h = 2131233856;

    private drawable() {
    }
  }

  public static final class raw {
    public static final int keep = 2131820544;

    private raw() {
    }
  }
}
