package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 9 to 11: the hint, sorting the hand, and a look at a train or at the boneyard. */
public class ViewTest {
    private static final GameWindow window = new GameWindow("view");
    private static final int[] NONE = {};

    @BeforeClass
    public static void start() {
        window.start().waitFor("the first turn", g -> g.stage == 13);
    }

    @AfterClass
    public static void exit() {
        window.exit();
    }

    private GameScene humanTurn(int[] hand, int... publicTrain) {
        window.arrange(0, new int[][] {hand, {44}, {66}}, new int[][] {NONE, NONE, NONE, publicTrain}, 77, 88);
        return window.waitForScreen(GameScene.class);
    }

    private int row(int slot) {
        return (int) (float) window.call(() -> Game.instance().stats.slotCenterX(slot));
    }

    @Test
    public void theHintShowsTheTileThePlannerPicksAndWhereItGoes() {
        GameScene scene = humanTurn(new int[] {12, 34, 95}, 99);
        window.tap(20, row(0));
        window.waitFor("the hint", g -> scene.gotTap);
        assertEquals("95", window.call(() -> "" + scene.hovered.getSuit() + scene.hovered.getRank()));
        assertTrue(window.call(() -> Game.instance().stockPile.canPlayOn(scene.hovered, scene.hoveredSlot)));
    }

    @Test
    public void sortingLaysTheHandOutAsAChainFromTheOpenEndThenPlainlyAgain() {
        humanTurn(new int[] {12, 34, 59, 15, 31, 67, 78}, 99);
        window.tap(80, row(0));
        window.waitFor("the sorted hand", g -> g.hasDrawn && g.trainState.entries.size() == 0);
        window.waitForScreen(GameScene.class);
        assertEquals("95 51 13 34", window.call(() -> GameWindow.tiles(Game.instance().seats[0].getHand())).substring(0, 11));
        float chainRow = window.call(() -> Game.instance().stats.boundsArc().top + TableLayout.gap() / 2);
        assertEquals("the chain has the first row", chainRow, window.call(() -> Game.instance().seats[0].getHand().getPiece(3).posY), 0.01);

        window.tap(80, row(0));
        window.waitFor("the plain hand", g -> !g.hasDrawn && g.trainState.entries.size() == 0);
        window.waitForScreen(GameScene.class);
        assertFalse(chainRow == window.call(() -> GameWindow.find(Game.instance().seats[0].getHand(), 34).posY));
    }

    @Test
    public void pressingATrainRowShowsItsTilesUntilRelease() {
        humanTurn(new int[] {12, 53}, 99, 95);
        window.press(400, row(3));
        DealScreen look = window.waitForScreen(DealScreen.class);
        assertEquals("99 95", window.call(() -> GameWindow.tiles(look.deck)));
        window.release(400, row(3));
        window.waitForScreen(GameScene.class);
    }

    @Test
    public void pressingTheCountBoxSlidesTheBoneyardInUntilRelease() {
        humanTurn(new int[] {12, 53}, 99, 95);
        window.press(530, 25);
        window.waitForScreen(ScrollScreen.class);
        window.release(530, 25);
        window.waitForScreen(GameScene.class);
    }
}
