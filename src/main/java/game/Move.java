/*
 * Holds the source and target indices of a chosen move, and reset sets both to -1.
 */
package game;

public class Move extends GameBase2 {
	public int sourceIndex;
	public int targetIndex;

	public void reset() {
		targetIndex = -1;
		sourceIndex = -1;
	}
}
