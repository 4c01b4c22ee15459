/*
 * Holds the table for a short pause after a move, then marks the current player's spare flipped
 * and requests exitState. The pause is longer, with a fly sound, when the spare is flipped or its
 * top is face up.
 */
package game;

public class DelayScreen extends TableScreen {

    static private double shortDelay = 0.3;
    static private double longDelay = 0.6;
    boolean pendingMove;
    boolean hasNext;

    private double deadline;
    private double delay;

    @Override
    public void onDraw()
    {
        super.onDraw();
        super.drawFrame();
        drawTileCounts(context.currentPlayer.getIndex());
        drawPlayedTiles();
        drawHeader();
        drawExtras();
        drawOverlay();
    }

    @Override
    public void reset()
    {
        super.reset();
        pendingMove = false;
        // Either condition selects the 0.6 s delay; otherwise the delay is 0.3 s.
        pendingMove |= context.currentPlayer.getSpare().getFlipped();
        pendingMove |= context.currentPlayer.getSpare().isTopFaceUp();
        hasNext = context.currentPlayer.getSpare().isTopFaceUp();
        delay = pendingMove ? longDelay : shortDelay;
        deadline = context.timeSource.currentTimeSeconds() + delay;
        if (pendingMove)
            context.sounds.playFly();
        else
            context.sounds.playCoinJump();
    }

    @Override
    public void onUpdate()
    {
        super.onUpdate();
        // Runs on each update after the deadline, so the flag and pendingState are set again every
        // time.
        if (deadline < context.timeSource.currentTimeSeconds()) {
            context.currentPlayer.getSpare().setFlipped(true);
            pendingState = this.exitState;
        }
    }
}
