package drarafen;

//seat and total score of one player, sorted by the callers to rank the players at the game's end
public class ResultSorting {

    public int seat;

    public float score;

    public ResultSorting(int seat, float score) {
        this.seat = seat;
        this.score = score;
    }
}
