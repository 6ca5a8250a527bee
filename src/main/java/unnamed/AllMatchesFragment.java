package unnamed;

public class AllMatchesFragment extends MatchListFragment {

    public AllMatchesFragment() {
        super(null);
    }
}
