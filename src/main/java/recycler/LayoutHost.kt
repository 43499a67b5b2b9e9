package recycler

import android.content.Context
import android.widget.FrameLayout

// The view group whose children an OrientedHelper measures.
class LayoutHost(context: Context) : FrameLayout(context)
