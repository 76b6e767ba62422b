/*
 * Holds a flat table of integer constants, one per named drawable, with no methods and no state
 * beyond the fields themselves. Code elsewhere refers to a drawable by reading a field such as
 * ic_back and passing the int on. Nothing here looks values up or checks them. Every value lies
 * between 0x7f020000 and 0x7f0200ec. The fields are declared in alphabetical order of their names,
 * and the values rise strictly in that same order, with gaps in places. Because each field is a
 * static final int with a constant initializer, Java treats it as a compile-time constant.
 */
package com.calnenix.bangwosong;

/**
 * The class is final, so it cannot be subclassed, and it declares only static fields. It still has
 * the implicit public no-argument constructor, but an instance would carry no data of its own, so
 * callers read the fields as DrawableResources.name without creating an object.
 */
public final class DrawableResources {
    /**
     * As compile-time constants, these values are copied into each class that reads them when that
     * class is compiled, so changing a number here does not reach already compiled callers until
     * they are rebuilt. The same property lets the fields serve as case labels in a switch. In
     * decimal this first value is 2130837504, which is the form it takes when an int is printed
     * without hex formatting.
     */
    public static final int abc_ab_share_pack_mtrl_alpha=0x7f020000;
    public static final int abc_btn_borderless_material=0x7f020001;
    public static final int abc_btn_check_material=0x7f020002;
    public static final int abc_btn_check_to_on_mtrl_000=0x7f020003;
    public static final int abc_btn_check_to_on_mtrl_015=0x7f020004;
    public static final int abc_btn_default_mtrl_shape=0x7f020005;
    public static final int abc_btn_radio_material=0x7f020006;
    public static final int abc_btn_radio_to_on_mtrl_000=0x7f020007;
    public static final int abc_btn_radio_to_on_mtrl_015=0x7f020008;
    public static final int abc_btn_rating_star_off_mtrl_alpha=0x7f020009;
    public static final int abc_btn_rating_star_on_mtrl_alpha=0x7f02000a;
    public static final int abc_btn_switch_to_on_mtrl_00001=0x7f02000b;
    public static final int abc_btn_switch_to_on_mtrl_00012=0x7f02000c;
    public static final int abc_cab_background_internal_bg=0x7f02000d;
    public static final int abc_cab_background_top_material=0x7f02000e;
    public static final int abc_cab_background_top_mtrl_alpha=0x7f02000f;
    public static final int abc_dialog_material_background_dark=0x7f020010;
    public static final int abc_dialog_material_background_light=0x7f020011;
    public static final int abc_edit_text_material=0x7f020012;
    public static final int abc_ic_ab_back_mtrl_am_alpha=0x7f020013;
    public static final int abc_ic_clear_mtrl_alpha=0x7f020014;
    public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f020015;
    public static final int abc_ic_go_search_api_mtrl_alpha=0x7f020016;
    public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f020017;
    public static final int abc_ic_menu_cut_mtrl_alpha=0x7f020018;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha=0x7f020019;
    public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f02001a;
    public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f02001b;
    public static final int abc_ic_menu_share_mtrl_alpha=0x7f02001c;
    public static final int abc_ic_search_api_mtrl_alpha=0x7f02001d;
    public static final int abc_ic_voice_search_api_mtrl_alpha=0x7f02001e;
    public static final int abc_item_background_holo_dark=0x7f02001f;
    public static final int abc_item_background_holo_light=0x7f020020;
    public static final int abc_list_divider_mtrl_alpha=0x7f020021;
    public static final int abc_list_focused_holo=0x7f020022;
    public static final int abc_list_longpressed_holo=0x7f020023;
    public static final int abc_list_pressed_holo_dark=0x7f020024;
    public static final int abc_list_pressed_holo_light=0x7f020025;
    public static final int abc_list_selector_background_transition_holo_dark=0x7f020026;
    public static final int abc_list_selector_background_transition_holo_light=0x7f020027;
    public static final int abc_list_selector_disabled_holo_dark=0x7f020028;
    public static final int abc_list_selector_disabled_holo_light=0x7f020029;
    public static final int abc_list_selector_holo_dark=0x7f02002a;
    public static final int abc_list_selector_holo_light=0x7f02002b;
    public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f02002c;
    public static final int abc_popup_background_mtrl_mult=0x7f02002d;
    public static final int abc_ratingbar_full_material=0x7f02002e;
    public static final int abc_spinner_mtrl_am_alpha=0x7f02002f;
    public static final int abc_spinner_textfield_background_material=0x7f020030;
    public static final int abc_switch_thumb_material=0x7f020031;
    public static final int abc_switch_track_mtrl_alpha=0x7f020032;
    public static final int abc_tab_indicator_material=0x7f020033;
    public static final int abc_tab_indicator_mtrl_alpha=0x7f020034;
    public static final int abc_text_cursor_mtrl_alpha=0x7f020035;
    public static final int abc_textfield_activated_mtrl_alpha=0x7f020036;
    public static final int abc_textfield_default_mtrl_alpha=0x7f020037;
    public static final int abc_textfield_search_activated_mtrl_alpha=0x7f020038;
    public static final int abc_textfield_search_default_mtrl_alpha=0x7f020039;
    public static final int abc_textfield_search_material=0x7f02003a;
    /**
     * Numbering runs on across name prefixes rather than restarting per group: the last abc_ entry
     * ends at 0x7f02003a and this field continues at 0x7f02003b.
     */
    public static final int anim_loading=0x7f02003b;
    public static final int bg_details_2x=0x7f02003c;
    public static final int bg_guide=0x7f02003d;
    public static final int bg_orange_shallow=0x7f02003e;
    public static final int bg_refunding_2x=0x7f02003f;
    public static final int bg_refusefinish=0x7f020040;
    public static final int bg_sawtooth=0x7f020041;
    public static final int bg_selection=0x7f020042;
    public static final int bg_splash=0x7f020043;
    public static final int big=0x7f020044;
    public static final int btn_keyboard_selector=0x7f020045;
    public static final int btn_selector=0x7f020046;
    public static final int default_ptr_flip=0x7f020047;
    public static final int default_ptr_rotate=0x7f020048;
    public static final int fail=0x7f020049;
    /**
     * The jump from 0x7f020049 on the line above to 0x7f020050 here leaves six values unassigned,
     * so a field's value cannot be worked out by counting lines from the first one. As a worked
     * number, 0x7f020050 is 2130837504 plus 80, which is 2130837584 in decimal.
     */
    public static final int ic_back=0x7f020050;
    public static final int ic_btn_call=0x7f020051;
    /**
     * Another gap sits just above, where 0x7f020052 between ic_btn_call and this field is not
     * used; several more single-value gaps follow through the ic_ block.
     */
    public static final int ic_launcher=0x7f020053;
    public static final int ic_list_choose_2x=0x7f020055;
    public static final int ic_list_convey_2x=0x7f020056;
    public static final int ic_list_finish_2x=0x7f020057;
    public static final int ic_list_ing_2x=0x7f020058;
    public static final int ic_list_order=0x7f020059;
    public static final int ic_list_qu_2x=0x7f02005b;
    public static final int ic_list_refuse=0x7f02005c;
    /**
     * ic_list_refuse and ic_list_refuse_2x are separate fields with separate values, 0x7f02005c
     * and 0x7f02005d. Which one to use is up to the caller, since nothing in this class maps one
     * name to the other.
     */
    public static final int ic_list_refuse_2x=0x7f02005d;
    public static final int ic_list_song_2x=0x7f02005f;
    public static final int ic_list_star1_2x=0x7f020060;
    public static final int ic_list_star2_2x=0x7f020061;
    public static final int ic_listmenu_assess_2x=0x7f020062;
    public static final int ic_listmenu_date_2x=0x7f020064;
    public static final int ic_listmenu_money_2x=0x7f020066;
    public static final int ic_listmenu_month_2x=0x7f020068;
    public static final int ic_listmenu_more_2x=0x7f02006a;
    public static final int ic_listmenu_more_blue=0x7f02006b;
    public static final int ic_loading=0x7f02006c;
    public static final int ic_login_password=0x7f02006d;
    public static final int ic_login_phone=0x7f02006e;
    public static final int ic_nav_back=0x7f02006f;
    public static final int ic_nav_close=0x7f020070;
    public static final int ic_nav_mdrop=0x7f020071;
    public static final int ic_position=0x7f020072;
    public static final int ic_refunded=0x7f020073;
    public static final int ic_refunding=0x7f020074;
    public static final int ic_richpush_actionbar_back=0x7f020075;
    public static final int ic_richpush_actionbar_divider=0x7f020076;
    /**
     * The plain, big and _2x variants of the star names are independent constants. A comparison
     * against one of them matches only that exact int, so code that tests for ic_star1 does not
     * also match ic_star1_big.
     */
    public static final int ic_star1=0x7f020078;
    public static final int ic_star1_big=0x7f020079;
    public static final int ic_star2=0x7f02007a;
    public static final int ic_star2_big=0x7f02007b;
    public static final int ic_tab_assess_2x=0x7f02007d;
    public static final int ic_tab_assess_h_2x=0x7f02007f;
    public static final int ic_tab_foods_2x=0x7f020080;
    public static final int ic_tab_foods_h_2x=0x7f020081;
    public static final int ic_tab_psn_2x=0x7f020083;
    public static final int ic_tab_psn_h_2x=0x7f020085;
    public static final int ic_tab_resterence_2x=0x7f020086;
    public static final int ic_tab_resterent_h_2x=0x7f020087;
    public static final int ic_user_head=0x7f020088;
    public static final int img_city=0x7f020089;
    public static final int img_less_store=0x7f02008a;
    public static final int img_multi_store=0x7f02008b;
    public static final int img_noneassess=0x7f02008c;
    public static final int img_noneassess_2x=0x7f02008d;
    public static final int img_qr_code=0x7f02008e;
    public static final int indicator_arrow=0x7f02008f;
    public static final int indicator_bg_bottom=0x7f020090;
    public static final int indicator_bg_top=0x7f020091;
    public static final int keep=0x7f020092;
    public static final int logo=0x7f020093;
    /**
     * Between logo at 0x7f020093 and this field at 0x7f02009a, the six values 0x94 through 0x99
     * are not assigned to any name in this class.
     */
    public static final int ratingstar_big=0x7f02009a;
    public static final int ratingstar_normal=0x7f02009b;
    public static final int richpush_btn_selector=0x7f02009c;
    public static final int root_rating_bar=0x7f02009d;
    /**
     * The single value 0x7f02009e between root_rating_bar and this field is unassigned. From here
     * the shape_ block runs without gaps from 0x7f02009f to 0x7f0200bc.
     */
    public static final int shape_ad_info_bg=0x7f02009f;
    public static final int shape_add_order=0x7f0200a0;
    public static final int shape_add_order_sl=0x7f0200a1;
    public static final int shape_all_edit_bg=0x7f0200a2;
    public static final int shape_btn_add_order_normal=0x7f0200a3;
    public static final int shape_btn_add_order_selected=0x7f0200a4;
    public static final int shape_btn_gray_normal=0x7f0200a5;
    public static final int shape_btn_gray_selected=0x7f0200a6;
    public static final int shape_btn_login_normal=0x7f0200a7;
    public static final int shape_btn_login_selected=0x7f0200a8;
    public static final int shape_btn_no_bg=0x7f0200a9;
    public static final int shape_btn_no_line=0x7f0200aa;
    public static final int shape_btn_pay=0x7f0200ab;
    public static final int shape_btn_yellow_normal=0x7f0200ac;
    public static final int shape_btn_yellow_selected=0x7f0200ad;
    public static final int shape_dotted_line=0x7f0200ae;
    public static final int shape_layout_bg_no_line_normal=0x7f0200af;
    public static final int shape_layout_bg_no_line_selected=0x7f0200b0;
    public static final int shape_layout_bg_normal=0x7f0200b1;
    public static final int shape_layout_bg_select=0x7f0200b2;
    public static final int shape_login_btn_orange=0x7f0200b3;
    public static final int shape_login_line=0x7f0200b4;
    public static final int shape_order_type=0x7f0200b5;
    public static final int shape_order_type_nomal=0x7f0200b6;
    public static final int shape_point_red=0x7f0200b7;
    public static final int shape_push_count=0x7f0200b8;
    public static final int shape_refund=0x7f0200b9;
    public static final int shape_refund_yellow=0x7f0200ba;
    public static final int shape_round_yellow_bg=0x7f0200bb;
    public static final int shape_urgent=0x7f0200bc;
    /**
     * The sl_ block picks up directly after shape_urgent at 0x7f0200bc, continuing the one
     * ascending run instead of starting a new range.
     */
    public static final int sl_btn_add_order_status=0x7f0200bd;
    public static final int sl_btn_blue_radius=0x7f0200be;
    public static final int sl_btn_gray=0x7f0200bf;
    public static final int sl_btn_login=0x7f0200c0;
    public static final int sl_btn_order_type=0x7f0200c1;
    public static final int sl_btn_yellow=0x7f0200c2;
    public static final int sl_item_bg=0x7f0200c3;
    public static final int sl_layout_bg=0x7f0200c4;
    public static final int sl_layout_bg_no_line=0x7f0200c5;
    public static final int sl_month=0x7f0200c6;
    public static final int sl_month_text_color=0x7f0200c7;
    /**
     * Between sl_month_text_color at 0x7f0200c7 and this field at 0x7f0200cb, the three values
     * 0xc8 to 0xca are unassigned. One more value, 0xcc, is skipped before small on the next line.
     */
    public static final int sl_tab_item_txt=0x7f0200cb;
    public static final int small=0x7f0200cd;
    public static final int small_logo=0x7f0200ce;
    public static final int tb_munion_icon=0x7f0200cf;
    public static final int tb_munion_item_selector=0x7f0200d0;
    public static final int test_ad=0x7f0200d1;
    public static final int test_star_activity=0x7f0200d2;
    public static final int test_star_normal=0x7f0200d3;
    public static final int text_splash=0x7f0200d4;
    /**
     * From this line to the end of the class, the fields share one prefix and fill 0x7f0200d5
     * through 0x7f0200ec with no gaps. That is twenty-four consecutive values on twenty-four
     * consecutive lines.
     */
    public static final int umeng_common_gradient_green=0x7f0200d5;
    public static final int umeng_common_gradient_orange=0x7f0200d6;
    public static final int umeng_common_gradient_red=0x7f0200d7;
    public static final int umeng_update_btn_check_off_focused_holo_light=0x7f0200d8;
    public static final int umeng_update_btn_check_off_holo_light=0x7f0200d9;
    public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f0200da;
    public static final int umeng_update_btn_check_on_focused_holo_light=0x7f0200db;
    public static final int umeng_update_btn_check_on_holo_light=0x7f0200dc;
    public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f0200dd;
    public static final int umeng_update_button_cancel_bg_focused=0x7f0200de;
    public static final int umeng_update_button_cancel_bg_normal=0x7f0200df;
    public static final int umeng_update_button_cancel_bg_selector=0x7f0200e0;
    public static final int umeng_update_button_cancel_bg_tap=0x7f0200e1;
    public static final int umeng_update_button_check_selector=0x7f0200e2;
    public static final int umeng_update_button_close_bg_selector=0x7f0200e3;
    public static final int umeng_update_button_ok_bg_focused=0x7f0200e4;
    public static final int umeng_update_button_ok_bg_normal=0x7f0200e5;
    public static final int umeng_update_button_ok_bg_selector=0x7f0200e6;
    public static final int umeng_update_button_ok_bg_tap=0x7f0200e7;
    public static final int umeng_update_close_bg_normal=0x7f0200e8;
    public static final int umeng_update_close_bg_tap=0x7f0200e9;
    public static final int umeng_update_dialog_bg=0x7f0200ea;
    public static final int umeng_update_title_bg=0x7f0200eb;
    /**
     * This is the highest value in the class: 0x7f0200ec is 2130837504 plus 236, or 2130837740 in
     * decimal. Java does not reject two constants with the same value, so any field added here
     * must be given a number not already used above, or the two names become indistinguishable to
     * callers.
     */
    public static final int umeng_update_wifi_disable=0x7f0200ec;
}
