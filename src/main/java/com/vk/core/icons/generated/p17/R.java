package com.vk.core.icons.generated.p17;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int vk_icon_airplay_audio_outline_28 = 2131231690;
    public static final int vk_icon_arrow_triangle_down_16 = 2131231739;
    public static final int vk_icon_attachments_24 = 2131231773;
    public static final int vk_icon_chain_outline_24 = 2131231913;
    public static final int vk_icon_check_circle_16 = 2131231926;
    public static final int vk_icon_cloud_moon_16 = 2131232015;
    public static final int vk_icon_comment_circle_fill_gray_20 = 2131232042;
    public static final int vk_icon_diamond_outline_56 = 2131232300;
    public static final int vk_icon_door_arrow_right_outline_20 = 2131232353;
    public static final int vk_icon_download_square_outline_56 = 2131232369;
    public static final int vk_icon_frame_add_outline_large_48 = 2131232487;
    public static final int vk_icon_ghost_16 = 2131232519;
    public static final int vk_icon_gift_outline_56 = 2131232545;
    public static final int vk_icon_grid_3_outline_shadow_large_48 = 2131232563;
    public static final int vk_icon_help_outline_28 = 2131232605;
    public static final int vk_icon_ic_launcher_me_round = 2131232633;
    public static final int vk_icon_logo_gazprombank_color_24 = 2131232789;
    public static final int vk_icon_market_24 = 2131232898;
    public static final int vk_icon_market_outline_56 = 2131232910;
    public static final int vk_icon_mention_24_white = 2131232928;
    public static final int vk_icon_microphone_slash_24 = 2131232995;
    public static final int vk_icon_movie_reel_outline_28 = 2131233063;
    public static final int vk_icon_play_20 = 2131233298;
    public static final int vk_icon_services_48 = 2131233475;
    public static final int vk_icon_target_outline_28 = 2131233660;
    public static final int vk_icon_user_square_gradient_48 = 2131233763;
    public static final int vk_icon_videocam_outline_56 = 2131233827;
    public static final int vk_icon_wallet_outline_24 = 2131233879;
    public static final int vk_icon_wind_rain_16 = 2131233894;

    private drawable() {
    }
  }

  public static final class raw {
    public static final int keep = 2131820544;

    private raw() {
    }
  }
}
