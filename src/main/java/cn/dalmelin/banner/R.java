package cn.dalmelin.banner;

public final class R {

    public static final class attr {
        public static final int banner_auto_play = 2130968643;
        public static final int banner_interval = 2130968647;
        public static final int banner_loop = 2130968651;
        public static final int banner_orientation = 2130968655;
        public static final int flingFactor = 2130968809;
        public static final int indicator_flow = 2130968850;
        public static final int indicator_height = 2130968851;
        public static final int indicator_margin = 2130968852;
        public static final int indicator_selected = 2130968853;
        public static final int indicator_shape = 2130968854;
        public static final int indicator_unselected = 2130968855;
        public static final int indicator_width = 2130968856;
        public static final int inertia = 2130968857;
        public static final int millisecondsPerInch = 2130968959;
        public static final int singlePageFling = 2130969092;
        public static final int triggerOffset = 2130969185;

        private attr() {
        }
    }

    public static final class id {
        public static final int circular = 2131296421;
        public static final int horizontal = 2131296544;
        public static final int rectangle = 2131297092;
        public static final int vertical = 2131297443;

        private id() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689502;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] Banner = new int[]{2130968643, 2130968645, 2130968647, 2130968650, 2130968651, 2130968655, 2130968771, 2130968842, 2130968848, 2130968849, 2130968851, 2130968852, 2130968856, 2130968865, 2130969078, 2130969172, 2130969173, 2130969174, 2130969175};
        public static final int Banner_banner_auto_play = 0;
        public static final int Banner_banner_default_image = 1;
        public static final int Banner_banner_interval = 2;
        public static final int Banner_banner_layout = 3;
        public static final int Banner_banner_loop = 4;
        public static final int Banner_banner_orientation = 5;
        public static final int Banner_delay_time = 6;
        public static final int Banner_image_scale_type = 7;
        public static final int Banner_indicator_drawable_selected = 8;
        public static final int Banner_indicator_drawable_unselected = 9;
        public static final int Banner_indicator_height = 10;
        public static final int Banner_indicator_margin = 11;
        public static final int Banner_indicator_width = 12;
        public static final int Banner_is_auto_play = 13;
        public static final int Banner_scroll_time = 14;
        public static final int Banner_title_background = 15;
        public static final int Banner_title_height = 16;
        public static final int Banner_title_textcolor = 17;
        public static final int Banner_title_textsize = 18;
        public static final int[] IndicatorLayout = new int[]{2130968850, 2130968851, 2130968852, 2130968853, 2130968854, 2130968855, 2130968856};
        public static final int IndicatorLayout_indicator_flow = 0;
        public static final int IndicatorLayout_indicator_height = 1;
        public static final int IndicatorLayout_indicator_margin = 2;
        public static final int IndicatorLayout_indicator_selected = 3;
        public static final int IndicatorLayout_indicator_shape = 4;
        public static final int IndicatorLayout_indicator_unselected = 5;
        public static final int IndicatorLayout_indicator_width = 6;
        public static final int[] RecyclerViewPager = new int[]{2130968809, 2130968857, 2130968959, 2130969092, 2130969185};
        public static final int RecyclerViewPager_flingFactor = 0;
        public static final int RecyclerViewPager_inertia = 1;
        public static final int RecyclerViewPager_millisecondsPerInch = 2;
        public static final int RecyclerViewPager_singlePageFling = 3;
        public static final int RecyclerViewPager_triggerOffset = 4;

        private styleable() {
        }
    }

    private R() {
    }
}
