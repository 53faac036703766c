package inapp.action

/**
 * A dependency module without state, handed to the application and activity components as built.
 */
class StringResources
