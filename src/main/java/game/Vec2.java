package game;

// A two-dimensional vector, packaged into one object
class Vec2 {

    float x;
    float y;

    // Creates a vector at the given coordinates
    public Vec2(float x, float y) {
        set(x, y);
    }

    // Sets vector to the given coordinates
    public void set(float x, float y) {
        // set overwrites both coordinates in place, so every holder of this instance sees the
        // change.
        this.x = x;
        this.y = y;
    }


}
