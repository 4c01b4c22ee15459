package game;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

/** Job 17: the 640x360 view fitted into a larger window, with its @2x textures and touches. */
public class DrawingTest {
    private final GameWindow window = new GameWindow("drawing");

    @After
    public void exit() {
        window.exit();
    }

    @Test
    public void aDoubleSizeWindowLoadsTheSharperTexturesAndMapsTouchesBack() {
        window.width = 1280;
        window.height = 800;
        window.start().waitFor("the first turn", g -> g.stage == 13);
        float[] scales = window.call(() -> {
            Game g = Game.instance();
            return new float[] {g.textures.getEntry(g.rules.getPageIndex("box.png")).scale,
                g.textures.getEntry(g.rules.getPageIndex("bg.jpg")).scale, g.rules.getRegionWidth(g.rules.getPageIndex("box.png"))};
        });
        assertEquals("box@2x.png", 2f, scales[0], 0);
        assertEquals("no bg@2x.jpg, so the plain one", 1f, scales[1], 0);
        assertEquals("measured in view units", 520f, scales[2], 0);
        window.arrange(0, new int[][] {{95}, {44}, {66}}, new int[][] {{}, {}, {}, {99}}, 77);
        window.waitForScreen(GameScene.class);
        // The view is 2x and centred 40 pixels down: the pause button at (615, 25) is at (1230, 90).
        window.tap(1230, 90);
        window.waitForScreen(PauseScreen.class);
    }
}
