/*
 * Adapts Member.convert into a function value that takes a Member.
 */
package lookup

import model.Member

class ItemConverter : (Member) -> Any? {
  override fun invoke(member: Member): Any? {
    return member.convert()
  }
}
