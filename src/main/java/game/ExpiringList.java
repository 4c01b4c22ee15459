package game;

// Queue of items that remove themselves after a deadline.
public class ExpiringList extends GameBase2 {

    protected TileSet entries = null;

    ExpiringList() {
        entries = new TileSet(false);
    }

    // Removes every entry whose deadline has passed.
    protected void expire() {
        double now = context.timeSource.currentTimeSeconds();
        int i = 0;
        // i advances only when nothing was removed, so after a removal the same slot is checked
        // again.
        while (i < entries.size()) {
            Domino entry = entries.get(i);
            if (entry.timeout < now) {
                // onExpired runs while the entry is still in the list; an entry whose timeout
                // equals now is kept.
                onExpired(entry);
                entries.removeAndShift(entry);
            } else {
                i++;
            }
        }
    }

    public boolean hasEntries() {
        return entries.size() > 0;
    }

    public void clearEntries() {
        entries.clear();
    }

    // Called for each entry before it is removed
    public void onExpired(Domino entry) {
    }


}
