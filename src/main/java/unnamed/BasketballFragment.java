package unnamed;

public class BasketballFragment extends MatchListFragment {

    public BasketballFragment() {
        super("basketball");
    }
}
