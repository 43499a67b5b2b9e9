/*
 * An empty marker type for a component's metadata, set once it is ready.
 */
package component

interface Metadata
