/*
 * Loads three fonts and the marker, button, box, shadow and tile sprites once, at construction,
 * and draws them through the inherited drawGlyph and placeAtCenter. Before a tile is drawn, its
 * angle, scale and x/y scale are copied into a shared sprite, so each sprite carries the state of
 * the last tile drawn with it. Score, counts and buttons are placed at positions from
 * context.stats, and the markers pulse using time from context.timeSource.
 */
package game;

// Loads and draws the game's sprites and fonts
public class UiSkin extends BoardLayout {

    Sprite backSprite;
    Sprite[][] markers = new Sprite[2][2];
    /**
     * Filled as [d2][d1] for values 0 to 12 and read as [suit][rank].
     */
    Sprite[][] tileSprites = new Sprite[13][13];
    /**
     * 15 cells cut from a 5 by 3 grid; mediumButtons uses a 3 by 5 grid.
     */
    Sprite[] smallButtons = new Sprite[15];
    Sprite[] mediumButtons = new Sprite[15];
    private Sprite boxSprite = null;
    private Sprite shadowSprite = null;
    public BitmapFont font = null;
    public BitmapFont fontDark = null;
    public BitmapFont fontOff = null;

    // Creates and loads all assets
    UiSkin() {
        this.font = loadFont("font.png");
        this.fontDark = loadFont("fontd.png");
        this.fontOff = loadFont("fontoff.png");
        int pageIndex = getPageIndex("markers.png");
        for (int x = 0; x < 2; x++) {
            for (int y = 0; y < 2; y++) {
                this.markers[y][x] =
                    gridCell(pageIndex, y, x, 2, 2);
                this.markers[y][x].centerOffset();
            }
        }
        // Shifts the marker that drawActiveMarker pulses.
        markers[1][1].offsetBy(0f, 0.5f);
        pageIndex = getPageIndex("btnsml.png");
        for (int i = 0; i < 15; i++) {
            // The index runs across each row first: i=7 gives the arguments 2 and 1.
            this.smallButtons[i] =
                gridCell(pageIndex, i % 5, i / 5, 5, 3);
        }
        pageIndex = getPageIndex("btnmed.png");
        for (int i = 0; i < 15; i++) {
            this.mediumButtons[i] =
                gridCell(pageIndex, i % 3, i / 3, 3, 5);
        }
        boxSprite = loadSprite("box.png");
        boxSprite.centerOffset();
        shadowSprite = loadSprite("shadow.png");
        loadTiles();
    }

    private BitmapFont loadFont(String resource) {
        // The character order in this string must match the texture's cells, 10 per row.
        BitmapFont font = new BitmapFont(resource, 10, 9,
            "0123456789abcdefghijklmnopqrstuvwxyz+-=%ABCDEFGHIJKLMNOPQRSTUVWXYZ().,!\"`:;'*~/ []{}<>");
        // A spacing of -0.45 glyph widths overlaps neighbouring cells; the factors below narrow or
        // widen single characters.
        font.setSpacing(-0.45f);
        font.setAdvanceFor("1", 0.85f);
        // Later calls win for repeated characters: 'r' is set to 0.90 and then to 0.80.
        font.setAdvanceFor("234567890", 0.95f);
        font.setAdvanceFor("abcdeghknopqrsuvxyz", 0.90f);
        font.setAdvanceFor(" ", 0.6f);
        font.setAdvanceFor("ijl.,/'", 0.70f);
        font.setAdvanceFor("IJfrt", 0.80f);
        font.setAdvanceFor("()", 0.90f);
        font.setAdvanceFor("w", 1.05f);
        font.setAdvanceFor("Mm%", 1.10f);
        font.setAdvanceFor("W", 1.15f);
        font.setAdvanceFor("[]{}", 1.30f);
        return font;
    }

    protected BitmapFont getDarkFont() {
        // The scale is reset because drawCount leaves this font at 0.5.
        fontDark.setUniformScale(1f);
        return fontDark;
    }

    void drawTileOffset(PlayingCard tile, float offsetY) {
        Sprite sprite = this.tileSprites
            [tile.getSuit()][tile.getRank()];
        applyTileState(tile, sprite);
        // The offsetY argument shifts x; y is raised by half of tile.spin.
        drawGlyph(sprite, tile.posX + offsetY,
            tile.posY - tile.spin / 2);
    }

    void drawTile(PlayingCard tile) {
        // Face-down tiles use the back sprite.
        Sprite sprite = this.backSprite;
        applyTileState(tile, sprite);
        drawGlyph(sprite, tile.posX,
            tile.posY - tile.spin / 2);
    }

    void drawHand(Board board, boolean hermit) {
        for (int i = 0; i < board.size(); i++) {
            PlayingCard tile = board.getPiece(i);
            // Flipped tiles show their face.
            if (tile.flipped) {
                drawTileNormal(tile);
            } else {
                drawTile(tile);
            }
            // Notify for unselected tiles after drawing
            if (hermit && !tile.selected) {
                onTileDrawn(tile);
            }
        }
    }

    void drawHandOffset(Board board, float x) {
        for (int i = 0; i < board.size(); i++) {
            PlayingCard tile = board.getPiece(i);
            drawTileOffset(tile, x);
        }
    }

    void drawTiles(Board board) {
        for (int i = 0; i < board.size(); i++) {
            PlayingCard tile = board.getPiece(i);
            drawTile(tile);
        }
    }

    // Draws the score label
    void drawScore(int score) {
        placeAtCenter(mediumButtons[9],
            context.stats.rightBox);
        BitmapFont font = getDarkFont();
        font.setUniformScale(1.0f);
        Vec2 pos = context.stats.labelOrigin;
        font.drawString(score + "", pos.x, pos.y, 0, 0);
    }

    void drawCount(int player, int count) {
        // Counts below 1 draw nothing.
        if (count < 1) { return; }
        Vec2 pos = context.stats.cardCenter(player);
        BitmapFont font = this.fontDark;
        font.setUniformScale(1.0f);
        // The number is drawn at full scale above the center, then "left" at half scale, with
        // opposite vertical alignment.
        font.drawString(count + "", pos.x - 2, pos.y + 6, 0, 1);
        font.setUniformScale(0.5f);
        font.drawString("left", pos.x - 2, pos.y, 0, -1);
    }

    void drawActiveMarker(float x, float y) {
        Sprite sprite = markers[1][1];
        // The scale pulses between 0.9 and 1.0 once per second.
        sprite.setScale(0.95f + 0.05f * (float)Math.sin(context.timeSource.currentTimeSeconds() * 2 * Math.PI));
        drawGlyph(sprite, x, y);
        drawGlyph(markers[0][1], x, y);
    }

    void drawTurnMarker(float x, float y) {
        drawGlyph(markers[0][0], x, y);
        Sprite sprite = markers[1][0];
        // The scale swings between 0 and 1, completing a cycle every 2 seconds.
        sprite.scale = 0.5f + 0.5f * (float)Math.sin(context.timeSource.currentTimeSeconds() * Math.PI);
        drawGlyph(sprite, x, y);
    }

    void drawShadow(float alpha) {
        Sprite sprite = shadowSprite;
        // Fit-to-screen is turned off while the shadow is stretched over the whole surface, then
        // turned back on.
        setFitToScreen(false);
        sprite.scaleTo(width, height);
        // A full alpha of 1 gives 0.75.
        sprite.scale = alpha * 0.75f;
        drawGlyphAt(sprite, 0, 0);
        setFitToScreen(true);
    }

    void loadTiles() {
        int[] pages = new int[4];
        for (int i = 0; i < 4; i++) {
            pages[i] = getPageIndex(i + ".png");
        }
        for (int d1 = 0; d1 < 13; d1++) {
            for (int d2 = 0; d2 < 13; d2++) {
                // Each page holds a 7 by 7 block, chosen by whether each value is at least 7: d1=8
                // and d2=3 give page 0+2*1=2 and cell (3,1).
                int page = pages[(d2 / 7) + 2 * (d1 / 7)];
                this.tileSprites[d2][d1] =
                    gridCell(page, d2 % 7, d1 % 7, 7, 7);
                this.tileSprites[d2][d1].centerOffset();
            }
        }
        // The back face comes from a fixed cell on page 2.
        this.backSprite = gridCell(pages[2], 0, 6, 7, 7);
        this.backSprite.centerOffset();
    }

    void applyTileState(Domino tile, Sprite sprite) {
        // Copying every field each time is needed because sprites are shared across tiles.
        sprite.scaleX = tile.offsetX;
        sprite.scaleY = tile.offsetY;
        sprite.rotation = tile.angle;
        sprite.scale = tile.scale;
    }

    void drawSmallButton() {
        placeAtCenter(smallButtons[2], context.stats.startArc());
    }

    void drawPlainButton(float x, float y) {
        drawGlyph(smallButtons[4], x, y);
    }

    void drawTileNormal(PlayingCard tile) {
        drawTileOffset(tile, 0f);
    }

    /**
     * Empty hook that drawHand calls for unselected tiles when hermit is true.
     */
    void onTileDrawn(PlayingCard tile) {
    }

    void drawHandFront(Board board) {
        drawHand(board, false);
    }

    void drawHandFlat(Board board) {
        drawHandOffset(board, 0f);
    }

    void drawBox(float x, float y) {
        drawGlyph(boxSprite, x, y);
    }

    void drawEndButton() {
        placeAtCenter(smallButtons[1],
            context.stats.endArc());
    }

    void drawBackButton() {
        placeAtCenter(smallButtons[0],
            context.stats.rightEdge);
    }

    void drawShadowFull() {
        drawShadow(1.0f);
    }


}
