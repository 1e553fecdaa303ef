package com.vk.core.icons.generated.p41;

/**
 * This class was generated automatically, please don't modify it.
 */
public final class R {
  private R() {

  }

  public static final class drawable {
    private drawable() {

    }

    public static final int vk_icon_arrow_up_outline_24 = 2131231744;

    public static final int vk_icon_brackets_square_outline_28 = 2131231825;

    public static final int vk_icon_crop_28 = 2131232073;

    public static final int vk_icon_explicit_24 = 2131232410;

    public static final int vk_icon_face_id_outline_28 = 2131232414;

    public static final int vk_icon_headphones_outline_28 = 2131232585;

    public static final int vk_icon_ic_stories_masks_placeholder_mask = 2131232636;

    public static final int vk_icon_logo_vk_combo_24 = 2131232857;

    public static final int vk_icon_logo_vk_connect_20 = 2131232859;

    public static final int vk_icon_message_add_badge_outline_24 = 2131232946;

    public static final int vk_icon_message_add_outline_20 = 2131232948;

    public static final int vk_icon_motorcycle_outline_24 = 2131233061;

    public static final int vk_icon_new_logo_vk_color_80 = 2131233121;

    public static final int vk_icon_notification_slash_outline_24 = 2131233163;

    public static final int vk_icon_payment_card_outline_28 = 2131233203;

    public static final int vk_icon_replay_15_20 = 2131233393;

    public static final int vk_icon_user_add_outline_28 = 2131233733;

    public static final int vk_icon_users_28 = 2131233777;

    public static final int vk_icon_view_outline_24 = 2131233841;
  }

  public static final class raw {
    private raw() {

    }

    public static final int keep = 2131820544;
  }
}
