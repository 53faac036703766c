package app.storage

/**
 * A dependency module without state, handed to the application component as built.
 */
class CommonStorageHelper
