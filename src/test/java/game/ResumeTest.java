/*
 * Arranges a known table in one window, closes the window, and starts a second window on the same
 * preferences folder through again(). It then checks that the table read back is the same text.
 * table() puts the stage, the current seat, each seat's hand, train and count, the public train
 * and the boneyard into one string, so any difference shows in the assertion message.
 */
package game;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

/** Job 14: every stage change saves the whole game, and a new start resumes it. */
public class ResumeTest {
    private final GameWindow first = new GameWindow("resume");
    private GameWindow second;

    @After
    public void exit() {
        // first was already closed in the test, so this returns at once unless the test failed
        // before that point.
        first.exit();
        if (second != null) second.exit();
    }

    private static String table() {
        Game g = Game.instance();
        StringBuilder text = new StringBuilder("stage " + g.stage + " seat " + g.currentPlayer.getIndex());
        for (int i = 0; i < 3; i++) {
            text.append(" | ").append(GameWindow.tiles(g.seats[i].getHand())).append(" / ")
                .append(GameWindow.tiles(g.seats[i].getSpare())).append(" = ").append(g.seats[i].getCount(0));
        }
        return text + " | " + GameWindow.tiles(g.publicTrain) + " | " + GameWindow.tiles(g.boneyard);
    }

    @Test
    public void aNewStartResumesTheSavedTurnWithTheSameTable() {
        first.start().waitFor("the first turn", g -> g.stage == 13);
        // A count other than zero on seat 1 means the comparison also covers restoring scores.
        first.run(() -> Game.instance().seats[1].setCount(0, 12));
        first.arrange(0, new int[][] {{95, 12}, {44, 33}, {66}}, new int[][] {{91}, {}, {}, {99, 97}}, 77, 88);
        first.waitForScreen(GameScene.class);
        String saved = first.call(ResumeTest::table);
        first.exit();

        second = first.again().start();
        second.waitForScreen(GameScene.class);
        assertEquals(saved, second.call(ResumeTest::table));
    }
}
