/*
 * Suspends a caller until every job in an array has finished. Each job is started and given its
 * own completion handler, and these handlers share an atomic countdown. The waiter is resumed in
 * one of two ways: the first handler to see a failure resumes it with that exception, or the
 * handler that brings the countdown to zero resumes it with every job's completed value. One
 * shared disposer is attached to all handlers and to the waiter's cancellation, so all job
 * registrations are removed once waiting ends early.
 */
package caldaVex

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// Suspends until every job has completed, or resumes with the first failure
private class AwaitAll(private val jobs: Array<ChildJob>) {
    /**
     * Starts at the job count and is decremented only by successful completions through
     * countUpdater. For example, with 3 jobs the third success reads 0 and resumes the waiter.
     */
    @Volatile
    private var notCompletedCount: Int = jobs.size

    /**
     * The block returns whatever awaitJob.getResult() yields, so the call either suspends or
     * returns at once, depending on the state awaitJob reports.
     */
    suspend fun awaitAll(): Any? = suspendCoroutineUninterceptedOrReturn { continuation ->
        val awaitJob = AwaitJob(continuation.intercepted(), 1)

        awaitJob.initCancellability()

        val size = jobs.size
        val handlers = Array(size) { index ->
            val job = jobs[index]
            // Each job is started before its handler is registered, so a job may already be
            // complete by the time invokeOnCompletion is called.
            job.start()

            val handler = ChildHandler(awaitJob)
            // The handle must be set here because handle is lateinit, and disposeAll reads it from
            // every handler; the disposer is only built after this array is filled.
            handler.setHandle(job.invokeOnCompletion(handler))
            handler
        }
        // The disposer is created after all handlers exist, so a failure reported during the loop
        // finds getDisposer() null and skips disposal; the isCompleted check below covers that
        // case.
        val disposer = DisposeHandlersOnCancel(handlers)
        for (i in 0 until size) {
            handlers[i].setDisposer(disposer)
        }

        // Already finished: nothing is left to wait for, so release the completion handlers now
        if (awaitJob.isCompleted()) {
            disposer.disposeAll()
        } else {
            // Otherwise, cancelling the waiter later runs disposeAll through this disposer.
            awaitJob.invokeOnCancellation(disposer)
        }
        awaitJob.getResult()
    }

    private companion object {
        /**
         * Reflection binds this updater to the volatile Int field by its exact name, so renaming
         * the field breaks it at runtime.
         */
        val countUpdater =
            AtomicIntegerFieldUpdater.newUpdater(AwaitAll::class.java, "notCompletedCount")

        /**
         * _disposer is declared as Any?, so the reference updater is built with Any::class.java as
         * its field type.
         */
        val disposerUpdater =
            AtomicReferenceFieldUpdater.newUpdater(ChildHandler::class.java, Any::class.java, "_disposer")
    }

    private inner class ChildHandler(
        private val awaitMachine: AwaitMachine
    ) : CompletionNode() {
        fun setDisposer(disposer: DisposeHandlersOnCancel) {
            disposerUpdater.set(this, disposer)
        }

        private lateinit var handle: DisposableHandle

        @Volatile
        private var _disposer: Any? = null

        fun getHandle(): DisposableHandle {
            return this.handle
        }
        fun setHandle(h: DisposableHandle) {
            this.handle = h
        }


        override fun onComplete(e: Throwable?) {
            if (e !== null) {
                // Only the first failing job resumes the waiter; it then releases the other handlers
                val token = awaitMachine.tryResumeWithException(e)
                if (token !== null) {
                    awaitMachine.completeResume(token)
                    val disposer = this.getDisposer()
                    if (disposer !== null) {
                        disposer.disposeAll()
                    }
                }
            } else if (countUpdater.decrementAndGet(this@AwaitAll) == 0) {
                // The last job to finish resumes the waiter with all results
                awaitMachine.resumeWith(Result.success(jobs.map { job ->
                    job.getCompleted()
                }))
            }

        }

        fun getDisposer(): DisposeHandlersOnCancel? {
            return disposerUpdater.get(this) as DisposeHandlersOnCancel?
        }
    }

    private inner class DisposeHandlersOnCancel(
        private val handlers: Array<ChildHandler>
    ) : CancellationHandler() {

        public override fun onCancel(e: Throwable?) {
            disposeAll()
        }

        fun disposeAll() {
            // Every handler's registration is disposed, including that of the handler which
            // triggered the disposal.
            handlers.forEach { handler ->
               val handle = handler.getHandle()
                handle.dispose()
            }
        }

        /**
         * Interpolating an Array prints its JVM identity string, not the handlers it holds.
         */
        override fun toString(): String = "DisposeHandlersOnCancel[$handlers]"
    }
}
