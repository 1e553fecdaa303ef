package com.vk.core.icons.generated.p58;

public final class R {

  private R() {
  }

  public static final class drawable {

    public static final int vk_icon_bomb_16 = 2131231807;

    public static final int vk_icon_car_outline_24 = 2131231904;

    public static final int vk_icon_check_circle_on_20 = 2131231938;

    public static final int vk_icon_chevron_outline_shadow_large_48 = 2131231982;

    public static final int vk_icon_discussions_circle_fill_blue_20 = 2131232314;

    public static final int vk_icon_dismiss_dark_20 = 2131232317;

    public static final int vk_icon_document_28 = 2131232324;

    public static final int vk_icon_fire_16 = 2131232441;

    public static final int vk_icon_linked_48 = 2131232718;

    public static final int vk_icon_paperplane_outline_28 = 2131233184;

    public static final int vk_icon_podcast_outline_28 = 2131233335;

    public static final int vk_icon_reorder_24 = 2131233383;

    public static final int vk_icon_washer_outline_28 = 2131233886;

    private drawable() {
    }
  }

  public static final class raw {

    public static final int keep = 2131820544;

    private raw() {
    }
  }
}
