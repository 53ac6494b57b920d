/*
 * Lets callers continue at once: proceed ignores the activity and invokes the next action.
 */
package qualaTo

import android.app.Activity
import actions.InvokableAction

abstract class ActivityGate {
    companion object {
        @JvmStatic
        fun proceed(activity: Activity, next: InvokableAction) {
            next.invoke("")
        }
    }
}
