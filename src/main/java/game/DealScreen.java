/*
 * Shows face-up copies of the cards in the current train's pile and animates them from their pile
 * positions into a grid. Meanwhile seat 0's hand slides up the screen as the timer progresses. A
 * release empties the copies and runs the timer toward exitState.
 */
package game;

public class DealScreen extends TableScreen {

    private float lastValue;
    Board deck = null;

    DealScreen()
    {
        deck = new Board(true);
    }

    @Override
    public void onDraw()
    {
        super.onDraw();
        super.drawFrame();
        float t = progress();
        // Moves the hand by the change in progress since the last frame, scaled by half the screen
        // height. For example, progress 0.2 to 0.4 on a 480-high screen lifts each piece 48 px.
        if (lastValue != t)
        {
            float delta = t - lastValue;
            float dirY = height / 2;
            Board hand = context.seats[0].getHand();
            for (int i = 0; i < hand.size(); i++) {
                Domino d = hand.getPiece(i);
                d.posY -= delta * dirY;
            }
        }
        lastValue = t;
        clearHighlights();
        drawPlayedTiles();
        drawHeader();
        context.rules.drawShadow(0.5f * (1 - progress()));
        context.rules.drawHandFront(deck);
        this.drawExtras();
        super.drawOverlay();
    }

    @Override
    public void reset()
    {
        super.reset();
        Board pile =
                context.trains.getSlot(context.currentTrainIndex);
        deck.clear();
        for (int i = 0; i < pile.size(); i++) {
            PlayingCard c = pile.getPiece(i);
            PlayingCard d = new PlayingCard(-1);
            d.setValue(c.getSuit(), c.getRank());
            d.posX = c.posX;
            d.posY = c.posY;
            d.flipped = true;
            deck.add(d);
        }
        // Order matters: prepareAll records the pile positions as the start, gridLayout moves the
        // copies, and snapAll records the grid positions as targets.
        context.trainState.clearEntries();
        context.trainState.prepareAll(deck);
        context.boardLayout.gridLayout(deck);
        context.trainState.snapAll(deck);
        context.trainState.layoutTargets(false);
        lastValue = progress();
        context.sounds.playShift();
    }

    @Override
    public void onUpdate()
    {
        super.onUpdate();
        context.trainState.interpolate();
    }

    @Override
    public void onRelease(int x, int y)
    {
        context.sounds.playShift();
        deck.clear();
        startTimer(exitState);
    }

    @Override
    protected double timerDuration()
    {
        return 0.5 * context.round.probabilityA();
    }

}
