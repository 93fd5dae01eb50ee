/*
 * Supplies, through loadNames, the PNG base names of images by signed id, so the keypad and alert
 * ids below zero share one array with the positive ids of bars, menus and lists. For example
 * KeypadScreen and Button ask for id -4, which reads slot 75, key_digit_idle.
 */
package unnamed;

/**
 * Image name table: slot id + 79 holds the file name of image id, loaded from /img/<name>.png.
 * Slots of ids the code never uses stay null.
 */
public final class ImageTable extends ResourceFactory
{

    /**
     * Shifts the lowest id, -57, to slot 22, so slots 0 to 21 and slot 79, id 0, stay null.
     */
    private static final int OFFSET = 79;

    public ImageTable()
    {
    }

    /**
     * Builds a new 152-slot array on each call; the ids left out below, -52 to -35, 33 to 36, 38,
     * 40 and 43, stay null.
     */
    protected String[] loadNames()
    {
        // The highest id used is 72 (PhotoViewer), the lowest -57 (PanelScreen).
        String t[] = new String[OFFSET + 72 + 1];

        // PanelScreen: alert status icons by alert type 0..3, other types
        t[OFFSET - 57] = "alert_other";
        t[OFFSET - 56] = "alert_type3";
        t[OFFSET - 55] = "alert_type2";
        t[OFFSET - 54] = "alert_type1";
        t[OFFSET - 53] = "alert_type0";

        // SplashCanvas
        t[OFFSET - 34] = "splash_portrait";
        t[OFFSET - 33] = "splash_landscape";

        // KeypadScreen: keypad background, keys and key labels
        t[OFFSET - 32] = "sub_digit0";
        t[OFFSET - 31] = "sub_hash";
        // KeypadScreen labels the symbol-mode page key with ids -27 to -30 for pages 0 to 3, so
        // page 0 shows label_page1.
        t[OFFSET - 30] = "label_page4";
        t[OFFSET - 29] = "label_page3";
        t[OFFSET - 28] = "label_page2";
        t[OFFSET - 27] = "label_page1";
        // Mode key label: mode 0 shows -24, mode 1 shows -26 and mode 2 shows -25.
        t[OFFSET - 26] = "label_mode_digits";
        t[OFFSET - 25] = "label_mode_symbols";
        t[OFFSET - 24] = "label_mode_letters";
        t[OFFSET - 23] = "label_right";
        t[OFFSET - 22] = "label_left";
        // Arrow labels pair with key codes: -20 on code -1, -21 on -2, -22 on -3 and -23 on -4.
        t[OFFSET - 21] = "label_down";
        t[OFFSET - 20] = "label_up";
        // Variant key in mode 0: variant 0 has label -17 with sublabel -18, variant 1 has -16 with
        // -18, and variant 2 has -16 with -19.
        t[OFFSET - 19] = "sub_variant2";
        t[OFFSET - 18] = "sub_variant01";
        t[OFFSET - 17] = "label_variant0";
        t[OFFSET - 16] = "label_variant12";
        // One image serves both states of the key with code -9.
        t[OFFSET - 15] = "key_hide";
        t[OFFSET - 14] = "label_star";
        t[OFFSET - 13] = "label_hash";
        // -12 labels digit 0 in mode 0; -11 labels the enter key, code 10, in modes 0 and 2.
        t[OFFSET - 12] = "label_space";
        t[OFFSET - 11] = "label_enter";
        t[OFFSET - 10] = "label_clear";
        // Key backgrounds pair an idle id with the pressed id one below it: -8/-9 for arrows,
        // -6/-7 for top keys, -4/-5 for digits and -2/-3 for the bottom corners.
        t[OFFSET - 9] = "key_arrow_pressed";
        t[OFFSET - 8] = "key_arrow_idle";
        t[OFFSET - 7] = "key_top_pressed";
        t[OFFSET - 6] = "key_top_idle";
        t[OFFSET - 5] = "key_digit_pressed";
        t[OFFSET - 4] = "key_digit_idle";
        t[OFFSET - 3] = "key_bottom_pressed";
        t[OFFSET - 2] = "key_bottom_idle";
        // Read by createIcon((short) -1) as the keypad background, which KeypadScreen pins to the
        // canvas bottom.
        t[OFFSET - 1] = "keypad_bg";

        // BottomBar: bar background, button layers and overlay icons
        t[OFFSET + 1] = "bar_bg";
        t[OFFSET + 2] = "icon_refresh";
        t[OFFSET + 3] = "icon_show_bar";
        t[OFFSET + 4] = "icon_hide_bar";
        t[OFFSET + 5] = "icon_back";
        t[OFFSET + 6] = "icon_subtitle";
        t[OFFSET + 7] = "icon_footer";
        t[OFFSET + 8] = "icon_delete";
        t[OFFSET + 9] = "icon_toggle_on";
        t[OFFSET + 10] = "icon_toggle_off";
        t[OFFSET + 11] = "option_btn_idle";
        t[OFFSET + 12] = "option_btn_disabled";
        t[OFFSET + 13] = "option_btn_focused";
        t[OFFSET + 14] = "option_btn_pressed";
        t[OFFSET + 15] = "btn_idle";
        t[OFFSET + 16] = "btn_focused";
        t[OFFSET + 17] = "btn_pressed";
        t[OFFSET + 18] = "btn_disabled";
        t[OFFSET + 19] = "overlay_btn_idle";
        t[OFFSET + 20] = "overlay_btn_focused";
        t[OFFSET + 21] = "overlay_btn_pressed";
        t[OFFSET + 22] = "overlay_btn_disabled";

        // MenuFactory menuTen .. menuFourteen (not called): idle and pressed buttons
        t[OFFSET + 23] = "menu10_idle";
        t[OFFSET + 24] = "menu11_idle";
        t[OFFSET + 25] = "menu12_idle";
        t[OFFSET + 26] = "menu13_idle";
        t[OFFSET + 27] = "menu14_idle";
        t[OFFSET + 28] = "menu10_pressed";
        t[OFFSET + 29] = "menu11_pressed";
        t[OFFSET + 30] = "menu12_pressed";
        t[OFFSET + 31] = "menu13_pressed";
        t[OFFSET + 32] = "menu14_pressed";

        // AlertLayer: alert background; CarouselView and ImagePanel placeholders
        t[OFFSET + 37] = "alert_bg";
        t[OFFSET + 39] = "carousel_placeholder";
        t[OFFSET + 41] = "image_placeholder";

        // BottomBar and MenuFactory: pressed and disabled overlay icons
        t[OFFSET + 42] = "icon_refresh_pressed";
        t[OFFSET + 44] = "icon_hide_bar_pressed";
        t[OFFSET + 45] = "icon_back_pressed";
        t[OFFSET + 46] = "icon_subtitle_pressed";
        t[OFFSET + 47] = "icon_prev_pressed";
        t[OFFSET + 48] = "icon_prev";
        t[OFFSET + 49] = "icon_open";
        t[OFFSET + 50] = "icon_open_pressed";
        t[OFFSET + 51] = "icon_delete_pressed";
        t[OFFSET + 52] = "icon_footer_pressed";
        t[OFFSET + 53] = "icon_info";
        t[OFFSET + 54] = "icon_info_disabled";
        t[OFFSET + 55] = "icon_info_pressed";
        t[OFFSET + 56] = "icon_toggle_on_pressed";
        t[OFFSET + 57] = "icon_toggle_off_pressed";

        // AlertLayer: alert button layers
        t[OFFSET + 58] = "alert_btn_idle";
        t[OFFSET + 59] = "alert_btn_focused";
        t[OFFSET + 60] = "alert_btn_pressed";

        // CityItem: row arrow and city icons
        t[OFFSET + 61] = "icon_list_arrow";
        t[OFFSET + 62] = "city_bologna";
        t[OFFSET + 63] = "city_bari";
        t[OFFSET + 64] = "city_firenze";
        t[OFFSET + 65] = "city_genova";
        t[OFFSET + 66] = "city_milano";
        t[OFFSET + 67] = "city_napoli";
        t[OFFSET + 68] = "city_palermo";
        t[OFFSET + 69] = "city_parma";
        t[OFFSET + 70] = "city_roma";
        t[OFFSET + 71] = "city_torino";

        // PhotoViewer: backup and loading photo
        t[OFFSET + 72] = "photo_placeholder";
        return t;
    }
}
