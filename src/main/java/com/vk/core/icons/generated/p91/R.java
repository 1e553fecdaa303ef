package com.vk.core.icons.generated.p91;

public final class R {
  private R() {
  }

  public static final class raw {
    public static final int keep=0x7f110000;

    private raw() {
    }
  }

  public static final class drawable {
    public static final int vk_icon_accessibility_outline_56=0x7f0803a6;

    public static final int vk_icon_article_outline_56=0x7f080413;

    public static final int vk_icon_bookmark_outline_16=0x7f080448;

    public static final int vk_icon_chevron_up_outline_28=0x7f0804f8;

    public static final int vk_icon_comment_circle_fill_green_20=0x7f08052b;

    public static final int vk_icon_computer_outline_24=0x7f080540;

    public static final int vk_icon_discussions_circle_fill_28=0x7f080639;

    public static final int vk_icon_favorite_outline_shadow_medium_48=0x7f0806af;

    public static final int vk_icon_flash_off_outline_shadow_large_48=0x7f0806cc;

    public static final int vk_icon_freeze_outline_20=0x7f0806e8;

    public static final int vk_icon_ghost_outline_24=0x7f08070a;

    public static final int vk_icon_info_outline_16=0x7f080791;

    public static final int vk_icon_like_120=0x7f0807ab;

    public static final int vk_icon_logo_birthday_with_text_dark_36h=0x7f080809;

    public static final int vk_icon_note_24=0x7f080974;

    public static final int vk_icon_notification_outline_20=0x7f080988;

    public static final int vk_icon_palette_fill_blue_28=0x7f08099b;

    public static final int vk_icon_reply_outline_shadow_28=0x7f080a85;

    public static final int vk_icon_star_circle_16=0x7f080b2e;

    public static final int vk_icon_statistics_outline_24=0x7f080b44;

    public static final int vk_icon_text_16=0x7f080b85;

    public static final int vk_icon_users_outline_shadow_large_48=0x7f080bff;

    public static final int vk_icon_video_camera_circle_fill_red_28=0x7f080c09;

    public static final int vk_icon_vkim_avatar=0x7f080c43;

    private drawable() {
    }
  }
}
