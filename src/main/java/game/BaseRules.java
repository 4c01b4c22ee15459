/*
 * Answers rank questions about the trains' open ends; subclasses override the slot accessors that
 * throw here. countRemaining feeds revealMatching, which hides trains ending in a rank once none
 * of that rank remain.
 */
package game;

public class BaseRules extends GameBase2
{
	void revealMatching(int rank)
	{
		// Continues only once countRemaining is zero or below.
		if (countRemaining(rank) > 0) return;

		for(int index = 0; index < getSize(); ++index)
		{
			Board slot = getSlot(index);
			PlayingCard card = slot.getLastPiece();
			if (card == null) continue;
			if (card.getRank() == rank) slot.setHidden(true);
		}
	}

	boolean anyFlagged()
	{
		boolean flag = false;
		for(int i = 0; i < getSize(); ++i)
		{
			TileSet set = getSlot(i);
			// Skips the last slot while it holds a single piece.
			if(isLastAndDouble(i)) continue;
			flag |= set.hasMarked();
		}

		return flag;
	}

	boolean canPlayOn(PlayingCard card, int slot)
	{
		return card.matchesRank(getCardSlot(slot).getRank());
	}

	int countRemaining(int rank)
	{
		// Starts at firstPlayer + 1 and subtracts each train's matches; with firstPlayer 2 and
		// three matching tiles laid, it returns 0.
		int count = -1 + context.round.firstPlayer + 2;
		for(int i = 0; i < getSize(); ++i)
		{
			Board train = getSlot(i);
			count -= train.countMatching(rank);
		}

		return count;
	}

	boolean matchesEnd(PlayingCard pair, int train)
	{
		return (
			getCardSlot(train).getRank() == pair.getRank()
			);
	}

	int getSize() { throw null; }
	Board getSlot(int index) { throw null; }
	PlayingCard getCardSlot(int index) { throw null; }

	boolean isLast(int train)
	{
		return train == getSize() - 1;
	}

	boolean isLastAndDouble(int train)
	{
		return isLast(train) && getSlot(train).size() == 1;
	}

	float getScore(int index) { throw null; }
}
