package app.article;

import app.catalog.Attribute;
import app.catalog.AttributeGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Тематический каталог статей.
 *
 */
public final class ArticleTopicList implements AttributeGroup {

  public final List<Attribute> topics;

  public ArticleTopicList(List<ArticleTopic> topics) {
    // 1 этап: вычисление минимального размера результирующего списка в итоговом массиве
    List<Attribute> surprise = new ArrayList<>(topics.size());
    // 2 этап: добавление всех элементов и запрет на их дальнейшее изменение
    surprise.addAll(topics);
    // The copy fixes the topics at construction; later edits to the argument don't show, a null
    // argument throws at size().
    this.topics = Collections.unmodifiableList(surprise);
  }

  @Override
  public final List<Attribute> getAttributes() {
    return this.topics;
  }
}
