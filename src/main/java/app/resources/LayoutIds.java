/*
 * Holds forty-five integer layout identifiers in static fields of an abstract class with no
 * instance members. The fields are not final, so each read returns the current value, any code may
 * reassign it, and none can label a switch case.
 */
package app.resources;

public abstract class LayoutIds {

    /**
     * The forty-five values are all distinct and lie between 2131165235 (layout17) and 2131165312
     * (layout6). Declaration order does not follow numeric order.
     */
    public static int layout1 = 2131165250;
    public static int layout2 = 2131165306;
    public static int layout3 = 2131165307;
    public static int layout4 = 2131165298;
    public static int layout5 = 2131165251;
    public static int layout6 = 2131165312;
    public static int layout7 = 2131165261;
    public static int layout8 = 2131165284;
    public static int layout9 = 2131165254;
    public static int layout10 = 2131165283;
    public static int layout11 = 2131165293;
    public static int layout12 = 2131165244;
    public static int layout13 = 2131165264;
    public static int layout14 = 2131165266;
    public static int layout15 = 2131165301;
    public static int layout16 = 2131165310;
    /**
     * layout17 holds the smallest value, 2131165235, and layout24 the next, 2131165237.
     */
    public static int layout17 = 2131165235;
    public static int layout18 = 2131165287;
    public static int layout19 = 2131165256;
    public static int layout20 = 2131165304;
    public static int layout21 = 2131165262;
    public static int layout22 = 2131165286;
    public static int layout23 = 2131165309;
    public static int layout24 = 2131165237;
    public static int layout25 = 2131165295;
    public static int layout26 = 2131165245;
    public static int layout27 = 2131165296;
    public static int layout28 = 2131165259;
    public static int layout29 = 2131165239;
    public static int layout30 = 2131165308;
    public static int layout31 = 2131165302;
    public static int layout32 = 2131165265;
    public static int layout33 = 2131165255;
    public static int layout34 = 2131165252;
    public static int layout35 = 2131165294;
    public static int layout36 = 2131165272;
    public static int layout37 = 2131165311;
    public static int layout38 = 2131165300;
    public static int layout39 = 2131165297;
    public static int layout40 = 2131165243;
    public static int layout41 = 2131165299;
    public static int layout42 = 2131165305;
    public static int layout43 = 2131165238;
    public static int layout44 = 2131165285;
    /**
     * The last field declared is not the largest. 2131165242 sits near the bottom of the range.
     */
    public static int layout45 = 2131165242;

}
