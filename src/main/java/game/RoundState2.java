package game;

public class RoundState2 extends TableScreen
{
	private float scrollOffset;
	int pivotCard;
	int turnIndex;
	private Board activeSlot = null;

	RoundState2()
	{
		activeSlot = new Board(false);
	}

	void shuffleDeck()
	{
		// get the corresponding game context
		Game core = context;

		// shortcut to the first player
		Player sitting = core.currentPlayer;

		// this is the number of pieces to deal to a player
		int num = core.ruleSet.getCountFor(core.round.players);

		// deal random pieces into the players' hands
		do
		{
			// Deals num random pieces to each seat, going round from currentPlayer until the deal
			// returns to it. currentPlayer must be in the ring.
			for(int i = 0; i < num; ++i)
			{
				// get a random card between 0 and size() - 1
				int pos = randomInRange(0, core.boneyard.size() - 1);
				PlayingCard piece = core.boneyard.getPiece(pos);

				// remove the piece from the train
				core.boneyard.removeAndShift(piece);

				// add the piece to the hand
				sitting.getHand().add(piece);
			}

			// prepare the player's spare
			sitting.getSpare().setFlipped(false);
			sitting.getSpare().setHidden(false);

			// next player
			sitting = sitting.getNext();
		}
		while(sitting != core.currentPlayer);
	}

	void findStartPlayer()
	{
		// get the corresponding game context
		Game core = context;

		int pos = 0;
		PlayingCard card;

		// if the starting double is still in the pile, swap it into a random player's hand
		while(pos < core.boneyard.size())
		{
			card = core.boneyard.getPiece(pos);
			if(card.matchesPair(pivotCard, pivotCard))
			{
				Player next = core.seats[0];
				do
				{
					// The first step skips seat 0, and each later step stops with a 1 in 100
					// chance, which picks a random seat.
					next = next.getNext();
				}
				while(0 != randomInRange(0, 99));

				// Trades the hand's first piece for the double, so hand and pile sizes stay the
				// same.
				PlayingCard other = next.getHand().getPiece(0);
				next.getHand().removeAndShift(other);
				core.boneyard.removeAndShift(card);

				next.getHand().add(card);
				core.boneyard.add(other);
				break;
			}

			++pos;
		}

		//
		// figure out the turnIndex player
		//
		turnIndex = -1;
		Player next = core.seats[0];

		do
		{
			Board hand = next.getHand();
			for(pos = 0; pos < hand.size(); ++pos)
			{
				card = hand.getPiece(pos);
				if(card.matchesPair(pivotCard, pivotCard))
				{
					turnIndex = next.getIndex();
				}
			}

			next = next.getNext();
		}
		// until it goes full circle
		while(next != core.seats[0]);
	}

	void dealHands()
	{
		// get the corresponding game context
		Game core = context;

		// shortcut to the first player
		Player next = core.seats[0];

		Board currentHand;

		// lay out every player's hand
		do
		{
			currentHand = next.getHand();

			if (next.isAi())
			{
				core.boardLayout.centerRow(next.getIndex(), currentHand);
			}
			else
			{
				core.boardLayout.stackLayout(currentHand, false);
			}

			// next player
			next = next.getNext();
		}
		while(next != core.seats[0]);
	}

	// sort the player's hands
	void sortHand()
	{
		context.seats[0].getHand().raiseAll();
	}

	// start the public train with the starting double
	void beginPlay()
	{
		// get the corresponding game context
		Game core = context;

		// figure out who goes first
		core.currentPlayer = core.seats[turnIndex];

		// extract the appropriate double now
		int pos;
		PlayingCard card;
		Board myHand = core.currentPlayer.getHand();
		for(pos = 0; pos < myHand.size(); ++pos)
		{
			card = myHand.getPiece(pos);
			if(card.matchesPair(pivotCard, pivotCard))
			{
				myHand.removeAndShift(card);
				core.publicTrain.add(card);
				break;
			}
		}

		core.publicTrain.setFlipped(true);
		core.publicTrain.setHidden(false);

		// lay out each train
		for(pos = 0; pos < core.trains.getSize(); ++pos)
		{
			core.boardLayout.alignToSlot(pos, core.trains.getSlot(pos) );
		}
	}

	@Override
	public void onDraw()
	{
		int i;

		super.onDraw();

		// render the background
		super.drawFrame();

		// slide the tiles of the pile along with the progress
		float delta = progress();
		if(scrollOffset != delta)
		{
			// get the change in progress since the last time this was run
			float change = delta - scrollOffset;
			// The pile moves 400 units for a full change in progress, so going from 0.25 to 0.5
			// moves it 100.
			change *= 400.0f;

			for(i = 0; i < context.boneyard.size(); ++i)
			{
				context.boneyard.getPiece(i).posX += change;
			}
		}

		scrollOffset = delta;

		TableLayout layout = context.stats;
		Vec2 center = layout.center;
		float slide = progress() * 400.0f;

		// The origin slides by the same 400 units per unit of progress as the pile.
		context.rules.drawBox(center.x + slide, center.y);

		context.rules.drawTiles(context.boneyard);

		// Opponent hands are drawn only once dealing has started.
		if(activeSlot.size() != 0)
		{
			for(i = 0; i < context.round.players; ++i)
			{
				if(context.seats[i].isAi())
				{
					context.rules.drawHandFront( context.seats[i].getHand() );
				}
			}
		}

		// draw the board
		drawPlayedTiles();

		drawHeader();
		drawExtras();
		drawOverlay();
	}

	@Override
	public void reset()
	{
		super.reset();

		// prepare the program state
		Game core = context;
		turnIndex = -1;

		// the double that starts this round
		pivotCard = core.round.maxTiles - (core.round.current + 1);
		if(pivotCard < 0) pivotCard = 0;
		core.publicTrain.clear();

		// clear the hands and spare trains of all seats
		for(int i = 0; i < 4; ++i)
		{
			context.seats[i].getHand().clear();
			context.seats[i].getSpare().clear();
		}

		// prepare the stack
		core.boneyard.rebuildPairs(context.round.firstPlayer);
		core.boneyard.shuffle();

		core.boneyard.clearFlags();
		core.boneyard.clearMarks();
		core.boardLayout.arrangeGrid(core.boneyard, context.stats.panelRect);

		//
		// set up other internals
		//
		activeSlot.clear();

		// Starting from the current progress keeps the first frame from jumping.
		scrollOffset = progress();
	}

	// handle action messages
	@Override
	public void onUpdate()
	{
		super.onUpdate();

		// Taps are ignored while the exit timer runs.
		if(timed) return;

		Game core = context;

		// An empty activeSlot means dealing has not happened yet. The copy fills it, so the deal
		// runs only once.
		if(activeSlot.size() == 0)
		{
			// A snapshot of the pile before the deal, used to record start and end positions.
			core.boneyard.copyTo(activeSlot);

			context.trainState.clearEntries();
			context.trainState.prepareAll(activeSlot);
			shuffleDeck();

			// This order is required: beginPlay needs turnIndex from findStartPlayer.
			findStartPlayer();
			dealHands();
			beginPlay();

			context.trainState.snapAll(activeSlot);
			context.trainState.layoutTargets(true);
			context.sounds.playDeal();
		}

		if(!context.trainState.hasEntries())
		{
			core.publicTrain.raiseAll();
			sortHand();

			// next state
			startTimer(exitState);
		}

		context.trainState.interpolate();
	}

	@Override
	protected double timerDuration()
	{
		return context.round.probabilityA();
	}
}
