package app.datastore

/**
 * The app's data store handed to MatrimonyRepo by the view model factory; the repository keeps it
 * and calls nothing on it.
 */
class AppDataStore
