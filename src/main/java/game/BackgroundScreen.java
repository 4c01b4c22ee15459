/*
 * Loads the background sprites once and draws them in layers around the seat slots that
 * context.stats lays out. The layers are a full-screen backdrop, per-seat mountain and entry
 * glyphs, roads and a hand glyph. Positions are read from slotRect and arcSlot at draw time, so
 * they follow the current player count.
 */
package game;

public class BackgroundScreen extends BoardLayout {

    private Sprite bgMain = loadSprite("bg.jpg");
    private Sprite bgHand;
    private Sprite bgRoad;
    private Sprite bgMountain;
    private Sprite bgEnter;

    BackgroundScreen() {
        // Scales uniformly to fill the width, then stretches only vertically if the image is still
        // too short. For example, width 800 on a 1000-wide, 400-high image gives 0.8 and 320 px,
        // so scaleY becomes height / 400.
        float sx = width / bgMain.width;
        bgMain.scaleX = sx;
        bgMain.scaleY = sx;
        bgMain.centerOffset();
        if (bgMain.scaleY * bgMain.height < height)
            bgMain.scaleY = height / bgMain.height;
        bgHand = loadSprite("bghand.png");
        bgHand.setScale(bgMain.scaleX);
        bgHand.offsetBy(-1, -0.5f);
        bgRoad = loadSprite("bgroad.png");
        bgRoad.offsetBy(-1, 0);
        bgMountain = loadSprite("bgmnt.png");
        bgMountain.offsetBy(-1, 0);
        bgEnter = loadSprite("bgenter.png");
        bgEnter.centerOffset();
    }

    void drawPath() {
        for (int i = 0; i < context.round.players; i++) {
            Rect r = context.stats.slotRect(i);
            float y = (r.top + r.bottom) / 2;
            drawGlyph(bgRoad, r.right, y);
        }
        Rect r = context.stats.arcSlot(0);
        drawGlyph(bgHand, 0, r.bottom);
    }

    void drawBackdrop() {
        drawBackground();
        drawGlyphAt(bgMain, width / 2, height / 2);
    }

    void drawMountains() {
        for (int i = 0; i < context.round.players; i++) {
            Rect r = context.stats.slotRect(i);
            float y = (r.top + r.bottom) / 2;
            drawGlyph(bgMountain, 0, y);
        }
        // A second pass, so every entry glyph is drawn after every mountain.
        for (int i = 0; i < context.round.players; i++) {
            Rect r = context.stats.slotRect(i);
            float y = (r.top + r.bottom) / 2;
            drawGlyph(bgEnter, r.right, y);
        }
    }

}
