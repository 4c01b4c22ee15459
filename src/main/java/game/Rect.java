package game;

// A rectangle with edges
class Rect {

    float left;
    float top;
    float right;
    float bottom;

    // Create a rectangle with given edges
    public Rect(float left, float top,
                float right, float bottom) {
        set(left, top, right, bottom);
    }

    // Set the size and position of this rectangle
    public void set(float left, float top, float right, float bottom) {
        // No ordering is enforced, so left greater than right gives a negative width.
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    // Copies values from the given rectangle
    public void copyFrom(Rect rect) {
        set(rect.left, rect.top, rect.right, rect.bottom);
    }

    public float getHeight() {
        // For example, top 10 and bottom 30 give 20.
        return bottom - top;
    }

    public float getWidth() {
        return right - left;
    }


}
