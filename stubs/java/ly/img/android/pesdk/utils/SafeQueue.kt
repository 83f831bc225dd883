// Stand-in for the editor SDK's SafeQueue (SDK core, served by no registry): a thread-safe FIFO
// linked behind a head node; head.next is the oldest item, null when the queue is empty.
package ly.img.android.pesdk.utils

class SafeQueue<T : Any> {
  class Node<T>(var value: T?) {
    @Volatile var next: Node<T>? = null
  }

  @Volatile var head = Node<T>(null)
    private set
  private var tail = head

  @Synchronized
  fun add(item: T) {
    val node = Node<T>(item)
    tail.next = node
    tail = node
  }

  @Synchronized
  fun poll(): T? {
    val first = head.next ?: return null
    val value = first.value
    first.value = null
    head = first
    return value
  }
}
