package game;

import static org.junit.Assert.assertArrayEquals;

import java.util.Arrays;

import org.junit.Test;

/** Solver orders tiles as the longest chain from the open end, the rest after it. */
public class SolverTest {
    @Test
    public void longestChainFromTheOpenEndComesFirst() {
        int[] tiles = {PlayingCard.encode(2, 4), PlayingCard.encode(3, 5), PlayingCard.encode(6, 3)};
        int[] order = new Solver().solve(5, tiles, 3);
        assertArrayEquals(new int[] {1, 2, 0}, Arrays.copyOf(order, 3));
    }
}
