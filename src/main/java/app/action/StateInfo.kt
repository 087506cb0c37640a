/*
 * Wraps a string value under a fixed name. Equality, hash and text all use both fields, but since
 * the name never varies, value alone decides.
 */
package app.action

class StateInfo(
  @JvmField val value: String,
) {
  /**
   * Every instance shares this name, which FrameStateTracker relies on when it removes duplicates.
   */
  val name = "onPageScrollStateChanged"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as StateInfo
    if (name != other.name) return false
    if (value != other.value) return false
    return true
  }

  override fun hashCode(): Int {
    var result = name.hashCode()
    result = 31 * result + value.hashCode()
    return result
  }

  /**
   * Produces text such as "onPageScrollStateChanged: 1".
   */
  override fun toString(): String {
    return "$name: $value"
  }
}
