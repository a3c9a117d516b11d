package com.lorvera.lovelocketphoto;

import android.view.MotionEvent;

import java.util.Arrays;

/**
 * Tracks up to maxPointers touches in arrays indexed by pointer id, where a null slot means the
 * pointer is up. An id of maxPointers or more throws ArrayIndexOutOfBoundsException. startPoints
 * holds the latest accepted position, and previousPoints holds the one before it.
 */
public class TouchTracker {

    private final int maxPointers;
    private final Vector2 startPoints[];
    private final Vector2 previousPoints[];

    public TouchTracker(int maxPointers) {
        this.maxPointers = maxPointers;
        startPoints = new Vector2[maxPointers];
        previousPoints = new Vector2[maxPointers];
    }

    /**
     * Returns vector2 minus vector1, the reverse of Vector2.subtract's argument order. For
     * example, (10,0) and (40,40) give (30,40), length 50.
     */
    private static Vector2 subtract(Vector2 vector1, Vector2 vector2) {
        if (vector1 == null || vector2 == null)
            throw new RuntimeException("can't do this on nulls");

        return Vector2.subtract(vector2, vector1);
    }

    public int getActivePointerCount() {
        int count = 0;
        for (Vector2 startPoint : startPoints) {
            if (startPoint != null) {
                count++;
            }
        }
        return count;
    }

    public Vector2 getStartVector(int pointerId1, int pointerId2) {
        return subtract(startPoints[pointerId1], startPoints[pointerId2]);
    }

    public void onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP: {
                int id = event.getPointerId(event.getActionIndex());
                startPoints[id] = null;
                previousPoints[id] = null;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                Arrays.fill(startPoints, null);
                Arrays.fill(previousPoints, null);
                break;
            default:
                for (int x = 0; x < maxPointers; x++) {
                    if (x < event.getPointerCount()) {
                        int id = event.getPointerId(x);

                        Vector2 touch = new Vector2(event.getX(x), event.getY(x));

                        // update start points
                        if (startPoints[id] == null)
                            startPoints[id] = touch;
                        else {
                // update previous points
                            if (previousPoints[id] != null) {
                                // reuse prepared objects
                                previousPoints[id].set(startPoints[id]);
                            } else {
                                // create new object
                                previousPoints[id] = new Vector2(startPoints[id]);
                            }

                            // update the start point only if the touch moved less than the threshold
                            final float minDistanceToPass = 64.0f;
                            // Example: with start (0,0), a touch at (30,40) is 50 px away and is
                            // accepted. A touch at (60,80) is 100 px away and is dropped, which
                            // leaves previous equal to start so the delta is zero.
                            if (Vector2.subtract(startPoints[id], touch).length() < minDistanceToPass) {
                                startPoints[id].set(touch);
                            }
                        }
                    }
                    // clear points of pointers that are no longer down: no pointer of this event
                    // has id x
                    if (event.findPointerIndex(x) == -1) {
                        previousPoints[x] = startPoints[x] = null;
                    }
                }
                break;
        }
    }

    public boolean isPointerDown(int id) {
        return startPoints[id] != null;
    }

    /**
     * Returns start minus previous as a new object. A pointer that is up gives a zero vector.
     */
    public Vector2 getDeltaVector(int id) {
        if (!isPointerDown(id)) {
            return new Vector2();
        }

        // fall back to the start point when no previous point is recorded
        final Vector2 nonNullPreviousPoint = previousPoints[id] != null ? previousPoints[id] : startPoints[id];
        return Vector2.subtract(startPoints[id], nonNullPreviousPoint);
    }

    /**
     * Returns id2's point minus id1's. Previous points are used only when both exist. Throws
     * RuntimeException if either pointer is up.
     */
    public Vector2 getPinchVector(int id1, int id2) {
        final Vector2 vector1;
        final Vector2 vector2;

        // if any previous positions are null, then use current position
        if (previousPoints[id1] == null || previousPoints[id2] == null) {
            vector1 = startPoints[id1];
            vector2 = startPoints[id2];
        } else {
            vector1 = previousPoints[id1];
            vector2 = previousPoints[id2];
        }
        return subtract(vector1, vector2);
    }
    
    /**
     * Returns the tracked object itself, so mutating it changes the tracker. A pointer that is up
     * gets a fresh zero vector.
     */
    public Vector2 getStartPoint(int id) {
        if (startPoints[id] != null) {
            return startPoints[id];
        }
        return new Vector2();
    }
    
    public Vector2 getPreviousPoint(int id) {
        if (previousPoints[id] != null) {
            return previousPoints[id];
        }
        return new Vector2();
    }
}
