/*
 * Carries the five text fields of an article media item and serves as ImageInfo; from copies them
 * one by one from an API response object.
 */
package app.article;

import app.api.ArticleResponse;
import app.catalog.ImageInfo;

/**
 * Метаданные статьи.
 *
 */
public final class ArticleMeta implements ImageInfo {

  public final String id;

  public final String label;

  public final String type;

  public final String url;

  public final String description;

  public ArticleMeta(String id, String label, String type, String url,
      String description) {
    this.id = id;
    this.label = label;
    this.type = type;
    this.url = url;
    this.description = description;
  }

  /**
   * A null argument throws NullPointerException; the values are stored as returned, nulls
   * included.
   */
  public static ArticleMeta from(ArticleResponse.Media images) {
    return new ArticleMeta(
        images.getId(), images.getLabel(), images.getType(), images.getUrl(), images.getDescription());
  }
}
