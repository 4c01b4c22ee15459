package game;

// Image map that resolves screen positions to region ids
public class ClickMap extends Renderer {

    int count;
    /**
     * The capacity is 1000 regions; later addRegion calls are dropped without notice.
     */
    int[] rectX = new int[1000];
    int[] rectY = new int[1000];
    int[] rectW = new int[1000];
    int[] rectH = new int[1000];
    int[] regionIds = new int[1000];

    // Creates a new image map
    public ClickMap() {
        reset();
    }

    // Adds a rectangular region on the screen to the map
    public void addRegion(int regionId, int x, int y,
                          int width, int height) {
        if (count >= 1000) { return; }
        this.rectX[count] = x;
        this.rectY[count] = y;
        this.rectW[count] = width;
        this.rectH[count] = height;
        this.regionIds[count] = regionId;
        count++;
    }

    // Searches for the topmost region at the position
    public int regionAt(int mouseX, int mouseY) {
        // The search runs newest to oldest, so where regions overlap, the region added last wins.
        for (int i = count - 1; i >= 0; --i) {
            // Left and top edges are inclusive and right and bottom are exclusive: x=10 with width
            // 5 covers 10 through 14.
            if (mouseX >= this.rectX[i] && mouseY >= this.rectY[i]
                && mouseX < this.rectX[i] + this.rectW[i]
                && mouseY < this.rectY[i] + this.rectH[i]) {
                return this.regionIds[i];
            }
        }
        return -1;
    }

    public void addRegionFloat(int regionId, float x, float y,
                               float width, float height) {
        // The casts truncate toward zero, so 3.9 becomes 3 and -0.5 becomes 0.
        addRegion(regionId, (int)x, (int)y, (int)width, (int)height);
    }

    public void addRect(int regionId, Rect rect) {
        addRegionFloat(regionId, rect.left,
            rect.top, rect.getWidth(), rect.getHeight());
    }

    // Clears the map
    public void reset() {
        // Only count is cleared; old array entries are overwritten by later adds.
        count = 0;
    }


}
