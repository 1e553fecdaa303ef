package com.vk.core.icons.generated.p14;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int vk_icon_app_birthday_24 = 2131231700;

    public static final int vk_icon_apple_watch_outlite_28 = 2131231719;

    public static final int vk_icon_cake_circle_fill_purple_32 = 2131231848;

    public static final int vk_icon_calendar_circle_fill_red_20 = 2131231856;

    public static final int vk_icon_camera_outline_32 = 2131231878;

    public static final int vk_icon_cancel_circle_fill_red_20 = 2131231890;

    public static final int vk_icon_chats_24 = 2131231917;

    public static final int vk_icon_check_shield_outline_28 = 2131231955;

    public static final int vk_icon_check_square_outline_24 = 2131231958;

    public static final int vk_icon_compass_34 = 2131232056;

    public static final int vk_icon_document_outline_56 = 2131232331;

    public static final int vk_icon_error_circle_outline_16 = 2131232398;

    public static final int vk_icon_gift_36 = 2131232531;

    public static final int vk_icon_ic_gradient_48 = 2131232631;

    public static final int vk_icon_logo_vk_24_white = 2131232843;

    public static final int vk_icon_mask_live_supermsg_avatar = 2131232916;

    public static final int vk_icon_mention_outline_48 = 2131232935;

    public static final int vk_icon_message_heart_12 = 2131232957;

    public static final int vk_icon_messages_outline_28 = 2131232985;

    public static final int vk_icon_microphone_slash_outline_24 = 2131232998;

    public static final int vk_icon_money_transfer_circle_fill_turquoise_20 = 2131233033;

    public static final int vk_icon_pause_16 = 2131233185;

    public static final int vk_icon_play_button_48 = 2131233304;

    public static final int vk_icon_radio_off_20 = 2131233366;

    public static final int vk_icon_skip_previous_28 = 2131233522;

    public static final int vk_icon_song_outline_32 = 2131233559;

    public static final int vk_icon_sticker_energy_product_16 = 2131233607;

    private drawable() {
    }
  }

  public static final class raw {
    public static final int keep = 2131820544;

    private raw() {
    }
  }
}
