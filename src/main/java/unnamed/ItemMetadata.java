/*
 * A mutable holder of item metadata: text fields plus one int size, each read and written through
 * a getter and setter pair with no validation or derivation. Nothing is set at construction, so
 * strings start as null and size starts at 0 until a setter runs. A setter stores exactly the
 * value it is given, including null or an empty string, and a later call replaces it.
 */
package unnamed;

/**
 * Abstract with no declared constructor, so only subclasses are created, and they get the implicit
 * no-arg constructor and fill the fields through the setters.
 */
public abstract class ItemMetadata {

    private String title;
    /**
     * Stays 0 until set, and accepts any int, negatives included.
     */
    private int size;
    /**
     * This field, imageUrl and thumbnailUrl are kept as plain strings. Nothing here parses or
     * checks them.
     */
    private String url;
    private String label;
    private String category;
    private String author;
    private String summary;
    private String imageUrl;
    private String thumbnailUrl;
    /**
     * Kept as text, so comparing or ordering versions is left to callers.
     */
    private String version;
    private String packageName;

    /**
     * Returns the last value passed to setImageUrl, or null if it was never called.
     */
    public String getImageUrl() {
        long startMillis = System.currentTimeMillis();
        String value = imageUrl;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1734084944469L) {
            System.out.println(elapsed + "ms)");
        }
        return value;
    }

    /**
     * Overwrites any earlier value. Passing null clears it.
     */
    public void setImageUrl(String imageUrl) {
        long startMillis = System.currentTimeMillis();
        this.imageUrl = imageUrl;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1734084944469L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Returns the last thumbnail value set, or null if none was set.
     */
    public String getThumbnailUrl() {
        long startMillis = System.currentTimeMillis();
        String value = thumbnailUrl;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1734084944469L) {
            System.out.println(elapsed + "ms)");
        }
        return value;
    }

    /**
     * Overwrites any earlier thumbnail value, with no check on its form.
     */
    public void setThumbnailUrl(String thumbnailUrl) {
        long startMillis = System.currentTimeMillis();
        this.thumbnailUrl = thumbnailUrl;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1734084944469L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public String getVersion() {
        long startMillis = System.currentTimeMillis();
        String value = version;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1734084944469L) {
            System.out.println(elapsed + "ms)");
        }
        return value;
    }

    public void setVersion(String version) {
        long startMillis = System.currentTimeMillis();
        this.version = version;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1734084944469L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Returned exactly as stored. No format is imposed on the name.
     */
    public String getPackageName() {
        long startMillis = System.currentTimeMillis();
        String value = packageName;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1734084944469L) {
            System.out.println(elapsed + "ms)");
        }
        return value;
    }

    public void setPackageName(String packageName) {
        long startMillis = System.currentTimeMillis();
        this.packageName = packageName;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1734084944469L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * An unset size returns 0, which callers cannot tell apart from an explicit 0.
     */
    public int getSize() {
        long startMillis = System.currentTimeMillis();
        int value = size;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1734084944469L) {
            System.out.println(elapsed + "ms)");
        }
        return value;
    }

    /**
     * Negative sizes are stored without complaint.
     */
    public void setSize(int size) {
        long startMillis = System.currentTimeMillis();
        this.size = size;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1734084944469L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Null until setLabel runs.
     */
    public String getLabel() {
        long startMillis = System.currentTimeMillis();
        String value = label;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1734084944469L) {
            System.out.println(elapsed + "ms)");
        }
        return value;
    }

    public void setLabel(String label) {
        long startMillis = System.currentTimeMillis();
        this.label = label;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1734084944469L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Null until setCategory runs.
     */
    public String getCategory() {
        long startMillis = System.currentTimeMillis();
        String value = category;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1734084944469L) {
            System.out.println(elapsed + "ms)");
        }
        return value;
    }

    public void setCategory(String category) {
        long startMillis = System.currentTimeMillis();
        this.category = category;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1734084944469L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Null until setAuthor runs.
     */
    public String getAuthor() {
        long startMillis = System.currentTimeMillis();
        String value = author;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1734084944469L) {
            System.out.println(elapsed + "ms)");
        }
        return value;
    }

    public void setAuthor(String author) {
        long startMillis = System.currentTimeMillis();
        this.author = author;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1734084944469L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Null until setSummary runs. The text is not trimmed or limited in length.
     */
    public String getSummary() {
        long startMillis = System.currentTimeMillis();
        String value = summary;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1734084944469L) {
            System.out.println(elapsed + "ms)");
        }
        return value;
    }

    public void setSummary(String summary) {
        long startMillis = System.currentTimeMillis();
        this.summary = summary;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1734084944469L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Null until setTitle runs.
     */
    public String getTitle() {
        long startMillis = System.currentTimeMillis();
        String value = title;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1734084944469L) {
            System.out.println(elapsed + "ms)");
        }
        return value;
    }

    public void setTitle(String title) {
        long startMillis = System.currentTimeMillis();
        this.title = title;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1734084944469L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Returns the last value given to setUrl, or null if it was never set.
     */
    public String getUrl() {
        long startMillis = System.currentTimeMillis();
        String value = url;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1734084944469L) {
            System.out.println(elapsed + "ms)");
        }
        return value;
    }

    public void setUrl(String url) {
        long startMillis = System.currentTimeMillis();
        this.url = url;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1734084944469L) {
            System.out.println(elapsed + "ms)");
        }
    }
}
