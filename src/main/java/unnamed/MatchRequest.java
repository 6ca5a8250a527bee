package unnamed;

/** The JSON body of the match-details request. */
public class MatchRequest {
    private String matchId;

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }
}
