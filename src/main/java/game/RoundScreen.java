/*
 * Shows the results after a round. reset finds which seat emptied its hand and whether this was
 * the last round. On the last round it also finds the best seat, then plays the matching sound and
 * registers the next button, plus a rate button on the last round. onDraw darkens the table, shows
 * the score table including the round just ended, and draws each opponent's face, highlighted by
 * elimination or, on the last round, by being best. Bouncing hands are added when seat 0 wins the
 * last round.
 */
package game;

public class RoundScreen extends TableScreen {

	private int roundNumber;
	private boolean isFinalRound;
	private boolean humanWon;
	private int eliminatedIndex;
	private int bestIndex;

	final int rateId = 1001;
	final int nextId = 1002;
	/**
	 * Both buttons are 200 wide and centred on the screen width read when the field is
	 * initialised.
	 */
	final Rect rateButton = new Rect((width / 2) - 100, 230, (width / 2) + 100, 290);
	final Rect nextButton = new Rect((width / 2) - 100, 290, (width / 2) + 100, 350);

	private Sprite[] handImages = new Sprite[2];


	RoundScreen() {
		// The two hand sprites come from one page cut as a 2-by-1 grid, one cell each.
		int startFrame = getPageIndex("hands.png");
		for (int i = 0; i < 2; i++) {
			handImages[i] = context.rules.gridCell(startFrame, i, 0, 2, 1);
			handImages[i].centerOffset();
		}
	}

	// Bounces the hands
	private void animateHands() {
		// phase advances by 2/3 per second, so one full phase lasts 1.5 s.
		double phase = (context.timeSource.currentTimeSeconds() * 2.0) / 3.0;
		// For the first third of each phase (0.5 s), the bounce is damped to a tenth, which reads
		// as a pause between bounces.
		float mult = phase - Math.floor(phase) < 0.3333333333333333 ? 0.1f : 1.0f;
		double phase2 = phase * 3.0;
		// s runs from 0 to 1 every 0.5 s, three times per phase.
		double s = phase2 - Math.floor(phase2);
		Rect rect = context.stats.boundsArc();
		float midY = (rect.top + rect.bottom) / 2.0f;
		// The offset is 10 * mult * sin(pi * s). At s = 0.5 it is 10 with mult 1 and 1 with mult
		// 0.1.
		float y = midY + ((float) (10.0f * mult * Math.sin(Math.PI * s)));
		float scale = 0.05f * mult;
		// sin(-pi * s) is never positive for s in [0, 1], so x1 widens to 1 + scale while y1 drops
		// toward 0.95 - scale. For example, s = 0.5 and mult 1 give x1 = 1.05, y1 = 0.90 and y2 =
		// 0.945.
		float x1 = 1.0f - (((float) Math.sin(s * (-Math.PI))) * scale);
		float y1 = 0.95f + (scale * ((float) Math.sin(s * (-Math.PI))));
		float y2 = x1 * y1;
		for (int i = 0; i < 2; i++) {
			Sprite glyph = handImages[i];
			// Hand i is centred at (2i + 1) / 4 of the width, so at a quarter and at three
			// quarters.
			float x = (width * ((i * 2) + 1)) / 4;
			glyph.scaleX = x1;
			glyph.scaleY = y2;
			drawGlyph(glyph, x, y);
		}
	}

	@Override
	public void onDraw() {
		super.onDraw();
		super.drawFrame();
		// After a round ends, the table is darkened a little
		context.rules.drawShadow(0.75f);
		drawScores(true);
		// Seat 0 gets only its tile count; its face is never drawn.
		for (int i = 0; i < context.round.players; i++) {
			context.rules.drawCount(i, context.seats[i].getHand().size());
			if (i != 0) {
				Vec2 point = context.stats.labelCenter(i);
				// status 1 marks the highlighted seat, which is the eliminated one normally and
				// the best one on the last round.
				int status = i == eliminatedIndex ? 1 : 0;
				if (isFinalRound) {
					status = i == bestIndex ? 1 : 0;
				}
				// Highlighted faces use style 0, the rest style 4.
				int style = status != 0 ? 0 : 4;
				context.faceCache.drawFace(i - 1, style, point);
				if (isFinalRound && status != 0) {
					context.faceCache.drawBob(i - 1, point);
				}
			}
		}
		if (isFinalRound) {
			context.rules.placeAtCenter(context.rules.mediumButtons[13], nextButton);
			context.rules.placeAtCenter(context.rules.mediumButtons[14], rateButton);
			if (humanWon) {
				animateHands();
			}
		} else {
			context.rules.placeAtCenter(context.rules.mediumButtons[8], nextButton);
		}
		drawExtras();
		drawOverlay();
	}

	@Override
	public void reset() {
		super.reset();

		// roundNumber is the 1-based number of the round just ended. The final round is reached when
		// it equals maxTiles.
		roundNumber = context.round.current + 1;
		bestIndex = -1;
		eliminatedIndex = -1;
		for (int i = 0; i < context.round.players; i++) {
			// If several hands are empty, the highest such seat is kept.
			if (context.seats[i].getHand().size() <= 0) {
				eliminatedIndex = i;
			}
		}
		isFinalRound = roundNumber == context.round.maxTiles;
		humanWon = false;
		if (isFinalRound) {
			for (int i = 0; i < context.round.players; i++) {
				// The first seat in order that isBestFor the current round is taken.
				if (context.seats[i].isBestFor(context.round.current)) {
					bestIndex = i;
					break;
				}
			}
			// Seat 0 is the human. If no seat is best, bestIndex stays -1 and this counts as a
			// loss.
			humanWon = bestIndex == 0;
			if (humanWon) {
				context.sounds.playWin();
			} else {
				context.sounds.playLose();
			}
		} else {
			context.sounds.playEndRound();
		}
		context.clickMap.reset();
		context.clickMap.addRect(nextId, nextButton);
		// Rate is clickable only on the final round, the same rounds on which its button is drawn.
		if (isFinalRound) {
			context.clickMap.addRect(rateId, rateButton);
		}
	}

	@Override
	public void onPress(int px, int py) {
		int id = context.clickMap.regionAt(px, py);
		if (id == rateId) {
			context.sounds.playClick();
			// Opening the listing leaves this screen in place.
			openStoreListing("com.example.mexicantrain");
		} else if (id == nextId) {
			context.sounds.playClick();
			// Only the next button ends the screen.
			pendingState = exitState;
		}
	}

}
