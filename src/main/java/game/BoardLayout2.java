/*
 * Positions Domino pieces inside rectangles taken from context.stats, setting each piece's posX,
 * posY and offsets, and its angle or spin in some layouts. Every method reads tile size, gap and
 * bounds from context.stats, so that object must be ready before any layout runs. scatter clamps
 * the tile with clampToBounds and then searches columns for a free spot among the placed pieces.
 * The grid, row and stacked layouts walk a TileSet in index order, so placement follows the set's
 * order. arrangeGrid picks its cells with randomInRange, while the other layouts are
 * deterministic.
 */
package game;

/**
 * This class handles layout and positioning for dominoes
 * on the game board. It arranges, scatters, and organizes
 * dominoes according to different layout styles.
 */
public class BoardLayout2 extends ExpiringList {
  /**
   * Moves a domino down and sideways from its position until it no longer overlaps a placed one.
   */
  public void scatter(Domino tile, TileSet placed) {
    // Clamping first makes the search start inside the bounds, and startX keeps that clamped x as
    // the base for every column tried.
    clampToBounds(tile);
    Rect bounds = context.stats.boundsArc();
    float w = context.stats.size();
    float gap = context.stats.gap();
    // row numbers the column being tried. Its sign alternates, so columns sit 0, +1, -1, +2, -2
    // and so on half tile widths from startX.
    int row = 0;
    float startX = tile.posX;
    while (true) {
      tile.posX = startX + row * w / 2;
      // Columns after the first restart at the top edge. The first column keeps the clamped y, so
      // a tile that already fits stays where it is.
      if (row != 0) {
        tile.posY = bounds.top + gap / 2;
      }
      while (true) {
        int i = 0;
        boolean fit = true;
        while (i < placed.size()) {
          Domino hit = placed.findAtRect(tile.posX, tile.posY, w, gap);
          if (hit != null) {
            fit = false;
            break;
          }
          ++i;
        }
        // On a hit the tile steps down half a gap and the same column is tested again.
        if (!fit) {
          tile.posY = tile.posY + gap / 2;
        }
        // This branch runs both on a fit and on reaching the bottom. row is advanced in both
        // cases, but a fit returns before the new value is used.
        if (tile.posY + gap / 2 >= bounds.bottom || fit) {
          if (row > 0) {
            row = -row;
          } else {
            row = -row + 1;
          }
          // Once row reaches 21, columns up to twenty half widths on either side have been tried.
          // The tile then goes back to startX on the top edge.
          if (row > 20 || fit) {
            if (row > 20) {
              tile.posX = startX;
              tile.posY = bounds.top + gap / 2;
            }
            // Both outcomes reset the offsets to the current scale.
            tile.offsetX = tile.offsetY = 1.0f * context.stats.scale;
            return;
          }
          // column is full, try the next one
          break;
        }
      }
    }
  }

  /**
   * Puts the dominoes on random free cells of a grid inside the bounds.
   */
  public void arrangeGrid(Board board, Rect bounds)
  {
    int i;
    // An empty board returns at once, with nothing placed.
    if (board.size() == 0) {
      return;
    } else {
      // positions marks grid cells already taken. The grid is capped at 91 cells, and a cell index
      // of 91 or more is never used.
      boolean[] positions = new boolean[91];
      i = 0;
      while (i < 91) {
        positions[i] = false;
        i++;
      }
      // The grid is roughly square: columns is the floor of the square root of the piece count,
      // and rows is the ceiling of count divided by columns. For example, 10 pieces give 3 columns
      // and 4 rows.
      int columns = (int) Math.sqrt(board.size());
      if (columns < 1) {
        columns = 1;
      }
      int rows = (board.size() + columns - 1) / columns;
      float width = context.stats.getWidth(bounds);
      float height = context.stats.getHeight(bounds);
      i = 0;
      // Pieces are placed in index order. i advances only when the random cell is free, so an
      // occupied cell just draws another column and row pair.
      while (i < board.size()) {
        int col = randomInRange(0, columns - 1);
        int row = randomInRange(0, rows - 1);
        int pos = col + row * columns;
        if (pos < 91 && !positions[pos]) {
          positions[pos] = true;
          // Column 0 sits on bounds.left and the last column on left plus width. The max with 1
          // avoids dividing by zero when there is a single column or row.
          float x = bounds.left + col * width / Math.max(columns - 1, 1);
          float y = bounds.top + row * height / Math.max(rows - 1, 1);
          Domino tile = board.getPiece(i);
          tile.posX = x;
          tile.posY = y;
          tile.posX = tile.posX + (randomInRange(-50, 50) / 1000) * context.stats.size();
          tile.posY = tile.posY + (randomInRange(-20, 20) / 1000) * context.stats.gap();
          tile.offsetY = 0.75f;
          tile.offsetX = 0.75f;
          i++;
        } else {
          continue;
        }
      }
    }
  }

  /**
   * Stacks all dominoes of a hand left of the screen, at the middle height of the seat's area.
   */
  public void centerRow(int playerIndex, TileSet hand) {
    // Only the vertical middle of the seat's slot rectangle is used. Every piece gets the same x,
    // half a tile width left of zero, so the whole hand overlaps in one stack with its angle
    // reset.
    int count = hand.size();
    if (count == 0) return;
    Rect area = context.stats.slotRect(playerIndex);
    float startX = area.left;
    float y = (area.top + area.bottom) / 2;
    float tw = context.stats.size();
    int t = 0;
    while (t < count) {
      Domino tile = hand.get(t);
      tile.posX = 0.0f - context.stats.size() / 2;
      tile.posY = y;
      tile.offsetX = tile.offsetY = 1.0f * context.stats.scale;
      tile.angle = 0.0f;
      t++;
    }
  }

  /**
   * Ensures domino stays within board boundaries.
   */
  public void clampToBounds(Domino tile) {
    // Keeps the piece's centre at least half a tile width from the left and right edges and half a
    // gap from the top and bottom. Because max is applied before min, the right or bottom limit
    // wins when the bounds are smaller than a piece.
    Rect bounds = context.stats.boundsArc();
    float hw = context.stats.size() / 2;
    float hh = context.stats.gap() / 2;
    tile.posX = Math.max(tile.posX, bounds.left + hw);
    tile.posX = Math.min(tile.posX, bounds.right - hw);
    tile.posY = Math.max(tile.posY, bounds.top + hh);
    tile.posY = Math.min(tile.posY, bounds.bottom - hh);
  }

  /**
   * Arranges dominoes in a grid layout.
   */
  public void gridLayout(TileSet tiles) {
    // The row step starts at the gap and shrinks by 10% until ceil(count/8) rows fit in the bounds
    // height. For example, 20 pieces need 3 rows.
    int count = tiles.size();
    if (count == 0) return;
    Rect bounds = context.stats.boundsArc();
    float w = context.stats.getWidth(bounds);
    int maxCols = 8;
    float h = context.stats.getHeight(bounds);
    float tw = context.stats.size();
    float gap = context.stats.gap();
    float size = gap;
    int cellsV = (count + maxCols - 1) / maxCols;
    float requiredHeight = cellsV * size;
    while (requiredHeight > h) {
      size = size * 0.9f;
      requiredHeight = cellsV * size;
    }
    float x = bounds.left + tw / 2;
    float y = bounds.top + size / 2;
    int i = 0;
    // Wrapping depends on x, not on maxCols: a new row starts once the next centre would pass
    // right minus half a tile. The row length therefore follows the bounds width.
    while (i < count) {
      Domino tile = tiles.get(i);
      tile.posX = x;
      tile.posY = y;
      tile.offsetX = tile.offsetY = 1.0f * context.stats.scale;
      x = x + tw;
      if (x > bounds.right - tw / 2) {
        x = bounds.left + tw / 2;
        y = y + size;
      }
      i = i + 1;
    }
  }

  /**
   * Arranges dominoes in rows from the top left.
   */
  public void rowLayout(TileSet tiles) {
    // Same walk as gridLayout, except the row step is never shrunk and stays equal to the gap.
    int count = tiles.size();
    if (count == 0) return;
    Rect bounds = context.stats.boundsArc();
    float w = context.stats.getWidth(bounds);
    float h = context.stats.getHeight(bounds);
    float tw = context.stats.size();
    float gap = context.stats.gap();
    float size = gap;
    float x = bounds.left + tw / 2;
    float y = bounds.top + size / 2;
    int i;
    i = 0;
    while (i < count) {
      Domino tile = tiles.get(i);
      tile.posX = x;
      tile.posY = y;
      tile.offsetX = tile.offsetY = 1.0f * context.stats.scale;
      x = x + tw;
      if (x > bounds.right - tw / 2) {
        x = bounds.left + tw / 2;
        y = y + size;
      }
      i = i + 1;
    }
  }

  /**
   * Aligns dominoes to a specific slot position.
   */
  public void alignToSlot(int slot, Board board) {
    if (board.size() == 0) {
      return;
    } else {
      // The step between pieces is defaultSize rather than size.
      float tw = context.stats.defaultSize();
      Rect rect = context.stats.arcSlot(slot);
      float spa = rect.left + tw * 0.5f;
      int n = 0;
      // The slot whose index equals the round's player count starts one tile width further left.
      if (slot == context.round.players) {
        n = 1;
      }
      spa = spa - (n * tw);
      // overhang is how far the row would reach past rect.right. The loop moves the start left one
      // tile at a time until overhang is at most 1 - tw. With left 0, right 100, tw 20, n 0 and 6
      // pieces, overhang goes from 20 to 0 to -20, so the start moves from 10 to -30.
      float overhang = (rect.left + (n + board.size()) * tw) - rect.right;
      while (overhang + tw - 1.0f > 0.0f) {
        spa = spa - tw;
        overhang = overhang - tw;
      }
      int i = 0;
      while (i < board.size()) {
        PlayingCard domino = board.getPiece(i);
        // Pieces run left to right, one tile apart, at the slot's vertical middle, with spin
        // cleared.
        domino.posX = spa + i * tw;
        domino.posY = (rect.top + rect.bottom) / 2;
        domino.spin = 0.0f;
        domino.offsetX = domino.offsetY = 1.0f * context.stats.scale;
        i++;
      }
    }
  }

  /**
   * Arranges dominoes in centered rows.
   */
  public void stackLayout(TileSet tiles, boolean singleRow) {
    int count = tiles.size();
    if (count == 0) return;
    // cols starts at 4 and the do-while raises it before the first test, so there are at least 5
    // columns. It keeps growing until the pieces fit in 1 or 3 lines. For example, 17 pieces in
    // three rows need 4 lines at 5 columns but 3 lines at 6, so cols ends at 6.
    int cols = 4;
    int rows;
    if (singleRow) {
      rows = 1;
    } else {
      rows = 3;
    }
    int visual;
    do {
      cols++;
      visual = (count - 1) / cols + 1;
    } while (visual > rows);
    Rect bounds = context.stats.boundsArc();
    float centerX = (bounds.left + bounds.right) / 2;
    float centerY = (bounds.top + bounds.bottom) / 2;
    float w = context.stats.getWidth(bounds);
    float h = context.stats.getHeight(bounds);
    float tw = context.stats.size();
    // stepX spreads the columns across the width. It snaps to one tile when it is between 1 and
    // 1.5 tiles, and it is capped at 1.5 tiles. cols - 1 is at least 4, so the division is safe.
    float stepX = (w - tw) / (cols - 1);
    if (tw < stepX && stepX < tw * 1.5f) {
      stepX = tw;
    }
    float top = tw * 1.5f;
    if (stepX > top) {
      stepX = top;
    }
    // Multi-row layouts start one row step above the centre. A single row uses a third of the
    // height as its step and sits half a step below the centre.
    float stepY = h / rows;
    float y = centerY - stepY;
    if (singleRow) {
      stepY = h / 3;
      y = centerY + stepY / 2;
    }
    int rowNum = 0;
    int colNum = 0;
    int i = 0;
    while (i < count) {
      int filled = cols;
      // The last line holds only the leftover pieces and is centred on that count. For example, 17
      // pieces in 6 columns leave 5 on the last line.
      if (rowNum == visual - 1) {
        filled = count - (visual - 1) * cols;
      }
      // Each line is centred on centerX: column c sits (filled - 1)/2 - c steps left of the
      // centre.
      float startX = centerX - stepX * (((filled - 1) * 0.5f) - colNum);
      Domino tile = tiles.get(i);
      tile.posX = startX;
      tile.posY = y;
      tile.offsetX = tile.offsetY = 1.0f * context.stats.scale;
      tile.angle = 0.0f;
      colNum++;
      if (colNum == cols) {
        rowNum++;
        y += stepY;
        colNum = 0;
      }
      i++;
    }
  }
}
