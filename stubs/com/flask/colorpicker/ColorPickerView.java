/*
 * Part of the colour picker replacement (the library is not served here): the wheel types. This
 * replacement lays every type out as one row of swatches.
 */
package com.flask.colorpicker;

public class ColorPickerView {

    public enum WHEEL_TYPE {
        FLOWER
    }
}
