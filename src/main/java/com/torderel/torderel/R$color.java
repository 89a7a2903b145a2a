/*
 * Lists the int IDs of color resources, all with package byte 0x7f and type byte 0x08, so the
 * second byte tells a color ID apart from an ID in any other of these classes. Fields are sorted
 * by name while entry indices run 0x0000 to 0x003f over 64 fields, so neighbours in the list are
 * rarely neighbours by ID. Each field is a compile-time constant, which Java copies into every
 * class that reads it; callers built against old values keep those values until they are
 * recompiled.
 */
package com.torderel.torderel;

public final class R$color {
    public static final int app_dark_white_bg = 0x7f080037;
    public static final int bg_color_flatten_design = 0x7f080018;
    public static final int bj_water = 0x7f080028;
    /**
     * black holds 0x09 and white 0x08, adjacent by index though far apart by name, so the name
     * sort gives no hint of ID order.
     */
    public static final int black = 0x7f080009;
    public static final int black_payment_result = 0x7f080029;
    public static final int blue = 0x7f080012;
    public static final int blue_flatten_design = 0x7f080014;
    public static final int blue_ubox = 0x7f080031;
    /**
     * Several names end in _selector, but this class stores only IDs; whether an entry resolves to
     * one color or to a state list is fixed in the resource table, not here.
     */
    public static final int btn_text_color = 0x7f080039;
    public static final int btn_text_color_selector = 0x7f08003a;
    public static final int dark_black_flatten_design = 0x7f080016;
    public static final int dark_blue = 0x7f080035;
    public static final int dark_boxpurchase = 0x7f08002a;
    public static final int dark_line = 0x7f080036;
    public static final int dark_red = 0x7f080024;
    public static final int darkgray = 0x7f08000c;
    public static final int deep_blue = 0x7f080023;
    public static final int deep_sky_blue = 0x7f080013;
    public static final int dialog_btn_color = 0x7f08003b;
    public static final int dialog_btn_dis = 0x7f08002e;
    public static final int dialog_mess = 0x7f08002d;
    public static final int dim_blue_flatten_design = 0x7f080015;
    public static final int dimgrey = 0x7f08000d;
    public static final int dodger_blue = 0x7f08001a;
    public static final int gainsboro = 0x7f08000a;
    public static final int gray = 0x7f08000e;
    public static final int gray2_ubox = 0x7f080032;
    public static final int gray_flatten_design = 0x7f080019;
    public static final int gray_new = 0x7f08000f;
    public static final int gray_ubox = 0x7f080030;
    public static final int green_ubox = 0x7f080033;
    public static final int home_background = 0x7f080001;
    public static final int home_text_color = 0x7f080000;
    public static final int light_gray = 0x7f08001c;
    public static final int light_gray_flatten_design = 0x7f080017;
    public static final int light_white = 0x7f080004;
    public static final int lightgrey = 0x7f08000b;
    public static final int list_item_focused = 0x7f080007;
    public static final int list_item_pressed = 0x7f080005;
    public static final int list_item_selected = 0x7f080006;
    public static final int list_item_unfocused = 0x7f080002;
    public static final int list_item_white = 0x7f080003;
    public static final int listview_item = 0x7f08002c;
    public static final int main_tab_bg = 0x7f080038;
    public static final int numerickeyboardcolor = 0x7f08003c;
    public static final int orange = 0x7f08001b;
    public static final int pass_gray = 0x7f08002f;
    public static final int possible_result_points = 0x7f080022;
    public static final int qrpos_expired = 0x7f080027;
    public static final int qrpos_paid = 0x7f080025;
    public static final int qrpos_wait_topay = 0x7f080026;
    public static final int red = 0x7f080011;
    public static final int result_view = 0x7f08001f;
    public static final int selector_text = 0x7f08003d;
    public static final int slide_item_text_color_selector = 0x7f08003e;
    public static final int slider_selector_text = 0x7f08003f;
    public static final int steelblue = 0x7f080010;
    public static final int title_bar_blue = 0x7f080034;
    /**
     * Worked example: 0x7f08001d splits into package 0x7f, type 0x08 and entry 0x001d, which is
     * index 29 among the colors.
     */
    public static final int transparent = 0x7f08001d;
    public static final int viewfinder_frame = 0x7f080020;
    public static final int viewfinder_laser = 0x7f080021;
    public static final int viewfinder_mask = 0x7f08001e;
    public static final int white = 0x7f080008;
    public static final int yellow_yifund_price = 0x7f08002b;
}
