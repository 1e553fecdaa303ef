package com.vk.core.icons.generated.p19;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int vk_icon_advertising_outline_32 = 2131231686;
    public static final int vk_icon_arrow_up_rectangle_shadow_24 = 2131231747;
    public static final int vk_icon_cake_circle_fill_raspberry_pink_32 = 2131231852;
    public static final int vk_icon_cancel_outline_12 = 2131231895;
    public static final int vk_icon_check_circle_outline_20 = 2131231942;
    public static final int vk_icon_cloud_sun_lighting_16 = 2131232023;
    public static final int vk_icon_delete_outline_20 = 2131232091;
    public static final int vk_icon_delete_outline_android_28 = 2131232097;
    public static final int vk_icon_document_outline_24 = 2131232328;
    public static final int vk_icon_gear_outline_24 = 2131232511;
    public static final int vk_icon_logo_mir_color_28 = 2131232808;
    public static final int vk_icon_lotus_outline_28 = 2131232882;
    public static final int vk_icon_new_logo_vk_20 = 2131233103;
    public static final int vk_icon_place_outline_20 = 2131233290;
    public static final int vk_icon_poll_circle_fill_green_20 = 2131233340;
    public static final int vk_icon_share_external_outline_20 = 2131233496;
    public static final int vk_icon_song_circle_fill_violet_28 = 2131233557;
    public static final int vk_icon_swipe_up_48 = 2131233647;
    public static final int vk_icon_write_outline_28 = 2131233913;

    private drawable() {
    }
  }

  public static final class raw {
    public static final int keep = 2131820544;

    private raw() {
    }
  }
}
