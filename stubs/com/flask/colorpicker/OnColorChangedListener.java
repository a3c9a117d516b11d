/*
 * Part of the colour picker replacement (the library is not served here): called with each colour
 * the user touches in the picker.
 */
package com.flask.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}
