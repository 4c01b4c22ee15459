/*
 * An ordered list of at most 91 dominoes packed at the front of an array, with count marking the
 * used prefix. Lookups compare tiles by reference. It provides bulk flag changes, nearest-point
 * and hit-test searches, a random shuffle, and a save format made of the count followed by each
 * tile.
 */
package game;

public class TileSet extends GameBase2 {
    protected Domino[] tiles = new Domino[91];
    private boolean ordered;
    protected int count;

    public boolean contains(Domino tile) {
        return this.indexOf(tile) != -1;
    }

    /**
     * Uses reference equality, so a different Domino object with equal values is not found.
     */
    protected int indexOf(Domino tile) {
        for (int i = 0; i < this.count; ++i) {
            if (this.tiles[i] == tile) {
                return i;
            }
        }
        return -1;
    }

    Domino createTile(int id) {
        return new Domino(id);
    }

    /**
     * Compares squared distances, so no square root is needed; on a tie the earlier tile wins,
     * because only a strictly smaller distance replaces the best. An empty set returns null.
     */
    public Domino nearest(float x, float y) {
        Domino res = null;
        if (this.size() > 0) {
            res = this.get(0);
            float d2best = (this.get(0).posX - x) * (this.get(0).posX - x) + (this.get(0).posY - y) * (this.get(0).posY - y);
            for (int i = 1; i < this.size(); ++i) {
                float d2 = (this.get(i).posX - x) * (this.get(i).posX - x) + (this.get(i).posY - y) * (this.get(i).posY - y);
                if (d2 >= d2best) continue;
                d2best = d2;
                res = this.get(i);
            }
        }
        return res;
    }

    /**
     * Shifts later tiles down one place and nulls the freed slot: removing b from [a, b, c] leaves
     * [a, c] with count 2. Absent tiles are ignored.
     */
    public void removeAndShift(Domino tile) {
        int i = this.indexOf(tile);
        if (i == -1) {
            return;
        }
        --this.count;
        while (i < this.count) {
            this.tiles[i] = this.tiles[i + 1];
            ++i;
        }
        this.tiles[this.count] = null;
    }

    /**
     * Moves the tile to index 0 by adjacent swaps, keeping the others in order: moving c in [a, b,
     * c] gives [c, a, b].
     */
    public void moveToFront(Domino domino) {
        int i = this.indexOf(domino);
        if (i < 0) {
            return;
        }
        int j = i;
        while (j > 0) {
            this.swap(j - 1, j);
            --j;
        }
    }

    /**
     * Adds references, so the sink shares the same Domino objects.
     */
    public void copyTo(TileSet sink) {
        for (int i = 0; i < this.count; ++i) {
            sink.add(this.tiles[i]);
        }
    }

    public void copyMarkedTo(TileSet sink) {
        for (int i = 0; i < this.count; ++i) {
            if (!this.tiles[i].selected) continue;
            sink.add(this.tiles[i]);
        }
    }

    public void clearMarks() {
        for (int i = 0; i < this.count; ++i) {
            this.tiles[i].selected = false;
        }
    }

    public void toggleMarks() {
        for (int i = 0; i < this.count; ++i) {
            this.tiles[i].selected = !this.tiles[i].selected;
        }
    }

    public void clearFlags() {
        for (int i = 0; i < this.count; ++i) {
            this.tiles[i].flipped = false;
        }
    }

    public void markAll() {
        for (int i = 0; i < this.count; ++i) {
            this.tiles[i].selected = true;
        }
    }

    public void raiseAll() {
        for (int i = 0; i < this.count; ++i) {
            this.tiles[i].flipped = true;
        }
    }

    /**
     * Duplicates are accepted, and a tile added to a full set is dropped without notice.
     */
    public void add(Domino tile) {
        if (this.count < 91) {
            this.tiles[this.count] = tile;
            ++this.count;
        }
    }

    public int positionOf(Domino tile) {
        return this.indexOf(tile);
    }

    // Moves the tile to the end of the set, keeping the order of the others.
    public void remove(Domino tile) {
        int i = this.indexOf(tile);
        if (i < 0) {
            return;
        }
        while (i < this.count - 1) {
            this.swap(i, i + 1);
            ++i;
        }
    }

    public void clear() {
        this.count = 0;
        for (int i = 0; i < this.tiles.length; ++i) {
            this.tiles[i] = null;
        }
    }

    protected void swap(int i, int j) {
        Domino tmp = this.tiles[i];
        this.tiles[i] = this.tiles[j];
        this.tiles[j] = tmp;
    }

    /**
     * Searches from the last tile backwards, so where tiles overlap, the one latest in order is
     * returned.
     */
    public Domino findAtRect(float x0, float y0, float x1, float y1) {
        for (int i = this.count - 1; i >= 0; --i) {
            if (!this.tiles[i].containsPoint(x0, y0, x1, y1)) continue;
            return this.tiles[i];
        }
        return null;
    }

    public Domino firstMarked() {
        for (int i = 0; i < this.count; ++i) {
            if (!this.tiles[i].selected) continue;
            return this.tiles[i];
        }
        return null;
    }

    public boolean hasMarked() {
        return this.firstMarked() != null;
    }

    public Domino get(int i) {
        return this.tiles[i];
    }

    public int size() {
        return this.count;
    }

    /**
     * Runs a random number of passes. In each pass every slot swaps with a different, randomly
     * chosen slot. A set of one tile has no other slot, so it is left as it is.
     */
    public void shuffle() {
        int i = this.randomInRange(1, 5);
        while (--i >= 0) {
            for (int j = 0; j < this.count && this.count > 1; ++j) {
                int k;
                // Draws again until k differs from j, so a slot never swaps with itself.
                while ((k = this.randomInRange(0, this.count - 1)) == j) {
                }
                this.swap(j, k);
            }
        }
    }

    /**
     * Replaces the contents: it clears first, then builds each tile with createTile(-1) and lets
     * the tile read its own fields, so a subclass that overrides createTile gets its own tile
     * type.
     */
    void read(PackedCodec reader) {
        this.clear();
        this.count = reader.readInt();
        for (int i = 0; i < this.count; ++i) {
            this.tiles[i] = this.createTile(-1);
            this.tiles[i].readFrom(reader);
        }
    }

    void write(PackedCodec writer) {
        writer.writeInt(this.count);
        for (int i = 0; i < this.count; ++i) {
            this.tiles[i].writeTo(writer);
        }
    }

    TileSet(boolean ordered) {
        this.ordered = ordered;
        this.count = 0;
        this.clear();
    }
}
