package game;

class TouchListener extends Renderer {

    public int pendingState = 0;
    public int exitState = 0;

    public void onDrag(int x, int y) {
    }

    public void onMove(int x, int y) {
    }

    public void onTap() {
    }

    public void reset() {
        this.pendingState = 0;
        this.exitState = 0;
    }

    /**
     * throw null raises NullPointerException, so subclasses that receive keys or back presses must
     * override these methods.
     */
    public void onKey(char key) {
        throw null;
    }

    public void onRelease(int x, int y) {
    }

    public void onBack() {
        throw null;
    }
}
