package com.soltator.jsonModels;

import java.io.Serializable;

public class StoryBackend implements Serializable {
    public long id;
    public ActivityItemBase activity;
}
