package com.vk.core.icons.generated.p61;

public final class R {

  private R() {
  }

  public static final class drawable {

    public static final int vk_icon_add_shadow_medium_48 = 2131231676;

    public static final int vk_icon_app_taxi_24 = 2131231713;

    public static final int vk_icon_block_outline_20 = 2131231799;

    public static final int vk_icon_dice_5_outline_28 = 2131232305;

    public static final int vk_icon_error_outline_56 = 2131232404;

    public static final int vk_icon_fullscreen_16 = 2131232490;

    public static final int vk_icon_info_circle_outline_28 = 2131232655;

    public static final int vk_icon_live_24 = 2131232738;

    public static final int vk_icon_logo_ok_color_24 = 2131232816;

    public static final int vk_icon_mention_circle_fill_blue_28 = 2131232931;

    public static final int vk_icon_message_forward_outline_24 = 2131232956;

    public static final int vk_icon_money_circle_12 = 2131233008;

    public static final int vk_icon_online_substract = 2131233170;

    public static final int vk_icon_payment_card_vertical_outline_56 = 2131233207;

    public static final int vk_icon_picture_outline_32 = 2131233262;

    public static final int vk_icon_play_circle_fill_gray_16 = 2131233311;

    public static final int vk_icon_replay_10_16 = 2131233389;

    public static final int vk_icon_shuffle_outline_28 = 2131233510;

    public static final int vk_icon_stopwatch_outline_28 = 2131233614;

    public static final int vk_icon_users_outline_56 = 2131233790;

    private drawable() {
    }
  }

  public static final class raw {

    public static final int keep = 2131820544;

    private raw() {
    }
  }
}
