package unnamed;

/** A promoted item of the home data: a slider entry or the popup. */
public class PromoItem {
    private String id, image, forceShow, appPackage, link;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getForceShow() {
        return forceShow;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getLink() {
        return link;
    }
}
