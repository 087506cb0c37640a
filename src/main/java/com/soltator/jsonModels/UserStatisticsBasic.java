/*
 * Two int counts, for ratings and followers, which BasicUser references.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class UserStatisticsBasic implements Serializable {
    public int ratingsCount;
    public int followersCount;
}
