/*
 * Holds eight distinct integer identifiers in static fields that are not final, so any code can
 * reassign them.
 */
package app.resources;

public abstract class IntegerIds {

    public static int integer1 = 2131034135;
    public static int integer2 = 2131034117;
    public static int integer3 = 2131034118;
    public static int integer4 = 2131034136;
    public static int integer5 = 2131034132;
    public static int integer6 = 2131034134;
    public static int integer7 = 2131034131;
    public static int integer8 = 2131034133;

}
