package com.vk.core.icons.generated.p00;

public final class R {
  private R() {
  }

  public static final class raw {
    private raw() {
    }

    public static final int keep = 0x7f110000;
  }

  public static final class drawable {
    public static final int vk_icon_accessibility_outline_28 = 0x7f0803a5;

    public static final int vk_icon_article_outline_28 = 0x7f080412;

    public static final int vk_icon_brain_outline_24 = 0x7f080452;

    public static final int vk_icon_broadcast_24 = 0x7f080455;

    public static final int vk_icon_brush_outline_24 = 0x7f08045b;

    public static final int vk_icon_camera_28 = 0x7f08047b;

    public static final int vk_icon_circle_12 = 0x7f0804fa;

    public static final int vk_icon_favorite_16 = 0x7f0806a2;

    public static final int vk_icon_flash_16 = 0x7f0806c7;

    public static final int vk_icon_grid_square_outline_28 = 0x7f080737;

    public static final int vk_icon_hashtag_16 = 0x7f080740;

    public static final int vk_icon_history_forward_outline_28 = 0x7f080768;

    public static final int vk_icon_live_add_outline_24 = 0x7f0807e3;

    public static final int vk_icon_location_map_outline_28 = 0x7f0807f0;

    public static final int vk_icon_logo_mytarget_color_28 = 0x7f08082b;

    public static final int vk_icon_message_unread_top_28 = 0x7f0808d1;

    public static final int vk_icon_mute_outline_shadow_large_48 = 0x7f080940;

    public static final int vk_icon_name_tag_outline_28 = 0x7f080942;

    public static final int vk_icon_pin_24 = 0x7f0809f5;

    public static final int vk_icon_pin_circle_fill_blue_28 = 0x7f0809f6;

    public static final int vk_icon_play_next_outline_24 = 0x7f080a25;

    public static final int vk_icon_reply_circle_fill_green_20 = 0x7f080a7f;

    public static final int vk_icon_skip_next_48 = 0x7f080af0;

    public static final int vk_icon_sticker_outline_56 = 0x7f080b4b;

    public static final int vk_icon_story_24 = 0x7f080b52;

    public static final int vk_icon_window_check_28 = 0x7f080c69;
  }
}
