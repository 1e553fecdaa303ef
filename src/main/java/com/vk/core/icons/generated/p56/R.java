package com.vk.core.icons.generated.p56;

public final class R {

  private R() {
  }

  public static final class drawable {

    public static final int vk_icon_article_box_outline_20 = 2131231758;

    public static final int vk_icon_cancel_outline_28 = 2131231897;

    public static final int vk_icon_download_cloud_outline_28 = 2131232362;

    public static final int vk_icon_hide_outline_20 = 2131232608;

    public static final int vk_icon_ic_gradient_outline_shadow_48 = 2131232632;

    public static final int vk_icon_ic_video_progress_thumb_24 = 2131232638;

    public static final int vk_icon_list_play_outline_56 = 2131232737;

    public static final int vk_icon_lock_shadow_12 = 2131232768;

    public static final int vk_icon_logo_google_28 = 2131232791;

    public static final int vk_icon_more_vertical_16 = 2131233053;

    public static final int vk_icon_new_logo_vk_36 = 2131233107;

    public static final int vk_icon_place_circle_fill_blue_48 = 2131233287;

    public static final int vk_icon_printer_outline_24 = 2131233348;

    public static final int vk_icon_song_24 = 2131233555;

    public static final int vk_icon_verified_12 = 2131233794;

    public static final int vk_icon_view_20 = 2131233836;

    public static final int vk_icon_volume_outline_20 = 2131233871;

    private drawable() {
    }
  }

  public static final class raw {

    public static final int keep = 2131820544;

    private raw() {
    }
  }
}
