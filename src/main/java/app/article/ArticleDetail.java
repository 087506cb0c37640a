/*
 * Holds the full record of an article and presents it through the Product interface. The
 * constructor passes the summary fields on to ArticleSummary and keeps the rest in final fields,
 * and each getter hands one of them back. The attribute list is copied once at construction and
 * exposed read-only, while the Date fields and author objects are kept as the caller passed them.
 */
package app.article;

import app.catalog.ImageInfo;
import app.catalog.Product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Детальное описание статьи.
 *
 */
public final class ArticleDetail extends ArticleSummary implements Product {

  public final String summary;

  public final int readingMinutes;

  public final Date publishedAt2;

  public final Date updatedAt;

  public final ArticleMeta primaryAuthor;

  public final ArticleMeta secondaryAuthor;

  /**
   * Read-only copy of the constructor's list; a null list throws NullPointerException at
   * construction, and the elements themselves are shared, not copied.
   */
  public final List<Product.Choice> attributes;

  public ArticleDetail(String id, String title, String subtitle, String pictureUrl,
      String category, String url, int visitsCount, double relevance,
      Date publishedAt, String summary, int readingMinutes,
      Date publishedAt2, Date updatedAt,
      ArticleMeta primaryAuthor, ArticleMeta secondaryAuthor,
      List<ArticleAttribute> attributes) {
    // publishedAt goes to the summary part; publishedAt2 is kept separately and is what
    // getCreatedDate reports.
    super(id, title, subtitle, pictureUrl, category, url, visitsCount, relevance, publishedAt);
    this.summary = summary;
    this.readingMinutes = readingMinutes;
    this.publishedAt2 = publishedAt2;
    this.updatedAt = updatedAt;
    this.primaryAuthor = primaryAuthor;
    this.secondaryAuthor = secondaryAuthor;
    // 1 этап: вычисление минимального размера результирующего списка в итоговом массиве
    List<ArticleAttribute> surprise = new ArrayList<>(attributes.size());
    // 2 этап: добавление всех элементов и запрет на их дальнейшее изменение
    surprise.addAll(attributes);
    // The wrapper sits on the private copy, so neither later changes to the caller's list nor
    // callers of getOptions can alter this list.
    this.attributes = Collections.unmodifiableList(surprise);
  }

  @Override
  public final String getSummary() {
    return this.summary;
  }

  @Override
  public final int getYear() {
    // getYear reports readingMinutes as stored, with no conversion.
    return this.readingMinutes;
  }

  @Override
  public final ImageInfo getThumbnail() {
    // The thumbnail is the secondary author's meta and the image is the primary author's; a null
    // passed to the constructor comes back as null.
    return this.secondaryAuthor;
  }

  @Override
  public final ImageInfo getImage() {
    return this.primaryAuthor;
  }

  @Override
  public final Date getCreatedDate() {
    return this.publishedAt2;
  }

  @Override
  public final Date getUpdatedDate() {
    return this.updatedAt;
  }

  @Override
  public final List<Product.Choice> getOptions() {
    return this.attributes;
  }

  /**
   * Представление свойства продукта.
   *
   */
  public static final class ArticleAttribute implements Product.Choice {

    public final String label;

    public final String name;

    public final String value;

    public final int order;

    public ArticleAttribute(String label, String name, String value, int order) {
      this.label = label;
      this.name = name;
      this.value = value;
      this.order = order;
    }

    @Override
    public final int getSortOrder() {
      return this.order;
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
    public final String getValue() {
      return this.value;
    }
  }
}
