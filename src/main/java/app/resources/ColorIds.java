/*
 * Holds nine integer colour identifiers in static fields. Because the fields are not final, each
 * read fetches the current value and any code may change it.
 */
package app.resources;

public abstract class ColorIds {

    /**
     * No two of the nine values are equal. They are declared out of numeric order.
     */
    public static int color1 = 2131100749;
    public static int color2 = 2131100746;
    public static int color3 = 2131099670;
    public static int color4 = 2131099671;
    public static int color5 = 2131100748;
    public static int color6 = 2131099708;
    public static int color7 = 2131100745;
    public static int color8 = 2131099707;
    public static int color9 = 2131099709;

}
