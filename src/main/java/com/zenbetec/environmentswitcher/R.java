package com.zenbetec.environmentswitcher;

public final class R {
    private R(){
    }

    public static final class string {

        public static final int environment_switcher_app_name = 2131755503;
        public static final int switch_environment = 2131756655;

        private string() {
        }
    }

    public static final class layout {

        public static final int environment_switcher_activity;
        public static final int environment_switcher_item_environment;
        public static final int environment_switcher_item_module;

        static {
            environment_switcher_activity = 2131493034;
            environment_switcher_item_environment = 2131493035;
            environment_switcher_item_module = 2131493036;
        }

        private layout() {
        }
    }


    public static final class drawable {
        public static final int environment_switcher_bg_selector = 2131230999;
        public static final int environment_switcher_divider = 2131231000;
        public static final int environment_switcher_ic_arrow = 2131231001;
        public static final int environment_switcher_ic_bookmark = 2131231002;

        private drawable() {
        }
    }

    public static final class color {
        public static final int environment_switcher_gray = 2131099800;

        private color() {
        }
    }

    public static final class id {
        public static final int bt_back;
        public static final int iv_mark;
        public static final int list_view;
        public static final int tv_name;
        public static final int tv_url;

        static {
            bt_back = 2131296396;
            iv_mark = 2131296993;
            list_view = 2131297117;
            tv_name = 2131298032;
            tv_url = 2131298239;
        }

        private id() {
        }
    }
}
