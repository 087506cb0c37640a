/*
 * Thirteen constants; valueOf needs exact spellings, such as registerNow or menu_scan.
 */
package com.soltator.databasemanager.othermodels;

public enum ActivityObjectType {
    header, menu_scan, onboarding, registerNow, story, style, toplist, topStories, user, user_vintage, vintage, web_content, grouped
}
