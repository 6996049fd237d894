/*
 * Singleton set of class names whose logs are suppressed; isFiltered is an exact membership test.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * 日志过滤：被过滤的 tag 不打印
 */
public class LogFilter {

    private static final LogFilter INSTANCE = new LogFilter();

    private final Set<String> filteredTags = new HashSet<>();

    public static LogFilter getInstance() {
        return INSTANCE;
    }

    public boolean isFiltered(String className) {
        return filteredTags.contains(className);
    }
}
