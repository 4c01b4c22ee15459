/*
 * Holds the mutable game state in one eagerly created instance returned by instance(): stage and
 * turn counters, win and loss tallies, the boneyard and public train boards, four seats with the
 * current player, and the helper objects the controller and saver use.
 */
package game;

public class Game extends GameBase {
    public int version;
    public int stage;
    public int turnIndex;
    public int turnCount;
    public boolean hasDrawn;
    public int wins;
    public int losses;
    public boolean justStarted;
    public SoundPlayer sounds;
    public GameSettings round;


    public RouteSorter routeSorter;
    FaceSprites faceCache;

    public Board boneyard;
    public Board publicTrain;


    public CardMover trainState;
    public int currentTrainIndex;

    public Player[] seats = new Player[4];
    public Player currentPlayer;

    public RuleSet ruleSet;
    public GameSaver saver;
    public BoardLayout2 boardLayout;
    public UiSkin rules;
    public BotPlayer bot;

    BackgroundScreen backgroundScreen;
    public TableLayout stats;
    public BaseRules trains;


    private static Game instance = new Game();

    private Game() {
    }

    public static Game instance() {
        return instance;
    }
}
