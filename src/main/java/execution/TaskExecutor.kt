/*
 * An empty executor type that ComponentState holds and getExecutor returns.
 */
package execution

interface TaskExecutor
