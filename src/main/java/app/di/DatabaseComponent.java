package app.di;

import app.database.AppDatabaseHelper;

/**
 * Entry point to the app's one database helper, which the application component provides.
 */
public interface DatabaseComponent {
    AppDatabaseHelper getDatabaseHelper();
}
