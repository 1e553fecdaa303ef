package com.vk.core.icons.generated.p11;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int vk_icon_billhead_outline_28 = 2131231796;

    public static final int vk_icon_chevron_left_2_20 = 2131231976;

    public static final int vk_icon_chevron_right_outline_shadow_large_48 = 2131231988;

    public static final int vk_icon_delete_outline_android_20 = 2131232095;

    public static final int vk_icon_heart_unlock_16 = 2131232593;

    public static final int vk_icon_lightbulb_outline_28 = 2131232678;

    public static final int vk_icon_mail_outline_24 = 2131232892;

    public static final int vk_icon_memory_card_24 = 2131232923;

    public static final int vk_icon_mention_24 = 2131232927;

    public static final int vk_icon_money_transfer_outline_56 = 2131233039;

    public static final int vk_icon_song_circle_fill_violet_20 = 2131233556;

    public static final int vk_icon_stars_16 = 2131233592;

    public static final int vk_icon_vk_logo_with_text_ua = 2131233850;

    public static final int vk_icon_write_outline_20 = 2131233911;

    private drawable() {
    }
  }

  public static final class raw {
    public static final int keep = 2131820544;

    private raw() {
    }
  }
}
