package game;

/**
 * Finds a placement order for the pieces by backtracking search over chains,
 * keeping the longest chain found and, among equally long ones, the one with
 * the highest weighted score (earlier tiles in the chain weigh more).
 */
public class Solver extends GameBase2 {
    /**
     * Capacity 91, so total passed to solve must not exceed 91.
     */
    private int[] result = new int[91];
    /**
     * Per slot: the tile key while free, -1 while on the current chain, -2 once placed in result.
     * Keys must therefore be non-negative.
     */
    private int[] state = new int[91];
    private int[] path = new int[91];
    private int[] best = new int[91];
    private int count;
    private int depth;
    private int bestLength;
    private int nodes;
    private int bestScore;

    Solver() {
        resetResult();
    }

    /** Find the first available (non-placed) slot, or -1 if none. */
    private int findFreeSlot() {
        for (int i = 0; i < this.count; i++) {
            if (this.state[i] >= 0) {
                return i;
            }
        }
        return -1;
    }

    /** Weighted score of the current chain: the 1st tile's ends count depth times, the 2nd's depth-1 times, etc. */
    private int scorePath() {
        int total = 0;
        for (int i = 0; i < this.depth; i++) {
            // Example for depth 2: the first tile's two ends count twice, the second tile's once.
            total += (keyA(this.path[i]) + keyB(this.path[i])) * (this.depth - i);
        }
        return total;
    }

    private void saveBest() {
        this.bestLength = this.depth;
        for (int i = 0; i < this.bestLength; i++) {
            this.best[i] = this.path[i];
        }
    }

    private void buildResult() {
        int resultIndex = 0;
        for (int i = 0; i < this.bestLength; i++) {
            // Every chained tile was put back into state by the search, so it can be found by key.
            // Slots already set to -2 are skipped, so duplicate keys map to different slots.
            int slot = indexOf(this.best[i]);
            if (slot >= 0) {
                this.state[slot] = -2;
                this.result[resultIndex++] = slot;
            }
        }
        // Slots not on the best chain follow in slot order.
        while (resultIndex < this.count) {
            int free = findFreeSlot();
            if (free < 0) {
                return;
            }
            this.state[free] = -2;
            this.result[resultIndex++] = free;
        }
    }

    private int indexOf(int ch) {
        for (int i = 0; i < this.count; i++) {
            if (this.state[i] == ch) {
                return i;
            }
        }
        return -1;
    }

    /** Recursive backtracking search. Tries each available tile, extends the chain. */
    private void search(int end) {
        // The node cap bounds the running time; once it is hit, the best chain found so far is
        // kept.
        if (this.nodes > 1000000) {
            return;
        }
        this.nodes++;

        // Try each tile as next in chain
        for (int i = 0; i < this.count; i++) {
            int tile = this.state[i];
            boolean valid = tile >= 0;
            boolean matchLeft = false;
            boolean matchRight = false;
            if (valid) {
                matchLeft = (keyA(tile) == end);
                matchRight = (keyB(tile) == end);
                valid = matchLeft || matchRight;
            }
            if (!valid) {
                continue;
            }

            // Place tile in chain
            this.path[this.depth] = this.state[i];
            this.depth++;
            this.state[i] = -1; // mark as used

            // An equally long chain replaces the best only if it scores higher; a longer chain
            // always replaces it.
            if (this.depth == this.bestLength && scorePath() > this.bestScore) {
                saveBest();
                this.bestScore = scorePath();
            }
            if (this.depth > this.bestLength) {
                saveBest();
                this.bestScore = scorePath();
            }

            // The chain continues from the tile's other end. For a double both ends match and the
            // end stays the same.
            int newEnd = keyA(tile);
            if (matchLeft) {
                newEnd = keyB(tile);
            }

            search(newEnd);

            // Undo — restore tile as available
            this.depth--;
            // Restores the key from path, because state[i] was overwritten with -1.
            this.state[i] = this.path[this.depth];
        }
    }

    public int[] solve(int startEnd, int[] tiles, int total) {
        resetResult();
        this.bestLength = 0;
        this.bestScore = 0;
        this.nodes = 0;
        this.count = total;
        for (int i = 0; i < this.count; i++) {
            this.state[i] = tiles[i];
        }
        this.depth = 0;
        search(startEnd);
        buildResult();
        // Returns the internal array, which the next call overwrites. Entries from total onward
        // hold their index, as set by resetResult.
        return this.result;
    }

    private int keyA(int t) {
        return PlayingCard.suitOf(t);
    }

    private int keyB(int t) {
        return PlayingCard.rankOf(t);
    }

    public void resetResult() {
        for (int i = 0; i < 91; i++) {
            this.result[i] = i;
        }
    }
}
