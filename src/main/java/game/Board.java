/*
 * Keeps a sequence of PlayingCard tiles on top of TileSet, adding lookups, counts, scoring, a
 * rebuild of every value pair and a sort by position. Tiles are made by createTile, which lets
 * getPiece cast each stored tile. The flipped and hidden flags are serialized right after the base
 * state.
 */
package game;

public class Board extends TileSet
{
    private boolean flipped;
    private boolean hidden;

    Board(boolean init)
    {
        super(init);
        this.flipped = false;
        this.hidden = false;
    }

    @Override
    protected Domino createTile(int key)
    {
        return new PlayingCard(key);
    }

    /**
     * Linear scan that returns the first tile whose id equals key, or null when none does.
     */
    public PlayingCard findByKey(int key)
    {
        for(int i = 0; i < this.size(); ++i)
        if (key == this.getPiece(i).getId()) return this.getPiece(i);
        return null;
    }

    public int countMatching(int face) {
        int total = 0;
        for (int i = 0; i < this.size(); i++) {
            if (this.getPiece(i).matchesRank(face)) {
                total++;
            }
        }
        return total;
    }

    /**
     * Clears the set, then adds one tile for every unordered pair i <= j in 0..maxVal; for maxVal
     * 6 that is 7+6+...+1 = 28 tiles.
     */
    public void rebuildPairs(int maxVal)
    {
        this.clear();
        for(int i = 0; i <= maxVal; ++i)
            for(int j = i; j <= maxVal; ++j)
                this.add(this.createTile(PlayingCard.encode(i, j)));

    }

    public int scoreTotal(boolean flag)
    {
        int i = 0;

        for(int j = 0; j < this.count; ++j)
        {
            i += this.getPiece(j).sum();
            // When flag is set, every tile matching the pair (0, 0) adds a 50 bonus on top of its
            // own sum.
            if(flag)
                if(this.getPiece(j).matchesPair(0, 0))
                    i += 50;
        }

        return i;
    }

    public void sortByPosition()
    {
        // Each outer pass moves into slot i any earlier tile with greater posY, or equal posY and
        // posX not smaller, so the set ends sorted by posY, then posX.
        int l = this.size();

        for(int i = l - 1; i > 0; --i)
            for(int j = i - 1; j >= 0; --j)
                if(!(this.getPiece(j).posY < this.getPiece(i).posY) && (this.getPiece(j).posY != this.getPiece(i).posY || !(this.getPiece(j).posX < this.getPiece(i).posX)))
                    this.swap(i, j);

    }

    @Override
    public void read(PackedCodec iostreams)
    {
        // Reads must mirror write: base state first, then flipped, then hidden.
        super.read(iostreams);
        this.flipped = iostreams.readBoolean();
        this.hidden = iostreams.readBoolean();
    }

    @Override
    public void write(PackedCodec iostreams)
    {
        super.write(iostreams);
        iostreams.writeBoolean(this.flipped);
        iostreams.writeBoolean(this.hidden);
    }

    public static PlayingCard asPiece(Domino s)
    {
        return (PlayingCard) s;
    }

    public PlayingCard getPiece(int i)
    {
        return asPiece(this.tiles[i]);
    }

    public PlayingCard getFirstPiece()
    {
        return this.size() > 0?this.getPiece(0):null;
    }

    public boolean isTopFaceUp()
    {
        return this.size() > 0 && this.getLastPiece().isPair();
    }

    public boolean getHidden()
    {
        return this.hidden;
    }

    public boolean getFlipped()
    {
        return this.flipped;
    }

    public PlayingCard getLastPiece()
    {
        return this.size() > 0?this.getPiece(this.size() - 1):null;
    }

    public void setHidden(boolean newHidden)
    {
        this.hidden = newHidden;
    }

    public void setFlipped(boolean newFlipped)
    {
        this.flipped = newFlipped;
    }
}
