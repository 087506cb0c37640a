/*
 * Builds a tree of topics from an API topic response and exposes it as category nodes. Each node
 * keeps its topic, a parent link and an insertion-ordered set of children, which outside code can
 * read only through an unmodifiable view.
 */
package app.article;

import app.api.TopicResponse;
import app.catalog.Attribute;
import app.catalog.CategoryNode;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Данные темы статей.
 *
 */
public final class TopicNode implements CategoryNode {

  public final Set<CategoryNode> children;

  /**
   * The backing set that buildTree fills; children is a live read-only view of it, so additions
   * appear there at once.
   */
  public final LinkedHashSet<CategoryNode> childTopics;

  public final ArticleTopic topic;

  public TopicNode parent;

  public TopicNode(ArticleTopic topic) {
    // 1 этап: создание структуры, сохраняющей порядок добавления элементов
    this.childTopics = new LinkedHashSet<>();
    // 2 этап: запрет на дальнейшее изменение структуры
    this.children = Collections.unmodifiableSet(this.childTopics);
    this.topic = topic;
  }

  @Override
  public final Attribute getAttribute() {
    return this.topic;
  }

  @Override
  public final CategoryNode getParent() {
    return this.parent;
  }

  @Override
  public final Set<CategoryNode> getChildren() {
    return this.children;
  }

  /**
   * Recursion goes depth-first; for a topic "wine" with children "red" and "white", the root gets
   * count 2 and each child gets slug "wine" and its own child count.
   */
  public static TopicNode buildTree(TopicResponse.Topic tree, String root) {
    String slug = tree.getName();
    String title = tree.getLabel();
    int count = tree.getChildren().size();
    TopicNode topic = new TopicNode(new ArticleTopic(slug, title, count, root));
    for (TopicResponse.Topic child : tree.getChildren()) {
      TopicNode node = TopicNode.buildTree(child, topic.topic.name);
      // Узел переносится от прежнего родителя к текущему
      TopicNode parent = node.parent;
      if (parent != null) {
        parent.childTopics.remove(node);
      }
      topic.childTopics.add(node);
      node.parent = topic;
    }
    return topic;
  }
}
