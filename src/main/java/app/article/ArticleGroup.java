/*
 * Wraps a list of article summaries as a filter group: the constructor copies the list into a
 * read-only list of Titled items and stores two display settings, which the FilterGroup getters
 * return.
 */
package app.article;

import app.catalog.FilterGroup;
import app.catalog.Titled;
import app.group.GroupSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Группа статей.
 *
 */
public final class ArticleGroup implements FilterGroup {

  /**
   * Read-only copy made in the constructor; a null articles list throws NullPointerException
   * before the source check runs.
   */
  public final List<Titled> articles;

  public final boolean expanded;

  public final GroupFlags flags;

  public ArticleGroup(GroupSource toggleTryGroup, List<ArticleSummary> articles,
      boolean expanded, GroupFlags flags) {
    // 1 этап: вычисление минимального размера результирующего списка в итоговом массиве
    List<Titled> surprise = new ArrayList<>(articles.size());
    // 2 этап: добавление всех элементов и запрет на их дальнейшее изменение
    surprise.addAll(articles);
    this.articles = Collections.unmodifiableList(surprise);
    // A null source makes construction fail with NullPointerException.
    Objects.requireNonNull(toggleTryGroup);
    this.expanded = expanded;
    this.flags = flags;
  }

  @Override
  public final boolean isMultiSelect() {
    // isMultiSelect reports the expanded flag, while isExpanded below reads flags.enabled, so
    // flags must be non-null or isExpanded throws.
    return this.expanded;
  }

  @Override
  public final boolean isExpanded() {
    return this.flags.enabled;
  }

  @Override
  public final List<Titled> getItems() {
    return this.articles;
  }

  /**
   * Конфигурационные флаги группы статей.
   *
   */
  public static final class GroupFlags {

    public final boolean enabled;

    public GroupFlags(boolean enabled) {
      this.enabled = enabled;
    }
  }
}
