/*
 * Part of the colour picker replacement (the library is not served here): the wheel types. This
 * replacement lays every type out as one row of swatches.
 */
package a.c_2;

public enum a_2 {
    FLOWER
}
