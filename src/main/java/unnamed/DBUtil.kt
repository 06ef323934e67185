@file:JvmName("DBUtil")

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

fun FieldReader.getEntryOrThrow(source: FieldSource, name: String): FieldEntry =
    source.schema.getEntry(owner, name) ?: run {
        // The missing owner and name are reported before the NullPointerException is thrown.
        CacheBuster.reportMissing(owner, name)
        throw NullPointerException()
    }

// Picks the context for database work: the transaction context when inTransaction is set,
// otherwise the context of the database's coroutine scope.
internal suspend fun Database.getTransactionContext(
    inTransaction: Boolean,
): CoroutineContext {
    return if (isSuspendingContext()) {
        val transactionElement = kotlin.coroutines.coroutineContext[CoroutineElement.Key]
        if (inTransaction) {
            transactionContext
        } else {
            coroutineScope.coroutineContext
        }
    } else {
        // Outside a suspending context, inTransaction has no effect on the chosen context.
        nonSuspendScope().coroutineContext
    }
}

public fun Database.runBlockingTransaction(
    isReadOnly: Boolean,
    inTransaction: Boolean,
    initialValue: Function1<Transaction, Any?>,
): Any? {
    assertNotMainThread()

    // A blocking call must not reuse a suspending transaction inherited from another coroutine.
    if (isSuspendingContext() && !isOnTransactionThread() && suspendingTransactionId.get() != null) {
        error("Cannot access database on a different coroutine context inherited from a suspending transaction.")
    }

    // The transaction runs through runBlockingUninterruptible, so a thread interrupt does not cut
    // the wait short.
    return runBlockingUninterruptible(
        TransactionBlock(
            this,
            isReadOnly,
            inTransaction,
            initialValue,
            null
        )
    )
}

suspend fun Database.performTransactionSuspending(
    isReadOnly: Boolean,
    inTransaction: Boolean,
    initialValue: Function1<Transaction, Any?>,
): Any? {
    // Already inside a transaction on its own thread, the runnable is run in place instead of
    // switching context.
    return if (isSuspendingContext() && isInTransaction() && isOnTransactionThread()) {
        val runnable = TransactionRunnable(inTransaction, isReadOnly, this, null, initialValue)
        runSuspending(isReadOnly, runnable)
    } else {
        // Run the block on the context chosen for this kind of access.
        val context = getTransactionContext(inTransaction)
        val block = PerformTransaction(
            null,
            this,
            isReadOnly,
            inTransaction,
            initialValue
        )
        withContext(context, block)
    }
}
