/*
 * Holds thirty-seven integer attribute identifiers as static fields of an abstract class that has
 * no instance members. None of the fields is final, so none is a compile-time constant. Each read
 * fetches the current value, any code may reassign it, and no field can serve as a switch case
 * label.
 */
package app.resources;

public abstract class AttrIds {

    /**
     * Some of these values also appear inside the Attrs arrays. This one, 2130903074, sits at
     * index 33 of styleable13, and reassigning the field here leaves that array entry unchanged.
     */
    public static int attrId1 = 2130903074;
    public static int attrId2 = 2130903992;
    public static int attrId3 = 2130903082;
    public static int attrId4 = 2130903247;
    public static int attrId5 = 2130903358;
    public static int attrId6 = 2130903084;
    public static int attrId7 = 2130903334;
    public static int attrId8 = 2130903472;
    public static int attrId9 = 2130903070;
    public static int attrId10 = 2130903304;
    public static int attrId11 = 2130903307;
    /**
     * This value, 2130904069, also occurs at index 100 of styleable13, next to 2130904068 at index
     * 99.
     */
    public static int attrId12 = 2130904069;
    public static int attrId13 = 2130903044;
    public static int attrId14 = 2130903466;
    public static int attrId15 = 2130903208;
    public static int attrId16 = 2130904265;
    public static int attrId17 = 2130903302;
    public static int attrId18 = 2130903462;
    public static int attrId19 = 2130903045;
    public static int attrId20 = 2130903780;
    public static int attrId21 = 2130903073;
    public static int attrId22 = 2130903781;
    public static int attrId23 = 2130903236;
    public static int attrId24 = 2130903051;
    public static int attrId25 = 2130904264;
    public static int attrId26 = 2130903306;
    public static int attrId27 = 2130903102;
    public static int attrId28 = 2130903083;
    public static int attrId29 = 2130903635;
    public static int attrId30 = 2130903308;
    public static int attrId31 = 2130904022;
    public static int attrId32 = 2130903955;
    /**
     * 2130903066 is entry 25 of styleable13, so this field and that array position hold the same
     * number in two separate places.
     */
    public static int attrId33 = 2130903066;
    public static int attrId34 = 2130903994;
    public static int attrId35 = 2130903047;
    public static int attrId36 = 2130903439;
    public static int attrId37 = 2130903052;

}
