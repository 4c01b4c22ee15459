/*
 * Holds one seat's hand, its spare board, a table of running counts for each point value, and a
 * link to the next seat, so the seats form a ring walked through getNext. captureState fills a
 * RoundState snapshot as seen from this seat. applyAction passes that snapshot to the shared bot
 * and turns the bot's relative target into a seat index. prepareHand marks the hand tiles that can
 * be played on the current trains. readState and writeState use the same order: hand, spare, then
 * the number of counters followed by their values.
 */
package game;

// Data for one player at the table
public class Player extends GameBase2 {

    private int index;
    private Player next;
    private RoundState state;
    private Board hand;
    private Board spare;
    /**
     * Running totals for point values 0 to 12, filled through setCount.
     */
    private int[] pointCounts = new int[13];

    // Creates the player with the given seat index
    Player(int index) {
        this.index = index;
        this.next = null;
        this.state = new RoundState();
        this.hand = new Board(true);
        this.spare = new Board(true);
        for (int i = 0; i < 13; i++) {
            this.pointCounts[i] = 0;
        }
    }

    /**
     * Writes board ids into values by position; entries past board.size() are left as they were,
     * which after RoundState.reset is -1.
     */
    private void fillTileValues(Board board, int[] values) {
        for (int i = 0; i < board.size(); i++) {
            PlayingCard t = board.getPiece(i);
            values[i] = t.getId();
        }
    }

    /**
     * Stores a cumulative count by adding the total already stored at point-1, so calls must go
     * from low point to high. For example, setCount(0,2) then setCount(1,3) leaves 2 and 5.
     */
    void setCount(int point, int count) {
        this.pointCounts[point] = count;
        if (point > 0) {
            this.pointCounts[point] += this.pointCounts[point - 1];
        }
    }

    void applyAction(Move move) {
        // The snapshot must be fresh before the bot chooses from it.
        captureState();
        move.reset();
        context.bot.chooseMove(this.state, move);
        // Resolve relative target to absolute index
        int n = move.targetIndex;
        if (n < context.round.players) {
            Player p = this;
            for (int i = 0; i < n; i++) {
                p = p.getNext();
            }
            move.targetIndex = p.getIndex();
        }
    }

    /**
     * True when no other seat has a strictly lower count at this point; ties are ignored. The loop
     * walks the ring once, so the next links must lead back to this player.
     */
    boolean isBestFor(int point) {
        int myCount = getCount(point);
        boolean requiredPlayer = true;
        Player curr = this;
        do {
            int yours = curr.getCount(point);
            if (curr != this && myCount != yours) {
                requiredPlayer &= myCount < yours;
            }
            curr = curr.getNext();
        } while (curr != this);
        return requiredPlayer;
    }

    void readState(PackedCodec codec) {
        this.hand.read(codec);
        this.spare.read(codec);
        // The stored length decides how many counters follow.
        int pointCount = codec.readInt();
        for (int i = 0; i < pointCount; i++) {
            this.pointCounts[i] = codec.readInt();
        }
    }

    void prepareHand() {
        // Marks are cleared first because applyMask only adds marks.
        this.hand.clearMarks();
        // When any train is flagged, only trains whose top is face up with a selected last tile
        // count. Otherwise a train counts when isPlayable holds, meaning it is this seat's spare
        // or a flipped board.
        boolean isTopFacing = context.trains.anyFlagged();
        for (int n = 0; n < context.trains.getSize(); n++) {
            Board track = context.trains.getSlot(n);
            if (isTopFacing) {
                if (!track.getHidden() && track.isTopFaceUp() && track.getLastPiece().selected) {
                    int rank = track.getLastPiece().getRank();
                    context.ruleSet.applyMask(this.hand, rank);
                }
            }
            else {
                if (this.isPlayable(track)) {
                    PlayingCard tile = context.trains.getCardSlot(n);
                    context.ruleSet.applyMask(this.hand, tile.getRank());
                }
            }
        }
    }

    void resetCounts() {
        for (int c = 0; c < 13; c++) {
            this.pointCounts[c] = 0;
        }
    }

    Player getNext() {
        return this.next;
    }

    int getCount(int point) {
        return this.pointCounts[point];
    }

    void captureState() {
        this.state.reset();
        Player player = this;
        // The first entries of scores hold the hand size of each seat, in ring order starting with
        // this one.
        for (int i = 0; i < context.round.players; i++) {
            this.state.scores[i] = player.getHand().size();
            player = player.getNext();
        }
        fillTileValues(this.hand, this.state.tileOwners);
        boolean isTopFacing = context.trains.anyFlagged();
        int id;
        player = this;
        for (int n = 0; n < context.trains.getSize(); n++) {
            id = player.getIndex();
            // Train n normally uses the board of the current seat in the ring, but where isLast(n)
            // holds, slot n itself is used.
            if (context.trains.isLast(n)) {
                id = n;
            }
            Board track = context.trains.getSlot(id);
            this.state.handCounts[n] = track.size();
            fillTileValues(track, this.state.hands[n]);
            if (isTopFacing) {
                this.state.passed[n] = track.isTopFaceUp()
                    && track.getLastPiece().selected;
            }
            else {
                this.state.passed[n] = isPlayable(track);
            }
            player = player.getNext();
        }
        // turnIndex takes the round's start-tile setting, except that seat 0 gets 2.
        this.state.turnIndex = context.round.startTiles;
        if (this.isFirst()) {
            this.state.turnIndex = 2;
        }
    }

    void writeState(PackedCodec codec) {
        this.hand.write(codec);
        this.spare.write(codec);
        codec.writeInt(this.pointCounts.length);
        for (int i = 0; i < this.pointCounts.length; i++) {
            codec.writeInt(this.pointCounts[i]);
        }
    }

    Board getHand() {
        return this.hand;
    }

    Board getSpare() {
        return this.spare;
    }

    boolean hasNoTiles() {
        return this.hand.hasMarked();
    }

    int getIndex() {
        return this.index;
    }

    /**
     * Every seat except index 0 is played by the bot.
     */
    boolean isAi() {
        return !this.isFirst();
    }

    boolean isPlayable(Board track) {
        return track == this.spare ||
            track.getFlipped();
    }

    boolean isFirst() {
        return this.index == 0;
    }

    void setNext(Player next) {
        this.next = next;
    }


}
