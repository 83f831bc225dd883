/*
 * Tracks a playback position from System.nanoTime, optionally looping inside a range. start,
 * resume and stop change the state under the write lock, getTime reads under the read lock, and
 * setRange sets the loop window. While running, the position is the elapsed time plus offset,
 * wrapped by the range length. While stopped, it is the stored time clamped to the range.
 */
package ly.img.android.pesdk.utils;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import androidx.core.math.MathUtils;

public final class PlaybackTimer {
    public boolean running;

    public long offset;
    public long startNanos;

    public long rangeStart;
    public long rangeLength;
    public long time;
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock(true);

    public final long getTime() {
        lock.readLock().lock();
        try {
            if (running) {
                // With rangeStart 0, rangeLength 10, 12 elapsed and offset 3, the result is 0 + 15
                // % 10 = 5. A length of 0 or less means no wrapping.
                return rangeStart + (rangeLength > 0
                        ? (System.nanoTime() - startNanos + offset) % rangeLength
                        : System.nanoTime() - startNanos + offset);
            } else if (rangeLength > 0) {
                // The stopped time is held within [rangeStart, rangeStart + rangeLength].
                return MathUtils.clamp(time, rangeStart, rangeStart + rangeLength);
            } else {
                return Math.max(time, rangeStart);
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    public final void setRange(long start, long end) {
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        // Held read locks are released first, a read lock can't be upgraded to the write lock
        int readHolds = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
        for (int i = 0; i < readHolds; i++) {
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();
        try {
            rangeStart = start;
            rangeLength = end - start;
        } finally {
            // Read holds are restored before the write lock is released, which
            // ReentrantReadWriteLock allows as a downgrade, so the caller's read locks stay valid.
            for (int i = 0; i < readHolds; i++) {
                readLock.lock();
            }
            writeLock.unlock();
        }
    }

    public final void resume(long offset) {
        // Captured before waiting for the lock, so time spent blocked counts as elapsed playback.
        long now = System.nanoTime();

        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        int readHolds = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
        for (int i = 0; i < readHolds; i++) {
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();
        try {
            startNanos = now;
            this.offset = offset;
            running = true;
        } finally {
            for (int i = 0; i < readHolds; i++) {
                readLock.lock();
            }
            writeLock.unlock();
        }
    }

    public final void stop(long offset) {
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        int readHolds = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
        for (int i = 0; i < readHolds; i++) {
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();
        try {
            time = offset;
            // Stopping records offset as the frozen position.
            running = false;
        } finally {
            for (int i = 0; i < readHolds; i++) {
                readLock.lock();
            }
            writeLock.unlock();
        }
    }

    public final void start(long offset) {
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        int readHolds = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
        for (int i = 0; i < readHolds; i++) {
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();
        try {
            time = offset;
            // Runs while this thread holds the write lock, so resume sees the write hold and
            // releases no read locks.
            resume(offset);
        } finally {
            for (int i = 0; i < readHolds; i++) {
                readLock.lock();
            }
            writeLock.unlock();
        }
    }


}
