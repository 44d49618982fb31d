package com.android.databinding.library;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int action_container = 0x7f090021;
        public static final int action_divider = 0x7f090023;
        public static final int action_image = 0x7f090026;
        public static final int action_text = 0x7f09002d;
        public static final int actions = 0x7f09002f;
        public static final int async = 0x7f090038;
        public static final int blocking = 0x7f09003b;
        public static final int chronometer = 0x7f090061;
        public static final int forever = 0x7f0900ad;
        public static final int icon = 0x7f0900ba;
        public static final int icon_group = 0x7f0900bb;
        public static final int info = 0x7f0900c9;
        public static final int italic = 0x7f0900ce;
        public static final int line1 = 0x7f0900da;
        public static final int line3 = 0x7f0900db;
        public static final int normal = 0x7f09011e;
        public static final int notification_background = 0x7f090122;
        public static final int notification_main_column = 0x7f090123;
        public static final int notification_main_column_container = 0x7f090124;
        public static final int right_icon = 0x7f090140;
        public static final int right_side = 0x7f090141;
        public static final int text = 0x7f090189;
        public static final int text2 = 0x7f09018a;
        public static final int time = 0x7f090196;
        public static final int title = 0x7f09019c;
        public static final int dataBinding = 0x7f090071;
        private id() {
        }
    }

    public static final class layout {
        public static final int notification_action = 0x7f0c0069;
        public static final int notification_action_tombstone = 0x7f0c006a;
        public static final int notification_template_custom_big = 0x7f0c0070;
        public static final int notification_template_icon_group = 0x7f0c0071;
        public static final int notification_template_part_chronometer = 0x7f0c0074;
        public static final int notification_template_part_time = 0x7f0c0075;
        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 0x7f100079;
        private string() {
        }
    }


    public static final class color {
        public static final int notification_action_color_filter = 0x7f06009d;
        public static final int notification_icon_bg_color = 0x7f06009e;
        public static final int ripple_material_light = 0x7f0600aa;
        public static final int secondary_text_default_material_light = 0x7f0600ac;
        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f0702e4;
        public static final int compat_button_inset_vertical_material = 0x7f0702e5;
        public static final int compat_button_padding_horizontal_material = 0x7f0702e6;
        public static final int compat_button_padding_vertical_material = 0x7f0702e7;
        public static final int compat_control_corner_material = 0x7f0702e8;
        public static final int notification_action_icon_size = 0x7f070389;
        public static final int notification_action_text_size = 0x7f07038a;
        public static final int notification_big_circle_margin = 0x7f07038b;
        public static final int notification_content_margin_start = 0x7f07038c;
        public static final int notification_large_icon_height = 0x7f07038d;
        public static final int notification_large_icon_width = 0x7f07038e;
        public static final int notification_main_column_padding_top = 0x7f07038f;
        public static final int notification_media_narrow_margin = 0x7f070390;
        public static final int notification_right_icon_size = 0x7f070391;
        public static final int notification_right_side_padding_top = 0x7f070392;
        public static final int notification_small_icon_background_padding = 0x7f070393;
        public static final int notification_small_icon_size_as_large = 0x7f070394;
        public static final int notification_subtext_size = 0x7f070395;
        public static final int notification_top_pad = 0x7f070396;
        public static final int notification_top_pad_large_text = 0x7f070397;
        private dimen() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 0x7f0a000f;
        private integer() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 0x7f0800a8;
        public static final int notification_bg = 0x7f0800a9;
        public static final int notification_bg_low = 0x7f0800aa;
        public static final int notification_bg_low_normal = 0x7f0800ab;
        public static final int notification_bg_low_pressed = 0x7f0800ac;
        public static final int notification_bg_normal = 0x7f0800ad;
        public static final int notification_bg_normal_pressed = 0x7f0800ae;
        public static final int notification_icon_background = 0x7f0800af;
        public static final int notification_template_icon_bg = 0x7f0800b1;
        public static final int notification_template_icon_low_bg = 0x7f0800b2;
        public static final int notification_tile_bg = 0x7f0800b3;
        public static final int notify_panel_notification_icon_bg = 0x7f0800b5;
        private drawable() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f050000;
        private bool() {
        }
    }


    public static final class styleable {
        public static final int[] FontFamily = {
                0x7f0400d5, 0x7f0400d6, 0x7f0400d7, 0x7f0400d8,
                0x7f0400d9, 0x7f0400da
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {
                0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
                0x01010570, 0x7f0400d3, 0x7f0400db, 0x7f0400dc,
                0x7f0400dd, 0x7f0401ee
        };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        private styleable() {
        }
    }

    public static final class attr {
        public static final int font = 0x7f0400d3;
        public static final int fontProviderAuthority = 0x7f0400d5;
        public static final int fontProviderCerts = 0x7f0400d6;
        public static final int fontProviderFetchStrategy = 0x7f0400d7;
        public static final int fontProviderFetchTimeout = 0x7f0400d8;
        public static final int fontProviderPackage = 0x7f0400d9;
        public static final int fontProviderQuery = 0x7f0400da;
        public static final int fontStyle = 0x7f0400db;
        public static final int fontWeight = 0x7f0400dd;
        private attr() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f110128;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f110129;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f11012b;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f11012e;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f110130;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f1101da;
        public static final int Widget_Compat_NotificationActionText = 0x7f1101db;
        private style() {
        }
    }

}
