/*
 * Plain serializable record of one activity entry, with no logic: who acted (subject and
 * subject_id), the verb, the object it concerns (object_type and object_id), when it happened, and
 * its context, statistics and user context.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.Context;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.restmanager.vivinomodels.UserBackend;
import java.io.Serializable;
import java.util.Date;

public class ActivityItemBase implements Serializable {
    public long id;
    public UserBackend subject;
    public long subject_id;
    public ActivityObjectType object_type;
    public long object_id;
    /**
     * A java.util.Date marks an instant and carries no time zone of its own.
     */
    public Date occurred_at;
    public Context context;
    public ActivityStatistics statistics;
    public UserContext user_context;
    public ActivityVerb verb;
}
