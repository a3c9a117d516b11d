/*
 * A mutable two-dimensional float vector. The static subtract, normalize and angleBetween return
 * new instances and leave their arguments unchanged. set, setXY and add change the vector in place
 * and return it, so calls can be chained. TouchTracker relies on the in-place set to reuse its
 * stored points.
 */
package com.lorvera.lovelocketphoto;

public class Vector2 {
    private float x;
    private float y;

    public Vector2() {
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vector2(Vector2 other) {
        this.x = other.x;
        this.y = other.y;
    }

    public static Vector2 subtract(Vector2 v1, Vector2 v2) {
        // The order matters: subtract((5,5),(2,1)) gives (3,4).
        return new Vector2(v1.x - v2.x, v1.y - v2.y);
    }

    public static float angleBetween(Vector2 v1, Vector2 v2) {
        // Normalizing does not change the atan2 angles; a zero vector becomes (0,0), whose atan2
        // is 0.
        v1 = normalize(v1);
        v2 = normalize(v2);
        // The result is not wrapped into a single turn: for v1=(1,0) and v2=(0,1), it is π/2 minus
        // 0, which is π/2.
        return (float) (Math.atan2(v2.y, v2.x) - Math.atan2(v1.y, v1.x));
    }

    public static Vector2 normalize(Vector2 v1) {
        float length = v1.length();
        // Returns (0,0) instead of dividing by zero; otherwise (3,4), whose length is 5, becomes
        // (0.6,0.8).
        if (length == 0.0f)
            return new Vector2();
        return new Vector2(v1.x / length, v1.y / length);
    }

    public float getX() {
        return x;
    }

    public Vector2 setXY(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Vector2 set(Vector2 other) {
        x = other.getX();
        y = other.getY();
        return this;
    }

    public float getY() {
        return y;
    }

    public Vector2 add(Vector2 other) {
        x += other.getX();
        y += other.getY();
        return this;
    }

    public float length() {
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public String toString() {
        return String.format("(%.4f, %.4f)", x, y);
    }
}
