/*
 * Maps style names to int IDs under package byte 0x7f and type byte 0x0a, with entry indices
 * 0x0000 through 0x0041 across 66 fields. A field's place in the list has no link to its value, so
 * a style must always be looked up by its field name. Each value is a compile-time constant copied
 * into every class that reads it, so any change here needs those classes rebuilt.
 */
package com.torderel.torderel;

public final class R$style {
    /**
     * DataSheetAnimation (0x40) and MMTheme_DataSheet (0x3f) come first because uppercase letters
     * sort before lowercase in character order, yet they hold nearly the highest indices.
     */
    public static final int DataSheetAnimation = 0x7f0a0040;
    public static final int MMTheme_DataSheet = 0x7f0a003f;
    public static final int account_edit_left = 0x7f0a002a;
    public static final int accountmanagment_left = 0x7f0a0012;
    public static final int accountmanagment_right = 0x7f0a0013;
    public static final int bg_center_margin = 0x7f0a0017;
    public static final int btn_red_style = 0x7f0a001d;
    public static final int btn_style = 0x7f0a001c;
    public static final int ccard_favourite_list_mess_style = 0x7f0a003b;
    public static final int ccard_favourite_list_num_style = 0x7f0a003a;
    public static final int checkbox_style = 0x7f0a0031;
    public static final int cusdom_dialog = 0x7f0a0035;
    public static final int cusdom_dialog_whitebg = 0x7f0a0036;
    public static final int editview_middle_style = 0x7f0a0025;
    public static final int editview_style = 0x7f0a0023;
    public static final int editview_style_flatten_design = 0x7f0a0024;
    public static final int editview_style_pwd = 0x7f0a0026;
    public static final int editview_tip = 0x7f0a0027;
    public static final int editview_tip_flatten_design = 0x7f0a0028;
    public static final int editview_transparent_style = 0x7f0a0029;
    public static final int funbtn_arrow_style = 0x7f0a0014;
    public static final int functionbtn_style = 0x7f0a001f;
    /**
     * gewara_dialog holds entry 0x0000, the lowest style index, though it sits mid-list by name.
     */
    public static final int gewara_dialog = 0x7f0a0000;
    public static final int goodsprice = 0x7f0a0039;
    /**
     * torderel_activity holds 0x0001 and sits here in the list, though its name would sort later;
     * its place in the class does not affect its value.
     */
    public static final int torderel_activity = 0x7f0a0001;
    public static final int inputpanel_divider_style = 0x7f0a0021;
    public static final int inputpanel_style = 0x7f0a0020;
    public static final int inputpanel_withtitle_style = 0x7f0a0022;
    public static final int instruction_style = 0x7f0a002c;
    public static final int keyboard = 0x7f0a0034;
    public static final int link_text = 0x7f0a0037;
    public static final int listitem_style = 0x7f0a002e;
    public static final int listview_style = 0x7f0a0019;
    public static final int main_tab_bottom = 0x7f0a000c;
    /**
     * mess_style (0x41, the highest style index) and mess_sxtyle (0x2b) are two separate entries
     * with different IDs, so each applies its own style.
     */
    public static final int mess_style = 0x7f0a0041;
    public static final int mess_sxtyle = 0x7f0a002b;
    public static final int nextbtn_style = 0x7f0a001e;
    public static final int order_info_right = 0x7f0a0011;
    public static final int passtip_style = 0x7f0a002d;
    public static final int pulldownview_style = 0x7f0a0018;
    public static final int records_info_left = 0x7f0a000d;
    public static final int records_info_leftright = 0x7f0a0010;
    public static final int records_info_right = 0x7f0a000f;
    public static final int records_info_right_edt = 0x7f0a000e;
    public static final int rightarrow_height50_new_style = 0x7f0a0015;
    public static final int rightarrow_height50_style = 0x7f0a0016;
    public static final int scroll_style = 0x7f0a0030;
    public static final int slide_item_style = 0x7f0a003d;
    public static final int slider_item_style = 0x7f0a003c;
    public static final int slider_item_two_style = 0x7f0a003e;
    public static final int spinner_style = 0x7f0a001a;
    public static final int spinner_style_flatten_design = 0x7f0a001b;
    public static final int style_container = 0x7f0a0032;
    public static final int style_nextbtn = 0x7f0a0033;
    public static final int tip_important = 0x7f0a0038;
    /**
     * The titlebar_ styles fill the run 0x02 through 0x0b, ten entries, though their order by
     * index differs from their order by name: titlebar_btn_style is 0x02 and
     * titlebar_btn_left_style_square is 0x03.
     */
    public static final int titlebar_btn_left_style = 0x7f0a0004;
    public static final int titlebar_btn_left_style_square = 0x7f0a0003;
    public static final int titlebar_btn_right_style = 0x7f0a0005;
    public static final int titlebar_btn_style = 0x7f0a0002;
    public static final int titlebar_center = 0x7f0a0008;
    public static final int titlebar_center_btn_left = 0x7f0a000a;
    public static final int titlebar_center_btn_right = 0x7f0a000b;
    public static final int titlebar_center_tv = 0x7f0a0009;
    public static final int titlebar_ibtn_left_style = 0x7f0a0006;
    public static final int titlebar_ibtn_right_style = 0x7f0a0007;
    public static final int tv_base_style = 0x7f0a002f;
}
