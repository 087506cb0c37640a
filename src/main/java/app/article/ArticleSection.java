/*
 * Names a section of articles with a label and its top-level category nodes; the label doubles as
 * the text returned by toString.
 */
package app.article;

import app.catalog.Category;
import app.catalog.CategoryNode;

import java.util.Collections;
import java.util.List;

/**
 * Данные раздела статей.
 *
 */
public final class ArticleSection implements Category {

  public final String name;

  public final String label;

  public final List<CategoryNode> items;

  public ArticleSection(String name, String label, List<CategoryNode> items) {
    this.name = name;
    this.label = label;
    this.items = items;
  }

  @Override
  public final List<CategoryNode> getNodes() {
    // Returns a fresh read-only view on each call, not a copy, so changes to the list given to the
    // constructor still show through; a null list fails here, not at construction.
    return Collections.unmodifiableList(this.items);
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
