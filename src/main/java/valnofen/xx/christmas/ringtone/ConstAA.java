/*
 * Holds file-name tables and one shared string as public static fields. Nothing in this class
 * reads them, so they are mutable state that other classes can read or overwrite at any time.
 */
package valnofen.xx.christmas.ringtone;

public class ConstAA {
    /**
     * Forty-two names that follow the pattern soundN.mp3, with N running from 1 to 42, so index i
     * holds the name for number i+1.
     */
    public static String s_name[] = new String[]{
            "sound1.mp3",
            "sound2.mp3",
            "sound3.mp3",
            "sound4.mp3",
            "sound5.mp3",
            "sound6.mp3",
            "sound7.mp3",
            "sound8.mp3",
            "sound9.mp3",
            "sound10.mp3",
            "sound11.mp3",
            "sound12.mp3",
            "sound13.mp3",
            "sound14.mp3",
            "sound15.mp3",
            "sound16.mp3",
            "sound17.mp3",
            "sound18.mp3",
            "sound19.mp3",
            "sound20.mp3",
            "sound21.mp3",
            "sound22.mp3",
            "sound23.mp3",
            "sound24.mp3",
            "sound25.mp3",
            "sound26.mp3",
            "sound27.mp3",
            "sound28.mp3",
            "sound29.mp3",
            "sound30.mp3",
            "sound31.mp3",
            "sound32.mp3",
            "sound33.mp3",
            "sound34.mp3",
            "sound35.mp3",
            "sound36.mp3",
            "sound37.mp3",
            "sound38.mp3",
            "sound39.mp3",
            "sound40.mp3",
            "sound41.mp3",
            "sound42.mp3"
    };

    /**
     * Shared, writable slot for one song name; it starts empty and nothing in this class changes
     * it.
     */
    public static String songs_name = "";

    /**
     * Ten names numbered 01 to 10; index i holds the name numbered i+1. The trailing comma after
     * the last entry is legal in a Java array initializer and adds no element.
     */
    public static String sss[]=new String[]{
            "best_gujrati_non_stop_01.mp3",
            "best_gujrati_non_stop_02.mp3",
            "best_gujrati_non_stop_03.mp3",
            "best_gujrati_non_stop_04.mp3",
            "best_gujrati_non_stop_05.mp3",
            "best_gujrati_non_stop_06.mp3",
            "best_gujrati_non_stop_07.mp3",
            "best_gujrati_non_stop_08.mp3",
            "best_gujrati_non_stop_09.mp3",
            "best_gujrati_non_stop_10.mp3",
    };
}
