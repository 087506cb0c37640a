/*
 * Chapter item with no fields of its own, only its inherited type.
 */
package com.soltator.models;

public class Explore extends ChapterContentItemBase {
}
