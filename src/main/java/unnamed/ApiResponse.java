package unnamed;

import java.util.ArrayList;

/** The one answer type of the app's server: the home data, or the details of one match. */
public class ApiResponse {
    private ArrayList<PromoItem> sliderList;
    private PromoItem popupItem;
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
        private String matchId, team1Name, team2Name, sport;

        public String getMatchId() {
            return matchId;
        }

        public String getTeam1Name() {
            return team1Name;
        }

        public String getTeam2Name() {
            return team2Name;
        }

        public String getSport() {
            return sport;
        }

        @Override
        public String toString() {
            return team1Name + " vs " + team2Name;
        }
    }

    public static class News {
        private String title, link;

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        @Override
        public String toString() {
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
    }
}
