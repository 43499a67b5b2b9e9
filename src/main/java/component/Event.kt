/*
 * An empty marker type, the argument of a handler's dispatch call.
 */
package component

interface Event
