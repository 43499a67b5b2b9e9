// Stand-in for appcompat's dialog list view; appcompat keeps AlertController to its own package.
package androidx.appcompat.app

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

class AlertController {
    /**
     * Unlike appcompat's, this RecycleListView has no setHasDecor padding handling.
     */
    class RecycleListView(context: Context, attrs: AttributeSet?) : ListView(context, attrs)
}
