package com.vk.core.icons.generated.p01;

public final class R {
  private R() {
  }

  public static final class raw {
    private raw() {
    }

    public static final int keep = 0x7f110000;
  }

  public static final class drawable {
    public static final int vk_icon_add_shadow_large_48 = 0x7f0803bb;

    public static final int vk_icon_advertising_24 = 0x7f0803c1;

    public static final int vk_icon_armchair_outline_28 = 0x7f0803ed;

    public static final int vk_icon_check_circle_fill_yellow_20 = 0x7f0804bd;

    public static final int vk_icon_download_24 = 0x7f080666;

    public static final int vk_icon_hearts_2_circle_fill_twilight_28 = 0x7f080754;

    public static final int vk_icon_layout_left_column_outline_20 = 0x7f0807a0;

    public static final int vk_icon_like_16 = 0x7f0807ac;

    public static final int vk_icon_live_disable_outline_24 = 0x7f0807e7;

    public static final int vk_icon_logo_vk_36 = 0x7f08084e;

    public static final int vk_icon_logo_vtb_color_24 = 0x7f08086d;

    public static final int vk_icon_mortar_outline_24 = 0x7f080923;

    public static final int vk_icon_narrative_outline_shadow_medium_48 = 0x7f08094b;

    public static final int vk_icon_unarchive_outline_28 = 0x7f080ba6;

    public static final int vk_icon_user_12 = 0x7f080bb9;
  }
}
