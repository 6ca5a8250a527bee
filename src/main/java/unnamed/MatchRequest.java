/*
 * Request body for match details; Gson sends the one field as "matchId".
 */
package unnamed;

public class MatchRequest {
    private String matchId;

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }
}
