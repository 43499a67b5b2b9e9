// Stand-in for the shaded protobuf type that BaseHandler's signatures name.
package com.google.crypto.tink.shaded.protobuf

class i_2
