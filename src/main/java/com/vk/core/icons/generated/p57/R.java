package com.vk.core.icons.generated.p57;

public final class R {

  private R() {
  }

  public static final class drawable {

    public static final int vk_icon_coins_stack_high_outline_36 = 2131232032;

    public static final int vk_icon_compass_circle_fill_blue_28 = 2131232057;

    public static final int vk_icon_done_outline_shadow_large_48 = 2131232349;

    public static final int vk_icon_error_circle_fill_16 = 2131232397;

    public static final int vk_icon_flash_circle_12 = 2131232458;

    public static final int vk_icon_info_circle_outline_24 = 2131232654;

    public static final int vk_icon_linked_outline_24 = 2131232719;

    public static final int vk_icon_list_play_outline_20 = 2131232735;

    public static final int vk_icon_logo_birthday_with_text_light_36h = 2131232778;

    public static final int vk_icon_money_transfer_24_white = 2131233028;

    public static final int vk_icon_more_vertical_outline_shadow_28 = 2131233056;

    public static final int vk_icon_note_pen_outline_96 = 2131233143;

    public static final int vk_icon_picture_in_picture_out_16x9_outline_28 = 2131233257;

    public static final int vk_icon_place_16 = 2131233283;

    public static final int vk_icon_report_24 = 2131233414;

    public static final int vk_icon_services_circle_fill_blue_28 = 2131233477;

    public static final int vk_icon_share_16 = 2131233491;

    public static final int vk_icon_shuffle_outline_24 = 2131233509;

    public static final int vk_icon_story_fill_circle_red_28 = 2131233627;

    private drawable() {
    }
  }

  public static final class raw {

    public static final int keep = 2131820544;

    private raw() {
    }
  }
}
