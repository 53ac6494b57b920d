/*
 * A one-method callback that takes a single string; being a fun interface, it can be written as a
 * lambda.
 */
package actions

fun interface InvokableAction {
    fun invoke(value: String)
}
