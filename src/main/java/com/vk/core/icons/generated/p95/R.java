package com.vk.core.icons.generated.p95;

public final class R {
  private R() {
  }

  public static final class raw {
    public static final int keep = 0x7f110000;

    private raw() {
    }
  }

  public static final class drawable {
    public static final int vk_icon_airplay_24 = 0x7f0803c9;

    public static final int vk_icon_brush_outline_56 = 0x7f08045d;

    public static final int vk_icon_chain_12 = 0x7f0804a6;

    public static final int vk_icon_chain_shadow_24 = 0x7f0804ac;

    public static final int vk_icon_check_box_on_20 = 0x7f0804b3;

    public static final int vk_icon_comment_outline_20 = 0x7f080530;

    public static final int vk_icon_computer_outline_28 = 0x7f080541;

    public static final int vk_icon_ghost_outline_28 = 0x7f08070b;

    public static final int vk_icon_headphones_12 = 0x7f080745;

    public static final int vk_icon_logo_tiktok_color_28 = 0x7f08083f;

    public static final int vk_icon_masks_outline_28 = 0x7f080898;

    public static final int vk_icon_microphone_videocam_slash_outline_28 = 0x7f0808ed;

    public static final int vk_icon_moon_16 = 0x7f080912;

    public static final int vk_icon_notification_outline_24 = 0x7f080989;

    public static final int vk_icon_pin_slash_outline_20 = 0x7f0809ff;

    public static final int vk_icon_printer_24 = 0x7f080a43;

    public static final int vk_icon_privacy_circle_fill_blue_20 = 0x7f080a47;

    public static final int vk_icon_recorder_tape_outline_28 = 0x7f080a63;

    public static final int vk_icon_sad_face_outline_16 = 0x7f080a9e;

    public static final int vk_icon_settings_outline_28 = 0x7f080ad0;

    public static final int vk_icon_smile_filled_12 = 0x7f080b02;

    public static final int vk_icon_statistics_outline_28 = 0x7f080b45;

    private drawable() {
    }
  }
}
