/*
 * Plays turns in one shared window. Each test lays out a three-seat table with GameWindow.arrange,
 * then drags, taps or presses at screen points and reads back hands, trains, the boneyard or the
 * screen on show. Tiles are compared as the two-digit text from GameWindow.tiles, so a turned tile
 * shows with its digits swapped, as 12 becoming 21. The window opens once before all the tests and
 * closes after all of them, so each test starts from the table it arranges.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 4 to 11: turns played in one window through MainApp and GameController. */
public class RoundTest {
    private static final GameWindow window = new GameWindow("round");
    private static final int[] NONE = {};

    @BeforeClass
    public static void start() {
        window.start().waitFor("the first turn", g -> g.stage == 13);
    }

    @AfterClass
    public static void exit() {
        window.exit();
    }

    private String train(int slot) {
        return window.call(() -> GameWindow.tiles(Game.instance().trains.getSlot(slot)));
    }

    private String hand(int seat) {
        return window.call(() -> GameWindow.tiles(Game.instance().seats[seat].getHand()));
    }

    /**
     * A turn counts as ready only when the seat is current, trainState holds no entries, and the
     * game scene is on show.
     */
    private void waitForTurnOf(int seat) {
        window.waitFor("the turn of seat " + seat, g -> g.currentPlayer.getIndex() == seat && g.trainState.entries.size() == 0);
        window.waitForScreen(GameScene.class);
    }

    @Test
    public void aTileThatFitsJoinsTheTrainTurnedAndOneThatDoesNotGoesBack() {
        window.arrange(0, new int[][] {{95, 12, 34}, {44}, {66}}, new int[][] {NONE, NONE, NONE, {99}}, 77, 88);
        waitForTurnOf(0);
        float[] before = window.call(() -> {
            PlayingCard c = GameWindow.find(Game.instance().seats[0].getHand(), 12);
            return new float[] {c.posX, c.posY};
        });
        // 1|2 has no 9, so it cannot join the public train that ends in 9|9.
        window.dragToTrain(12, 3);
        GameWindow.sleep(300);
        assertEquals("a tile that does not fit is refused", "99", train(3));
        assertEquals("and goes back to its place", before[0], window.call(() -> GameWindow.find(Game.instance().seats[0].getHand(), 12).posX), 0.01);

        // Tapping the tile where it lay turns it round, so the hand then shows 21.
        window.tap((int) before[0], (int) before[1]);
        GameWindow.sleep(300);
        assertTrue("a short tap turns the tile round", hand(0).contains("21"));

        float[] at = window.call(() -> {
            PlayingCard c = GameWindow.find(Game.instance().seats[0].getHand(), 34);
            return new float[] {c.posX, c.posY};
        });
        // Five 2-pixel drags and a release 10 pixels away all run in one frame. The hand must be
        // unchanged afterwards.
        window.run(() -> {
            window.input().touchDown((int) at[0], (int) at[1], 0, 0);
            for (int k = 1; k <= 5; k++) window.input().touchDragged((int) at[0] + 2 * k, (int) at[1], 0);
            window.input().touchUp((int) at[0] + 10, (int) at[1], 0, 0);
        });
        assertEquals("a quick drag in small steps is no tap", "95 21 34", hand(0));

        // 59 is asked for while the hand holds 95. The train then shows 95, with its 9 meeting the
        // engine's 9 on the empty train.
        window.dragToTrain(59, 0);
        window.waitFor("the turn to pass", g -> g.currentPlayer.getIndex() == 1);
        assertEquals("joins the train turned to meet the open end", "95", train(0));
        assertEquals("21 34", hand(0));
    }

    @Test
    public void withNothingToPlayTheHumanDrawsAPickedTileFromTheBoneyard() {
        // With only 1|2 in hand and 9|9 open, nothing fits, so the draw screen appears. 9|5 is
        // then picked from the boneyard by its position.
        window.arrange(0, new int[][] {{12}, {44}, {66}}, new int[][] {NONE, NONE, NONE, {99}}, 95, 77);
        PlayScreen2 pile = window.waitForScreen(PlayScreen2.class);
        // The tap must wait until the pile stops sliding, so that the position read next is where
        // the tile stays.
        window.waitFor("the boneyard to slide in", g -> !pile.timed);
        float[] at = window.call(() -> {
            PlayingCard c = GameWindow.find(Game.instance().boneyard, 95);
            return new float[] {c.posX, c.posY};
        });
        window.tap((int) at[0], (int) at[1]);
        waitForTurnOf(0);
        assertEquals("12 95", hand(0));
        assertEquals("77", window.call(() -> GameWindow.tiles(Game.instance().boneyard)));
    }

    @Test
    public void whenEverySeatPassesWithAnEmptyBoneyardTheTrainsOpenAndTheRoundEnds() {
        // There is no boneyard, and no hand holds a 9, so every seat must pass. The human's 1|2
        // leaves 3 pips.
        window.arrange(0, new int[][] {{12}, {34}, {56}}, new int[][] {NONE, NONE, NONE, {99}});
        window.waitForScreen(DelayScreen.class);
        window.waitFor("the human's train to open", g -> g.seats[0].getSpare().getFlipped());
        window.waitForScreen(RoundScreen.class);
        assertTrue("seat 1 passed too", window.call(() -> Game.instance().seats[1].getSpare().getFlipped()));
        assertEquals("the round's pips are counted", 3, (int) window.call(() -> Game.instance().seats[0].getCount(0)));
    }

    @Test
    public void aDoubleKeepsTheTurnAndTheNextSeatMustAnswerIt() {
        // 9|5 leaves the public train open at 5, and the human plays the double 5|5 there and
        // keeps the turn. Seat 1 must then answer with 5|1 on the public train, even though 9|2
        // would fit its own empty train.
        window.arrange(0, new int[][] {{55, 96, 33}, {51, 92}, {78, 80}}, new int[][] {NONE, NONE, NONE, {99, 95}}, 11);
        waitForTurnOf(0);
        window.dragToTrain(55, 3);
        GameWindow.sleep(1500);
        waitForTurnOf(0);
        assertEquals("99 95 55", train(3));
        window.dragToTrain(96, 0);
        // Seat 1 has answered when its hand is down to one tile and the public train holds four.
        window.waitFor("seat 1 to answer", g -> g.seats[1].getHand().size() == 1 && g.trains.getSlot(3).size() == 4);
        assertEquals("only the open double may be played on", "99 95 55 51", train(3));
        assertEquals("", train(1));
    }

    @Test
    public void computerSeatsPlayAfterTheirDelayThenDrawAndPass() {
        // Seat 1 can play 9|3 on the public train. Seat 2's 7|8 and 8|0 fit nothing, so it draws
        // 4|4, the only boneyard tile, which fits nothing either, and passes.
        window.arrange(1, new int[][] {{22, 34}, {93, 12}, {78, 80}}, new int[][] {NONE, NONE, NONE, {99}}, 44);
        long started = System.currentTimeMillis();
        window.waitFor("seat 1 to play", g -> g.seats[1].getHand().size() == 1);
        // 1400 ms leaves 100 ms of slack under the 1.5 s delay.
        assertTrue("after 1.5 s", System.currentTimeMillis() - started >= 1400);
        assertFalse(hand(1).contains("93"));
        window.waitFor("seat 2 to draw and pass", g -> g.seats[2].getSpare().getFlipped());
        assertEquals("78 80 44", hand(2));
    }

    private GameScene humanTurn(int[] hand, int... publicTrain) {
        window.arrange(0, new int[][] {hand, {44}, {66}}, new int[][] {NONE, NONE, NONE, publicTrain}, 77, 88);
        return window.waitForScreen(GameScene.class);
    }

    private int row(int slot) {
        // call returns a boxed Float, so it is unboxed to float before the cast to int.
        return (int) (float) window.call(() -> Game.instance().stats.slotCenterY(slot));
    }

    @Test
    public void theHintShowsTheTileThePlannerPicksAndWhereItGoes() {
        GameScene scene = humanTurn(new int[] {12, 34, 95}, 99);
        window.tap(20, row(0));
        window.waitFor("the hint", g -> scene.gotTap);
        // The planner's pick is 9|5, the only hand tile with a 9.
        assertEquals("95", window.call(() -> "" + scene.hovered.getSuit() + scene.hovered.getRank()));
        assertTrue(window.call(() -> Game.instance().trains.canPlayOn(scene.hovered, scene.hoveredSlot)));
    }

    @Test
    public void sortingLaysTheHandOutAsAChainFromTheOpenEndThenPlainlyAgain() {
        humanTurn(new int[] {12, 34, 59, 15, 31, 67, 78}, 99);
        window.tap(80, row(0));
        window.waitFor("the sorted hand", g -> g.hasDrawn && g.trainState.entries.size() == 0);
        window.waitForScreen(GameScene.class);
        // The chain runs from the open 9 as 9|5, 5|1, 1|3, 3|4, each tile turned so that its first
        // digit meets the one before. substring(0, 11) keeps just those four tiles.
        assertEquals("95 51 13 34", window.call(() -> GameWindow.tiles(Game.instance().seats[0].getHand())).substring(0, 11));
        float chainRow = window.call(() -> Game.instance().stats.boundsArc().top + TableLayout.gap() / 2);
        assertEquals("the chain has the first row", chainRow, window.call(() -> Game.instance().seats[0].getHand().getPiece(3).posY), 0.01);

        window.tap(80, row(0));
        window.waitFor("the plain hand", g -> !g.hasDrawn && g.trainState.entries.size() == 0);
        window.waitForScreen(GameScene.class);
        // The second tap lays the hand out plainly, so 3|4 moves off the chain's row.
        assertFalse(chainRow == window.call(() -> GameWindow.find(Game.instance().seats[0].getHand(), 34).posY));
    }

    @Test
    public void pressingATrainRowShowsItsTilesUntilRelease() {
        humanTurn(new int[] {12, 53}, 99, 95);
        // Holding a press on the public train's row shows its tiles, and the release goes back to
        // the scene.
        window.press(400, row(3));
        DealScreen look = window.waitForScreen(DealScreen.class);
        assertEquals("99 95", window.call(() -> GameWindow.tiles(look.deck)));
        window.release(400, row(3));
        window.waitForScreen(GameScene.class);
    }

    @Test
    public void pressingTheCountBoxSlidesTheBoneyardInUntilRelease() {
        humanTurn(new int[] {12, 53}, 99, 95);
        // Holding a press at (530, 25), the count box, keeps the boneyard slid in until release.
        window.press(530, 25);
        window.waitForScreen(ScrollScreen.class);
        window.release(530, 25);
        window.waitForScreen(GameScene.class);
    }
}
