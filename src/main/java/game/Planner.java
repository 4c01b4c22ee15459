/*
 * Chooses a Move for a computer player. chooseMove dispatches on the round's turn index to one of
 * three planners and uses BotPlayer's choice for any other index. Each planner copies tile codes
 * from RoundState into candidates and tests them against the last tile in each passed player's
 * hand, using suitOf and rankOf. It writes the chosen candidate index to sourceIndex and the
 * player to targetIndex. score ranks trials by the chain a Solver ordering forms, and searchMove
 * fills the move when no candidate is found.
 */
package game;

/**
 * Computer player that plans its move by scoring the candidate tiles.
 */
public class Planner extends BotPlayer {

  /**
   * A new Solver replaces this one on each call of indexOfMove or score.
   */
  protected Solver solver;
  int count;
  /**
   * Up to 91 tile codes, of which only the first count entries are valid. loadCandidates and
   * removeAt rewrite them.
   */
  int[] candidates = new int[91];

  @Override
  public void chooseMove(RoundState state, Move out) {
    int turn = state.getTurnIndex();
    // Turn 1 goes to planThirdMove and turn 2 to planSecondMove.
    switch (turn) {
      case 0: {
        planFirstMove(state, out);
        break;
      }
      case 1: {
        planThirdMove(state, out);
        break;
      }
      case 2: {
        planSecondMove(state, out);
        break;
      }
      default: {
        super.chooseMove(state, out);
        break;
      }
    }
  }

  /**
   * Helper: find which candidate index would result in a tile that matches player's piece.
   * Returns candidate index if fits, -1 otherwise.
   */
  int findBestIndex(int owner, RoundState state) {
    // Only a player who has passed counts. Their open value is the rank of the last tile in their
    // hand. The loop keeps the last candidate whose suit or rank equals that value, so later
    // entries win.
    if (!state.isPassed(owner)) return -1;
    int handCount = state.getHandCount(owner);
    if (handCount <= 0) return -1;
    int pieceIndex = handCount - 1;
    int piece = state.getHandTile(pieceIndex, owner);
    int bestIdx = -1;
    for (int i = 0; i < count; i++) {
      int tile = candidates[i];
      if (rankOf(piece) == suitOf(tile) || rankOf(piece) == rankOf(tile)) {
        bestIdx = i;
      }
    }
    return bestIdx;
  }

  boolean matches(int a, int b) {
    // True when a's suit or a's rank equals b's rank; b's suit is never compared.
    boolean x = suitOf(a) == rankOf(b);
    if (x) return true;
    return rankOf(a) == rankOf(b);
  }

  /**
   * Find which candidate index to use for a first move with given value.
   */
  int indexOfMove(int value) {
    // Takes the Solver's first-ranked candidate and returns its index only if its suit or rank
    // equals value; otherwise it returns -1.
    solver = new Solver();
    int[] results = solver.solve(value, candidates, count);
    for (int i = 0; i < count; i++) {
      int idx = results[i];
      int cand = candidates[idx];
    }
    int idx = results[0];
    int cand = candidates[idx];
    int bestIdx = -1;
    if (value == suitOf(cand)) {
      bestIdx = idx;
    }
    if (value == rankOf(cand)) {
      bestIdx = idx;
    }
    return bestIdx;
  }

  int lastValue(RoundState state) {
    // Returns the rank of player 0's last hand tile. When player 0's hand is empty, it returns the
    // rank of the first tile held by player number getTargetScore().
    int pieceIndex = state.getTargetScore() + 1 - 1;
    int piece = state.getHandTile(0, pieceIndex);
    int handCount = state.getHandCount(0);
    if (handCount > 0) {
      pieceIndex = handCount - 1;
      piece = state.getHandTile(pieceIndex, 0);
    }
    return rankOf(piece);
  }

  /**
   * Plan a move when the turn index is 0.
   */
  public void planFirstMove(RoundState state, Move out) {
    loadCandidates(state);
    // getTargetScore() + 1 serves as the player count, and the last index is used as myIndex.
    int playerCount = state.getTargetScore() + 1;
    int myIndex = playerCount - 1;
    int myPiece = state.getHandTile(0, myIndex);
    int obj = -1;
    int sourcePlayer = -1;
    // The first passed player whose open value is met by the Solver's top candidate sets obj and
    // sourcePlayer. That value is the rank of their last tile, or of myPiece when their hand is
    // empty.
    for (int i = 0; i < playerCount; i++) {
      if (state.isPassed(i)) {
        int handCount = state.getHandCount(i);
        int piece = myPiece;
        if (handCount > 0) {
          piece = state.getHandTile(handCount - 1, i);
        }
        obj = indexOfMove(rankOf(piece));
        if (obj >= 0) {
          sourcePlayer = i;
          break;
        }
      }
    }
    // With a chance of about maxDelay percent, the planner tests myIndex's open end and overrides
    // the first choice on a match. maxDelay is 34, or 21 when getTargetScore is 3, or 16 when it
    // is 4.
    int maxDelay = 34;
    if (state.getTargetScore() == 3) {
      maxDelay = 21;
    }
    if (state.getTargetScore() == 4) {
      maxDelay = 16;
    }
    if (randomInRange(0,100) < maxDelay) {
      int i = findBestIndex(myIndex, state);
      if (i >= 0) {
        obj = i;
        sourcePlayer = myIndex;
      }
    }
    // Every passed player from 1 to myIndex - 1 with a match then overrides the choice again, so
    // the highest such player wins.
    for (int j = 1; j < myIndex; j++) {
      if (state.isPassed(j)) {
        int handCount = state.getHandCount(j);
        if (handCount > 0) {
          state.getHandTile(handCount - 1, j);
        }
        int found = findBestIndex(j, state);
        if (found >= 0) {
          obj = found;
          sourcePlayer = j;
        }
      }
    }
    out.reset();
    out.sourceIndex = obj;
    out.targetIndex = sourcePlayer;
    // If nothing matched, obj stays -1 and searchMove fills out.
    if (obj < 0) {
      searchMove(state, out);
    }
  }

  /**
   * Plan a move when the turn index is 2.
   * Scores every candidate that matches an open end and keeps the best one.
   */
  public void planSecondMove(RoundState state, Move out) {
    // Each matching candidate is scored as a trial. It is removed, the value left open is found,
    // and the candidates are reloaded afterwards so the next j sees the full list.
    loadCandidates(state);
    int playerCount = state.getTargetScore() + 1;
    int lastIndex = playerCount - 1;
    int piece = state.getHandTile(0, lastIndex);
    int obj = -1;
    int sourcePlayer = -1;
    int bestScore = -999999;
    for (int i = 0; i < playerCount; i++) {
      if (state.isPassed(i)) {
        int handCount = state.getHandCount(i);
        int openEnd = piece;
        if (handCount > 0) {
          openEnd = state.getHandTile(handCount - 1, i);
        }
        // tileCount is fixed before the loop because removeAt lowers count.
        int tileCount = count;
        for (int j = 0; j < tileCount; j++) {
          int tile = candidates[j];
          if (matches(tile, openEnd)) {
            removeAt(j);
            int value = lastValue(state);
            // For player 0, the open value becomes the tile's other end: if the tile's suit equals
            // the current value its rank stays open, otherwise its suit does. For example, value 3
            // with a tile of suit 3 and rank 5 leaves 5.
            if (i == 0) {
              if (suitOf(tile) == value) {
                value = rankOf(tile);
              } else {
                value = suitOf(tile);
              }
            }
            int s = score(value, state);
            // A strict comparison keeps the first of several equally scored moves.
            if (s > bestScore) {
              sourcePlayer = i;
              obj = j;
              bestScore = s;
            }
            loadCandidates(state);
          }
        }
      }
    }
    out.reset();
    out.sourceIndex = obj;
    out.targetIndex = sourcePlayer;
    if (obj < 0) {
      searchMove(state, out);
    }
  }

  /**
   * Plan a move when the turn index is 1.
   * Like planSecondMove, but doubles are only considered for player 0.
   */
  public void planThirdMove(RoundState state, Move out) {
    loadCandidates(state);
    int playerCount = state.getTargetScore() + 1;
    int lastIndex = playerCount - 1;
    int piece = state.getHandTile(0, lastIndex);
    int obj = -1;
    int sourcePlayer = -1;
    int bestScore = -999999;
    for (int i = 0; i < playerCount; i++) {
      if (state.isPassed(i)) {
        int handCount = state.getHandCount(i);
        int openEnd = piece;
        if (handCount > 0) {
          openEnd = state.getHandTile(handCount - 1, i);
        }
        int tileCount = count;
        for (int j = 0; j < tileCount; j++) {
          int tile = candidates[j];
          boolean match = matches(tile, openEnd);
          // For players other than 0, doubles, where suit equals rank, are never matched.
          if (i > 0) {
            if (suitOf(tile) == rankOf(tile)) {
              match = false;
            }
          }
          if (match) {
            removeAt(j);
            int value = lastValue(state);
            if (i == 0) {
              if (suitOf(tile) == value) {
                value = rankOf(tile);
              } else {
                value = suitOf(tile);
              }
            }
            int s = score(value, state);
            if (s > bestScore) {
              bestScore = s;
              sourcePlayer = i;
              obj = j;
            }
            loadCandidates(state);
          }
        }
      }
    }
    out.reset();
    out.sourceIndex = obj;
    out.targetIndex = sourcePlayer;
    if (obj < 0) {
      searchMove(state, out);
    }
  }

  void loadCandidates(RoundState state) {
    // count comes from getScoreOf(0) and entry i from getTileOwner(i). count must not exceed 91,
    // the array length.
    count = state.getScoreOf(0);
    int i = 0;
    while (i < count) {
      candidates[i] = state.getTileOwner(i);
      i++;
    }
  }

  void removeAt(int index) {
    // Removes an entry by moving the last valid entry into its slot, so order is not kept. For
    // example, removing index 0 from [a,b,c] gives [c,b]. Nothing moves once count falls below 1.
    count--;
    if (count < 1) return;
    candidates[index] = candidates[count];
  }

  /**
   * Score a move based on position and tile distribution.
   */
  int score(int matchValue, RoundState state) {
    solver = new Solver();
    // Walks the candidates in the Solver's order, following a chain from matchValue. A tile
    // matched by its suit continues the chain with its rank, and one matched by its rank continues
    // with its suit.
    int[] order = solver.solve(matchValue, candidates, count);
    int total = 0;
    int i = 0;
    int consecutive = 0;
    int sum = 0;
    while (i < count) {
      int idx = order[i];
      int tile = candidates[idx];
      int value;
      if (matchValue == suitOf(tile)) {
        consecutive++;
        // Weights by position: a suit match multiplies both ends by i + 1, while a rank match
        // multiplies only the rank.
        value = (suitOf(tile) + rankOf(tile)) * (i + 1);
        matchValue = rankOf(tile);
      } else if (matchValue == rankOf(tile)) {
        consecutive++;
        value = suitOf(tile) + (rankOf(tile) * (i + 1));
        matchValue = suitOf(tile);
      } else {
        // A miss sets matchValue to -1 and adds both of the tile's ends to total.
        value = 0;
        matchValue = -1;
        total += suitOf(tile) + rankOf(tile);
      }
      sum += value;
      i++;
    }
    i = order[0];
    int tile = candidates[i];
    // Chain length dominates: each chained tile is worth 100000 and each unchained pip costs 1000,
    // then sum is subtracted. For example, 3 chained tiles, 7 unchained pips and a sum of 40 give
    // (300 - 7) * 1000 - 40 = 292960.
    return (consecutive * 100 - total) * 1000 - sum;
  }
}
