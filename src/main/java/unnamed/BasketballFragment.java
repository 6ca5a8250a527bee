package unnamed;

/**
 * Shows only matches whose sport is exactly "basketball".
 */
public class BasketballFragment extends AllMatchesFragment {

    public BasketballFragment() {
        sport = "basketball";
    }
}
