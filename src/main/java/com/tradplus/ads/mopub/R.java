package com.tradplus.ads.mopub;

public final class R {
    public static final class string {
        public static final int app_name = 2131623978;
    }
    public static final class layout {
        public static final int mopub_native_ad_list_item = 2131427390;
        public static final int mopub_video_ad_list_item = 2131427391;
    }
    public static final class id {
        public static final int layout_ad = 2131230890;
        public static final int mopub_native_main_image = 2131230907;
        public static final int native_cta = 2131230914;
        public static final int native_cta_btn = 2131230915;
        public static final int native_cta_text = 2131230917;
        public static final int native_icon_image = 2131230919;
        public static final int native_main_image = 2131230923;
        public static final int native_media_layout = 2131230925;
        public static final int native_outer_view = 2131230926;
        public static final int native_privacy_information_icon_image = 2131230927;
        public static final int native_text = 2131230928;
        public static final int native_title = 2131230929;
    }
}
