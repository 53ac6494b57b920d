/*
 * Hands one result to a suspended coroutine exactly once. Whichever of resumeWith,
 * tryResumeWithException or the context Job's failure sets result first wins, and every later
 * attempt is ignored. getResult and dispatch race on decision. If getResult moves it off UNDECIDED
 * first, the caller suspends and dispatch resumes delegate later. If dispatch moves it first,
 * getResult returns the stored value itself.
 */
package caldaVex

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.Job

typealias ChildJob = kotlinx.coroutines.Deferred<*>

typealias DisposableHandle = kotlinx.coroutines.DisposableHandle

/** Told when the job it is registered on completes, with its failure or null. */
abstract class CompletionNode : (Throwable?) -> Unit {
    abstract fun onComplete(e: Throwable?)

    override fun invoke(e: Throwable?) = onComplete(e)
}

/** Told when the waiter is cancelled. */
abstract class CancellationHandler {
    abstract fun onCancel(e: Throwable?)
}

interface AwaitMachine {
    fun tryResumeWithException(e: Throwable): Any?
    fun completeResume(token: Any)
    fun resumeWith(result: Result<Any?>)
}

/**
 * The waiter's side: holds the first result given and resumes the continuation with it once,
 * whether the result came before or after the waiter suspended.
 */
class AwaitJob(private val delegate: Continuation<Any?>, resumeMode: Int) : AwaitMachine {
    /**
     * Set only by compareAndSet from null, so it changes at most once.
     */
    private val result = AtomicReference<Result<Any?>?>(null)
    private val decision = AtomicInteger(UNDECIDED)
    @Volatile
    private var cancellation: CancellationHandler? = null

    fun initCancellability() {
        // Only a non-null cause from the context Job completes the waiter. A normal completion of
        // that Job leaves it waiting.
        delegate.context[Job]?.invokeOnCompletion { cause ->
            if (cause != null && result.compareAndSet(null, Result.failure(cause))) {
                cancellation?.onCancel(cause)
                dispatch()
            }
        }
    }

    fun isCompleted(): Boolean = result.get() != null

    fun invokeOnCancellation(handler: CancellationHandler) {
        cancellation = handler
    }

    /**
     * Gives this back as the token for completeResume if the failure was stored, or null if some
     * result was already there.
     */
    override fun tryResumeWithException(e: Throwable): Any? =
        if (result.compareAndSet(null, Result.failure(e))) this else null

    override fun completeResume(token: Any) = dispatch()

    override fun resumeWith(result: Result<Any?>) {
        if (this.result.compareAndSet(null, result)) dispatch()
    }

    fun getResult(): Any? {
        // Winning this swap means no result has come yet, so the caller suspends. Losing means
        // dispatch already marked RESUMED and the result is present.
        if (decision.compareAndSet(UNDECIDED, SUSPENDED)) return COROUTINE_SUSPENDED
        return result.get()!!.getOrThrow()
    }

    private fun dispatch() {
        // This swap fails only if getResult already suspended, so only then is the continuation
        // resumed here.
        if (!decision.compareAndSet(UNDECIDED, RESUMED)) delegate.resumeWith(result.get()!!)
    }

    private companion object {
        const val UNDECIDED = 0
        const val SUSPENDED = 1
        const val RESUMED = 2
    }
}
