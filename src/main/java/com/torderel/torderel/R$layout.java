/*
 * Maps each layout name to the int ID used to inflate that layout, under package byte 0x7f and
 * type byte 0x03. The 212 fields hold entry indices 0x0000 through 0x00d3, and unlike the array
 * and color classes, the order by name matches the order by ID from the first field to the last.
 * Each value is a compile-time constant that Java copies into every class that reads it, so if
 * these numbers change, every user must be recompiled or it will keep pointing at the old entries.
 */
package com.torderel.torderel;

public final class R$layout {
    /**
     * accountchangepwd is first both by name and by ID, entry 0x0000; each following field takes
     * the next index.
     */
    public static final int accountchangepwd = 0x7f030000;
    public static final int accountedit = 0x7f030001;
    public static final int accountgetpassword = 0x7f030002;
    public static final int accountmanageidentityverify = 0x7f030003;
    public static final int accountmanageidentityverifyconfirm = 0x7f030004;
    public static final int accountmanagement = 0x7f030005;
    public static final int activity_nocard_transfer = 0x7f030006;
    public static final int activity_repeal_trans = 0x7f030007;
    /**
     * The activity_ group fills indices 0x06 through 0x0e, nine consecutive entries matching their
     * name order.
     */
    public static final int activity_signed_agreement = 0x7f030008;
    public static final int activity_signed_base_info = 0x7f030009;
    public static final int activity_signed_info = 0x7f03000a;
    public static final int activity_signed_name = 0x7f03000b;
    public static final int activity_signed_safety_filter = 0x7f03000c;
    public static final int activity_signed_state = 0x7f03000d;
    public static final int activity_transfer_index = 0x7f03000e;
    public static final int alert_dialog_icon_view = 0x7f03000f;
    public static final int alert_dialog_menu_layout = 0x7f030010;
    public static final int base_dialog = 0x7f030011;
    public static final int bind_card_row = 0x7f030012;
    public static final int bindbox = 0x7f030013;
    public static final int bindcard = 0x7f030014;
    public static final int bindcardadd = 0x7f030015;
    public static final int boxpurchase_temp = 0x7f030016;
    /**
     * Worked example: 0x7f030017 splits into package 0x7f, type 0x03 and entry 0x0017, which is
     * index 23 among the layouts.
     */
    public static final int capture_main = 0x7f030017;
    public static final int capture_qr_main = 0x7f030018;
    public static final int ccard_history_item = 0x7f030019;
    public static final int change_bind_receive = 0x7f03001a;
    public static final int change_city = 0x7f03001b;
    public static final int change_city_item = 0x7f03001c;
    public static final int compatibile_list = 0x7f03001d;
    public static final int confirmrepayment = 0x7f03001e;
    public static final int credit_repayment_confirm = 0x7f03001f;
    public static final int creditcard_repay = 0x7f030020;
    public static final int creditcard_transfer = 0x7f030021;
    public static final int creditfavor_list_item = 0x7f030022;
    public static final int creditfavorite = 0x7f030023;
    public static final int creditfavorite_list = 0x7f030024;
    public static final int creditfavourite_dialog_edit = 0x7f030025;
    public static final int creditpaymoneyinfo = 0x7f030026;
    public static final int custom_radio_button = 0x7f030027;
    public static final int data_null = 0x7f030028;
    /**
     * dialog holds 0x29, which is 41; it differs from base_dialog (0x11) and dialog_gameinfo
     * (0x2a), so each name inflates its own layout and none can stand in for another.
     */
    public static final int dialog = 0x7f030029;
    public static final int dialog_gameinfo = 0x7f03002a;
    public static final int dialog_instruction = 0x7f03002b;
    public static final int dialog_wheel_layout = 0x7f03002c;
    public static final int disbindbox = 0x7f03002d;
    public static final int dropdown_item = 0x7f03002e;
    public static final int dropdown_item_flatten_design = 0x7f03002f;
    public static final int electricitypayment_bj_confirm = 0x7f030030;
    public static final int electricitypayment_bjsurplus_confirm = 0x7f030031;
    public static final int electricitypayment_confirm = 0x7f030032;
    public static final int gallery_item_boxpurchase = 0x7f030033;
    public static final int gallery_item_boxpurchase_tmp = 0x7f030034;
    public static final int game_card_item = 0x7f030035;
    public static final int game_checkcards_layout = 0x7f030036;
    public static final int game_list_dialog = 0x7f030037;
    public static final int game_recharge = 0x7f030038;
    public static final int game_recharge_confirm = 0x7f030039;
    public static final int gaspayment_confirm = 0x7f03003a;
    /**
     * The gewara_ names fill the contiguous run 0x3b through 0x66, 44 entries. Several come as a
     * plain and _low pair at adjacent indices, such as gewara_cinema_detail 0x3b and
     * gewara_cinema_detail_low 0x3c; which of the pair to inflate is up to the caller.
     */
    public static final int gewara_cinema_detail = 0x7f03003b;
    public static final int gewara_cinema_detail_low = 0x7f03003c;
    public static final int gewara_cinema_item = 0x7f03003d;
    public static final int gewara_cinema_item_low = 0x7f03003e;
    public static final int gewara_cinema_list = 0x7f03003f;
    public static final int gewara_cinema_list_low = 0x7f030040;
    public static final int gewara_cinema_maps = 0x7f030041;
    public static final int gewara_cinema_popup = 0x7f030042;
    public static final int gewara_city_item = 0x7f030043;
    public static final int gewara_city_view = 0x7f030044;
    public static final int gewara_confirm_order = 0x7f030045;
    public static final int gewara_confirm_order_low = 0x7f030046;
    public static final int gewara_discount = 0x7f030047;
    public static final int gewara_discount_description = 0x7f030048;
    public static final int gewara_discount_item = 0x7f030049;
    public static final int gewara_expand_item = 0x7f03004a;
    public static final int gewara_feature_movie = 0x7f03004b;
    public static final int gewara_grid_image = 0x7f03004c;
    public static final int gewara_gridview_item = 0x7f03004d;
    public static final int gewara_help = 0x7f03004e;
    public static final int gewara_hot_movie = 0x7f03004f;
    public static final int gewara_more_order = 0x7f030050;
    public static final int gewara_movie_detail = 0x7f030051;
    public static final int gewara_movie_detail_low = 0x7f030052;
    public static final int gewara_movie_item = 0x7f030053;
    public static final int gewara_movie_item_low = 0x7f030054;
    public static final int gewara_movie_play = 0x7f030055;
    public static final int gewara_movie_play_low = 0x7f030056;
    public static final int gewara_order_item = 0x7f030057;
    public static final int gewara_order_success = 0x7f030058;
    public static final int gewara_progress_view = 0x7f030059;
    public static final int gewara_province_item = 0x7f03005a;
    public static final int gewara_schedule_item = 0x7f03005b;
    public static final int gewara_select_seat = 0x7f03005c;
    public static final int gewara_show_image2 = 0x7f03005d;
    public static final int gewara_spinner_dropdown_item = 0x7f03005e;
    public static final int gewara_spinner_item = 0x7f03005f;
    public static final int gewara_splash = 0x7f030060;
    /**
     * The digit ending gewara_sub_view1 to 3 is only part of the name; their IDs are 0x61, 0x62
     * and 0x63 and are not computed from that digit.
     */
    public static final int gewara_sub_view1 = 0x7f030061;
    public static final int gewara_sub_view2 = 0x7f030062;
    public static final int gewara_sub_view3 = 0x7f030063;
    public static final int gewara_top_view = 0x7f030064;
    public static final int gewara_top_view2 = 0x7f030065;
    public static final int gewara_top_view3 = 0x7f030066;
    public static final int goods_info = 0x7f030067;
    public static final int goods_order_info = 0x7f030068;
    public static final int goodspurchase = 0x7f030069;
    public static final int goodspurchase_confirm = 0x7f03006a;
    public static final int goodspurchase_invoice = 0x7f03006b;
    public static final int goodspurchase_receiver = 0x7f03006c;
    public static final int goodspurchase_trolley = 0x7f03006d;
    /**
     * guide holds 0x6e, just before the home_ group, which runs from home_app_layout at 0x6f to
     * home_waterpayment at 0x76.
     */
    public static final int guide = 0x7f03006e;
    public static final int home_app_layout = 0x7f03006f;
    public static final int home_electricitypayment = 0x7f030070;
    public static final int home_gaspayment = 0x7f030071;
    public static final int home_icon_view = 0x7f030072;
    public static final int home_qr_application = 0x7f030073;
    public static final int home_square_icon_view = 0x7f030074;
    public static final int home_view = 0x7f030075;
    public static final int home_waterpayment = 0x7f030076;
    public static final int imggallry_item = 0x7f030077;
    public static final int indicator = 0x7f030078;
    /**
     * item (0x79) and list_item (0x7a) are separate layouts with adjacent IDs; passing one where
     * the other is expected inflates a different view tree.
     */
    public static final int item = 0x7f030079;
    public static final int list_item = 0x7f03007a;
    public static final int list_item_banks = 0x7f03007b;
    public static final int list_item_boxpurchase_trolley = 0x7f03007c;
    public static final int list_item_dialog = 0x7f03007d;
    public static final int list_item_pay_merge = 0x7f03007e;
    public static final int list_item_transfer_merge = 0x7f03007f;
    public static final int list_moreitem = 0x7f030080;
    public static final int list_transfer_mainbank_history = 0x7f030081;
    public static final int listview_tpl = 0x7f030082;
    /**
     * login holds 0x83, which is 131, followed by login_account_item at 0x84.
     */
    public static final int login = 0x7f030083;
    public static final int login_account_item = 0x7f030084;
    public static final int maintabs = 0x7f030085;
    public static final int messages = 0x7f030086;
    public static final int more = 0x7f030087;
    public static final int more_about = 0x7f030088;
    public static final int more_help = 0x7f030089;
    public static final int more_list_item = 0x7f03008a;
    public static final int nocard_trans_dialog = 0x7f03008b;
    public static final int numericdissequencekeyboard = 0x7f03008c;
    public static final int numerickeyboard = 0x7f03008d;
    public static final int parter_orderconfirm = 0x7f03008e;
    public static final int parter_request = 0x7f03008f;
    public static final int parter_wap = 0x7f030090;
    public static final int parter_wubaiwan = 0x7f030091;
    public static final int partertest = 0x7f030092;
    public static final int pay_merge = 0x7f030093;
    public static final int payment_results = 0x7f030094;
    /**
     * A name and its _confirm form sit at adjacent indices here, phone_recharge 0x95 and
     * phone_recharge_confirm 0x96, and the same holds for qq_recharge 0x9f and 0xa0, yifund 0xce
     * and 0xcf, zhifubao 0xd2 and 0xd3.
     */
    public static final int phone_recharge = 0x7f030095;
    public static final int phone_recharge_confirm = 0x7f030096;
    public static final int phone_recharge_list_footer = 0x7f030097;
    public static final int phone_recharge_list_item = 0x7f030098;
    public static final int popup_windows_dropdown = 0x7f030099;
    public static final int popup_windows_listview_accounts = 0x7f03009a;
    public static final int progressbar_content_center = 0x7f03009b;
    public static final int progressbar_scan = 0x7f03009c;
    public static final int progressbar_spinner = 0x7f03009d;
    public static final int pull_to_refresh_header = 0x7f03009e;
    public static final int qq_recharge = 0x7f03009f;
    public static final int qq_recharge_confirm = 0x7f0300a0;
    public static final int qr_application_history = 0x7f0300a1;
    public static final int qr_order_info = 0x7f0300a2;
    public static final int qr_reverse_order = 0x7f0300a3;
    public static final int qr_trans_order_info_payee = 0x7f0300a4;
    public static final int qr_trans_order_info_payer = 0x7f0300a5;
    public static final int qr_vcard_order = 0x7f0300a6;
    public static final int qr_visiting_card = 0x7f0300a7;
    public static final int qrrecords_list = 0x7f0300a8;
    public static final int record_card_row = 0x7f0300a9;
    public static final int record_info_row = 0x7f0300aa;
    public static final int records_list = 0x7f0300ab;
    public static final int reg_agreement = 0x7f0300ac;
    public static final int register = 0x7f0300ad;
    public static final int search_bar = 0x7f0300ae;
    public static final int select_dialog_singlechoice = 0x7f0300af;
    public static final int slider = 0x7f0300b0;
    public static final int slider_two = 0x7f0300b1;
    public static final int spinner_list_dialog = 0x7f0300b2;
    public static final int splashscreen = 0x7f0300b3;
    public static final int suggestion = 0x7f0300b4;
    public static final int super_transfer = 0x7f0300b5;
    public static final int super_transfer_confirm = 0x7f0300b6;
    public static final int super_transfer_history_favourite = 0x7f0300b7;
    public static final int super_transfer_history_list = 0x7f0300b8;
    public static final int swipe_card = 0x7f0300b9;
    /**
     * titlebar holds 0xba, which is 186, between swipe_card at 0xb9 and toast at 0xbb.
     */
    public static final int titlebar = 0x7f0300ba;
    public static final int toast = 0x7f0300bb;
    public static final int toast_anim_box = 0x7f0300bc;
    public static final int toast_box = 0x7f0300bd;
    public static final int transaction_records_info = 0x7f0300be;
    /**
     * transaction_records_info (0xbe) sorts and numbers before transactionrecords (0xbf) because
     * the underscore comes before the letter r in character order.
     */
    public static final int transactionrecords = 0x7f0300bf;
    public static final int transfer = 0x7f0300c0;
    public static final int transfer_mainbanklist = 0x7f0300c1;
    public static final int transfer_mainbanks = 0x7f0300c2;
    public static final int transfer_mainbanks_confirm = 0x7f0300c3;
    public static final int transfer_mainbanks_favourite = 0x7f0300c4;
    public static final int transfer_merge = 0x7f0300c5;
    public static final int transfer_repayment_confirm = 0x7f0300c6;
    public static final int transferfavourite = 0x7f0300c7;
    /**
     * ulpos_coupon_list holds 0xc8, index 200, leaving twelve more layouts up to 0xd3.
     */
    public static final int ulpos_coupon_list = 0x7f0300c8;
    public static final int update_box_public_key = 0x7f0300c9;
    public static final int verifying = 0x7f0300ca;
    public static final int waterpayment_confirm = 0x7f0300cb;
    public static final int web_test = 0x7f0300cc;
    public static final int wheelview_item_layout = 0x7f0300cd;
    public static final int yifund = 0x7f0300ce;
    public static final int yifund_confirm = 0x7f0300cf;
    public static final int yifund_donate = 0x7f0300d0;
    public static final int yifund_selfdonate = 0x7f0300d1;
    public static final int zhifubao = 0x7f0300d2;
    /**
     * zhifubao_confirm holds 0xd3, which is 211, the highest layout index, consistent with 212
     * fields counted from zero.
     */
    public static final int zhifubao_confirm = 0x7f0300d3;
}
