/*
 * Starts the game window, waits until the game's stage reaches 13, then reads the dealt state
 * through window.call. It checks the player count, the tile total, the smallest hand, the public
 * train's head tile and the written save file.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

/** Job 1: with no save the game deals a 3-player match at once and waits on its first turn. */
public class StartTest {
    private final GameWindow window = new GameWindow("start");

    /**
     * Runs after every test, pass or fail, to shut the window down.
     */
    @After
    public void exit() {
        window.exit();
    }

    @Test
    public void firstStartDealsAMatchAndWaitsOnTheFirstTurn() throws Exception {
        window.start();
        window.waitFor("the first turn", g -> g.stage == 13);
        int[] seen = window.call(() -> {
            Game g = Game.instance();
            int onTrains = 0;
            // Tiles on trains are added in so the total of 55 counts every tile wherever it sits.
            for (int i = 0; i < g.trains.getSize(); i++) onTrains += g.trains.getSlot(i).size();
            int inHands = 0;
            // Starts above any possible hand size, since the set holds only 55 tiles.
            int smallest = 99;
            for (int i = 0; i < 3; i++) {
                inHands += g.seats[i].getHand().size();
                smallest = Math.min(smallest, g.seats[i].getHand().size());
            }
            // Values are gathered inside call and returned as an array, so the asserts run outside
            // it.
            return new int[] {g.round.players, inHands + onTrains + g.boneyard.size(), smallest,
                g.publicTrain.getFirstPiece().getSuit(), g.publicTrain.getFirstPiece().getRank()};
        });
        assertEquals("players", 3, seen[0]);
        assertEquals("the double-9 set, all dealt or in the boneyard", 55, seen[1]);
        assertTrue("every seat dealt", seen[2] >= 13);
        assertEquals(9, seen[3]);
        assertEquals("the round's double heads the public train", 9, seen[4]);
        String save = new String(Files.readAllBytes(new File(window.prefs, "com.velnenia.mexicantrain").toPath()));
        assertTrue("the save is written", save.contains("MEXICANTRAIN.B."));
    }
}
