package com.vk.core.icons.generated.p60;

public final class R {

  private R() {
  }

  public static final class drawable {

    public static final int vk_icon_block_outline_56 = 2131231803;

    public static final int vk_icon_calendar_outline_20 = 2131231858;

    public static final int vk_icon_cancel_circle_outline_16 = 2131231892;

    public static final int vk_icon_donate_circle_fill_yellow_20 = 2131232334;

    public static final int vk_icon_fullscreen_outline_shadow_medium_48 = 2131232494;

    public static final int vk_icon_hide_outline_24 = 2131232609;

    public static final int vk_icon_list_circle_fill_gray_28 = 2131232727;

    public static final int vk_icon_lock_open_outline_24 = 2131232759;

    public static final int vk_icon_logo_yandex_color_28 = 2131232881;

    public static final int vk_icon_message_story_outline_56 = 2131232973;

    public static final int vk_icon_new_logo_vk_bw_36 = 2131233114;

    public static final int vk_icon_pincode_outline_28 = 2131233282;

    public static final int vk_icon_printer_outline_28 = 2131233349;

    public static final int vk_icon_question_outline_20 = 2131233362;

    public static final int vk_icon_reply_circle_fill_gray_20 = 2131233406;

    public static final int vk_icon_rss_circle_fill_black_28 = 2131233434;

    public static final int vk_icon_shuffle_24 = 2131233508;

    public static final int vk_icon_verified_16 = 2131233795;

    public static final int vk_icon_video_outline_36 = 2131233811;

    public static final int vk_icon_view_24 = 2131233837;

    public static final int vk_icon_volume_outline_24 = 2131233872;

    private drawable() {
    }
  }

  public static final class raw {

    public static final int keep = 2131820544;

    private raw() {
    }
  }
}
