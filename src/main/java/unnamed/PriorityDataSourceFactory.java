/*
 * Each createDataSource call builds a fresh upstream source and wraps it in a PriorityDataSource
 * sharing this factory's PriorityTaskManager and priority, so every source made here runs under
 * the same priority.
 */
package unnamed;

import com.google.android.exoplayer2.util.PriorityTaskManager;

/**
 * 创建带优先级控制的数据源的工厂
 */
@Deprecated
public final class PriorityDataSourceFactory implements DataSource2.DataSourceFactory {

    private final DataSource2.DataSourceFactory upstreamFactory;
    private final PriorityTaskManager priorityTaskManager;
    /**
     * Passed unchanged to each created source.
     */
    private final int priority;

    public PriorityDataSourceFactory(
            DataSource2.DataSourceFactory upstreamFactory, PriorityTaskManager priorityTaskManager, int priority) {
        this.upstreamFactory = upstreamFactory;
        this.priorityTaskManager = priorityTaskManager;
        this.priority = priority;
    }

    @Override
    public PriorityDataSource createDataSource() {
        return new PriorityDataSource(
                upstreamFactory.createDataSource(), priorityTaskManager, priority);
    }
}
