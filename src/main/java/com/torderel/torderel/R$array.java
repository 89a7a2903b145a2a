/*
 * Holds the int IDs of array resources, all under type byte 0x07. Field order is by name, not by
 * ID: bank_name holds entry 0x0000, bank_abbreviation 0x0001 and bank 0x0002.
 */
package com.torderel.torderel;

public final class R$array {
    public static final int bank = 0x7f070002;
    public static final int bank_abbreviation = 0x7f070001;
    public static final int bank_name = 0x7f070000;
    public static final int certype = 0x7f070003;
    public static final int gewara_cinema = 0x7f070005;
    public static final int gewara_cinema_exclude_subway = 0x7f070006;
    public static final int gewara_sort = 0x7f070007;
    public static final int gewara_sort_drop_down = 0x7f070008;
    public static final int supertransfer_certype = 0x7f070004;
}
