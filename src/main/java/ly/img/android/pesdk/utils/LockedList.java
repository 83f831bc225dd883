package ly.img.android.pesdk.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

/**
 * <p>
 * Note: This class is synchronized
 *
 * @param <E> Object type of the item in the list
 */
public class LockedList<E> implements Iterable<E> {

    /**
     * A fair lock: waiting threads acquire it in arrival order.
     */
    public final ReentrantLock lock = new ReentrantLock(true);

    public final ArrayList<E> items = new ArrayList<E>();

    //##############################################################################################
    //  ==============================  Iterator methods   ========================================
    //##############################################################################################
    @Override
    public final Iterator<E> iterator() {
        lock.lock();
        try {
            return Collections.unmodifiableList(new ArrayList<E>(items)).iterator();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Moves an element to the end of the list.
     *
     * @param element the element witch should be moved to the end of the
     * list.
     */
    public final void moveToEnd(E element) {
        lock.lock();
        // Removes only the first occurrence. An element not in the list is appended anyway.
        items.remove(element);
        items.add(element);
        lock.unlock();
    }

    /**
     * Clears all references out of the list.
     */
    public final void clear() {
        lock.lock();
        items.clear();
        lock.unlock();
    }

}
