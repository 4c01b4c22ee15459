/*
 * Cuts a sprite sheet into a 3 by 7 grid of centered face sprites and draws them: drawFace with an
 * occasional blink driven by per-face timers, drawBob with a time-driven bob.
 */
package game;

import java.lang.reflect.Array;

public class FaceSprites extends BoardLayout {
    private Sprite[][] faces = null;
    private int[] blinkTimers = new int[3];

    FaceSprites() {
        super();
        this.faces = (Sprite[][]) Array.newInstance(Sprite.class, 3, 7);

        int page = getPageIndex("faces.png");
        int cellWidth = getRegionWidthInt(page) / 3;
        int cellHeight = getRegionHeightInt(page) / 7;

        for (int face = 0; face < 3; face++) {
            for (int frame = 0; frame < 7; frame++) {
                faces[face][frame] = gridCell(page, face, frame, 3, 7);
                faces[face][frame].centerOffset();
            }
            blinkTimers[face] = randomInRange(0, 100);
        }
    }

    public void drawFace(int face, int frame, Vec2 anchor) {
        int effectiveFrame = frame;
        // A negative timer means a blink is running: the frame shifts by one, capped at 4, so
        // frame 3 shows 4 and frame 4 stays 4.
        if (blinkTimers[face] < 0) {
            effectiveFrame = frame + 1;
            if (effectiveFrame > 4) {
                effectiveFrame = 4;
            }
        }

        placeAtPoint(faces[face][effectiveFrame], anchor);

        blinkTimers[face]++;
        // After 200 draws each call has a chance to set the timer to -5, so the blink lasts five
        // draws.
        if (blinkTimers[face] > 200 && randomInRange(0, 100) == 0) {
            blinkTimers[face] = -5;
        }
    }

    public void drawBob(int face, Vec2 anchor) {
        double t = context.timeSource.currentTimeSeconds() * 2.0 / 3.0;

        // t advances 2/3 per second, so the frame flips between 6 and 5 every 1.5 seconds.
        int frameIndex = (float) Math.sin(t * Math.PI) > 0.0f ? 6 : 5;
        Sprite sprite = faces[face][frameIndex];

        // phase cycles twice per second; its fraction lifts y by up to 2 and grows scale up to
        // 1.05 at mid-cycle.
        double phase = t * 3.0;
        double fraction = phase - Math.floor(phase);

        float drawX = anchor.x;
        float drawY = anchor.y + (float) (Math.sin(fraction * Math.PI) * 2.0);

        float scale = 1.0f - (float) Math.sin(fraction * -Math.PI) * 0.05f;
        sprite.setScale(scale);

        drawGlyph(sprite, drawX, drawY);
    }
}
