package kr.co.drarorix.searchlight;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int _blinker_dial_item_bg2=0x7f020000;
        public static final int blinker_dial_gradient=0x7f020001;
        public static final int blinker_dial_item_bg=0x7f020002;
        public static final int blinker_dial_item_bg2=0x7f020003;
        public static final int blinker_dial_item_bg3=0x7f020004;
        public static final int blinker_dial_item_dot=0x7f020005;
        public static final int dial_bg=0x7f020006;
        public static final int dial_point=0x7f020007;
        public static final int ic_launcher=0x7f020008;
        public static final int search_light_bg=0x7f020009;
        public static final int vertical_switch_bg=0x7f02000a;
        public static final int vertical_switch_cursor=0x7f02000b;
        public static final int vertical_switch_cursor_on=0x7f02000c;
        public static final int vertical_switch_track=0x7f02000d;
    }
    public static final class id {
        public static final int ADMobAD=0x7f090002;
        public static final int action_settings=0x7f09000a;
        public static final int blinker_dial=0x7f090000;
        public static final int blinker_dial_image=0x7f090004;
        public static final int blinker_dial_text=0x7f090005;
        public static final int dial=0x7f090006;
        public static final int dial_gradient=0x7f090007;
        public static final int surface_view=0x7f090003;
        public static final int vertical_switch=0x7f090001;
        public static final int vertical_switch_cursor=0x7f090009;
        public static final int vertical_switch_track=0x7f090008;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int blinker_dial_item=0x7f030001;
        public static final int blinker_dial_layout=0x7f030002;
        public static final int vertical_switch_layout=0x7f030003;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class raw {
        public static final int ddok=0x7f040000;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int dialog_message=0x7f060005;
        public static final int dialog_ok_btn=0x7f060003;
        public static final int dialog_title=0x7f060004;
        public static final int hello_world=0x7f060002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
