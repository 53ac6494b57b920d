package com.ralderex.util

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The application's coroutine scope: lives as long as the process; a failed job is logged and
 * stops no other.
 */
object AppScope : CoroutineScope by CoroutineScope(
    SupervisorJob() + Dispatchers.Default + CoroutineExceptionHandler { _, e -> Log.w("AppScope", e) }
)
