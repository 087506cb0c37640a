package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.WineImage;
import java.io.Serializable;

public class UserBackend extends User implements Serializable {
    public WineImageBackend image;
    public WineImage background_image;
    public UserRelationship relationship;
    public UserStatistics statistics;
    public String email;
}
