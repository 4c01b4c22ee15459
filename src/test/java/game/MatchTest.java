/*
 * Runs one shared game window through the end of a round and of a match, the new-game options and
 * the pause screen. Each test lays out a table with GameWindow.arrange and then taps fixed screen
 * points. Gdx.net is replaced by a proxy that records every opened URI, so store links can be
 * checked without a browser. The window opens once before all the tests and closes after all of
 * them, so each test arranges its own table before it acts.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Sound;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 12, 2, 13 and 15: the end of a round and of a match, new-game options, pause and sound. */
public class MatchTest {
    private static final GameWindow window = new GameWindow("match");
    private static final int[] NONE = {};
    private static final List<String> opened = new ArrayList<>();
    /**
     * Counts the play calls made on the proxied sounds in the pause test.
     */
    private static int played;

    @BeforeClass
    public static void start() {
        window.start().waitFor("the first turn", g -> g.stage == 13);
        // The argument is recorded only for openURI, because && skips add when the name does not
        // match.
        window.run(() -> Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[] {Net.class},
            (proxy, method, args) -> method.getName().equals("openURI") && opened.add((String) args[0])));
    }

    @AfterClass
    public static void exit() {
        window.exit();
    }

    /**
     * Sets the round counter, then lays out a table where the human holds only 9|5 and the public
     * train shows 9|9. One drag onto the human's empty train (slot 0), which starts from the
     * engine's 9, empties the hand and ends the round.
     */
    private void humanPlaysOut(int round) {
        window.run(() -> Game.instance().round.current = round);
        window.arrange(0, new int[][] {{95}, {44}, {66, 12}}, new int[][] {NONE, NONE, NONE, {99}}, 77);
        window.waitForScreen(GameScene.class);
        window.dragToTrain(95, 0);
        window.waitForScreen(RoundScreen.class);
    }

    @Test
    public void aRoundEndsWithEachSeatsPipsAndNextDealsTheNextLowerDouble() {
        humanPlaysOut(0);
        int[] counts = window.call(() -> new int[] {Game.instance().seats[0].getCount(0),
            Game.instance().seats[1].getCount(0), Game.instance().seats[2].getCount(0)});
        // These are the pips left in each hand. Seat 0 has none, seat 1 holds 4|4 for 8, and seat
        // 2 holds 6|6 and 1|2 for 15.
        assertEquals("0 8 15", counts[0] + " " + counts[1] + " " + counts[2]);
        window.tap(320, 320);
        window.waitFor("the next round", g -> g.stage == 13 && g.round.current == 1);
        // Round 0 opened on 9|9, so the next round's engine is 8|8.
        assertEquals(8, (int) window.call(() -> Game.instance().publicTrain.getFirstPiece().getRank()));
    }

    @Test
    public void theLastRoundCountsTheWinAndLeadsToRatingAndNewGameOptions() {
        int wins = window.call(() -> Game.instance().wins);
        // maxTiles - 1 is the last round index here, so playing out this round ends the match.
        humanPlaysOut(window.call(() -> Game.instance().round.maxTiles - 1));
        assertEquals("seat 0 has the lowest total", wins + 1, (int) window.call(() -> Game.instance().wins));
        window.tap(320, 260);
        // The last recorded URI shows what the tap at (320, 260) opened.
        assertTrue(window.call(() -> opened.get(opened.size() - 1)).contains("store/apps/details?id="));
        window.tap(320, 320);
        window.waitForScreen(OptionsScreen.class);
    }

    @Test
    public void theOptionsCycleAndStartAMatchWithThem() {
        window.arrange(0, new int[][] {{95}, {44}, {66}}, new int[][] {NONE, NONE, NONE, {99}}, 77);
        window.waitForScreen(GameScene.class);
        window.tap(615, 25);
        window.waitForScreen(PauseScreen.class);
        window.tap(245, 310);
        window.waitForScreen(OptionsScreen.class);
        // Each of these taps cycles one option. Only their combined result is checked, through the
        // settings read after the match starts.
        window.tap(518, 148);
        window.tap(518, 148);
        window.tap(210, 97);
        window.tap(210, 97);
        window.tap(390, 97);
        window.tap(300, 148);
        window.tap(320, 230);
        // The tap at (320, 230) is expected to open the developer's store page.
        assertTrue(window.call(() -> opened.get(opened.size() - 1)).contains("store/apps/dev?id="));
        window.tap(320, 310);
        window.waitFor("the new match", g -> g.stage == 13);
        int[] settings = window.call(() -> new int[] {Game.instance().round.players, Game.instance().round.maxTiles,
            Game.instance().round.startTiles, Game.instance().publicTrain.getFirstPiece().getRank()});
        // The values are read back in this order: players, maxTiles, startTiles, and the rank of
        // the first public tile.
        assertEquals("players 3, 4 then 2, rounds 7 - 2 + 1, difficulty 1 then 2, round 1 on 5|5", "2 6 2 5",
            settings[0] + " " + settings[1] + " " + settings[2] + " " + settings[3]);
    }

    @Test
    public void pauseTurnsSoundOffAndOnAndATapElsewhereGoesBack() {
        window.arrange(0, new int[][] {{95}, {44}, {66}}, new int[][] {NONE, NONE, NONE, {99}}, 77);
        window.waitForScreen(GameScene.class);
        // Swaps each loaded sound for a proxy whose play returns the increased count, so clicks
        // are counted without any audio.
        window.run(() -> {
            List<Object> sounds = Game.instance().sounds.sounds;
            for (int i = 0; i < sounds.size(); i++) {
                sounds.set(i, Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class},
                    (proxy, method, args) -> method.getName().equals("play") ? (long) ++played : null));
            }
        });
        window.tap(615, 25);
        window.waitForScreen(PauseScreen.class);
        assertEquals("the click plays", 1, played);
        window.tap(395, 310);
        assertFalse(window.call(() -> Game.instance().sounds.soundEnabled));
        window.tap(395, 310);
        assertTrue(window.call(() -> Game.instance().sounds.soundEnabled));
        // Opening pause played once, and only one of the two toggle taps added a play.
        assertEquals("no click while sound is off", 2, played);
        // A tap away from the pause buttons returns to the game scene.
        window.tap(100, 100);
        window.waitForScreen(GameScene.class);
    }
}
