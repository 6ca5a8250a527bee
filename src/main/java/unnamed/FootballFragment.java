package unnamed;

public class FootballFragment extends MatchListFragment {

    public FootballFragment() {
        super("football");
    }
}
