package com.elrinex.sdk;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int save_bps = 2131362907;
        public static final int create_plan = 2131362032;
        public static final int file_handle = 2131362202;
        public static final int night_interval = 2131362679;
        public static final int other_handle = 2131362700;
        public static final int day_interval = 2131362047;
        public static final int select_interval = 2131362938;
        public static final int select_start_time = 2131362939;
        public static final int select_start_time_button = 2131362940;
        public static final int random_generate_bp = 2131362749;
        public static final int bp_start_time = 2131361936;
        public static final int bp_list = 2131361935;
        public static final int save_bps_to_local = 2131362908;
        public static final int read_bps_to_local = 2131362787;
        public static final int save_bp_result = 2131362906;
        public static final int measure_type = 2131362630;
        public static final int input_hr = 2131362325;
        public static final int input_ssy = 2131362326;
        public static final int input_szy = 2131362327;

    }

    public static final class layout {
        private layout() {
        }

        public static final int bo_plan_simulate = 2131558458;
        public static final int bp_result_alter = 2131558459;
    }

    public static final class string {
        private string() {
        }

        public static final int demo = 2131820658;

        public static final int ecg_result_1 = 2131820659;
        public static final int ecg_result_2 = 2131820660;
        public static final int ecg_result_4 = 2131820661;
        public static final int ecg_result_5 = 2131820662;
        public static final int ecg_result_6 = 2131820663;
        public static final int ecg_result_7 = 2131820664;
    }
}
