package com.vk.core.icons.generated.p10;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int vk_icon_arrow_down_left_12 = 2131231727;

    public static final int vk_icon_check_shield_outline_24 = 2131231954;

    public static final int vk_icon_chevron_right_outline_28 = 2131231986;

    public static final int vk_icon_clip_outline_28 = 2131232004;

    public static final int vk_icon_delete_outline_android_56 = 2131232098;

    public static final int vk_icon_dismiss_overlay_24 = 2131232319;

    public static final int vk_icon_gift_32 = 2131232530;

    public static final int vk_icon_link_16 = 2131232705;

    public static final int vk_icon_magnifier_plus_28 = 2131232888;

    public static final int vk_icon_messages_outline_24 = 2131232984;

    public static final int vk_icon_minus_circle_outline_16 = 2131233007;

    public static final int vk_icon_money_circle_fill_blue_56 = 2131233012;

    public static final int vk_icon_notification_check_outline_24 = 2131233156;

    public static final int vk_icon_pin_outline_shadow_medium_48 = 2131233278;

    public static final int vk_icon_skip_previous_24 = 2131233521;

    public static final int vk_icon_sticker_energy_product_12 = 2131233606;

    public static final int vk_icon_vk_logo_composite_text_24 = 2131233848;

    public static final int vk_icon_write_outline_56 = 2131233914;

    private drawable() {
    }
  }

  public static final class raw {
    public static final int keep = 2131820544;

    private raw() {
    }
  }
}
