package androidx.core;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int alpha = 2130968626;
        public static final int font = 2130968941;
        public static final int fontProviderAuthority = 2130968943;
        public static final int fontProviderCerts = 2130968944;
        public static final int fontProviderFetchStrategy = 2130968945;
        public static final int fontProviderFetchTimeout = 2130968946;
        public static final int fontProviderPackage = 2130968947;
        public static final int fontProviderQuery = 2130968948;
        public static final int fontStyle = 2130968949;
        public static final int fontVariationSettings = 2130968950;
        public static final int fontWeight = 2130968951;
        public static final int ttcIndex = 2130969340;

        private attr() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099901;
        public static final int notification_icon_bg_color = 2131099902;
        public static final int ripple_material_light = 2131099925;
        public static final int secondary_text_default_material_light = 2131099928;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165297;
        public static final int compat_button_inset_vertical_material = 2131165298;
        public static final int compat_button_padding_horizontal_material = 2131165299;
        public static final int compat_button_padding_vertical_material = 2131165300;
        public static final int compat_control_corner_material = 2131165301;
        public static final int compat_notification_large_icon_max_height = 2131165302;
        public static final int compat_notification_large_icon_max_width = 2131165303;
        public static final int notification_action_icon_size = 2131165509;
        public static final int notification_action_text_size = 2131165510;
        public static final int notification_big_circle_margin = 2131165511;
        public static final int notification_content_margin_start = 2131165512;
        public static final int notification_large_icon_height = 2131165513;
        public static final int notification_large_icon_width = 2131165514;
        public static final int notification_main_column_padding_top = 2131165515;
        public static final int notification_media_narrow_margin = 2131165516;
        public static final int notification_right_icon_size = 2131165517;
        public static final int notification_right_side_padding_top = 2131165518;
        public static final int notification_small_icon_background_padding = 2131165519;
        public static final int notification_small_icon_size_as_large = 2131165520;
        public static final int notification_subtext_size = 2131165521;
        public static final int notification_top_pad = 2131165522;
        public static final int notification_top_pad_large_text = 2131165523;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231387;
        public static final int notification_bg = 2131231388;
        public static final int notification_bg_low = 2131231389;
        public static final int notification_bg_low_normal = 2131231390;
        public static final int notification_bg_low_pressed = 2131231391;
        public static final int notification_bg_normal = 2131231392;
        public static final int notification_bg_normal_pressed = 2131231393;
        public static final int notification_icon_background = 2131231394;
        public static final int notification_template_icon_bg = 2131231395;
        public static final int notification_template_icon_low_bg = 2131231396;
        public static final int notification_tile_bg = 2131231397;
        public static final int notify_panel_notification_icon_bg = 2131231398;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131361815;
        public static final int action_divider = 2131361825;
        public static final int action_image = 2131361826;
        public static final int action_text = 2131361832;
        public static final int actions = 2131361833;
        public static final int async = 2131361851;
        public static final int blocking = 2131361862;
        public static final int chronometer = 2131361911;
        public static final int forever = 2131362035;
        public static final int icon = 2131362068;
        public static final int icon_group = 2131362069;
        public static final int info = 2131362119;
        public static final int italic = 2131362130;
        public static final int line1 = 2131362143;
        public static final int line3 = 2131362144;
        public static final int normal = 2131362292;
        public static final int notification_background = 2131362293;
        public static final int notification_main_column = 2131362294;
        public static final int notification_main_column_container = 2131362295;
        public static final int right_icon = 2131362370;
        public static final int right_side = 2131362371;
        public static final int tag_transition_group = 2131362440;
        public static final int tag_unhandled_key_event_manager = 2131362441;
        public static final int tag_unhandled_key_listeners = 2131362442;
        public static final int text = 2131362445;
        public static final int text2 = 2131362446;
        public static final int time = 2131362458;
        public static final int title = 2131362469;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427343;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131558599;
        public static final int notification_action_tombstone = 2131558600;
        public static final int notification_template_custom_big = 2131558607;
        public static final int notification_template_icon_group = 2131558608;
        public static final int notification_template_part_chronometer = 2131558612;
        public static final int notification_template_part_time = 2131558613;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131887057;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131951930;
        public static final int TextAppearance_Compat_Notification_Info = 2131951931;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131951933;
        public static final int TextAppearance_Compat_Notification_Time = 2131951936;
        public static final int TextAppearance_Compat_Notification_Title = 2131951938;
        public static final int Widget_Compat_NotificationActionContainer = 2131952116;
        public static final int Widget_Compat_NotificationActionText = 2131952117;

        private style() {
        }
    }

    public static final class styleable {
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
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
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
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
        public static final int[] ColorStateListItem = {16843173, 16843551, 2130968626};
        public static final int[] FontFamily = {2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968941, 2130968949, 2130968950, 2130968951, 2130969340};
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = {16843173, 16844052};

        private styleable() {
        }
    }
}
