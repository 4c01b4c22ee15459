/*
 * Fixed-size snapshot of a round for the move chooser: up to 4 hand sizes, the current seat's tile
 * ids in 91 slots, and for each of 5 trains its tile count, tile ids and an open flag, plus
 * turnIndex. Player.captureState resets and fills it, and readers pick values by index through the
 * getters.
 */
package game;

// Snapshot of a round, passed to the move chooser
public class RoundState extends GameBase2 {

    public int[] scores = new int[4];
    public int[] tileOwners = new int[91];
    public int[] handCounts = new int[5];
    public int[][] hands = new int[5][91];
    public boolean[] passed = new boolean[5];
    public int turnIndex = 0;

    // Creates a cleared snapshot.
    RoundState() {
        reset();
    }

    // Clears all values; tile slots are set to -1.
    public void reset() {
        for (int i = 0; i < 4; i++) {
            scores[i] = 0;
        }
        for (int tileId = 0; tileId < 91; tileId++) {
            tileOwners[tileId] = -1;
        }
        for (int p = 0; p < 5; p++) {
            handCounts[p] = 0;
            for (int tileId = 0; tileId < 91; tileId++) {
                hands[p][tileId] = -1;
            }
            passed[p] = false;
        }
    }

    public boolean isPassed(int player) {
        return this.passed[player];
    }

    public int getTurnIndex() {
        return this.turnIndex;
    }

    public int getTileOwner(int tileId) {
        return this.tileOwners[tileId];
    }

    public int getHandTile(int index, int player) {
        return this.hands[player][index];
    }

    public int getScore() {
        return getScoreOf(0);
    }

    public int getScoreOf(int player) {
        return this.scores[player];
    }

    public int getHandCount(int player) {
        return this.handCounts[player];
    }

    /**
     * Returns the round's player count.
     */
    public int getTargetScore() {
        return context.round.players;
    }


}
