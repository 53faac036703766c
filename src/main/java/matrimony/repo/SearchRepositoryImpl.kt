package matrimony.repo

/**
 * Feedback repository of the help screens: sends through the services of the data source it is
 * given.
 */
class SearchRepositoryImpl(val apiClient: MatrimonyLocalDataSource)
