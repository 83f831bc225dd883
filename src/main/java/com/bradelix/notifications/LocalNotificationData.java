/*
 * Holds the title of a local notification as plain data.
 */
package com.bradelix.notifications;

class LocalNotificationData {
    public String title;

    LocalNotificationData(String _title) {
        title = _title;
    }
}
