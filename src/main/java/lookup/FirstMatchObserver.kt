package lookup

import graph.Traversal
import model.Member
import kotlin.jvm.internal.Ref

// Keeps the first visited member that matches the predicate and stops descending once one is found.
class FirstMatchObserver(
  val result: Ref.ObjectRef<Member?>,
  val predicate: (Member) -> Boolean
) : Traversal.Observer<Any?>() {
  override val value: Any?
    get() = result.element

  override fun accept(element: Any?) {
    // Every visited element is cast to Member. After a match is stored, later elements are
    // ignored.
    if (result.element == null && predicate(element as Member)) result.element = element
  }

  /**
   * Returns false once a match exists.
   */
  override fun canAccept(element: Any?): Boolean {
    return result.element == null
  }
}
