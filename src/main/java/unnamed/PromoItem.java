/*
 * Gson-filled promo entry used by the slider, the popup and the pending item. All fields are
 * strings, forceShow included, and openItem uses appPackage before link.
 */
package unnamed;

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
