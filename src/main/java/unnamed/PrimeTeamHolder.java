/*
 * Static slot for the team last tapped in the expert team list.
 */
package unnamed;

public class PrimeTeamHolder {
    public static ApiResponse.ExpertTeam selectedTeam;
}
