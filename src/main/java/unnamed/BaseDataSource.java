/*
 * Base for data sources that fans transfer events out to registered TransferListener objects,
 * passing this source, a DataSpec and the isNetwork flag given to the constructor.
 * transferInitializing stores the DataSpec that bytesTransferred and transferEnded later read, and
 * transferEnded clears it, so those two calls belong between an initializing call and the end;
 * transferStarted uses the spec it is given.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.util.ArrayList;
import java.util.Map;

/**
 * DataSource的基础实现，负责向传输监听器分发传输事件
 */
public abstract class BaseDataSource implements DataSource2 {
    private final boolean isNetwork;
    private final ArrayList<TransferListener> listeners;
    /**
     * Kept equal to listeners.size(), since it only grows alongside a successful add; the loops
     * bound on it.
     */
    private int listenerCount;
    @Nullable
    private DataSpec dataSpec;

    public BaseDataSource(boolean isNetwork) {
        this.isNetwork = isNetwork;
        listeners = new ArrayList<>(1);
    }

    @Override
    public Map getResponseHeaders() {
        return DataSourceUtil.getDefaultResponseHeaders(this);
    }

    /** 记录当前DataSpec并通知所有监听器 */
    public final void transferInitializing(DataSpec spec) {
        dataSpec = spec;
        for (int i = 0; i < listenerCount; i++) {
            listeners.get(i).垜渆垜嚫(this, spec, isNetwork);
        }
    }

    /** 添加传输监听器，重复的监听器自动跳过 */
    @Override
    public final void addTransferListener(TransferListener transferListener) {
        Checks2.checkNotNull(transferListener);
        // A listener already present is not added again, so it receives each event once.
        if (!listeners.contains(transferListener)) {
            listeners.add(transferListener);
            listenerCount++;
        }
    }

    /** 通知所有监听器已传输的字节数 */
    public final void bytesTransferred(int bytesRead) {
        DataSpec dataSpec = BuildVersion.castNonNull(this.dataSpec);
        for (int i = 0; i < listenerCount; i++) {
            listeners.get(i).onBytesTransferred(this, dataSpec, isNetwork, bytesRead);
        }
    }

    /** 通知所有监听器并清除当前DataSpec */
    public final void transferEnded() {
        DataSpec dataSpec = BuildVersion.castNonNull(this.dataSpec);
        for (int i = 0; i < listenerCount; i++) {
            listeners.get(i).渆渆渆渆渆(this, dataSpec, isNetwork);
        }
        this.dataSpec = null;
    }

    /** 通知所有监听器 */
    public final void transferStarted(DataSpec dataSpec) {
        for (int i = 0; i < listenerCount; i++) {
            listeners.get(i).渆垜垜曓垜嚫曓渆嚫垜(this, dataSpec, isNetwork);
        }
    }
}
