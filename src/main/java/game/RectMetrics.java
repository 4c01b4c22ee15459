package game;

// Measures width and height of a rectangle
public class RectMetrics extends Renderer {

    // Height of the given rectangle
    public float getHeight(Rect rect) {
        // The result is negative when bottom lies above top.
        return rect.bottom - rect.top;
    }

    // Width of the given rectangle
    public float getWidth(Rect rect) {
        return rect.right - rect.left;
    }


}
