package androidx.core;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int alpha = 2130968615;
        public static final int font = 2130968833;
        public static final int fontProviderAuthority = 2130968836;
        public static final int fontProviderCerts = 2130968837;
        public static final int fontProviderFetchStrategy = 2130968838;
        public static final int fontProviderFetchTimeout = 2130968839;
        public static final int fontProviderPackage = 2130968840;
        public static final int fontProviderQuery = 2130968841;
        public static final int fontStyle = 2130968842;
        public static final int fontVariationSettings = 2130968843;
        public static final int fontWeight = 2130968844;
        public static final int ttcIndex = 2130969254;

        private attr() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099862;
        public static final int notification_icon_bg_color = 2131099863;
        public static final int ripple_material_light = 2131099882;
        public static final int secondary_text_default_material_light = 2131099885;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165305;
        public static final int compat_button_inset_vertical_material = 2131165306;
        public static final int compat_button_padding_horizontal_material = 2131165307;
        public static final int compat_button_padding_vertical_material = 2131165308;
        public static final int compat_control_corner_material = 2131165309;
        public static final int compat_notification_large_icon_max_height = 2131165310;
        public static final int compat_notification_large_icon_max_width = 2131165311;
        public static final int notification_action_icon_size = 2131165512;
        public static final int notification_action_text_size = 2131165513;
        public static final int notification_big_circle_margin = 2131165514;
        public static final int notification_content_margin_start = 2131165515;
        public static final int notification_large_icon_height = 2131165516;
        public static final int notification_large_icon_width = 2131165517;
        public static final int notification_main_column_padding_top = 2131165518;
        public static final int notification_media_narrow_margin = 2131165519;
        public static final int notification_right_icon_size = 2131165520;
        public static final int notification_right_side_padding_top = 2131165521;
        public static final int notification_small_icon_background_padding = 2131165522;
        public static final int notification_small_icon_size_as_large = 2131165523;
        public static final int notification_subtext_size = 2131165524;
        public static final int notification_top_pad = 2131165525;
        public static final int notification_top_pad_large_text = 2131165526;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131230944;
        public static final int notification_bg = 2131230945;
        public static final int notification_bg_low = 2131230946;
        public static final int notification_bg_low_normal = 2131230947;
        public static final int notification_bg_low_pressed = 2131230948;
        public static final int notification_bg_normal = 2131230949;
        public static final int notification_bg_normal_pressed = 2131230950;
        public static final int notification_icon_background = 2131230951;
        public static final int notification_template_icon_bg = 2131230952;
        public static final int notification_template_icon_low_bg = 2131230953;
        public static final int notification_tile_bg = 2131230954;
        public static final int notify_panel_notification_icon_bg = 2131230955;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296271;
        public static final int action_divider = 2131296273;
        public static final int action_image = 2131296276;
        public static final int action_text = 2131296285;
        public static final int actions = 2131296286;
        public static final int async = 2131296308;
        public static final int blocking = 2131296317;
        public static final int chronometer = 2131296409;
        public static final int forever = 2131296477;
        public static final int icon = 2131296499;
        public static final int icon_group = 2131296500;
        public static final int info = 2131296506;
        public static final int italic = 2131296509;
        public static final int line1 = 2131296518;
        public static final int line3 = 2131296519;
        public static final int normal = 2131296601;
        public static final int notification_background = 2131296602;
        public static final int notification_main_column = 2131296603;
        public static final int notification_main_column_container = 2131296604;
        public static final int right_icon = 2131296711;
        public static final int right_side = 2131296712;
        public static final int tag_transition_group = 2131296777;
        public static final int tag_unhandled_key_event_manager = 2131296778;
        public static final int tag_unhandled_key_listeners = 2131296779;
        public static final int text = 2131296783;
        public static final int text2 = 2131296784;
        public static final int time = 2131296805;
        public static final int title = 2131296806;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361808;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131492995;
        public static final int notification_action_tombstone = 2131492996;
        public static final int notification_template_custom_big = 2131493003;
        public static final int notification_template_icon_group = 2131493004;
        public static final int notification_template_part_chronometer = 2131493008;
        public static final int notification_template_part_time = 2131493009;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131755355;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820832;
        public static final int TextAppearance_Compat_Notification_Info = 2131820833;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820835;
        public static final int TextAppearance_Compat_Notification_Time = 2131820838;
        public static final int TextAppearance_Compat_Notification_Title = 2131820840;
        public static final int Widget_Compat_NotificationActionContainer = 2131821011;
        public static final int Widget_Compat_NotificationActionText = 2131821012;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] ColorStateListItem = {16843173, 16843551, 2130968615};
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int[] FontFamily = {2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130968841};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968833, 2130968842, 2130968843, 2130968844, 2130969254};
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
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int[] GradientColorItem = {16843173, 16844052};
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;

        private styleable() {
        }
    }
}
