package game;

import java.util.ArrayList;

// Keeps assets loaded by file name, addressed by index.
public class TileAtlas extends GameBase2 {

    ArrayList bitmaps = new ArrayList();
    ArrayList cache = new ArrayList();

    // Loads the named file and returns its index in the list.
    public int addBitmap(String fileName) {
        // Indexes follow load order: the first file gets 0, the next 1, and so on.
        b.b_2 bitmap = a.i_2.c.h(a.i_2.e.b(fileName));
        this.bitmaps.add(bitmap);
        return this.bitmaps.size() - 1;
    }

    // Triggers the entry at the index with 1.0; out-of-range indexes are ignored.
    public void highlight(int index) {
        // Out-of-range indexes return before the cast and call.
        if (index < 0) { return; }
        if (index >= this.bitmaps.size()) { return; }
        ((b.b_2)this.bitmaps.get(index)).m(1.0F);
    }


}
