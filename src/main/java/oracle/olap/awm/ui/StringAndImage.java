package oracle.olap.awm.ui;

import java.awt.Image;

/**
 * A grid cell value made of an image and a text.
 */
public class StringAndImage {
    public Image image;
    public String text;

    public StringAndImage(Image image, String text) {
        this.image = image;
        this.text = text;
    }
}
