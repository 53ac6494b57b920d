/*
 * Holds one integer identifier in a static field that is not final, so any code can reassign it.
 */
package app.resources;

public abstract class ArrayIds {

    public static int array1 = 2130968576;

}
