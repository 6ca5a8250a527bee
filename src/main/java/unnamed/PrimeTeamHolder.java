package unnamed;

/** The expert team last tapped, shown by the team preview. */
public class PrimeTeamHolder {
    public static ApiResponse.ExpertTeam selectedTeam;
}
