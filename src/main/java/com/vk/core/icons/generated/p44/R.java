package com.vk.core.icons.generated.p44;

/**
 * This class was generated automatically, please don't modify it.
 */
public final class R {
  private R() {

  }

  public static final class drawable {
    private drawable() {

    }

    public static final int vk_icon_dog_120 = 2131232332;

    public static final int vk_icon_door_arrow_left_outline_28 = 2131232352;

    public static final int vk_icon_gift_circle_fill_red_28 = 2131232535;

    public static final int vk_icon_gradient_shadow_large_48 = 2131232559;

    public static final int vk_icon_graph_outline_24 = 2131232561;

    public static final int vk_icon_heart_unlock_28 = 2131232594;

    public static final int vk_icon_logo_mytarget_28 = 2131232810;

    public static final int vk_icon_mail_outline_36 = 2131232894;

    public static final int vk_icon_mention_outline_20 = 2131232932;

    public static final int vk_icon_moon_outline_56 = 2131233044;

    public static final int vk_icon_newsfeed_outline_56 = 2131233136;

    public static final int vk_icon_notebook_circle_fill_blue_48 = 2131233151;

    public static final int vk_icon_phone_outline_24 = 2131233238;

    public static final int vk_icon_question_circle_fill_green_20 = 2131233360;

    public static final int vk_icon_skip_forward_24 = 2131233516;

    public static final int vk_icon_timer_outline_shadow_large_48 = 2131233691;

    public static final int vk_icon_unnamed_device_outline_56 = 2131233711;

    public static final int vk_icon_user_add_24 = 2131233728;

    public static final int vk_icon_user_incoming_outline_28 = 2131233751;

    public static final int vk_icon_videocam_arrow_up_slash_outline_28 = 2131233823;
  }

  public static final class raw {
    private raw() {

    }

    public static final int keep = 2131820544;
  }
}
