package com.vk.core.icons.generated.p06;

public final class R {
  private R() {
  }

  public static final class raw {
    private raw() {
    }

    public static final int keep = 0x7f110000;
  }

  public static final class drawable {
    public static final int vk_icon_1_circle_fill_gold_20 = 0x7f0803a0;

    public static final int vk_icon_check_circle_shadow_36 = 0x7f0804cb;

    public static final int vk_icon_check_shield_outline_20 = 0x7f0804d1;

    public static final int vk_icon_clip_outline_24 = 0x7f080503;

    public static final int vk_icon_coins_outline_44 = 0x7f08051f;

    public static final int vk_icon_delete_28 = 0x7f080558;

    public static final int vk_icon_donate_oultine_16 = 0x7f080650;

    public static final int vk_icon_hashtag_outline_28 = 0x7f080741;

    public static final int vk_icon_keyboard_bots_outline_28 = 0x7f080799;

    public static final int vk_icon_mail_outline_56 = 0x7f08087f;

    public static final int vk_icon_messages_outline_20 = 0x7f0808d7;

    public static final int vk_icon_replay_28 = 0x7f080a77;

    public static final int vk_icon_send_36 = 0x7f080aba;

    public static final int vk_icon_similar_24 = 0x7f080ae8;

    public static final int vk_icon_speedometer_start_outline_28 = 0x7f080b23;

    public static final int vk_icon_train_outline_28 = 0x7f080b9e;

    public static final int vk_icon_unpin_outline_28 = 0x7f080bb1;

    public static final int vk_icon_users_3_outline_28 = 0x7f080bf5;

    public static final int vk_icon_wind_snow_16 = 0x7f080c68;
  }
}
