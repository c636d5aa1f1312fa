package game.booster.gamebooster.fastgamebooster.hotapps;

/**
 * One "myAds" entry of the database: icon address, store link, name and whether it is an ad.
 */
public class MyAppsModel {

    private String image;
    private String link;
    private String name;
    private String isAd;

    public MyAppsModel(String image, String link, String name, String isAd) {
        this.image = image;
        this.link = link;
        this.name = name;
        this.isAd = isAd;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getIsAd() {
        return isAd;
    }
}
