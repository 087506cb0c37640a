/*
 * Wraps a list of notifications in a property that cannot be reassigned.
 */
package app.checkout.state

import com.soltator.jsonModels.Notification

class NotificationListHolder(val notificationList: List<Notification>)
