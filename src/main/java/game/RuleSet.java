package game;

// Rule values and tile marking
public class RuleSet extends GameBase2 {

    // Marks the tiles that match this rank
    public void applyMask(Board board, int rank) {
        for (int i = 0; i < board.size(); i++) {
            PlayingCard tile = board.getPiece(i);
            // Once marked, a tile stays marked
            tile.selected |= tile.matchesRank(rank);
        }
    }

    public int getCountFor(int player) {
        // Seat 2 gets 10; every other seat gets 15.
        if (player == 2) { return 10; }
        return 15;
    }

    public int getBonusFor(int index) {
        // Only indexes 2 to 4 have values, rising by 3 per step; all others return -1.
        if (index == 4) { return 12; }
        else if (index == 3) { return 9; }
        else if (index == 2) { return 6; }
        return -1;
    }

    public boolean isEnabled() {
        return true;
    }


}
