package com.vk.core.icons.generated.p87;

public final class R {
  private R() {
  }

  public static final class raw {
    public static final int keep=0x7f110000;

    private raw() {
    }
  }

  public static final class drawable {
    public static final int vk_icon_add_16=0x7f0803aa;

    public static final int vk_icon_bookmark_outline_12=0x7f080447;

    public static final int vk_icon_check_circle_device_outline_56=0x7f0804b9;

    public static final int vk_icon_document_36=0x7f080646;

    public static final int vk_icon_fire_24=0x7f0806ba;

    public static final int vk_icon_help_12=0x7f080757;

    public static final int vk_icon_masks_outline_20=0x7f080897;

    public static final int vk_icon_pen_16=0x7f0809b8;

    public static final int vk_icon_pen_round_color_48=0x7f0809bf;

    public static final int vk_icon_play_48=0x7f080a17;

    public static final int vk_icon_replay_outline_28=0x7f080a7a;

    public static final int vk_icon_star_circle_12=0x7f080b2d;

    public static final int vk_icon_statistics_outline_20=0x7f080b43;

    public static final int vk_icon_story_circle_fill_violet_28=0x7f080b57;

    public static final int vk_icon_unfavorite_16=0x7f080ba9;

    public static final int vk_icon_videocam_alt_28=0x7f080c1d;

    private drawable() {
    }
  }
}
