/*
 * Holds the int IDs of dimension resources under type byte 0x09, with indices 0x0000 through
 * 0x004b across 76 fields. Each field names a size but stores only its ID; the size and its unit
 * are read from the resource table at run time, so the word in a name such as padding_ten is not
 * the number stored. Values are compile-time constants, copied into every class that uses them.
 */
package com.torderel.torderel;

public final class R$dimen {
    /**
     * button_height holds entry 0x0000 and bottom_tab_font_size 0x0001, yet the name sort lists
     * the latter first; adding to or subtracting from one field to reach another gives no reliable
     * result.
     */
    public static final int bottom_tab_font_size = 0x7f090001;
    public static final int bottom_tab_padding_drawable = 0x7f090003;
    public static final int bottom_tab_padding_up = 0x7f090002;
    public static final int button_height = 0x7f090000;
    public static final int height_large = 0x7f09004b;
    public static final int height_medium = 0x7f090049;
    public static final int height_small = 0x7f090047;
    public static final int list_height = 0x7f09003d;
    /**
     * The margin_ group covers indices 0x26 to 0x30, eleven entries, and here the indices do rise
     * in the order of the numbers spelled in the names, from margin_ten at 0x26 to
     * margin_one_twenty at 0x30.
     */
    public static final int margin_eighty = 0x7f09002b;
    public static final int margin_ninety = 0x7f09002c;
    public static final int margin_one_hundred_seven = 0x7f09002e;
    public static final int margin_one_hundred_two = 0x7f09002d;
    public static final int margin_one_twelve = 0x7f09002f;
    public static final int margin_one_twenty = 0x7f090030;
    public static final int margin_seventy = 0x7f09002a;
    public static final int margin_sixty = 0x7f090029;
    public static final int margin_ten = 0x7f090026;
    public static final int margin_thirty = 0x7f090028;
    public static final int margin_twenty = 0x7f090027;
    public static final int padding_eight = 0x7f09000d;
    public static final int padding_eighteen = 0x7f090015;
    public static final int padding_eighty_seven = 0x7f090025;
    public static final int padding_fifty = 0x7f090023;
    public static final int padding_fifty_seven = 0x7f090024;
    /**
     * padding_firteen holds 0x13 and must be referenced by exactly this spelling; any other
     * spelling names no field and will not compile.
     */
    public static final int padding_firteen = 0x7f090013;
    public static final int padding_five = 0x7f09000a;
    public static final int padding_forty = 0x7f09001e;
    public static final int padding_forty_eight = 0x7f090022;
    public static final int padding_forty_five = 0x7f090021;
    public static final int padding_forty_four = 0x7f090020;
    public static final int padding_forty_three = 0x7f09001f;
    public static final int padding_four = 0x7f090009;
    public static final int padding_fourteen = 0x7f090012;
    public static final int padding_nine = 0x7f09000e;
    public static final int padding_nineteen = 0x7f090016;
    public static final int padding_one = 0x7f090006;
    public static final int padding_seven = 0x7f09000c;
    public static final int padding_six = 0x7f09000b;
    public static final int padding_sixteen = 0x7f090014;
    public static final int padding_ten = 0x7f09000f;
    public static final int padding_thirteen = 0x7f090011;
    public static final int padding_thirty = 0x7f09001a;
    public static final int padding_thirty_five = 0x7f09001c;
    public static final int padding_thirty_six = 0x7f09001d;
    public static final int padding_thirty_three = 0x7f09001b;
    public static final int padding_three = 0x7f090008;
    public static final int padding_twelve = 0x7f090010;
    public static final int padding_twenty = 0x7f090017;
    public static final int padding_twenty_five = 0x7f090018;
    public static final int padding_twenty_six = 0x7f090019;
    public static final int padding_two = 0x7f090007;
    /**
     * padding_zero holds entry 0x0005, a nonzero ID; the zero in the name says nothing about the
     * stored value.
     */
    public static final int padding_zero = 0x7f090005;
    public static final int records_row_height = 0x7f09003e;
    public static final int single_row_height = 0x7f09003f;
    /**
     * space_ entries alternate a plain and an _h form by index: space_small 0x40, space_small_h
     * 0x41, on through space_large_h 0x45.
     */
    public static final int space_large = 0x7f090044;
    public static final int space_large_h = 0x7f090045;
    public static final int space_medium = 0x7f090042;
    public static final int space_medium_h = 0x7f090043;
    public static final int space_small = 0x7f090040;
    public static final int space_small_h = 0x7f090041;
    /**
     * The textsize_ group runs from textsize_thirty at 0x31 to textsize_eight at 0x3c, mostly with
     * larger spelled numbers at smaller indices, though textsize_twenty (0x33) comes before
     * textsize_twenty_two (0x34).
     */
    public static final int textsize_eight = 0x7f09003c;
    public static final int textsize_eighteen = 0x7f090035;
    public static final int textsize_fifteen = 0x7f090038;
    public static final int textsize_fourteen = 0x7f090039;
    public static final int textsize_seventeen = 0x7f090036;
    public static final int textsize_sixteen = 0x7f090037;
    public static final int textsize_ten = 0x7f09003b;
    public static final int textsize_thirty = 0x7f090031;
    public static final int textsize_twelve = 0x7f09003a;
    public static final int textsize_twenty = 0x7f090033;
    public static final int textsize_twenty_five = 0x7f090032;
    public static final int textsize_twenty_two = 0x7f090034;
    public static final int toolbar_height = 0x7f090004;
    /**
     * width_ and height_ entries interleave by index: width_small 0x46, height_small 0x47,
     * width_medium 0x48, height_medium 0x49, width_large 0x4a, and height_large 0x4b, the highest
     * dimen index.
     */
    public static final int width_large = 0x7f09004a;
    public static final int width_medium = 0x7f090048;
    public static final int width_small = 0x7f090046;
}
