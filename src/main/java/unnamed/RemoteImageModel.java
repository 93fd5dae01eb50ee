/*
 * Describes a remote image request: its URL, expected size, a bit-flag mode and a quality level.
 * The hasFlag methods and getFormatName each test bits of mode. equals and hashCode compare all
 * five fields, so two models differing only in quality are distinct.
 */
package unnamed;

/**
 * Descrive un'immagine remota da caricare.
 */
public final class RemoteImageModel {

    private String imageUrl;
    private int expectedWidth;
    private int expectedHeight;
    private int mode;
    /**
     * Starts at 5; useLowQuality, which sets 2, is the only code here that changes it.
     */
    private int quality = 5;

    /**
     * Defaults the mode to 9, bits 1 and 8, so hasFlagOne and hasFlagEight are true and
     * getFormatName returns JPEG.
     */
    public RemoteImageModel(String url, int width, int height) {
        this(url, width, height, 9);
    }


    public final boolean hasFlagOne() {
        if ((this.mode & 1) > 0) {
            return true;
        }
        return false;
    }


    public final boolean hasFlagTwo() {
        if ((this.mode & 2) > 0) {
            return true;
        }
        return false;
    }

    public final boolean hasFlagFour() {
        if ((this.mode & 4) > 0) {
            return true;
        }
        return false;
    }

  
    public final boolean hasFlagEight() {
        if ((this.mode & 8) > 0) {
            return true;
        }
        return false;
    }


    public final boolean hasFlagSixteen() {
        if ((this.mode & 0x10) > 0) {
            return true;
        }
        return false;
    }


    /**
     * Bit 0x40 is checked before 0x20: mode 0x60 gives JPEG, 0x20 alone gives PNG, and neither bit
     * gives JPEG.
     */
    public final String getFormatName() {
        if ((this.mode & 0x40) > 0) {
            return "JPEG";
        }
        if ((this.mode & 0x20) > 0) {
            return "PNG";
        }
        return "JPEG";
    }


    /**
     * The flags are stored as mode without any check on which bits are set.
     */
    public RemoteImageModel(String url, int width, int height, int flags) {
        imageUrl = url;
        expectedWidth = width;
        expectedHeight = height;
        mode = flags;
    }


    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final int getExpectedWidth() {
        return expectedWidth;
    }

    public final int getExpectedHeight() {
        return expectedHeight;
    }


    public final int getQuality() {
        return quality;
    }


    /**
     * Changing quality changes hashCode and equals, so a model used as a hash key keeps its
     * quality while stored.
     */
    public final void useLowQuality() {
        quality = 2;
    }

    /**
     * imageUrl is dereferenced here and in equals, so both require a non-null URL.
     */
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + expectedHeight;
        result = prime * result + expectedWidth;
        result = prime * result + imageUrl.hashCode();
        result = prime * result + mode;
        result = prime * result + quality;
        return result;
    }

    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        RemoteImageModel other = (RemoteImageModel) obj;
        if (mode != other.mode)
            return false;
        if (expectedHeight != other.expectedHeight)
            return false;
        if (expectedWidth != other.expectedWidth)
            return false;
        if (quality != other.quality)
            return false;
        if (!imageUrl.equals(other.imageUrl))
            return false;
        return true;
    }

    public final String toString() {
        StringBuffer builder = new StringBuffer();
        builder.append("RemoteImageModel [imageURL=");
        builder.append(imageUrl);
        builder.append(", expectedWidth=");
        builder.append(expectedWidth);
        builder.append(", expectedHeight=");
        builder.append(expectedHeight);
        builder.append(", mode=");
        builder.append(mode);
        builder.append(", quality=");
        builder.append(quality);

        builder.append("]");
        return builder.toString();
    }
}
