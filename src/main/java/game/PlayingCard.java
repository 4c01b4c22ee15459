/*
 * Stores a suit and rank pair in the domino id as 13 times suit plus rank, and reads them back
 * with division and remainder. The other methods compare or combine the two values.
 */
package game;

public class PlayingCard extends Domino {

    public float spin = 0;

    PlayingCard(int id) {

        super(id);
    }

    public void setValue(int suit, int rank)
    {
        int id = encode(suit, rank);
        super.setId(id);
    }

    public static int suitOf(int id)
    {
        return id / 13;
    }

    public static int rankOf(int id)
    {
        return id % 13;
    }

    public static int encode(int suit, int rank)
    {
        // This round-trips only for rank 0 to 12. For example, suit 2 and rank 5 give 31, and 31 /
        // 13 = 2, 31 % 13 = 5.
        return 13 * suit + rank;
    }

    @Override
    protected boolean hasExtraA() {
        return true;
    }

    @Override
    protected boolean hasExtraB() {
        return true;
    }

    @Override
    protected boolean hasExtraC() {
        return true;
    }

    public int getSuit()
    {
        return suitOf(this.getId());
    }

    public int getRank()
    {
        return rankOf(this.getId());
    }

    public boolean matchesPair(int r, int s)
    {
        // Matches the pair in either order.
        return (r == getSuit() && s == getRank()) ||
                (r == getRank() && s == getSuit());
    }

    public boolean matchesRank(int s)
    {
        return (s == getSuit()) || (s == getRank());
    }

    public void swapValues()
    {
        setValue(getRank(), getSuit());
    }

    public boolean isPair()
    {
        return getSuit() == getRank();
    }

    public int sum()
    {
        return getSuit() + getRank();
    }

}
