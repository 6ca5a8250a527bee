/*
 * Image URL and caption for one slider page; only these two values are kept.
 */
package unnamed;

import android.content.Context;

public class SliderItem {
    public final String image, caption;

    public SliderItem(String image, String caption, Context context) {
        this.image = image;
        this.caption = caption;
    }
}
