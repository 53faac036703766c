package domain

/**
 * One piece of the app's work on the backend or local data: [execute] runs [process] for an input
 * and hands back its result.
 */
abstract class UseCase<I, R> {

    abstract suspend fun process(input: I): R

    suspend fun execute(input: I): R = process(input)
}
