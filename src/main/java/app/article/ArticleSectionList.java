/*
 * Exposes a list of categories as a Catalog, returning the very list given to the constructor, so
 * changes made by either side are shared.
 */
package app.article;

import app.catalog.Catalog;
import app.catalog.Category;

import java.util.List;

/**
 * Упорядоченный список разделов.
 *
 */
public final class ArticleSectionList implements Catalog {

  public final List<Category> sections;

  public ArticleSectionList(List<Category> sections) {
    this.sections = sections;
  }

  @Override
  public final List<Category> getCategories() {
    return this.sections;
  }
}
