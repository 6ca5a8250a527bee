/*
 * Gson target for every server answer that ApiTask parses. The home fields (slider, popup, show
 * flags, share fields, matches, news) and the match fields (team names, details, expert teams)
 * share one class. Any key missing from a given answer leaves its field null, lists included.
 */
package unnamed;

import java.util.ArrayList;

public class ApiResponse {
    /**
     * Private fields with getters only; Gson fills them by reflection from JSON keys of the same
     * name.
     */
    private ArrayList<PromoItem> sliderList;
    private PromoItem popupItem;
    /**
     * The show flags are strings rather than booleans; the test sets showFootball to "0" to drop
     * that tab.
     */
    private String appVersion, showCricket, showFootball, showBasketball, shareImage, shareText;
    private ArrayList<Match> matches;
    private ArrayList<News> news;
    private String team1Name, team2Name, details;
    private ArrayList<ExpertTeam> expertTeams;

    public ArrayList<PromoItem> getSliderList() {
        return sliderList;
    }

    public PromoItem getPopupItem() {
        return popupItem;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getShowCricket() {
        return showCricket;
    }

    public String getShowFootball() {
        return showFootball;
    }

    public String getShowBasketball() {
        return showBasketball;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareText() {
        return shareText;
    }

    public ArrayList<Match> getMatches() {
        return matches;
    }

    public ArrayList<News> getNews() {
        return news;
    }

    public String getTeam1Name() {
        return team1Name;
    }

    public String getTeam2Name() {
        return team2Name;
    }

    public String getDetails() {
        return details;
    }

    public ArrayList<ExpertTeam> getExpertTeams() {
        return expertTeams;
    }

    public static class Match {
        public String matchId, team1Name, team2Name, sport;

        @Override
        public String toString() {
            // Row text in the match lists, for example "India vs Australia"; a missing name prints
            // as "null".
            return team1Name + " vs " + team2Name;
        }
    }

    public static class News {
        public String title, link;

        @Override
        public String toString() {
            // The news list uses this as row text, so a row shows the title alone.
            return title;
        }
    }

    public static class ExpertTeam {
        private String image, teamType;

        public String getImage() {
            return image;
        }

        public String getTeamType() {
            return teamType;
        }

        @Override
        public String toString() {
            // The expert team adapter shows this in its text field, so a row's label is its team
            // type.
            return teamType;
        }
    }
}
