package com.vk.core.icons.generated.p42;

/**
 * This class was generated automatically, please don't modify it.
 */
public final class R {
  private R() {

  }

  public static final class drawable {
    private drawable() {

    }

    public static final int vk_icon_bank_outline_24 = 2131231786;

    public static final int vk_icon_bg_stories_replied_card_active_transp = 2131231792;

    public static final int vk_icon_chevron_outline_16 = 2131231981;

    public static final int vk_icon_dice_4_outline_28 = 2131232304;

    public static final int vk_icon_flash_circle_fill_gray_28 = 2131232459;

    public static final int vk_icon_ghost_20 = 2131232520;

    public static final int vk_icon_horse_toy_outline_24 = 2131232624;

    public static final int vk_icon_lis_120 = 2131232720;

    public static final int vk_icon_list_add_outline_24 = 2131232724;

    public static final int vk_icon_list_like_outline_24 = 2131232730;

    public static final int vk_icon_lock_outline_16 = 2131232762;

    public static final int vk_icon_money_circle_outline_16 = 2131233014;

    public static final int vk_icon_music_outline_36 = 2131233078;

    public static final int vk_icon_notebook_check_outline_28 = 2131233148;

    public static final int vk_icon_notification_disable_outline_28 = 2131233159;

    public static final int vk_icon_plane_outline_24 = 2131233295;

    public static final int vk_icon_play_circle_fill_steel_gray_20 = 2131233313;

    public static final int vk_icon_safari_outline_28 = 2131233440;

    public static final int vk_icon_text_style_1_large_48 = 2131233678;

    public static final int vk_icon_user_circle_outline_24 = 2131233746;

    public static final int vk_icon_video_circle_outline_24 = 2131233803;
  }

  public static final class raw {
    private raw() {

    }

    public static final int keep = 2131820544;
  }
}
