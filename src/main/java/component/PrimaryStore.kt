/*
 * An empty marker type; a handler's getFirstRef returns a component's instance.
 */
package component

interface PrimaryStore
