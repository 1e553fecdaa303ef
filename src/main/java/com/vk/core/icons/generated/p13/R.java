package com.vk.core.icons.generated.p13;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int vk_icon_check_circle_12 = 2131231925;

    public static final int vk_icon_comments_outline_56 = 2131232053;

    public static final int vk_icon_cube_box_outline_28 = 2131232081;

    public static final int vk_icon_delete_arrow_up_outline_24 = 2131232090;

    public static final int vk_icon_edit_circle_fill_blue_28 = 2131232382;

    public static final int vk_icon_ghost_12 = 2131232518;

    public static final int vk_icon_help_outline_24 = 2131232604;

    public static final int vk_icon_logo_american_express_dark_28 = 2131232772;

    public static final int vk_icon_logo_diners_club_color_28 = 2131232781;

    public static final int vk_icon_logo_sber_28 = 2131232820;

    public static final int vk_icon_music_outline_28 = 2131233076;

    public static final int vk_icon_podcast_24 = 2131233329;

    public static final int vk_icon_search_28 = 2131233451;

    public static final int vk_icon_target_outline_24 = 2131233659;

    public static final int vk_icon_unfavorite_outline_28 = 2131233707;

    public static final int vk_icon_vk_logo = 2131233847;

    public static final int vk_icon_volume_alt_28 = 2131233868;

    public static final int vk_icon_wallet_outline_20 = 2131233878;

    private drawable() {
    }
  }

  public static final class raw {
    public static final int keep = 2131820544;

    private raw() {
    }
  }
}
