/*
 * Holds the listing fields of an article and supplies key, title and description to Titled;
 * equality and hashing go by id alone.
 */
package app.article;

import app.catalog.Titled;
import text.ColorBuilder;

import java.util.Date;

/**
 * Главные сведения о статье.
 *
 */
public class ArticleSummary implements Titled {

  public String id;

  public String author;

  public String title;

  public String imageUrl;

  public String category;

  public String excerpt;

  public int wordCount;

  public double score;

  public Date publishedAt;

  public ArticleSummary(String id, String title, String subtitle, String pictureUrl,
      String category, String url, int visitsCount, double relevance,
      Date publishedAt) {
    // Parameters land in differently named fields: title goes to author, subtitle to title, url to
    // excerpt and visitsCount to wordCount.
    this.id = id;
    this.author = title;
    this.title = subtitle;
    this.imageUrl = pictureUrl;
    this.category = category;
    this.excerpt = url;
    this.wordCount = visitsCount;
    this.score = relevance;
    this.publishedAt = publishedAt;
  }

  @Override
  public final String getKey() {
    return this.id;
  }

  @Override
  public final String getTitle() {
    return this.title;
  }

  @Override
  public final String getDescription() {
    return this.excerpt;
  }

  @Override
  public final boolean equals(Object obj) {
    // Any Titled with the same key counts as equal, not only an ArticleSummary.
    return obj instanceof Titled && ((Titled) obj).getKey().equals(id);
  }

  @Override
  public int hashCode() {
    // A null id hashes to 0; such an object equals nothing, since String.equals never matches
    // null.
    return id == null ? 0 : id.hashCode();
  }

  @Override
  public final String toString() {
    return ColorBuilder.finish(ColorBuilder.newStringBuilder("ArticleSummary["), title, "]");
  }
}
