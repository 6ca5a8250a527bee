package unnamed;

public class FootballFragment extends AllMatchesFragment {

    public FootballFragment() {
        sport = "football";
    }
}
