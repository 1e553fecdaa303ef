package com.vk.core.icons.generated.p20;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int vk_icon_arrow_triangle_up_16 = 2131231740;
    public static final int vk_icon_bomb_outline_24 = 2131231809;
    public static final int vk_icon_bookmark_outline_24 = 2131231818;
    public static final int vk_icon_employee_outline_24 = 2131232389;
    public static final int vk_icon_flip_album_outline_56 = 2131232462;
    public static final int vk_icon_help_24 = 2131232600;
    public static final int vk_icon_logo_telegram_color_28 = 2131232828;
    public static final int vk_icon_masks_outline_32 = 2131232921;
    public static final int vk_icon_money_transfer_outline_28 = 2131233037;
    public static final int vk_icon_newsfeed_outline_16 = 2131233131;
    public static final int vk_icon_note_32 = 2131233141;
    public static final int vk_icon_picture_in_picture_outline_shadow_large_48 = 2131233258;
    public static final int vk_icon_speedometer_max_outline_28 = 2131233566;
    public static final int vk_icon_switch_outline_alt_28 = 2131233651;
    public static final int vk_icon_tag_outline_28 = 2131233658;

    private drawable() {
    }
  }

  public static final class raw {
    public static final int keep = 2131820544;

    private raw() {
    }
  }
}
