package edu.app.common.core.model;

/**
 * One picture of the drag puzzle: its image, the Lottie file played when it is matched, and the
 * direction ("up", "down", "right", else left) in which that animation slides off.
 */
public class SlideItem {
    private int imageRes;
    private String animationFile;
    private String direction;

    /**
     * All three values are fixed here. There are no setters.
     */
    public SlideItem(int imageRes, String animationFile, String direction) {
        this.imageRes = imageRes;
        this.animationFile = animationFile;
        this.direction = direction;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getAnimationFile() {
        return animationFile;
    }

    public String getDirection() {
        return direction;
    }
}
