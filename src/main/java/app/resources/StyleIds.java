/*
 * Holds thirteen distinct integer style identifiers in static, reassignable fields. Apart from
 * style5 at 2131820546, the values run without gaps from 2131820551 to 2131820562.
 */
package app.resources;

public abstract class StyleIds {

    public static int style1 = 2131820558;
    public static int style2 = 2131820559;
    public static int style3 = 2131820561;
    public static int style4 = 2131820556;
    public static int style5 = 2131820546;
    public static int style6 = 2131820551;
    public static int style7 = 2131820557;
    public static int style8 = 2131820553;
    public static int style9 = 2131820562;
    public static int style10 = 2131820560;
    public static int style11 = 2131820555;
    public static int style12 = 2131820552;
    public static int style13 = 2131820554;

}
