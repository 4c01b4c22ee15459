/*
 * Picks a move for a computer seat by random trial. chooseMove hands off to searchMove, which
 * keeps drawing a random source index and a random target index that isPassed accepts. It stops
 * when a tile from the target's hand matches the tile owning the source index, then writes both
 * indices into the caller's Move. Rank and suit come from PlayingCard.
 */
package game;

public class BotPlayer extends GameBase2 {
	protected int maxAttempts = 91;

	protected void searchMove(final RoundState source, final Move move) {
		int targetScore = source.getTargetScore();
		boolean matches;
		int sourceIndex;
		int targetIndex;
		do {
			int score = source.getScore();
			// The source index is drawn from 0 up to one below the current score.
			sourceIndex = randomInRange(0, score - 1);
			int ownerTile = source.getTileOwner(sourceIndex);
			do {
				// The target draw includes the target score itself, and the draw repeats until
				// isPassed accepts the index.
				targetIndex = randomInRange(0, targetScore);
			} while (!source.isPassed(targetIndex));
			int handCount = source.getHandCount(targetIndex);
			// The target-score slot, or any slot holding tiles, is judged by its last tile, at
			// index handCount - 1.
			if (targetIndex == targetScore || handCount != 0) {
				handCount--;
				int tile = source.getHandTile(handCount, targetIndex);
				// A match means the tile's rank equals either the owner tile's suit or its rank.
				if (rankOf(tile) == suitOf(ownerTile) || rankOf(tile) == rankOf(ownerTile)) {
					matches = true;
				} else {
					matches = false;
				}
			} else {
				matches = false;
				// Only empty slots other than the target-score slot reach this branch, so they are
				// judged by the first tile of the target-score slot instead.
				if (source.getHandCount(targetIndex) == 0) {
					int tile = source.getHandTile(0, source.getTargetScore());
					boolean found;
					if (rankOf(tile) == suitOf(ownerTile) || rankOf(tile) == rankOf(ownerTile)) {
						found = true;
					} else {
						found = false;
					}
					matches |= found;
				}
			}
		} while (!matches);
		// reset sets both indices to -1 before they are written.
		move.reset();
		move.sourceIndex = sourceIndex;
		move.targetIndex = targetIndex;
	}

	protected int suitOf(final int tile) {
		return PlayingCard.suitOf(tile);
	}

	protected int rankOf(final int tile) {
		return PlayingCard.rankOf(tile);
	}

	public void chooseMove(final RoundState source, final Move move) {
		searchMove(source, move);
	}
}
