package com.ralderex.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The application's coroutine scope: lives as long as the process, one failed job stops no other.
 */
object MediaUtil : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Default)
