package com.vk.core.icons.generated.p54;

public final class R {

  private R() {
  }

  public static final class drawable {

    public static final int vk_icon_bomb_12 = 2131231806;

    public static final int vk_icon_bomb_outline_large_48 = 2131231811;

    public static final int vk_icon_cake_outline_20 = 2131231854;

    public static final int vk_icon_document_24 = 2131232323;

    public static final int vk_icon_download_outline_28 = 2131232366;

    public static final int vk_icon_error_triangle_outline_56 = 2131232406;

    public static final int vk_icon_fire_12 = 2131232440;

    public static final int vk_icon_fragments_outline_56 = 2131232486;

    public static final int vk_icon_home_24 = 2131232618;

    public static final int vk_icon_ic_avatar_mask_44 = 2131232626;

    public static final int vk_icon_image_format_outline_shadow_large_48 = 2131232644;

    public static final int vk_icon_menu_outline_shadow_large_48 = 2131232940;

    public static final int vk_icon_microphone_slash_shadow_28 = 2131233003;

    public static final int vk_icon_new_logo_vk_color_56 = 2131233120;

    public static final int vk_icon_pause_button_64 = 2131233194;

    public static final int vk_icon_phone_arrow_down_left_24_white = 2131233228;

    public static final int vk_icon_phone_circle_fill_green_48 = 2131233232;

    public static final int vk_icon_play_36 = 2131233302;

    public static final int vk_icon_play_gesture_56 = 2131233315;

    public static final int vk_icon_settings_28 = 2131233487;

    public static final int vk_icon_star_circle_badge_44 = 2131233584;

    public static final int vk_icon_stud_outline_28 = 2131233639;

    public static final int vk_icon_washer_outline_24 = 2131233885;

    private drawable() {
    }
  }

  public static final class raw {

    public static final int keep = 2131820544;

    private raw() {
    }
  }
}
