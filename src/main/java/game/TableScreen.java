/*
 * Base for the table screens. It draws the trains, hands, player rows, header and score table from
 * the shared context, and runs a timer that drives screen changes. reset clears the timer and slot
 * markings, recomputes slotKinds and registers the edge region 999. onUpdate starts the countdown
 * on its first call, ends it when progress reaches 0, and switches to exitState once a transition
 * from startTimer runs out. timerDuration here is -1, so the screen is untimed unless a subclass
 * returns a positive value.
 */
package game;

class TableScreen extends TouchListener {
	/**
	 * Clock time in seconds when the running phase ends; a negative value means it has not been
	 * set yet.
	 */
	private double timeoutAt;

	/**
	 * True while a countdown runs before any transition.
	 */
	protected boolean timed;

	/**
	 * Set by startTimer; once timeoutAt passes, onUpdate switches to exitState.
	 */
	protected boolean pendingTransition;

	/**
	 * Marker kind per train slot, filled by updateSlotKinds. Kinds 1, 3 and 4 are set there, and
	 * only 3 and 4 draw a marker.
	 */
	protected int[] slotKinds = new int[5];

	protected boolean[] slotActive = new boolean[5];

	/**
	 * While timed, this returns the fraction still remaining, from 1 down to 0. It returns 1
	 * before the timer starts and 0 once it has passed. During a transition it returns the elapsed
	 * fraction instead, capped at 1. Example: with a 4 s duration and 1 s left, timed gives 0.25
	 * and a transition gives 0.75.
	 */
	protected float progress() {
		float result = 0.0f;
		double now = context.timeSource.currentTimeSeconds();
		if (timed) {
			double remain = timeoutAt - now;
			// -1 is the unset value left by resetTimer, so the full fraction remains.
			if (timeoutAt < 0.0) {
				result = 1.0f;
			} else {
				float percent = (float) (remain / timerDuration());
				if (percent < 0.0f) {
					percent = 0.0f;
				}
				result = percent;
			}
		}
		if (pendingTransition) {
			// After the deadline the elapsed fraction would pass 1, so it is capped.
			float n = (float) (1.0 - ((timeoutAt - now) / timerDuration()));
			if (n > 1.0f) {
				n = 1.0f;
			}
			result = n;
		}
		return result;
	}

	protected void resetTimer() {
		timeoutAt = -1.0;
		// A duration of 0 or less leaves the screen untimed.
		timed = timerDuration() > 0.0;
		pendingTransition = false;
	}

	protected void startTimer(int state) {
		// A second call during a transition is ignored, so the first exit state wins.
		if (pendingTransition) {
			return;
		}
		double now = context.timeSource.currentTimeSeconds();
		if (timed) {
			// A running countdown turns into a transition as long as the time already spent. For
			// example, with a 4 s duration and 1 s left, progress is 0.25 and the transition ends
			// 3 s from now. An unset timer gives progress 1 and an instant transition.
			double percent = 1.0f - progress();
			timeoutAt = now + (percent * timerDuration());
		} else {
			// With the base duration of -1 the deadline is already past, so the next onUpdate
			// switches at once.
			timeoutAt = now + timerDuration();
		}
		timed = false;
		pendingTransition = true;
		exitState = state;
	}

	void drawPlayerRows(int currentPlayer, boolean guide) {
		// Seat 0 is skipped here; its hand is drawn by drawHand.
		for (int i = 0; i < context.round.players; i++) {
			if (i != 0) {
				Vec2 point = context.stats.labelCenter(i);
				boolean ready = i == currentPlayer;
				int style = 0;
				if (ready) {
					style = guide ? 4 : 2;
				}
				context.faceCache.drawFace(i - 1, style, point);
				context.rules.drawCount(i, context.seats[i].getHand().size());
			}
		}
	}

	protected void drawTileCounts(int currentPlayer) {
		for (int i = 0; i < context.trains.getSize(); i++) {
			Board piece = context.trains.getSlot(i);
			// The slot's score serves as the marker's x position.
			float x = context.trains.getScore(i);
			float y = context.stats.slotCenterY(i);
			piece.getHidden();
			// The slot equal to currentPlayer gets no marker; passing -1 excludes no slot.
			if (i != currentPlayer) {
				switch (slotKinds[i]) {
					case 3:
						context.rules.drawTurnMarker(x, y);
						break;
					case 4:
						context.rules.drawActiveMarker(x, y);
						break;
				}
			}
		}
	}

	protected void drawFrame() {
		context.backgroundScreen.drawPath();
		drawPlayerHands();
		context.backgroundScreen.drawMountains();
		drawHand();
	}

	/**
	 * A positive return value turns on the countdown in resetTimer.
	 */
	protected double timerDuration() {
		return -1.0;
	}

	protected boolean isInside(int x, int y) {
		return x >= 0 && x <= width && y >= 0 && y <= height;
	}

	protected int directionAt(int x, Rect rect) {
		// The left half of rect, both edges included, gives -1. Anything else, even a point
		// outside rect, gives 1.
		if (rect.left <= x && x <= ((rect.left + rect.right) / 2.0f)) {
			return -1;
		}
		return 1;
	}

	protected void drawPlayerHands() {
		for (int i = 0; i < context.trains.getSize(); i++) {
			context.rules.drawHandFlat(context.trains.getSlot(i));
		}
	}

	protected void drawExtras() {
	}

	public void drawOverlay() {
	}

	void drawHeader() {
		context.rules.drawBackButton();
		context.rules.drawEndButton();
		context.rules.drawSmallButton();
		context.rules.drawScore(context.boneyard.size());
	}

	void drawPlayedTiles() {
		drawPlayerRows(-1, false);
	}

	protected void clearHighlights() {
		drawTileCounts(-1);
	}

	void drawStatus() {
		drawScores(false);
	}

	// Draws the score table: 13 columns, one per round, with the round numbers in the first row
	void drawScores(boolean highlight) {
		// With highlight set, the round just ended is filled in as well.
		int lastRound = context.round.current;
		if (highlight) {
			lastRound++;
		}
		Rect bounds = context.stats.fullArc();
		// One header row plus one row per player.
		int rows = context.round.players + 1;
		float left = bounds.left;
		float top = bounds.top;
		// There are always 13 columns; those past maxTiles get only the plain button.
		float cellWidth = (bounds.right - left) / 13;
		float cellHeight = (bounds.bottom - top) / rows;
		BitmapFont scoreFont = context.rules.font;
		BitmapFont headerFont = context.rules.fontOff;
		for (int row = 0; row < rows; row++) {
			for (int col = 0; col < 13; col++) {
				float cellX = (col + 0.5f) * cellWidth + left;
				float cellY = (row + 0.5f) * cellHeight + top;
				context.rules.drawPlainButton(cellX, cellY);
				if (col < context.round.maxTiles) {
					if (row == 0) {
						headerFont.setUniformScale(1.0f);
						headerFont.drawString("" + (col + 1), cellX, cellY, 0, 0);
					} else {
						scoreFont.setUniformScale(0.8f);
						headerFont.setUniformScale(0.8f);
						if (col < lastRound) {
							// The player's own scores go in the last row
							int seat = row % context.round.players;
							// For example, with 4 players rows 1 to 3 show seats 1 to 3 and row 4
							// shows seat 0.
							int score = context.seats[seat].getCount(col);
							boolean unchanged;
							// A count unchanged from the previous column, or 0 in the first
							// column, uses the header font. A changed count uses the score font.
							if (col > 0) {
								unchanged = score == context.seats[seat].getCount(col - 1);
							} else {
								unchanged = score == 0;
							}
							if (unchanged) {
								// Counts above 99 are drawn at a narrower 0.75 by 0.8 size.
								if (score > 99) {
									headerFont.setSize(0.75f, 0.8f);
								}
								headerFont.drawString("" + score, cellX, cellY, 0, 0);
							} else {
								if (score > 99) {
									scoreFont.setSize(0.75f, 0.8f);
								}
								scoreFont.drawString("" + score, cellX, cellY, 0, 0);
							}
						} else if (!highlight && col == lastRound) {
							scoreFont.drawString("...", cellX, cellY, 0, 0);
						} else {
							scoreFont.drawString("-", cellX, cellY, 0, 0);
						}
					}
				}
			}
		}
		BitmapFont labelFont = context.rules.fontDark;
		labelFont.setUniformScale(1.0f);
		Rect titleBounds = context.stats.slotRect(context.round.players);
		labelFont.drawString("Round " + (context.round.current + 1), (titleBounds.left + titleBounds.right) / 2.0f, (titleBounds.top + titleBounds.bottom) / 2.0f, 0, 0);
		Vec2 me = context.stats.labelCenter(0);
		labelFont.drawString("Me", me.x, me.y, 0, 0);
	}

	protected void drawHand() {
		context.rules.drawHand(context.seats[0].getHand(), context.round.flag);
	}

	protected void handleTap(int x, int y) {
		if (!isInside(x, y)) {
			return;
		}
		int id = context.clickMap.regionAt(x, y);
		// 999 is the edge region that reset registers, and a tap on it requests state 2.
		if (id == 999) {
			context.sounds.playClick();
			pendingState = 2;
		}
	}

	void updateSlotKinds() {
		Player player = context.seats[0];
		// If seat 0 has no next, the slots are left as they are, which after reset means all zero.
		if (player.getNext() == null) {
			return;
		}
		boolean anyUnlocked = context.trains.anyFlagged();
		for (int i = 0; i < context.trains.getSize(); i++) {
			Board board = context.trains.getSlot(i);
			slotKinds[i] = 0;
			slotActive[i] = false;
			if (board.getFlipped() && !board.getHidden()) {
				slotKinds[i] = 3;
			}
			// When any train is flagged, only face-up slots that are not last-and-double are
			// active, and these take kind 4 even over kind 3.
			if (anyUnlocked) {
				slotActive[i] = board.isTopFaceUp() && !context.trains.isLastAndDouble(i);
				if (slotActive[i]) {
					slotKinds[i] = 4;
				}
			} else {
				// Otherwise the current player's isPlayable decides, and kind 1 is set only on
				// slots not already marked 3.
				slotActive[i] = context.currentPlayer.isPlayable(board);
				if (slotActive[i] && slotKinds[i] == 0) {
					slotKinds[i] = 1;
				}
			}
		}
	}


	@Override
	public void onDraw() {
		context.backgroundScreen.drawBackdrop();
		drawOverlay();
	}

	@Override
	public void reset() {
		super.reset();

		resetTimer();
		// These are zeroed here because updateSlotKinds may return without touching them.
		for (int i = 0; i < 5; i++) {
			slotKinds[i] = 0;
		}
		updateSlotKinds();
		context.clickMap.reset();
		context.clickMap.addRect(999, context.stats.rightEdge);
	}

	@Override
	public void onUpdate() {
		super.onUpdate();

		if (timed) {
			// An unset timer (-1) starts now and runs for timerDuration()
			if (timeoutAt < 0.0) {
				timeoutAt = context.timeSource.currentTimeSeconds() + timerDuration();
			}
			// The countdown ends once progress reaches 0, after which only a startTimer call can
			// lead to a switch.
			timed &= progress() > 0.0f;
		}
		// The switch fires on the first update after the deadline.
		if (pendingTransition && timeoutAt < context.timeSource.currentTimeSeconds()) {
			pendingState = exitState;
		}
	}

	@Override
	public void onKey(char code) {
	}
}
