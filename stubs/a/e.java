/*
 * Part of the colour picker replacement (the library is not served here): called with the colour
 * the picker selects, by a touched swatch or a valid hex code.
 */
package a;

public interface e {
    void a(int color);
}
