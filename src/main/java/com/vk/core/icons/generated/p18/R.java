package com.vk.core.icons.generated.p18;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int vk_icon_arrow_down_outline_24 = 2131231728;
    public static final int vk_icon_cat_120 = 2131231908;
    public static final int vk_icon_check_circle_outline_56 = 2131231945;
    public static final int vk_icon_check_square_outline_28 = 2131231959;
    public static final int vk_icon_delete_outline_56 = 2131232094;
    public static final int vk_icon_diamond_outline_20 = 2131232297;
    public static final int vk_icon_done_16 = 2131232340;
    public static final int vk_icon_gift_outline_20 = 2131232539;
    public static final int vk_icon_globe_circle_fill_yellow_28 = 2131232549;
    public static final int vk_icon_graffiti_32 = 2131232560;
    public static final int vk_icon_market_outline_20 = 2131232906;
    public static final int vk_icon_message_24 = 2131232943;
    public static final int vk_icon_message_heart_16 = 2131232958;
    public static final int vk_icon_microphone_slash_outline_28 = 2131232999;
    public static final int vk_icon_money_outline_20 = 2131233020;
    public static final int vk_icon_new_logo_vk_56 = 2131233110;
    public static final int vk_icon_place_outline_56 = 2131233294;
    public static final int vk_icon_privacy_circle_fill_purple_32 = 2131233352;
    public static final int vk_icon_rotate_left_20 = 2131233427;
    public static final int vk_icon_services_12 = 2131233470;
    public static final int vk_icon_song_outline_36 = 2131233560;
    public static final int vk_icon_story_outline_32 = 2131233631;
    public static final int vk_icon_story_reply_circle_fill_violet_20 = 2131233635;
    public static final int vk_icon_user_add_24_white = 2131233729;
    public static final int vk_icon_videocam_outline_20 = 2131233824;
    public static final int vk_icon_vk_mail_logo_80 = 2131233851;

    private drawable() {
    }
  }

  public static final class raw {
    public static final int keep = 2131820544;

    private raw() {
    }
  }
}
