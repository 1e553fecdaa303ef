package com.vk.core.icons.generated.p89;

public final class R {
  private R() {
  }

  public static final class raw {
    public static final int keep=0x7f110000;

    private raw() {
    }
  }

  public static final class drawable {
    public static final int vk_icon_cake_circle_fill_purple_28=0x7f080467;

    public static final int vk_icon_camera_outline_28=0x7f080485;

    public static final int vk_icon_check_circle_fill_12=0x7f0804ba;

    public static final int vk_icon_comments_outline_shadow_28=0x7f080536;

    public static final int vk_icon_error_circle_12=0x7f080689;

    public static final int vk_icon_face_recognition_outline_28=0x7f0806a0;

    public static final int vk_icon_game_circle_fill_blue_20=0x7f0806f7;

    public static final int vk_icon_gesture_outline_28=0x7f080702;

    public static final int vk_icon_message_16=0x7f0808ae;

    public static final int vk_icon_more_vertical_28=0x7f08091f;

    public static final int vk_icon_mute_outline_24=0x7f08093e;

    public static final int vk_icon_new_logo_vk_48=0x7f080955;

    public static final int vk_icon_notification_add_outline_28=0x7f080983;

    public static final int vk_icon_notification_disable_24=0x7f080986;

    public static final int vk_icon_notifications_28=0x7f08098d;

    public static final int vk_icon_online_vkmobile_12=0x7f080994;

    public static final int vk_icon_pin_outline_20=0x7f0809fb;

    public static final int vk_icon_smile_beautify_outline_shadow_large_48=0x7f080b00;

    public static final int vk_icon_song_outline_28=0x7f080b16;

    public static final int vk_icon_story_outline_24=0x7f080b5d;

    public static final int vk_icon_trash_smile_outline_20=0x7f080b9f;

    public static final int vk_icon_videocam_20=0x7f080c16;

    public static final int vk_icon_videocam_slash_alt_28=0x7f080c25;

    public static final int vk_icon_warning_triangle_16=0x7f080c5a;

    private drawable() {
    }
  }
}
