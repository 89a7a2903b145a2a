/*
 * Static int ids for string resources; the card-failure notifiers pass fail_card_pull_out to
 * Activity.getString to build their message.
 */
package com.torderel.driver;

/**
 * 字符串资源 id
 */
public final class StringResources
{
    public static int fail_card_pull_out = 2131099651;
    public static int bluetooth_button_scan = 2131099650;
    public static int bluetooth_title_other_devices = 2131099649;
    public static int bluetooth_title_paired_devices = 2131099648;
}
