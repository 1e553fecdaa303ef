package com.vk.core.icons.generated.p04;

public final class R {
  private R() {
  }

  public static final class raw {
    private raw() {
    }

    public static final int keep = 0x7f110000;
  }

  public static final class drawable {
    public static final int vk_icon_all_categories_outline_28 = 0x7f0803d1;

    public static final int vk_icon_app_run_24 = 0x7f0803db;

    public static final int vk_icon_box_heart_outline_28 = 0x7f080450;

    public static final int vk_icon_brain_outline_28 = 0x7f080453;

    public static final int vk_icon_brush_outline_28 = 0x7f08045c;

    public static final int vk_icon_chef_hat_outline_28 = 0x7f0804dc;

    public static final int vk_icon_cloud_sun_snow_16 = 0x7f080519;

    public static final int vk_icon_coins_36 = 0x7f08051d;

    public static final int vk_icon_dice_2_outline_28 = 0x7f08062e;

    public static final int vk_icon_hieroglyph_character_outline_16 = 0x7f080764;

    public static final int vk_icon_info_cirle_16 = 0x7f080790;

    public static final int vk_icon_list_like_slash_outline_28 = 0x7f0807dc;

    public static final int vk_icon_live_add_outline_28 = 0x7f0807e4;

    public static final int vk_icon_message_reply_outline_24 = 0x7f0808ca;

    public static final int vk_icon_money_circle_outline_36 = 0x7f0808fa;

    public static final int vk_icon_music_outline_56 = 0x7f080938;

    public static final int vk_icon_new_16 = 0x7f08094d;

    public static final int vk_icon_payment_card_outline_12 = 0x7f0809b0;

    public static final int vk_icon_sliders_outline_20 = 0x7f080af8;

    public static final int vk_icon_sort_outline_24 = 0x7f080b1b;

    public static final int vk_icon_spinner_24 = 0x7f080b25;

    public static final int vk_icon_story_28 = 0x7f080b54;

    public static final int vk_icon_users_12 = 0x7f080bec;
  }
}
