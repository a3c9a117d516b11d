/*
 * Part of the colour picker replacement (the library is not served here): the positive button's
 * listener, given the last selected colour and every colour the picker offered.
 */
package a.a;

import android.content.DialogInterface;

public interface a_2 {
    void a(DialogInterface dialog, int lastSelectedColor, Integer[] allColors);
}
