/*
 * Draws sprites centred on a rectangle or at a point through the inherited drawGlyph call, and
 * cuts an atlas region into an evenly spaced grid of centred cell sprites.
 */
package game;

public class BoardLayout extends Renderer {
    public void placeAtCenter(Sprite sprite, Rect rect) {
        this.drawGlyph(sprite, (rect.left + rect.right) / 2.0f, (rect.top + rect.bottom) / 2.0f);
    }

    public void placeAtPoint(Sprite sprite, Vec2 v) {
        this.drawGlyph(sprite, v.x, v.y);
    }

    public Sprite gridCell(int atlasIndex, int col, int row, int colCount, int rowCount) {
        return this.gridCell(atlasIndex, col, row, colCount, rowCount, 0, 0);
    }

    public Sprite gridCell(int atlasIndex, int col, int row, int colCount, int rowCount, int padding, int spacing) {
        int w = this.getRegionWidthInt(atlasIndex);
        int pad2 = padding * 2;
        // Integer division drops any remainder: for a region 100 wide with 4 columns, padding 2
        // and spacing 1, dstW = (100 - 9) / 4 = 22, and column 1 starts at 2 + 2 + 22 = 26.
        int dstW = (w - ((colCount + 1) * spacing + pad2)) / colCount;
        int dstH = (this.getRegionHeightInt(atlasIndex) - (pad2 + (rowCount + 1) * spacing)) / rowCount;
        int dstX = padding + spacing * (col + 1) + dstW * col;
        int dstY = padding + spacing * (row + 1) + dstH * row;
        Sprite sprite = this.createGlyph(atlasIndex, dstX, dstY, dstW, dstH);
        sprite.centerOffset();
        return sprite;
    }
}
