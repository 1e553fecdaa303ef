package com.vk.core.icons.generated.p16;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int vk_icon_add_24 = 2131231660;
    public static final int vk_icon_app_steps_24 = 2131231710;
    public static final int vk_icon_bomb_outline_20 = 2131231808;
    public static final int vk_icon_bookmark_outline_20 = 2131231817;
    public static final int vk_icon_cancel_shadow_medium_48 = 2131231901;
    public static final int vk_icon_external_link_outline_24 = 2131232412;
    public static final int vk_icon_gesture_play_outline_20 = 2131232517;
    public static final int vk_icon_logo_birthday_24 = 2131232775;
    public static final int vk_icon_message_arrow_right_outline_28 = 2131232950;
    public static final int vk_icon_minus_16 = 2131233006;
    public static final int vk_icon_money_transfer_outline_24 = 2131233036;
    public static final int vk_icon_mute_24 = 2131233083;
    public static final int vk_icon_newsfeed_28 = 2131233129;
    public static final int vk_icon_radiowaves_left_and_right_circle_fill_red_20 = 2131233369;
    public static final int vk_icon_smile_substract_outline_28 = 2131233548;
    public static final int vk_icon_text_live_circle_fill_green_28 = 2131233672;
    public static final int vk_icon_videocam_add_outline_28 = 2131233820;
    public static final int vk_icon_vk_taxi_logo_squircle_28 = 2131233858;

    private drawable() {
    }
  }

  public static final class raw {
    public static final int keep = 2131820544;

    private raw() {
    }
  }
}
