// Stand-in for the shaded protobuf exception that BaseHandler.parseFrom declares.
package com.google.crypto.tink.shaded.protobuf

class D_2 : Exception()
