/*
 * Slides the boneyard and its box sideways as the screen timer progresses. Each frame, every piece
 * shifts by the change in progress times maxDistance. A release plays a sound and starts the timer
 * toward exitState.
 */
package game;

public class ScrollScreen extends TableScreen {

    private float lastValue;

    @Override
    public void onDraw()
    {
        super.onDraw();
        super.drawFrame();
        float t = progress();
        if (lastValue != t)
        {
            float delta = t - lastValue;
            float dirX = context.stats.maxDistance;
            for (int i = 0; i < context.boneyard.size(); i++) {
                Domino d = context.boneyard.getPiece(i);
                d.posX += delta * dirX;
            }
        }
        lastValue = t;
        clearHighlights();
        drawPlayedTiles();
        drawHeader();
        context.rules.drawShadow(0.5f * (1 - progress()));
        Vec2 pos = context.stats.center;
        float dirX = context.stats.maxDistance;
        // The box x uses the same progress times maxDistance as the pieces, so they move together.
        context.rules.drawBox(pos.x + progress() * dirX, pos.y);
        context.rules.drawTiles(context.boneyard);
        this.drawExtras();
        super.drawOverlay();

    }

    @Override
    public void reset()
    {
        super.reset();
        // Starting from the current progress keeps the first frame from jumping the pieces.
        lastValue = progress();
        context.sounds.playShift();
    }

    @Override
    public void onRelease(int x, int y)
    {
        context.sounds.playShift();
        startTimer(exitState);
    }

    @Override
    protected double timerDuration()
    {
        return context.round.probabilityA();
    }

}
