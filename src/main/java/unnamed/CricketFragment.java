package unnamed;

public class CricketFragment extends MatchListFragment {

    public CricketFragment() {
        super("cricket");
    }
}
