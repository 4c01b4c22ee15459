/*
 * Lays out one train per player followed by the public train, and finds each train's open end and
 * next tile position.
 */
package game;

public class TurnOrderRules extends BaseRules
{
	private PlayingCard emptyCard = new PlayingCard(-1);

	TurnOrderRules()
	{
	}

	@Override
	public Board getSlot(int index)
	{
		// the last slot is the public train
		if(isLast(index)) return context.publicTrain;

		// otherwise return the spare train of the player at that index
		Player player = context.seats[0];
		// Walks index seats along getNext from seat 0.
		for(int nextPlayer = 0; nextPlayer < index; ++nextPlayer)
		{
			player = player.getNext();
		}

		return player.getSpare();
	}

	@Override
	public float getScore(int index)
	{
		Domino piece = getSlot(index).getLastPiece();

		// The next x sits one tile width past the last piece.
		return (piece == null)
			? context.stats.fullArc().left + context.stats.defaultSize() * 0.5f
			: piece.posX + context.stats.defaultSize()
			;
	}

	@Override
	public PlayingCard getCardSlot(int index)
	{
		PlayingCard card = getSlot(index).getLastPiece();
		// An empty train takes its open end from the public train's first piece.
		return (card == null)? context.publicTrain.getFirstPiece() : card;
	}

	@Override
	public int getSize()
	{
		return 1 + context.round.players;
	}
}
