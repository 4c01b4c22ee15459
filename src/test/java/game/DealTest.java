/*
 * Opens a real game window, waits for stage 13, and on the game's thread counts the tiles in each
 * place after a three-seat deal. The counts add up to the double-9 set's 10*11/2 = 55 tiles. The
 * starter has 14 after giving up its double, the other two seats have 30, the boneyard has 10 and
 * the public train has 1.
 */
package game;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

/** Job 3: the first round of a 3-player match is dealt from the double-9 set. */
public class DealTest {
    private final GameWindow window = new GameWindow("deal");

    @After
    public void exit() {
        window.exit();
    }

    @Test
    public void dealGivesEachSeatItsTilesAndTheDoubleHeadsThePublicTrain() {
        window.start().waitFor("the first turn", g -> g.stage == 13);
        // All the reads run inside one posted call, so they see a single state of the game.
        int[] seen = window.call(() -> {
            Game g = Game.instance();
            int starter = g.currentPlayer.getIndex();
            int others = 0;
            for (int i = 0; i < 3; i++) if (i != starter) others += g.seats[i].getHand().size();
            return new int[] {g.seats[starter].getHand().size(), others, g.boneyard.size(), g.publicTrain.size(),
                g.publicTrain.getFirstPiece().isPair() ? g.publicTrain.getFirstPiece().getRank() : -1};
        });
        assertEquals("the starter gave up its double", 14, seen[0]);
        assertEquals("15 tiles to each other seat", 30, seen[1]);
        assertEquals("the rest of the double-9 set is the boneyard", 10, seen[2]);
        assertEquals(1, seen[3]);
        assertEquals("round 1 starts with 9|9", 9, seen[4]);
    }
}
