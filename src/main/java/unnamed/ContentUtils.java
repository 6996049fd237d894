/*
 * Wraps a module descriptor by passing it to ContentHelper.wrapContent with fixed default
 * arguments: false, 1 and null.
 */
package unnamed;

public final class ContentUtils {

    public static final ModuleDescriptor2 wrap(ModuleDescriptor2 descriptor) {
        return wrapDefault(descriptor);
    }

    private static final ModuleDescriptor2 wrapDefault(ModuleDescriptor2 descriptor) {
        return ContentHelper.wrapContent(descriptor, false, 1, null);
    }

}
