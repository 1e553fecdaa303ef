package com.vk.core.icons.generated.p92;

public final class R {
  private R() {
  }

  public static final class raw {
    public static final int keep=0x7f110000;

    private raw() {
    }
  }

  public static final class drawable {
    public static final int vk_icon_accessibility_outline_20=0x7f0803a4;

    public static final int vk_icon_add_circle_fill_blue_28=0x7f0803b4;

    public static final int vk_icon_airplay_video_outline_24=0x7f0803cb;

    public static final int vk_icon_article_outline_20=0x7f080410;

    public static final int vk_icon_community_name_20=0x7f080537;

    public static final int vk_icon_done_outline_24=0x7f080659;

    public static final int vk_icon_dropdown_20=0x7f080676;

    public static final int vk_icon_followers_24=0x7f0806db;

    public static final int vk_icon_game_outline_28=0x7f0806fb;

    public static final int vk_icon_hammer_outline_24=0x7f080739;

    public static final int vk_icon_hearts_2_circle_fill_twilight_56=0x7f080755;

    public static final int vk_icon_linked_24=0x7f0807cd;

    public static final int vk_icon_logo_diners_club_dark_28=0x7f08080e;

    public static final int vk_icon_logo_sbpbank_color_24=0x7f080837;

    public static final int vk_icon_new_logo_vk_color_36=0x7f08095f;

    public static final int vk_icon_pen_outline_16=0x7f0809bd;

    public static final int vk_icon_phone_circle_fill_green_28=0x7f0809cf;

    public static final int vk_icon_play_16=0x7f080a11;

    public static final int vk_icon_podcast_circle_fill_red_28=0x7f080a35;

    public static final int vk_icon_poll_outline_32=0x7f080a40;

    public static final int vk_icon_rouble_arrow_backward_outline_16=0x7f080a95;

    public static final int vk_icon_search_slash_outline_24=0x7f080ab7;

    public static final int vk_icon_smile_outline_44=0x7f080b09;

    public static final int vk_icon_square_4_outline_24=0x7f080b29;

    public static final int vk_icon_star_circle_fill_gray_20=0x7f080b34;

    public static final int vk_icon_videocam_slash_outline_28=0x7f080c26;

    private drawable() {
    }
  }
}
