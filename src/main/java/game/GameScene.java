/*
 * Runs one turn on the table screen. reset prepares the hand, lays out the AI hands and registers
 * the click regions. onPress picks up a tile from the board region or handles the buttons, onDrag
 * moves that tile and refreshes the hovered row, and onRelease either plays it into the
 * highlighted row through placeSprite or puts it back in the hand. reset also asks the current
 * player for a planned move. For an AI player, onUpdate plays that move once aiMoveTime passes.
 * onDraw draws all previews with the shared fakeCard, whose value, position and scale it rewrites
 * on each frame.
 */
package game;

/**
 * Screen on which the local player drags tiles from the hand onto the rows.
 */
public class GameScene extends TableScreen {
	final boolean DEBUG = true;


	/**
	 * The current player's hand, set in reset. Dragged tiles are taken from it and put back into
	 * it.
	 */
	Board board;
	/**
	 * The tile being dragged, or null. While held, it is removed from board.
	 */
	PlayingCard selected;
	/**
	 * The row under the dragged tile, or -1. highlight is true only when that row is active and
	 * accepts the tile.
	 */
	int hoverSlot;
	boolean highlight;
	/**
	 * The last pointer position during a drag, or -1 when idle. onDrag moves the tile by the
	 * change from this point.
	 */
	int startX;
	int startY;
	/**
	 * Deadline in seconds for a tap: a release before it swaps the tile's ends. -1 means no tap is
	 * pending.
	 */
	double timerEnd;
	/**
	 * The time after which an AI player's planned move is played.
	 */
	double aiMoveTime;
	/**
	 * hovered and hoveredSlot hold the tile and row of the move planned in reset. While gotTap is
	 * set, onDraw shows them as a blinking hint.
	 */
	boolean gotTap;
	PlayingCard hovered;
	int hoveredSlot;
	private Sprite dotSprite = null;
	/**
	 * These ids must equal the literals passed to clickMap.addRect in reset, since onPress
	 * switches on regionAt results.
	 */
	final int BOARD = 997;
	final int STOCKPILE = 998;
	final int STOCK = 999;
	final int MENU = 1002;
	final int INFO = 1003;
	final int QUIT = 1004;
	/**
	 * Scratch tile reused for every preview in onDraw. Its value, position and scale are
	 * overwritten before each draw.
	 */
	PlayingCard fakeCard = null;
	/**
	 * Filled by applyAction in reset. sourceIndex is read as a hand position and targetIndex as a
	 * row.
	 */
	Move lastDrop;

	GameScene() {
		super();

		// Builds the blank preview tile and loads the slot marker sprite, centred on its position.
		fakeCard = new PlayingCard(-1);
		fakeCard.setValue(0, 0);
		fakeCard.offsetY = 1.0F;
		fakeCard.offsetX = 1.0F;
		lastDrop = new Move();
		dotSprite = loadSprite("boneplace.png");
		dotSprite.centerOffset();

	}

	/**
	 * Returns the first row whose slot rectangle spans y, or -1. x is never checked.
	 */
	private int slotAt(int y) {
		for (int i = 0; i < context.trains.getSize(); i++) {
			Rect rect = context.stats.slotRect(i);
			if (rect.top <= y && y <= rect.bottom) {

				return i;
			}

		}
		return -1;
	}

	@Override
	public void onDrag(int x, int y) {
		if (selected == null) return;
		// spanX and spanY hold the pick-up position, so this sum is the tile's total displacement
		// since it was picked up.
		float dist = Math.abs(selected.posX + x - startX - selected.spanX) + Math.abs(selected.posY + y - startY - selected.spanY);
		// Moving more than 2 pixels from where the tile was picked up, counted as x plus y
		// distance, cancels the tap window, so release will not swap the tile's ends.
		if (dist > 2) {
			timerEnd = -1.0D;
		}
		// Moves the tile by the pointer change, then stores the pointer so the next event is
		// measured from here.
		selected.posX += x - startX;
		selected.posY += y - startY;
		startX = x;
		startY = y;
		updateHover(selected, y);
	}
	/**
	 * Only the vertical position picks the row, and the first matching rectangle wins. An inactive
	 * row still sets hoverSlot but never sets highlight.
	 */
	void updateHover(PlayingCard card, float y) {
		hoverSlot = -1;
		highlight = false;
		int i = 0;

		while(i < context.trains.getSize()) {
			Rect rect = context.stats.slotRect(i);
			if (rect.top <= y && y <= rect.bottom) {
				hoverSlot = i;
				if (slotActive[i]) {
					highlight = context.trains.canPlayOn(card, i);
				}
				break;
			}
			++i;
		}
	}

	void placeSprite(PlayingCard card, int slot) {
		// When canPlace holds, the ends are swapped before the tile joins the row, and the
		// previews in onDraw do the same.
		if (context.trains.matchesEnd(card, slot)) {
			card.swapValues();
		}

		// The tile is marked flipped and appended to the row, and the row's marks are cleared.
		card.flipped = true;
		Board board = context.trains.getSlot(slot);
		board.add(card);
		board.clearMarks();
		// When the row is the current player's spare, the row's flipped state is cleared.
		boolean isNewRowLowest = board == context.currentPlayer.getSpare();
		if (isNewRowLowest) {
			board.setFlipped(false);
		}

		context.trains.revealMatching(card.getRank());

		// Records the row played on and picks the double sound when hasExtraA holds, before
		// setting pendingState to 20.
		context.currentTrainIndex = slot;
		if (card.hasExtraA()) {
			context.sounds.playDouble();
		} else {
			context.sounds.playDrop();
		}
		pendingState = 20;
	}
	@Override
	public void onDraw() {
		super.onDraw();
		super.drawFrame();

		// The current player's rows are drawn first. Slot markers and previews appear only when
		// that player isFirst.
		drawPlayerRows(context.currentPlayer.getIndex(), false);
		if (context.currentPlayer.isFirst()) {

			// Each active row gets a small blank tile at scale 0.2, drawn at the x from getScore
			// and the row's centre y.
			for (int i = 0; i < context.trains.getSize(); i++) {
				float x = context.trains.getScore(i);
				float y = context.stats.slotCenterY(i);

				if (!slotActive[i]) continue;
				//Small blank tile marks each open slot
				fakeCard.setValue(0, 0);
				// The scale is saved and restored around each draw because onUpdate drives
				// fakeCard.scale for the blinking hint.
				float oldscale = fakeCard.scale;
				fakeCard.scale = 0.2F;
				fakeCard.posX = context.trains.getScore(i);
				fakeCard.posY = context.stats.slotCenterY(i);
				this.context.rules.drawTileNormal(fakeCard);
				fakeCard.scale = oldscale;

				if(selected == null || !context.trains.canPlayOn(selected, i)) continue; //Also check the dragging card as well
												//to show the correct placing


				if (hoverSlot == i) {
					fakeCard.setValue(selected.getSuit(), selected.getRank());
					if (context.trains.matchesEnd(fakeCard, i)) {
						fakeCard.swapValues();
					}
					oldscale = fakeCard.scale;
					fakeCard.scale = 0.5F;
					fakeCard.posX = x;
					fakeCard.posY = y;
					this.context.rules.drawTileNormal(fakeCard);
					fakeCard.scale = oldscale;
				} else {
					this.dotSprite.scale = 0.5F;
					drawGlyph(this.dotSprite, x, y);
				}
			}

		}

		clearHighlights();
		drawHeader();




		// The dragged tile is drawn after the rows and header so it appears on top.
		if (this.selected != null) {
			this.context.rules.drawTileNormal(this.selected);
		}

		if (this.gotTap && this.hovered != null) {
			this.context.rules.drawShadowFull();
			// onUpdate switches fakeCard.scale between 0.4 and 0.1 on a sine of the time, so the
			// hovered tile is drawn only in the 0.4 phase and blinks.
			if (this.fakeCard.scale > 0.2F) {
				this.context.rules.drawTileNormal(this.hovered);
			}
			// The hint shows the planned tile at the end of the planned row, with its ends turned
			// as placeSprite would turn them.
			this.fakeCard.setValue(this.hovered.getSuit(), this.hovered.getRank());
			if (this.context.trains.matchesEnd(this.fakeCard, this.hoveredSlot)) {
				this.fakeCard.swapValues();
			}

			this.fakeCard.posX = this.context.trains.getScore(this.hoveredSlot);
			this.fakeCard.posY = this.context.stats.slotCenterY(this.hoveredSlot);
			this.context.rules.drawTileNormal(this.fakeCard);
		}

		drawExtras();
		drawOverlay();
	}

	@Override
	public void reset() {
		super.reset();
		// Clears the drag state; a timerEnd of -1 means no tap is pending.
		this.context.turnCount = 0;
		this.board = this.context.currentPlayer.getHand();
		this.selected = null;
		this.startY = -1;
		this.startX = -1;
		this.hoverSlot = -1;
		this.highlight = false;
		this.timerEnd = -1.0D;
		PlayingCard hover = this.context.publicTrain.getFirstPiece();

		// Walks the seats as a ring from seats[0] back to seats[0]. Each AI hand is sorted against
		// the public train's first tile and stacked with centerRow.
		Player p = this.context.seats[0];
		do {
			if (p.isAi()) {
				this.context.routeSorter.sortHand(p.getHand(), hover);
				this.context.boardLayout.centerRow(p.getIndex(), p.getHand());
			}

			p = p.getNext();
		} while(p != this.context.seats[0]);
		this.hoveredSlot = 0;

		// Asks the current player for a move. Its source is read as an index into this player's
		// hand, so hovered becomes that tile.
		this.context.currentPlayer.applyAction(lastDrop);
		int tileIndex = lastDrop.sourceIndex;
		this.gotTap = false;
		int slotIndex = lastDrop.targetIndex;
		this.hovered = this.board.getPiece(tileIndex);
		this.hoveredSlot = slotIndex;
		this.context.clickMap.reset();

		this.context.clickMap.addRect(998, this.context.stats.handArc());
		this.context.clickMap.addRect(997, this.context.stats.boundsArc());
		// The menu region exists only for the first player, and only when the rule set is enabled.
		if (this.context.currentPlayer.isFirst() && this.context.ruleSet.isEnabled()) {
			this.context.clickMap.addRect(1002, this.context.stats.startArc());
		}
		this.context.clickMap.addRect(1003, this.context.stats.rightBox);
		this.context.clickMap.addRect(1004, this.context.stats.endArc());
		this.context.clickMap.addRect(999, this.context.stats.rightEdge);
		// AI players wait 1.5 seconds before their move is played.
		this.aiMoveTime = this.context.timeSource.currentTimeSeconds() + 1.5D;
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
		if (this.context.currentPlayer.isAi()) {     //Is it AI then it counts down
			// Once the wait has passed, the planned tile leaves the hand and goes to the planned
			// row.
			if (aiMoveTime < context.timeSource.currentTimeSeconds()) {
				this.board.removeAndShift(this.hovered);
				this.placeSprite(this.hovered, this.hoveredSlot);
			}
		} else {
			if(this.selected != null) {
				// Each update moves the spin 80% of the way toward pad(). For example, from spin 0
				// with pad 10 it goes to 8, then 9.6.
				selected.spin = (float) (selected.spin * 0.2 + context.stats.pad() * 0.8); //Ease the dragged tile's spin towards pad()
			} else if(gotTap && hovered != null) {
				// The hint's scale is 0.1 while the sine of ten times the time is positive and 0.4
				// otherwise. onDraw tests that scale against 0.2.
				fakeCard.scale = 0.4f;
				if((Math.sin(context.timeSource.currentTimeSeconds()*10) > 0.0f)){
					fakeCard.scale = 0.1f;
				}
			}
		}

	}

	@Override
	public void onPress(int x, int y) {
		// Every press clears the hint flag first, and only MENU sets it again.
		this.gotTap = false;

		if (this.isInside(x, y)) {
			int r = this.context.clickMap.regionAt(x, y);
			switch (r) {
				case BOARD: {
					// A press on a board tile picks it up. The start position goes to spanX and
					// spanY, the pointer to startX and startY, and a 0.2 second tap window opens.
					// The tile then leaves the hand until release.
					Domino s = this.board.findAtRect(x, y, this.context.stats.size(), this.context.stats.gap());
					if (s != null) {
						this.hovered.spin = 0.0F;
						int idx = this.board.positionOf(s);
						this.selected = this.board.getPiece(idx);
						this.selected.spanX = this.selected.posX;
						this.selected.spanY = this.selected.posY;
						this.startX = x;
						this.startY = y;
						this.timerEnd = this.context.timeSource.currentTimeSeconds() + 0.2D;
						this.board.removeAndShift(this.selected);
						this.context.sounds.playUp();
					}
					break;
				}
				case STOCKPILE:
					// For the first player, the row at the pressed height is chosen if it holds
					// tiles, and pendingState becomes 31.
					if (this.context.currentPlayer.isFirst()) {
						int idx = this.slotAt(y);

						if (idx >= 0 && this.context.trains.getSlot(idx).size() > 0) {
							this.context.sounds.playClick();
							this.context.currentTrainIndex = idx;
							this.pendingState = 31;
						}
					}
					break;
				case STOCK:
					super.handleTap(x, y);
					this.gotTap = false;
					this.hovered.spin = 0.0F;
					break;
				case MENU:
					// Removes the hinted tile from the hand and turns the blinking hint on.
					this.context.sounds.playClick();
					this.board.remove(this.hovered);
					this.gotTap = true;
					break;
				case INFO:
					this.context.sounds.playClick();
					// The state changes only while the boneyard has tiles.
					if (this.context.boneyard.size() > 0) {
						this.pendingState = 34;
					}
					break;
				case QUIT:
					// Picks state 33 or 32 depending on hasDrawn. The case then falls into
					// default, which only breaks.
					if (this.context.hasDrawn) {
						this.pendingState = 33;
					} else {
						this.pendingState = 32;
					}

				default:
					break;
			}
		}

	}

	@Override
	public void onRelease(int x, int y) {
		if (this.selected != null) {
			// This counts as a tap only when the release comes within 0.2 seconds of pick-up and
			// onDrag has not cancelled the window by moving more than 2 pixels.
			if (this.timerEnd > this.context.timeSource.currentTimeSeconds()) {
				this.selected.swapValues(); //A short tap swaps the tile's ends
			}

			this.selected.spin = 0.0F;
			int region;
			// A highlighted row takes the tile through placeSprite, after which every tile in the
			// hand is marked.
			if (this.highlight) {
				this.placeSprite(this.selected, this.hoverSlot);
				this.board.markAll();
			} else {
				// Otherwise the tile stays where it was dropped if its centre lies in the board
				// region; if not, it returns to its pick-up position. Either way it is clamped,
				// put back in the hand, and hasDrawn is cleared.
				region = this.context.clickMap.regionAt((int)this.selected.posX, (int)this.selected.posY);
				if (region == BOARD) {
					this.context.sounds.playDown();
				} else {
					this.selected.posX = this.selected.spanX;
					this.selected.posY = this.selected.spanY;
					this.context.sounds.playWrong();
				}

				this.context.boardLayout.clampToBounds(this.selected);
				this.board.add(this.selected);
				this.context.hasDrawn = false;
			}

			// Resets all drag state so the next press starts fresh.
			this.selected = null;
			this.hoverSlot = -1;
			this.highlight = false;
			this.startY = -1;
			this.startX = -1;
			this.timerEnd = -1.0D;
			this.gotTap = false;
		}
	}
}
