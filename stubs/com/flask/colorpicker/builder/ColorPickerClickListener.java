/*
 * Part of the colour picker replacement (the library is not served here): the positive button's
 * listener, given the last selected colour and every colour the picker offered.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int lastSelectedColor, Integer[] allColors);
}
