/*
 * Part of the colour picker replacement (the library is not served here): called with each colour
 * the user touches in the picker.
 */
package a;

public interface d {
    void a(int color);
}
