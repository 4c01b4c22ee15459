/*
 * Holds a sprite's atlas index, bounds and transform. setBounds replaces the region and resets
 * scale, rotation and offsets to identity values.
 */
package game;

class Sprite {
    int index;
    float x;
    float y;
    float width;
    float height;
    float rotation;
    float scale;
    float scaleX;
    float scaleY;
    float offsetX;
    float offsetY;

    public void setBounds(int atlasIndex, float x, float y, float width, float height) {
        this.index = atlasIndex;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.resetTransform();
    }

    public void resetTransform() {
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.rotation = 0.0f;
        this.scale = 1.0f;
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
    }

    /**
     * Brings rotation into range by whole turns: -90 becomes 270 and 450 becomes 90, while exactly
     * 360 stays 360.
     */
    float normalizedAngle() {
        float a;
        for (a = this.rotation; a < 0.0f; a += 360.0f) {
        }
        while (a > 360.0f) {
            a -= 360.0f;
        }
        return a;
    }

    /**
     * Factors that stretch the sprite to the given size: a sprite 20 wide scaled to 40 gets scaleX
     * 2.
     */
    public void scaleTo(float sourceW, float sourceH) {
        this.scaleX = sourceW / this.width;
        this.scaleY = sourceH / this.height;
    }

    public void setScale(float v) {
        this.scaleX = v;
        this.scaleY = v;
    }

    // relX and relY range from -1 to 1 across the sprite.
    void offsetBy(float relX, float relY) {
        // Maps -1 to offset 0, 0 to half the size and 1 to the full size: width 10 with relX 0.5
        // gives offsetX 7.5.
        this.offsetX = this.width * ((1.0f + relX) / 2.0f);
        this.offsetY = this.height * ((1.0f + relY) / 2.0f);
    }

    void centerOffset() {
        this.offsetX = this.width * 0.5f;
        this.offsetY = this.height * 0.5f;
    }

    public Sprite() {
    }

    public Sprite(int atlasIndex, int x, int y, int width, int height) {
        this.setBounds(atlasIndex, x, y, width, height);
    }
}
