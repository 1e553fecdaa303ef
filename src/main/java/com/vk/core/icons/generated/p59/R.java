package com.vk.core.icons.generated.p59;

public final class R {

  private R() {
  }

  public static final class drawable {

    public static final int vk_icon_arrow_left_outline_48 = 2131231731;

    public static final int vk_icon_calendar_outline_56 = 2131231862;

    public static final int vk_icon_clock_outline_16 = 2131232010;

    public static final int vk_icon_color_picker_outline_16 = 2131232036;

    public static final int vk_icon_discussions_circle_fill_green_28 = 2131232315;

    public static final int vk_icon_game_28 = 2131232501;

    public static final int vk_icon_hanger_outline_28 = 2131232575;

    public static final int vk_icon_image_rotate_32 = 2131232645;

    public static final int vk_icon_key_outline_24 = 2131232662;

    public static final int vk_icon_location_16 = 2131232751;

    public static final int vk_icon_logo_skype_24 = 2131232824;

    public static final int vk_icon_market_outline_shadow_large_48 = 2131232911;

    public static final int vk_icon_masks_shadow_large_48 = 2131232922;

    public static final int vk_icon_message_read_outline_56 = 2131232969;

    public static final int vk_icon_money_send_outline_24 = 2131233025;

    public static final int vk_icon_new_logo_vk_color_24 = 2131233117;

    public static final int vk_icon_playlist_outline_56 = 2131233328;

    public static final int vk_icon_poll_outline_20 = 2131233342;

    public static final int vk_icon_question_outline_56 = 2131233365;

    public static final int vk_icon_skirt_outline_28 = 2131233525;

    public static final int vk_icon_smile_sticky_square_outline_shadow_large_48 = 2131233547;

    public static final int vk_icon_sync_outline_28 = 2131233654;

    public static final int vk_icon_voice_24 = 2131233862;

    public static final int vk_icon_water_drop_outline_20 = 2131233887;

    public static final int vk_icon_wheel_outline_28 = 2131233891;

    private drawable() {
    }
  }

  public static final class raw {

    public static final int keep = 2131820544;

    private raw() {
    }
  }
}
