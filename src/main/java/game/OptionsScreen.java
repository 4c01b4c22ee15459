/*
 * Edits the new-game settings: starting rounds, difficulty and player count. Each is changed by
 * tapping a region registered in context.clickMap during reset. setPlayers and setRounds call each
 * other to keep rounds within a maximum that depends on the player count. saveState copies the
 * settings into context.round and sets pendingState to 10. While context.justStarted is set, the
 * screen draws nothing, clears its regions and saves on every update.
 */
package game;

public class OptionsScreen extends TableScreen {

    private int rounds;
    private int maxRounds;
    private int difficulty;
    private int players;
    private double startTime;
    private final double pulsePeriod = 0.5;

    private Sprite dialogSprite = null;
    private Sprite proSprite = null;


    final int startId = 1001;
    final int backId = 1002;
    final int roundsId = 1010;
    final int difficultyId = 1011;
    final int playersId = 1012;
    final int linkId = 1020;

    OptionsScreen()
    {
        dialogSprite = loadSprite("ngdlg.png");
        dialogSprite.centerOffset();
        proSprite = loadSprite("pro.png");
        proSprite.centerOffset();
        // roundsRect is declared below, but Java runs field initializers before the constructor
        // body, so it is already set here.
        roundsCard = new PlayingCard(-1);
        Rect r= roundsRect;
        float cx = (r.left + r.right) / 2;
        float cy = (r.top + r.bottom) / 2;
        roundsCard.posX = cx;
        roundsCard.posY = cy;
        roundsCard.offsetY = 1;
        roundsCard.offsetX = 1;
    }

    private void drawText(String text, float x, float y) {
        BitmapFont f = context.rules.fontDark;
        float scale = 1.f;
        f.setUniformScale(scale);
        f.drawString(text, x, y, -1, -1);
    }

    private void setPlayers(int count)
    {
        // The player count cycles 2, 3, 4, then back to 2.
        players = count;
        if (players > 4)
            players = 2;
        // A rounds value sitting at the old maximum follows the new maximum; one above the new
        // maximum is cut down to it.
        boolean wasMax = rounds == maxRounds;
        maxRounds = context.ruleSet.getBonusFor(players) + 1;
        if (wasMax || rounds > maxRounds)
            setRounds(maxRounds);
    }

    private void setRounds(int count)
    {
        rounds = count;
        if (rounds < 1)
            rounds = 1;
        // Stepping past the maximum adds a player instead. setPlayers keeps the new value if the
        // new maximum allows it, else cuts it to that maximum. Only at four players is rounds
        // clamped here.
        if (rounds > maxRounds) {
            if (players < 4)
                setPlayers(players + 1);
            else
                rounds = maxRounds;
        }
        // Shows the chosen count on the card as a double, with rounds - 1 on both halves.
        roundsCard.setValue(rounds - 1, rounds - 1);
    }

    private void saveState()
    {
        context.round.players = players;
        // firstPlayer gets the bonus value for the chosen count, which is one less than the rounds
        // maximum setPlayers computed.
        context.round.firstPlayer = context.ruleSet.getBonusFor(players);
        context.round.maxTiles = rounds;
        context.round.startTiles = difficulty;
        pendingState = 10;
    }

    Rect startRect = new Rect(550, 20, 620, 80);
    Rect backRect = new Rect(240, 280, width - 240, 340);

    Rect roundsRect = new Rect(204, 67, 394, 127);
    Rect difficultyRect = new Rect(240, 128, 360, 168);
    Rect playersRect = new Rect(498, 128, 538, 168);
    Rect linkRect = new Rect(100, 180, width - 100, 280);

    private PlayingCard roundsCard;

    private void handleButton(int x, int y)
    {
        int id = context.clickMap.regionAt(x, y);
        switch (id) {
            case playersId:
                setPlayers(players + 1);
                context.sounds.playClick();
                break;
            case difficultyId:
                difficulty = (difficulty + 1) % 3;
                context.sounds.playClick();
                break;
            case roundsId:
                setRounds(rounds + super.directionAt(x, roundsRect));
                context.sounds.playClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDraw()
    {
        // Right after start nothing is drawn; reset() also clears every region then.
        if (context.justStarted)
            return;
        super.onDraw();
        drawGlyphAt(dialogSprite, width / 2, height / 2);
        drawText("Start from", 60, 80);
        drawText(rounds + " game rounds", 400, 80);

        UiSkin theme = context.rules;
        theme.drawTileNormal(roundsCard);

        // Arrow sprites from smallButtons 5 and 6 are drawn at the left and right edges of
        // roundsRect, vertically centred.
        Sprite e = theme.smallButtons[5];
        e.offsetBy(-1, 0);
        float y = (roundsRect.top + roundsRect.bottom) / 2;
        drawGlyph(e, roundsRect.left, y);
        e = theme.smallButtons[6];
        e.offsetBy(1, 0);
        y = (roundsRect.top + roundsRect.bottom) / 2;
        drawGlyph(e, roundsRect.right, y);

        drawText("Difficulty", 90, 130);
        // Button art is picked by setting: difficulty 0, 1, 2 use mediumButtons 1, 4, 7, and
        // players 2 to 4 use smallButtons 7 to 9.
        theme.placeAtCenter(theme.mediumButtons[3 * difficulty + 1], difficultyRect);
        drawText("Players", 380, 130);
        theme.placeAtCenter(theme.smallButtons[players - 2 + 7], playersRect);

        // reset sets startTime to -1, so delta is negative there and the scale stays 1. While
        // startTime is ahead of now, the sprite's scale swings up to 10% either way, one sine
        // cycle per second.
        double delta = startTime - context.timeSource.currentTimeSeconds();
        float scale = 1;
        if (delta >= 0) {
            scale += (float)(Math.sin(delta / pulsePeriod * Math.PI) * 0.1);
        }

        e = proSprite;
        e.setScale(scale);
        theme.placeAtCenter(e, linkRect);

        drawExtras();
        super.drawOverlay();

    }

    @Override
    public void reset()
    {
        super.reset();
        // Loads the saved settings; players goes first so maxRounds exists before rounds is
        // clamped against it.
        difficulty = context.round.startTiles;
        setPlayers(context.round.players);
        setRounds(context.round.maxTiles);
        startTime = -1;
        context.clickMap.reset();
        context.clickMap.addRect(startId, startRect);
        context.clickMap.addRect(backId, backRect);
        context.clickMap.addRect(roundsId, roundsRect);
        context.clickMap.addRect(difficultyId, difficultyRect);
        context.clickMap.addRect(playersId, playersRect);
        context.clickMap.addRect(linkId, linkRect);
        // With every region cleared, regionAt matches nothing, so taps do nothing.
        if (context.justStarted)
            context.clickMap.reset();
    }

    @Override
    public void onUpdate()
    {
        super.onUpdate();
        if (context.justStarted)
            saveState();
    }

    @Override
    public void onPress(int x, int y)
    {
        int id = context.clickMap.regionAt(x, y);
        switch (id) {
            case startId:
                context.sounds.playClick();
                pendingState = 2;
                break;
            case backId:
                context.sounds.playClick();
                saveState();
                break;
            case linkId:
                openAddress("http://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID");
                context.sounds.playClick();
                break;
            default:
                handleButton(x, y);
                break;
        }
    }

}
