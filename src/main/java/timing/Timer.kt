/*
 * An empty timer type that ComponentState holds and getTimer returns.
 */
package timing

interface Timer
