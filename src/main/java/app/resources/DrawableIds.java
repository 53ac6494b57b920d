/*
 * Holds thirty-two integer drawable identifiers in static fields of an abstract class with no
 * instance members. The fields are not final, so they are not compile-time constants and cannot be
 * used as switch case labels. Any code may reassign them.
 */
package app.resources;

public abstract class DrawableIds {

    /**
     * No two fields share a value. The declaration order is not numeric, so nearby names do not
     * imply nearby values. For example, drawable1 is 2131230790 while drawable2 is 2131231758.
     */
    public static int drawable1 = 2131230790;
    public static int drawable2 = 2131231758;
    public static int drawable3 = 2131230802;
    public static int drawable4 = 2131230968;
    public static int drawable5 = 2131231674;
    public static int drawable6 = 2131230951;
    public static int drawable7 = 2131231656;
    public static int drawable8 = 2131231736;
    public static int drawable9 = 2131230787;
    public static int drawable10 = 2131231534;
    public static int drawable11 = 2131231654;
    /**
     * 2131230775 is the smallest value here, and drawable2's 2131231758 is the largest.
     */
    public static int drawable12 = 2131230775;
    public static int drawable13 = 2131231714;
    public static int drawable14 = 2131230961;
    public static int drawable15 = 2131231039;
    public static int drawable16 = 2131231696;
    public static int drawable17 = 2131230776;
    public static int drawable18 = 2131231752;
    public static int drawable19 = 2131230789;
    public static int drawable20 = 2131231753;
    public static int drawable21 = 2131230962;
    public static int drawable22 = 2131230780;
    public static int drawable23 = 2131231618;
    public static int drawable24 = 2131230952;
    public static int drawable25 = 2131230920;
    public static int drawable26 = 2131231737;
    public static int drawable27 = 2131231655;
    public static int drawable28 = 2131231754;
    public static int drawable29 = 2131230783;
    public static int drawable30 = 2131230777;
    public static int drawable31 = 2131231689;
    public static int drawable32 = 2131230781;

}
