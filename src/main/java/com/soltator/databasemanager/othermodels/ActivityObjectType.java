package com.soltator.databasemanager.othermodels;

public enum ActivityObjectType {
    header, onboarding, registerNow, story, topStories, user, user_vintage, web_content
}
