package model;

import java.io.Serializable;

/**
 * What is known of a case's last change.
 */
public abstract class CaseItemState implements Serializable {
}
