/*
 * Holds eighteen integer view identifiers in reassignable static fields; all eighteen values are
 * distinct.
 */
package app.resources;

public abstract class Ids {

    public static int id1 = 2131427343;
    public static int id2 = 2131427344;
    public static int id3 = 2131427351;
    public static int id4 = 2131427346;
    public static int id5 = 2131427341;
    /**
     * 2131427673 stands well apart from the other seventeen values, which all lie between
     * 2131427328 and 2131427355.
     */
    public static int id6 = 2131427673;
    public static int id7 = 2131427328;
    public static int id8 = 2131427349;
    public static int id9 = 2131427355;
    public static int id10 = 2131427330;
    public static int id11 = 2131427342;
    public static int id12 = 2131427350;
    public static int id13 = 2131427333;
    public static int id14 = 2131427347;
    public static int id15 = 2131427345;
    public static int id16 = 2131427340;
    public static int id17 = 2131427331;
    public static int id18 = 2131427339;

}
