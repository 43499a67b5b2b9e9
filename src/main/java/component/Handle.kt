/*
 * A handle with one check call, which a handler's shutdown makes once.
 */
package component

interface Handle {
    fun checkState()
}
