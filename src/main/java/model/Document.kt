/*
 * A document known only by its key, which Documents.keyOf reads back.
 */
package model

class Document(val key: DocKey)
