/*
 * BufferedOutputStream whose underlying stream can be swapped after close through reset, so the
 * buffer array is reused.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 可在关闭后重新绑定输出流复用的缓冲输出流
 */
public final class ReusableBufferedOutputStream extends BufferedOutputStream {

    private boolean closed;

    public ReusableBufferedOutputStream(OutputStream out) {
        super(out);
    }

    public ReusableBufferedOutputStream(OutputStream out, int size) {
        super(out, size);
    }

    /** 在已关闭状态下重置为新的输出流 */
    public void reset(OutputStream out) {
        Checks2.checkState(closed);
        this.out = out;
        // Zeroing count discards any bytes still buffered, so the new stream starts empty.
        this.count = 0;
        this.closed = false;
    }

    /** 关闭此输出流并释放与流相关联的所有系统资源，错误会向上层抛出 */
    @Override
    public void close() throws IOException {
        // Set before flushing so that reset is allowed even when this close fails.
        closed = true;
        Throwable error = null;
        try {
            flush();
        } catch (Throwable e) {
            error = e;
        }
        // The inner stream is closed even if flush threw; the first error wins.
        try {
            out.close();
        } catch (Throwable e) {
            if (error == null) {
                error = e;
            }
        }
        if (error != null) {
            BuildVersion.sneakyThrow(error);
        }
    }
}
