/*
 * Maps each animation name to the int resource ID that Android resource lookups take; the class
 * holds only constants, so nothing here runs. Each ID packs package byte 0x7f, type byte 0x04
 * shared by every field here, and a 16-bit entry index, running 0x0000 to 0x0011 across these 18
 * fields.
 */
package com.torderel.torderel;

public final class R$anim {
    public static final int fade_away = 0x7f040000;
    public static final int fade_in = 0x7f040001;
    public static final int guide_slide_in = 0x7f040002;
    public static final int guide_slide_out = 0x7f040003;
    public static final int login_in = 0x7f040004;
    public static final int login_out = 0x7f040005;
    public static final int multianim = 0x7f040006;
    public static final int multianim_insurance = 0x7f040007;
    public static final int push_down_out = 0x7f040008;
    public static final int push_up_in = 0x7f040009;
    public static final int slide_in = 0x7f04000a;
    public static final int slide_in_left = 0x7f04000b;
    public static final int slide_in_right = 0x7f04000c;
    public static final int slide_out = 0x7f04000d;
    public static final int slide_out_left = 0x7f04000e;
    public static final int slide_out_right = 0x7f04000f;
    public static final int slide_up_down = 0x7f040010;
    public static final int ums_card_fade_in = 0x7f040011;
}
