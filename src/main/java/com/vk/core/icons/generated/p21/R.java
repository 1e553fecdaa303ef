package com.vk.core.icons.generated.p21;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int vk_icon_add_outline_24 = 2131231673;
    public static final int vk_icon_attachments_28 = 2131231774;
    public static final int vk_icon_cactus_outline_24 = 2131231844;
    public static final int vk_icon_chain_outline_28 = 2131231914;
    public static final int vk_icon_done_outline_32 = 2131232347;
    public static final int vk_icon_download_outline_16 = 2131232363;
    public static final int vk_icon_game_48 = 2131232502;
    public static final int vk_icon_game_outline_36 = 2131232508;
    public static final int vk_icon_google_play_badge_en_48 = 2131232557;
    public static final int vk_icon_lock_circle_fill_green_48 = 2131232757;
    public static final int vk_icon_logo_citymobil_28 = 2131232779;
    public static final int vk_icon_logo_ok_24 = 2131232812;
    public static final int vk_icon_logo_tamtam_color_28 = 2131232827;
    public static final int vk_icon_logo_vk_outline_24 = 2131232863;
    public static final int vk_icon_logo_vkid_20 = 2131232870;
    public static final int vk_icon_microphone_slash_28 = 2131232996;
    public static final int vk_icon_pen_outline_24 = 2131233214;
    public static final int vk_icon_pill_outline_28 = 2131233266;
    public static final int vk_icon_play_24 = 2131233299;
    public static final int vk_icon_play_rectangle_stack_outline_28 = 2131233318;
    public static final int vk_icon_radiowaves_around_outline_28 = 2131233368;
    public static final int vk_icon_school_outline_56 = 2131233445;
    public static final int vk_icon_sort_horizontal_outline_28 = 2131233562;
    public static final int vk_icon_square_4_outline_32 = 2131233579;
    public static final int vk_icon_videocam_slash_outline_shadow_large_48 = 2131233831;
    public static final int vk_icon_wallet_outline_28 = 2131233880;

    private drawable() {
    }
  }

  public static final class raw {
    public static final int keep = 2131820544;

    private raw() {
    }
  }
}
