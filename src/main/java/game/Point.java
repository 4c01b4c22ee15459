/*
 * Stores a mutable integer x, y position that starts at the origin.
 */
package game;

class Point {
	int posX;
	int posY;


	public Point() {
		int x = 0;
		int y = 0;
		setPosition(x, y);
	}


	public void setPosition(final int x, final int y) {
		posX = x;
		posY = y;
	}
}
