/*
 * Builds a three-seat table directly on Game.instance(), with no window, and checks the rules that
 * turns rest on. These are which tiles fit a train and how they are turned, when trains are
 * hidden, which tiles answer an open double, the shuffle of a one-tile set, and the planner's
 * picks. The Random is seeded with 7, so the planner's runs repeat the same way. The game is a
 * shared singleton, so table() replaces the parts the tests read before each test.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;

/** The rules the turns rest on, on a 3-player double-9 table without a window. */
public class RulesTest {
    private final Game game = Game.instance();

    @Before
    public void table() {
        game.random = new Random(7);
        game.round = new GameSettings();
        game.round.players = 3;
        game.round.firstPlayer = 9;
        game.ruleSet = new RuleSet();
        game.publicTrain = new Board(true);
        game.publicTrain.setFlipped(true);
        for (int i = 0; i < 3; i++) game.seats[i] = new Player(i);
        // Links the seats in a ring: 0 to 1, 1 to 2, and 2 back to 0.
        for (int i = 0; i < 3; i++) game.seats[i].setNext(game.seats[(i + 1) % 3]);
        game.trains = new TurnOrderRules();
        game.bot = new Planner();
        // The public train's first tile, 9|9, is the engine that every empty train starts from.
        put(game.publicTrain, 99);
    }

    private static void put(Board board, int... tiles) {
        for (int t : tiles) board.add(GameWindow.tile(t));
    }

    @Test
    public void aTileFitsTheOpenEndAndIsTurnedToMeetIt() {
        assertTrue("an empty train starts from the engine", game.trains.canPlayOn(GameWindow.tile(95), 0));
        assertTrue("either end may match", game.trains.canPlayOn(GameWindow.tile(59), 0));
        assertFalse(game.trains.canPlayOn(GameWindow.tile(12), 0));
        // matchesEnd is true for 5|9, which meets the 9 only with its second end, and false for
        // 9|5.
        assertTrue("a tile whose second end meets the train is turned", game.trains.matchesEnd(GameWindow.tile(59), 0));
        assertFalse(game.trains.matchesEnd(GameWindow.tile(95), 0));
        put(game.seats[1].getSpare(), 95);
        assertTrue(game.trains.canPlayOn(GameWindow.tile(35), 1));
        // Seat 1's train now ends in 5, so 3|5 fits and 9|3 does not.
        assertFalse("the engine no longer counts once the train has a tile", game.trains.canPlayOn(GameWindow.tile(93), 1));
        assertEquals("slot 3 is the public train", game.publicTrain, game.trains.getSlot(3));
    }

    @Test
    public void aTrainIsHiddenOnceEveryTileOfItsOpenEndIsPlayed() {
        put(game.seats[0].getSpare(), 95, 51, 10);
        put(game.seats[1].getSpare(), 52, 53, 54, 65);
        put(game.publicTrain, 57);
        // Of the ten tiles with a 5 in the double-9 set, seven are played so far: 9|5, 5|1, 5|2,
        // 5|3, 5|4, 6|5 and 5|7.
        game.trains.revealMatching(5);
        assertFalse("5|0, 5|5 and 5|8 are still out", game.seats[1].getSpare().getHidden());
        put(game.seats[2].getSpare(), 58, 50, 55);
        // Now all ten are out, so seat 1's train ending at 6|5 and seat 2's ending at 5|5 are
        // hidden, while seat 0's, ending at 1|0, is not.
        game.trains.revealMatching(5);
        assertTrue(game.seats[1].getSpare().getHidden() && game.seats[2].getSpare().getHidden());
        assertFalse("a train ending in another number stays open", game.seats[0].getSpare().getHidden());
    }

    @Test
    public void anOpenDoubleMustBeAnsweredAndTheLoneEngineIsNoOpenDouble() {
        Player seat = game.seats[1];
        put(seat.getHand(), 51, 92, 93);
        assertFalse(game.trains.anyFlagged());
        // With no flagged tile, any tile that fits a train is marked. Every train is empty or ends
        // at 9, so 5|1 is not marked.
        seat.prepareHand();
        assertEquals("9|2 and 9|3 fit the engine", "92 93", GameWindow.tiles(marked(seat.getHand())));

        put(game.seats[0].getSpare(), 95, 55);
        // Selecting the last tile, 5|5, flags it as an open double.
        game.seats[0].getSpare().getLastPiece().selected = true;
        assertTrue(game.trains.anyFlagged());
        seat.prepareHand();
        assertEquals("only the tile that answers 5|5", "51", GameWindow.tiles(marked(seat.getHand())));

        put(game.seats[1].getHand(), 94);
        game.seats[0].getHand().clear();
        put(game.seats[0].getHand(), 96);
        // Seat 0's only tile, 9|6, has no 5, so its hand has nothing marked.
        game.seats[0].prepareHand();
        assertFalse("nothing answers the double", game.seats[0].getHand().hasMarked());
    }

    /**
     * The timeout fails the test instead of letting it hang if the shuffle does not return.
     */
    @Test(timeout = 5000)
    public void aSetOfOneTileIsLeftAsItIsByTheShuffle() {
        Board one = new Board(true);
        put(one, 55);
        one.shuffle();
        assertEquals("55", GameWindow.tiles(one));
    }

    private static Board marked(Board hand) {
        Board marked = new Board(true);
        hand.copyMarkedTo(marked);
        return marked;
    }

    @Test
    public void everyDifficultyPlansAMoveThatFitsAndTheMiddleOneKeepsDoublesOffOtherTrains() {
        Player seat = game.seats[1];
        put(game.publicTrain, 95);
        put(seat.getHand(), 55, 52, 13);
        for (int difficulty = 0; difficulty < 3; difficulty++) {
            // The difficulty is set through round.startTiles.
            game.round.startTiles = difficulty;
            for (int run = 0; run < 20; run++) {
                Move move = new Move();
                seat.applyAction(move);
                PlayingCard chosen = seat.getHand().getPiece(move.sourceIndex);
                // No hand tile has a 9, so the empty trains, which start from the 9 engine, take
                // nothing. The public train, now ending in 5, is slot 3.
                assertEquals("the only train that takes a 5", 3, move.targetIndex);
                assertTrue(chosen.matchesRank(5));
                if (difficulty == 1) assertFalse(chosen.isPair());
            }
        }
    }
}
