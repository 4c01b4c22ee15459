package game;

// Reorders a hand using the solver's result.
public class RouteSorter extends GameBase2 {

    private Solver sorter = new Solver();

    RouteSorter() {
    }

    // Orders the hand by the solver's result, then swaps the values of tiles
    // whose rank matches the previous tile.
    public void sortHand(Board board, PlayingCard hiddenSavePoint) {
        // An empty board returns early, because getFirstPiece below needs at least one tile.
        if (board.size() == 0) { return; }
        int rank = hiddenSavePoint.getRank();
        // There are 91 fixed slots, and slots at or past count hold -1, so only the first count
        // entries are real tile ids.
        int[] sortedTiles = new int[91];
        int count = board.size();
        // Copy tile ids; unused slots get -1
        for (int i = 0; i < 91; i++) {
            sortedTiles[i] = (i < count) ? board.getPiece(i).getId() : -1;
        }
        int[] sortedIds = sorter.solve(rank, sortedTiles, count);
        for (int i = 0; i < count; i++) {
            // sortedIds holds positions into sortedTiles, so each one is mapped to a tile id and
            // then looked up by key on the board.
            int tileId = sortedTiles[sortedIds[i]];
            PlayingCard j = board.findByKey(tileId);
            board.remove(j);
        }
        PlayingCard piece1 = board.getFirstPiece();
        if (piece1.getRank() == hiddenSavePoint.getRank()) {
            piece1.swapValues();
        }
        // piece1 trails piece2, so each tile is compared with the one before it; the first tile is
        // compared with hiddenSavePoint instead.
        for (int i = 1; i < board.size(); i++) {
            PlayingCard piece2 = board.getPiece(i);
            if (piece2.getRank() == piece1.getRank()) {
                piece2.swapValues();
            }
            piece1 = piece2;
        }
    }


}
