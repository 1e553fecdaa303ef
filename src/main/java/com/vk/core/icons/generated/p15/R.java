package com.vk.core.icons.generated.p15;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int vk_icon_bookmark_outline_56 = 2131231820;

    public static final int vk_icon_browser_forward_24 = 2131231832;

    public static final int vk_icon_cloud_sun_rain_16 = 2131232024;

    public static final int vk_icon_delete_outline_android_24 = 2131232096;

    public static final int vk_icon_document_outline_20 = 2131232327;

    public static final int vk_icon_favorite_outline_36 = 2131232429;

    public static final int vk_icon_gear_outline_20 = 2131232510;

    public static final int vk_icon_health_outline_36 = 2131232588;

    public static final int vk_icon_info_outline_56 = 2131232659;

    public static final int vk_icon_link_outline_16 = 2131232713;

    public static final int vk_icon_list_like_circle_fill_blue_20 = 2131232729;

    public static final int vk_icon_logo_facebook_circle_56 = 2131232787;

    public static final int vk_icon_mail_outline_28 = 2131232893;

    public static final int vk_icon_market_like_outline_56 = 2131232904;

    public static final int vk_icon_mention_28 = 2131232929;

    public static final int vk_icon_message_unread_outline_28 = 2131232976;

    public static final int vk_icon_newsfeed_outline_48 = 2131233135;

    public static final int vk_icon_phone_down_shadow_large_48 = 2131233235;

    public static final int vk_icon_place_32 = 2131233286;

    public static final int vk_icon_statistic_circle_fill_blue_20 = 2131233601;

    public static final int vk_icon_user_add_16 = 2131233727;

    public static final int vk_icon_write_outline_24 = 2131233912;

    public static final int vk_icon_write_shadow_large_48 = 2131233916;

    private drawable() {
    }
  }

  public static final class raw {
    public static final int keep = 2131820544;

    private raw() {
    }
  }
}
