/*
 * Describes one topic with a name, label, count and slug for use as a catalog Attribute; getRank
 * returns count, and toString returns the label.
 */
package app.article;

import app.catalog.Attribute;

/**
 * Демонстрируемые данные тематики статей.
 *
 */
public final class ArticleTopic implements Attribute {

  public final String name;

  public final String label;

  /**
   * When built by TopicNode.buildTree, this is the number of direct subtopics, and slug holds the
   * name passed as root, which is the parent topic's name for every node below the top one.
   */
  public final int count;

  public final String slug;

  public ArticleTopic(String name, String label, int count, String slug) {
    this.name = name;
    this.label = label;
    this.count = count;
    this.slug = slug;
  }

  @Override
  public final int getRank() {
    return this.count;
  }

  @Override
  public final String getLabel() {
    return this.label;
  }

  @Override
  public final String getName() {
    return this.name;
  }

  @Override
  public final String toString() {
    return this.label;
  }
}
