package unnamed;

public class CricketFragment extends AllMatchesFragment {

    public CricketFragment() {
        sport = "cricket";
    }
}
