package com.vk.core.icons.generated.p40;

/**
 * This class was generated automatically, please don't modify it.
 */
public final class R {
  private R() {

  }

  public static final class drawable {
    private drawable() {

    }

    public static final int vk_icon_16_circle_outline_24 = 2131231646;

    public static final int vk_icon_arrow_uturn_left_outline_28 = 2131231751;

    public static final int vk_icon_camera_off_outline_56 = 2131231874;

    public static final int vk_icon_comment_outline_shadow_medium_48 = 2131232052;

    public static final int vk_icon_door_arrow_left_outline_24 = 2131232351;

    public static final int vk_icon_fire_outline_28 = 2131232448;

    public static final int vk_icon_image_filter_16 = 2131232639;

    public static final int vk_icon_inbox_outline_28 = 2131232647;

    public static final int vk_icon_lightbulb_outline_36 = 2131232679;

    public static final int vk_icon_logo_birthday_with_text = 2131232776;

    public static final int vk_icon_logo_vk_color_28 = 2131232855;

    public static final int vk_icon_market_add_badge_outline_28 = 2131232900;

    public static final int vk_icon_memory_card_32 = 2131232924;

    public static final int vk_icon_phone_outline_20 = 2131233237;

    public static final int vk_icon_pic_unicorn_48 = 2131233250;

    public static final int vk_icon_podcasts_outline_36 = 2131233336;

    public static final int vk_icon_recent_circle_fill_yellow_20 = 2131233374;

    public static final int vk_icon_services_outline_28 = 2131233482;

    public static final int vk_icon_skip_forward_20 = 2131233515;

    public static final int vk_icon_volume_circle_fill_gray_28 = 2131233870;
  }

  public static final class raw {
    private raw() {

    }

    public static final int keep = 2131820544;
  }
}
