/*
 * Holds integer view-tag resource IDs, each final field assigned once in the static initializer.
 */
package androidx.fragment;

public final class R$id {

  public static final int fragment_container_view_tag;

  public static final int special_effects_controller_view_tag;

  public static final int visible_removing_fragment_view_tag;

  static {
    fragment_container_view_tag = 2131362957;
    special_effects_controller_view_tag = 2131364489;
    visible_removing_fragment_view_tag = 2131365148;
  }

  /**
   * Private, so no instances exist and callers read only the static fields.
   */
  private R$id() {
    super();
  }
}
