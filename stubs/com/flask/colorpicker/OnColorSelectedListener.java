/*
 * Part of the colour picker replacement (the library is not served here): called with the colour
 * the picker selects, by a touched swatch or a valid hex code.
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
