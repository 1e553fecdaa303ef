package com.vk.core.icons.generated.p45;

/**
 * This class was generated automatically, please don't modify it.
 */
public final class R {
  private R() {

  }

  public static final class drawable {
    private drawable() {

    }

    public static final int vk_icon_app_services_24 = 2131231708;

    public static final int vk_icon_arrow_up_outline_28 = 2131231745;

    public static final int vk_icon_attach_circle_large_48 = 2131231770;

    public static final int vk_icon_bill_separated_outline_28 = 2131231794;

    public static final int vk_icon_chevron_left_16 = 2131231974;

    public static final int vk_icon_copy_outline_20 = 2131232068;

    public static final int vk_icon_download_outline_56 = 2131232367;

    public static final int vk_icon_flip_vertical_20 = 2131232465;

    public static final int vk_icon_followers_outline_20 = 2131232477;

    public static final int vk_icon_location_outline_24 = 2131232753;

    public static final int vk_icon_logo_viber_color_28 = 2131232837;

    public static final int vk_icon_logo_vk_connect_24 = 2131232860;

    public static final int vk_icon_message_add_badge_outline_28 = 2131232947;

    public static final int vk_icon_message_unread_circle_fill_gray_28 = 2131232974;

    public static final int vk_icon_money_transfer_outline_32 = 2131233038;

    public static final int vk_icon_motorcycle_outline_28 = 2131233062;

    public static final int vk_icon_newsfeed_36 = 2131233130;

    public static final int vk_icon_newsfeed_outline_20 = 2131233132;

    public static final int vk_icon_notebook_16 = 2131233144;

    public static final int vk_icon_phone_wave_outline_shadow_large_48 = 2131233244;

    public static final int vk_icon_play_button_stroke_40 = 2131233307;

    public static final int vk_icon_replay_15_24 = 2131233394;

    public static final int vk_icon_repost_12 = 2131233419;

    public static final int vk_icon_thumbs_up_outline_20 = 2131233685;

    public static final int vk_icon_unpin_24 = 2131233712;

    public static final int vk_icon_view_outline_28 = 2131233842;
  }

  public static final class raw {
    private raw() {

    }

    public static final int keep = 2131820544;
  }
}
