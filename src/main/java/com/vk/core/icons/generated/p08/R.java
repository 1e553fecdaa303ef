package com.vk.core.icons.generated.p08;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int vk_icon_attach_20 = 2131231768;

    public static final int vk_icon_crop_16 = 2131232071;

    public static final int vk_icon_edit_outline_28 = 2131232383;

    public static final int vk_icon_explicit_12 = 2131232408;

    public static final int vk_icon_headphones_outline_16 = 2131232584;

    public static final int vk_icon_help_circle_outline_28 = 2131232601;

    public static final int vk_icon_like_outline_shadow_medium_48 = 2131232702;

    public static final int vk_icon_logo_vk_edu_56 = 2131232862;

    public static final int vk_icon_message_reply_outline_28 = 2131232971;

    public static final int vk_icon_pause_circle_20 = 2131233196;

    public static final int vk_icon_payment_card_outline_16 = 2131233201;

    public static final int vk_icon_photos_stack_outline_24 = 2131233245;

    public static final int vk_icon_reply_circle_fill_green_28 = 2131233408;

    public static final int vk_icon_repost_24_white = 2131233422;

    public static final int vk_icon_sort_outline_28 = 2131233564;

    public static final int vk_icon_text_live_circle_fill_green_20 = 2131233671;

    public static final int vk_icon_users_16 = 2131233773;

    private drawable() {
    }
  }

  public static final class raw {
    public static final int keep = 2131820544;

    private raw() {
    }
  }
}
