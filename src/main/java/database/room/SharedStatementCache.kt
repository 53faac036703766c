package database.room

import java.util.concurrent.atomic.AtomicBoolean
import androidx.room.RoomDatabase as LocalDatabase
import androidx.sqlite.db.SupportSQLiteStatement as CompiledStatement

/**
 * Creates a statement on request and caches it for later requests.
 *
 * The cached statement is handed out to one user at a time; while it is in use,
 * callers get a new statement instead.
 */
abstract class SharedStatementCache(val database: LocalDatabase) {
    /**
     * True while one caller holds the cached statement; compareAndSet grants it to only one holder
     * at a time.
     */
    val inUse = AtomicBoolean(false)
    val lazyStatement: Lazy<CompiledStatement> = lazy { createStatement() }

    /**
     * Returns the cached statement, or a new statement if the cached one is in use.
     */
    fun acquire(): CompiledStatement {
        database.assertNotMainThread()
        return if (inUse.compareAndSet(false, true)) {
            lazyStatement.value
        } else {
            // Statements made here are never cached. release ignores them.
            createStatement()
        }
    }

    /**
     * Compiles a new statement for the query of this class.
     */
    fun createStatement(): CompiledStatement {
        val query = createQuery()
        database.assertNotMainThread()
        // Compiling needs the writable database, so both thread checks run first.
        database.assertNotSuspendingTransaction()
        return database.openHelper.writableDatabase.compileStatement(query)
    }

    /**
     * Called once statement is over and can be returned for future use.
     *
     * @param statement The statement that was returned by [acquire].
     */
    fun release(statement: CompiledStatement) {
        // Identity comparison: only the cached instance clears the flag. Reading the lazy value
        // here compiles the statement if it was never created.
        if (statement === lazyStatement.value) {
            inUse.set(false)
        }
    }

    abstract fun createQuery(): String
}
