/*
 * Pairs an integer id with a label and returns both through Labeled; both fields are final and set
 * once in the constructor.
 */
package app.label;

import app.common.Labeled;

/**
 * Внутреннее представление пары целочисленного идентификатора и строкового наименования.
 *
 */
public final class IdLabel implements Labeled {

  public final int id;

  public final String label;

  public IdLabel(int id, String label) {
    this.id = id;
    this.label = label;
  }

  @Override
  public final int getId() {
    return id;
  }

  @Override
  public final String getLabel() {
    return label;
  }
}
