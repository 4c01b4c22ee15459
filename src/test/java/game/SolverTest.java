package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** Solver and RouteSorter order tiles as the longest chain from the open end, the rest after it. */
public class SolverTest {
    @Test
    public void longestChainFromTheOpenEndComesFirst() {
        int[] tiles = {PlayingCard.encode(2, 4), PlayingCard.encode(3, 5), PlayingCard.encode(6, 3)};
        int[] order = new Solver().solve(5, tiles, 3);
        assertArrayEquals(new int[] {1, 2, 0}, Arrays.copyOf(order, 3));
    }

    @Test
    public void theHandIsSortedIntoTheChainWithItsEndsTurnedToMeet() {
        Board hand = new Board(true);
        for (int t : new int[] {12, 34, 59, 15, 31}) hand.add(GameWindow.tile(t));
        new RouteSorter().sortHand(hand, GameWindow.tile(99));
        assertEquals("95 51 13 34 12", GameWindow.tiles(hand));
    }
}
