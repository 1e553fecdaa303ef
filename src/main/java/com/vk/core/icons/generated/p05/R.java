package com.vk.core.icons.generated.p05;

public final class R {
  private R() {
  }

  public static final class raw {
    private raw() {
    }

    public static final int keep = 0x7f110000;
  }

  public static final class drawable {
    public static final int vk_icon_check_box_indetermanate_20 = 0x7f0804b0;

    public static final int vk_icon_check_shield_outline_56 = 0x7f0804d4;

    public static final int vk_icon_chevron_down_outline_36 = 0x7f0804e5;

    public static final int vk_icon_cloud_moon_snow_16 = 0x7f080512;

    public static final int vk_icon_cube_box_outline_20 = 0x7f08054f;

    public static final int vk_icon_edit_circle_fill_blue_20 = 0x7f08067d;

    public static final int vk_icon_education_24 = 0x7f080680;

    public static final int vk_icon_gear_circle_fill_gray_28 = 0x7f0806fd;

    public static final int vk_icon_heart_lock_28 = 0x7f08074f;

    public static final int vk_icon_knife_outline_24 = 0x7f08079b;

    public static final int vk_icon_like_circle_fill_red_28 = 0x7f0807b5;

    public static final int vk_icon_link_circle_outline_28 = 0x7f0807c6;

    public static final int vk_icon_logo_vkid_right_composite_36 = 0x7f08086b;

    public static final int vk_icon_marusia_28 = 0x7f080891;

    public static final int vk_icon_messages_outline_56 = 0x7f0808da;

    public static final int vk_icon_mortar_outline_28 = 0x7f080924;

    public static final int vk_icon_music_32 = 0x7f08092a;

    public static final int vk_icon_music_mic_outline_24 = 0x7f08092f;

    public static final int vk_icon_music_outline_20 = 0x7f080932;

    public static final int vk_icon_muted_16 = 0x7f080941;

    public static final int vk_icon_search_20 = 0x7f080aa9;

    public static final int vk_icon_search_outline_16 = 0x7f080ab2;

    public static final int vk_icon_services_outline_shadow_medium_48 = 0x7f080acd;

    public static final int vk_icon_sticker_outline_24 = 0x7f080b49;

    public static final int vk_icon_text_shadow_large_48 = 0x7f080b8d;

    public static final int vk_icon_ui_window_shadow_28 = 0x7f080ba3;

    public static final int vk_icon_up_16 = 0x7f080bb3;

    public static final int vk_icon_upload_outline_24 = 0x7f080bb7;

    public static final int vk_icon_user_16 = 0x7f080bba;

    public static final int vk_icon_write_square_outline_28 = 0x7f080c7e;
  }
}
