package game;

class TouchListener extends Renderer {

    public int pendingState = 0;
    public int exitState = 0;

    public void onDrag(int x, int y) {
    }

    public void onPress(int x, int y) {
    }

    public void onUpdate() {
    }

    public void reset() {
        this.pendingState = 0;
        this.exitState = 0;
    }

    /**
     * throw null raises NullPointerException, so subclasses that receive keys or are drawn must
     * override these methods.
     */
    public void onKey(char key) {
        throw null;
    }

    public void onRelease(int x, int y) {
    }

    public void onDraw() {
        throw null;
    }
}
