/*
 * Runs one turn of taking a tile from the boneyard. A human presses a tile, drags it and releases
 * it, while an AI player picks one at random. Both paths end in commitMove, which adds the tile to
 * the player's hand and animates boneyard and hand into their new layout through
 * context.trainState. phase steps from idle through start and move to done, where the exit timer
 * runs.
 */
package game;

public class PlayScreen2 extends TableScreen {

    int phase;

    Player turnState;
    PlayingCard selected;

    /**
     * lastX and lastY hold the last pointer position of a drag in progress; -1 in lastX means no
     * drag.
     */
    int lastX;
    int lastY;
    private float lastSpeed;

    private final int stateIdle = 0;
    private final int stateStart = 1;
    private final int stateMove = 2;
    private final int stateDone = 3;

    public PlayScreen2()
    {
    }

    @Override
    public void onDrag(int x, int y)
    {
        if (lastX < 0 )
            return;
        Domino d = selected;
        if (null == d)
            return;
        d.posX += x - lastX;
        d.posY += y - lastY;
        lastX = x;
        lastY = y;
    }

    void commitMove()
    {
        phase = stateMove;
        // The selected tile joins the hand before prepareAll, so it is animated with the rest.
        turnState.getHand().add(selected);
        selected.moveX = selected.angle;
        context.trainState.clearEntries();
        context.trainState.prepareAll(context.boneyard);
        context.trainState.prepareAll(turnState.getHand());
        // The first player's hand is scattered around the selected tile, which is taken out for
        // the call and put back. Other players' hands are laid out as a row for their seat.
        if (turnState.isFirst()) {
            turnState.getHand().removeAndShift(selected);
            context.boardLayout.scatter(selected, turnState.getHand());
            turnState.getHand().add(selected);
        } else {
            context.boardLayout.centerRow(turnState.getIndex(), turnState.getHand());
        }
        selected.moveY = selected.angle;
        context.trainState.snapAll(context.boneyard);
        context.trainState.snapAll(turnState.getHand());
        context.trainState.layoutTargets(false);
        context.sounds.playCoin();
    }

    public void syncSpeed() {
        float t = progress();
        if (lastSpeed != t)
        {
            float delta = t - lastSpeed;
            // Moves each boneyard piece by the change in progress times maxDistance, matching the
            // box drawn at center.x plus progress times maxDistance. For example, progress 0.25 to
            // 0.5 moves each piece 100 px.
            float dirX = context.stats.maxDistance;
            for (int i = 0; i < context.boneyard.size(); i++) {
                Domino d = context.boneyard.getPiece(i);
                d.posX += delta * dirX;
            }
        }
        lastSpeed = t;
    }

    @Override
    public void onDraw()
    {
        super.onDraw();
        super.drawFrame();
        syncSpeed();
        clearHighlights();
        drawPlayerRows(context.currentPlayer.getIndex(), true);
        drawHeader();
        context.rules.drawShadow(0.5f * (1 - progress()));
        Vec2 pos = context.stats.center;
        float dirX = context.stats.maxDistance;
        context.rules.drawBox(pos.x + progress() * dirX, pos.y);
        context.rules.drawTiles(context.boneyard);
        if (context.currentPlayer.isAi())
            context.rules.drawShadow(0.5f * (1 - progress()));
        if (null != selected) {
            if (selected.flipped)
                context.rules.drawTileNormal(selected);
            else
                context.rules.drawTile(selected);
        }
        this.drawExtras();
        super.drawOverlay();
    }

    @Override
    public void reset()
    {
        super.reset();
        turnState = context.currentPlayer;
        selected = null;
        lastY = -1;
        lastX = -1;
        // Registers the area below the arc as region 997. lastSpeed starts at the current
        // progress, so the first draw moves nothing.
        context.clickMap.addRect(997, context.stats.boundsArc());
        phase = stateIdle;
        lastSpeed = progress();
        context.sounds.playShift();
    }

    @Override
    public void onUpdate()
    {
        super.onUpdate();
        context.trainState.interpolate();
        switch (phase) {
            case stateIdle:
                if (!timed)
                    phase = stateStart;
                break;
            case stateStart:
                // An AI moves only on updates where randomInRange(0, 10) returns 1, so its choice
                // comes after a random wait.
                if (turnState.isAi() && randomInRange(0, 10) == 1) {
                    int tileIndex =
                            randomInRange(0, context.boneyard.size() - 1);
                    selected = context.boneyard.getPiece(tileIndex);
                    context.boneyard.removeAndShift(selected);
                    commitMove();
                }
                break;
            case stateMove:
                // Stays here until the mover has no entries left. It then lays the tile face up
                // only for the first player and starts the exit timer.
                if (context.trainState.hasEntries())
                    break;
                selected.flipped = turnState.isFirst();
                selected.offsetX = selected.offsetY = 1 * TableLayout.scale;
                context.sounds.playShift();
                phase = stateDone;
                startTimer(exitState);
                break;
            case stateDone:
                selected = null;
                break;
        }
    }

    @Override
    public void onPress(int x, int y)
    {
        // Presses are ignored for AI turns, during an animation and while a tile is held.
        if (turnState.isAi())
            return;
        if (context.trainState.hasEntries())
            return;
        if (null != selected)
            return;
        Domino playerTop = context.boneyard.getLastPiece();
        if (null == playerTop)
            return;
        // The hit box comes from the top boneyard piece's offsets times size and gap. If no piece
        // lies in it, the nearest piece is taken when it is within w; for example, w 80 accepts a
        // piece 60 px away and rejects one 100 px away.
        float w = playerTop.offsetX * TableLayout.size();
        float h = playerTop.offsetY * TableLayout.gap();
        TileSet tiles = context.boneyard;
        Domino d = tiles.findAtRect(x, y, w, h);
        if (null == d) {
            d = tiles.nearest(x, y);
            if (null != d) {
                float dx = d.posX - x;
                float dy = d.posY - y;
                if (dx * dx + dy * dy > w * w)
                    d = null;
            }
        }
        if (null != d) {
            int k = tiles.positionOf(d);
            selected = context.boneyard.getPiece(k);
            selected.flipped = true;
            selected.offsetX = selected.offsetY = 1 * TableLayout.scale;
            selected.spin = TableLayout.pad();
            selected.angle = 0;
            tiles.removeAndShift(selected);
            lastX = x;
            lastY = y;
        }
    }

    @Override
    public void onRelease(int x, int y)
    {
        if (lastX < 0)
            return;
        PlayingCard d = selected;
        if (null == d)
            return;
        d.spin = 0;
        d.angle = 0;
        commitMove();
        lastY = -1;
        lastX = -1;
    }

    @Override
    protected double timerDuration()
    {
        return context.round.probabilityA();
    }
}
