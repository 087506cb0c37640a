/*
 * Six past-tense verbs; valueOf needs exact lowercase spellings, such as leveled_up.
 */
package com.soltator.databasemanager.othermodels;

public enum ActivityVerb {
    followed, joined, leveled_up, recommended, reviewed, upgraded
}
